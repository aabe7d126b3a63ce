package face.core;

import java.lang.ref.WeakReference;

import face.config.ServiceConfig;
import face.model.ServiceMode;

public abstract class SessionFactory {

    /**
     * Creates either a remote API client or an offline processor based on the configuration.
     *
     * @param config the service configuration
     * @param sessionRef weak reference to the current scanner session
     * @return an instance of API or Offline client depending on the service mode
     */
    public static DetectorApi create(final String baseUrl, final ServiceConfig config, final WeakReference sessionRef) {
        // Only an explicit OFFLINE mode yields the offline processor. A null config or any other
        // mode gets the remote client, and the base URL is not used offline.
        if (config != null && config.getMode() == ServiceMode.OFFLINE) {
            // Return offline processor
            return new ProcessorProvider();
        } else {
            // Return API client
            return createSession(baseUrl, sessionRef, null);
        }
    }
    
    public static LivenessClient createSession(String baseUrl, WeakReference sessionRef, WeakReference listenerRef) {
        final LivenessClient client = new LivenessClient(baseUrl);

        client.bindConfig(sessionRef);
        // 设置监听器
        if (listenerRef != null) {
            // get() returns null once the listener is collected, leaving listener null; a referent
            // of another type fails the cast.
            client.listener = (ResultListener) listenerRef.get();
        }
        return client;
    }
}
