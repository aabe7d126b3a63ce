package face.core;

import face.listeners.RequestListener;

/**
 * Holds a base URL. The executor and listener are assigned after construction.
 */
public final class PendingRequest {
    public HttpExecutor callback;
    public RequestListener options;
    public String baseUrl;

    public PendingRequest(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
