package face.core;

import face.listeners.RequestListener;

/**
 * Name set at construction. The executor and listener are assigned later.
 */
public final class PendingCall {
    public HttpExecutor callback;
    public RequestListener options;
    public String name;

    public PendingCall(String str) {
        this.name = str;
    }
}
