/*
 * Holds the run state shared by detection modules: a stopped flag, a paused flag and a timestamp.
 * pause and resume each log the milliseconds since the previous transition and then restart that
 * timer, so the logged durations alternate between paused and running spans.
 */
package face.core;

import androidx.annotation.NonNull;

import app.face.capture.FaceSdk;

public abstract class DetectionModule {
    public FaceCallback callback;
    public boolean paused = false;
    /**
     * Set at construction and at every pause and resume; each logged duration is measured from it.
     */
    public long lastTimestamp;
    public boolean stopped;

    public DetectionModule(@NonNull CoreCallback callback) {
        this.stopped = false;
        this.lastTimestamp = System.currentTimeMillis();
        this.callback = callback;
    }

    /**
     * Leaves paused untouched; only reset clears the stopped flag again.
     */
    public void stop() {
        this.stopped = true;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void pause() {
        FaceSdk.getInstance().logger.debug("Pause face detection module");
        FaceSdk.getInstance().logger.debug(String.format("Core sleep time %s ms", System.currentTimeMillis() - this.lastTimestamp));
        this.lastTimestamp = System.currentTimeMillis();
        this.paused = true;
    }

    /**
     * Clears stopped first, then resumes, which also unpauses and restarts the timer.
     */
    public void reset() {
        FaceSdk.getInstance().logger.debug("Public reset face detector module");
        this.stopped = false;
        this.resume();
    }

    public void resume() {
        FaceSdk.getInstance().logger.debug("Public resume face detector module");
        FaceSdk.getInstance().logger.debug(String.format("Performance: Full process time %s ms", System.currentTimeMillis() - this.lastTimestamp));
        this.lastTimestamp = System.currentTimeMillis();
        this.paused = false;
    }
}
