/*
 * Placeholder age estimator. It passes 0 to the parser base, reports no parse error, and returns
 * null from both estimate and createSession. Callers that get it from ProcessorProvider therefore
 * receive null results.
 */
package face.core;

import android.content.Context;

import org.json.JSONObject;

public final class StubAgeEstimator extends CoreResponseParser implements AgeEstimator {
    public StubAgeEstimator() {
        super(0);
    }

    @Override
    public final Exception parseError(JSONObject response) {
        return null;
    }

    @Override
    public final AgeEstimate estimate(RequestConfig requestConfig) {
        return null;
    }

    @Override
    public final ApiResponse createSession(Context context, SessionConfig sessionConfig) {
        return null;
    }
}
