/*
 * Contract for estimating an age from a request configuration and for opening a session with a
 * context.
 */
package face.core;

import android.content.Context;

public interface AgeEstimator {
    AgeEstimate estimate(RequestConfig config);

    ApiResponse createSession(Context context, SessionConfig sessionInfo);
}
