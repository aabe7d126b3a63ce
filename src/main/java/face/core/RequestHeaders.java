/*
 * Header map filled with the config's client key and an octet-stream content type; a null config
 * throws.
 */
package face.core;

import java.util.HashMap;

public final class RequestHeaders extends HashMap<String, String> {

	public RequestHeaders(final RequestConfig config) {
		put("X-CLIENT-KEY", config.clientKey);
		put("Content-Type", "application/octet-stream");
	}
}
