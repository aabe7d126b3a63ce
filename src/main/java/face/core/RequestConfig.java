/*
 * Plain holder for a request's URL, client key, payload bytes, API version, user agent and token.
 */
package face.core;

public final class RequestConfig {
	public String url;
	public String clientKey;
	public byte[] payload;
	public String apiVersion;
	public String userAgent;
	public String token;
}
