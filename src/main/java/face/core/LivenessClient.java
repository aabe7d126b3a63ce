package face.core;

import java.lang.ref.WeakReference;

import face.network.RequestListener;

/**
 * SDK class for Liveness operations.
 */
public final class LivenessClient extends BaseLivenessApi {

    /** HTTP client used for all requests. */
    public NetworkClient settings;

    /**
     * Passed as the constructor argument to every request builder.
     */
    public final String baseUrl;

    /** Optional service configuration; can be null. */
    public RequestListener config;



    /**
     * Creates a new LivenessClient instance with a default HTTP client.
     */
    public LivenessClient(final String baseUrl)  {
        this.baseUrl = baseUrl;
        // One NetworkClient instance is shared by all requests from this client.
        this.settings = new NetworkClient();
    }

    /**
     * Binds a callback for liveness detection results.
     *
     * @param livenessApiCallbackRef callback for liveness detection result
     */
    public final void bindLivenessCallback(WeakReference<FinishListener> livenessApiCallbackRef) {
        // The reference is dereferenced once and then held strongly. A cleared reference binds
        // null, and a null reference throws.
        livenessCallback = livenessApiCallbackRef.get();
    }

    /**
     * Sets config for all requests.
     *
     * @param configRef config for requests
     */
    public final void bindConfig(final WeakReference<RequestListener> configRef) {
        // A null reference keeps the current config, while a cleared one sets it to null.
        if (configRef != null) {
            this.config = configRef.get();
        }
    }

    @Override
    public final AgeEstimator createApiRequest() {
        PendingRequest builder = new PendingRequest(this.baseUrl);
        // Each call builds a fresh builder, so a later bindConfig affects only later requests.
        if (this.config != null) {
            builder.config = this.config;
        }
        builder.httpClient = this.settings;
        return  new AgeEstimatorImpl(builder);
    }

    @Override
    public final Processor createLivenessRequest() {
        PendingCall apiRequest = new PendingCall(baseUrl);
        if (config != null) {
            apiRequest.config = config;
        }

        apiRequest.httpClient = this.settings;
        return new FaceMatchRequest(apiRequest);
    }

    @Override
    public final QueryApi createQueryRequest() {
        PersonsRequest builder = new PersonsRequest(baseUrl);
        if (config != null) {
            builder.config = config;
        }

        builder.httpClient = this.settings;
        return new PersonsClient(builder);
    }

    @Override
    public final ProcessorFactory createDetectRequest() {
        final RequestBuilder builder = new RequestBuilder(baseUrl);

        if (config != null) {
            builder.setConfig(config);
        }
        builder.setHttpClient(settings);

        return new DetectApi(builder);
    }

    public final void unbind() {
        // Results already in flight are dropped, because the notify methods read these fields at
        // delivery time.
        livenessCallback = null;
        resultCallback = null;
    }

}
