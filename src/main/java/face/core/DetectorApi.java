package face.core;

import face.input.LivenessRequest;
import face.options.LivenessOptions;

/**
 * API for liveness checks and person queries.
 */
public interface DetectorApi {
    /**
     * Queries person information.
     */
    void queryPerson(QueryParams params, ResponseCallback callback);

    /**
     * Runs a liveness check.
     */
    void detectLiveness(LivenessRequest request, LivenessOptions liveness, ResultCallback callback);
}
