package face.core;

import face.listeners.RequestListener;

/**
 * Base URL set at construction. The executor and listener are assigned later.
 */
public final class PendingCall {
    public HttpExecutor callback;
    public RequestListener options;
    public String baseUrl;

    public PendingCall(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
