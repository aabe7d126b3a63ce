package face.core;

import face.network.RequestListener;

/**
 * Holds the base URL, config and HTTP client used to create a {@link DetectApi}.
 */
public final class RequestBuilder {
    public RequestListener config;
    public final String baseUrl;
    public HttpExecutor httpClient;


    /**
     * baseUrl is fixed here; config and httpClient may stay null until set.
     */
    public RequestBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * These static accessors feed the DetectApi constructor.
     */
    public static HttpExecutor getHttpClient(RequestBuilder builder) {
        return builder.httpClient;
    }

    public static String getBaseUrl(RequestBuilder builder) {
        return builder.baseUrl;
    }

    public static RequestListener getConfig(RequestBuilder builder) {
        return builder.config;
    }

    /**
     * Stored as HttpExecutor; BaseApiClient.request casts it back to NetworkClient.
     */
    public final void setHttpClient(NetworkClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * Sets config for request.
     *
     * @param config config for request
     */
    public final void setConfig(RequestListener config) {
        this.config = config;
    }

}
