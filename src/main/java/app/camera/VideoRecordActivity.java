/*
 * Feeds camera frames to a VideoRecorder. startVideo prepares the recorder with the camera's video
 * size and decides whether to swap dimensions. onVideoFrame encodes only once started is true and
 * videoOrientation is set, drops frames whose size differs from the camera's current video size,
 * and passes the time since the previous frame. A finish broadcast completes the recording with
 * videoStatus before the base class unregisters and finishes.
 */
package app.camera;

import android.content.Intent;

import common.AppLog;
import video.VideoRecorder;
import model.CameraFacing;

public abstract class VideoRecordActivity extends FinishAwareActivity {
    public long lastFrameTime = 0;
    public VideoRecorder recorder;
    public boolean started = false;
    public int videoOrientation = -1;
    public int videoStatus = 0;
    public CameraFragment camera;

    @Override
    public void handleFinishIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null || action.isEmpty()) {
            return;
        }
        if (action.equals("finishActivity")) {
            finishVideo();
        }
        super.handleFinishIntent(intent);
    }

    public void onVideoFrame(byte[] frame) {
        if (this.recorder == null) {
            return;
        }
        if (this.started && this.videoOrientation != -1) {
            if (this.recorder.getFrameWidth() == this.camera.getVideoWidth() && this.recorder.getFrameHeight() == this.camera.getVideoHeight()) {
                long elapsed = 0;
                // The first frame after startVideo sees lastFrameTime 0 and gets an elapsed time
                // of 0. Frames at 1000 ms and 1033 ms give 33.
                if (this.lastFrameTime > 0) {
                    elapsed = System.currentTimeMillis() - this.lastFrameTime;
                    AppLog.debug("Performance: Time between video frames " + elapsed);
                }
                this.lastFrameTime = System.currentTimeMillis();
                this.recorder.encodeFrame(frame, elapsed, this.videoOrientation, this.camera.getCurrentFacing() == CameraFacing.FRONT);
                return;
            }
            AppLog.debug("Skip frame which is not the same size as was set up");
        }
    }

    public void finishVideo() {
        AppLog.debug("Complete video encode with videoStatus: " + this.videoStatus);
        if (this.recorder != null) {
            this.recorder.complete(this.videoStatus);
        }
    }

    public void startVideo() {
        if (this.recorder == null) {
            return;
        }
        // Resetting lastFrameTime makes the first encoded frame of a new recording report an
        // elapsed time of 0.
        this.lastFrameTime = 0L;
        this.recorder.prepare(this.camera.getVideoWidth(), this.camera.getVideoHeight());
        // A sensor at 90 or 270 degrees swaps dimensions only when videoOrientation is 0. A
        // 90-degree sensor with videoOrientation 90 does not swap.
        this.recorder.setSwapDimensions((this.camera.getSensorOrientation() == 90 || this.camera.getSensorOrientation() == 270) && this.videoOrientation == 0);
    }
}
