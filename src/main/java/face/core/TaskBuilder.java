/*
 * Holds a base URL, its own NetworkClient, and a callback and listener that are set after
 * construction. It creates VideoUploader workers from itself.
 */
package face.core;

import face.listeners.RequestCallback;
import face.listeners.RequestListener;

public final class TaskBuilder {
    public String baseUrl;
    public RequestCallback config;
    public RequestListener options;
    public NetworkClient store;

    public TaskBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
        // Each builder creates its own NetworkClient instead of sharing one.
        this.store = new NetworkClient();
    }

    public final VideoUploader createWorker() {
        return new VideoUploader(this, 0);
    }

    public final void setConfig(RequestCallback callback) {
        this.config = callback;
    }

    public final void setOptions(RequestListener listener) {
        this.options = listener;
    }
}
