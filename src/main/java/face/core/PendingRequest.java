package face.core;

import face.listeners.RequestListener;

/**
 * Holds a request name. The executor and listener are assigned after construction.
 */
public final class PendingRequest {
    public HttpExecutor callback;
    public RequestListener options;
    public String name;

    public PendingRequest(String str) {
        this.name = str;
    }
}
