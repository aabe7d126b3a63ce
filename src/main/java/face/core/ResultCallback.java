package face.core;

import face.result.LivenessResult;

/**
 * Functional interface for receiving liveness detection results.
 */
public interface ResultCallback {
	/**
	 * Called when detection completes.
	 */
	void onResult(LivenessResult result);
}
