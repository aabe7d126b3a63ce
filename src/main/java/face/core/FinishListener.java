/*
 * Callback that receives a MatchOutcome once processing finishes.
 */
package face.core;

public interface FinishListener {
    void onFinish(MatchOutcome result);
}
