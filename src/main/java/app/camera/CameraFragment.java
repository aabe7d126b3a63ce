/*
 * Holds the camera-independent state and logic of a camera preview fragment, and leaves opening,
 * previewing, focusing and zoom queries to subclasses through abstract methods. Lifecycle
 * callbacks drive it: onResume calls startPreview, onPause calls stopCamera, and switchCamera runs
 * a stop and then a start with the new id. Frames reach the host activity, which must implement
 * FrameListener, through deliverFrame, which previewStarted and pictureInProgress gate. A tap is
 * turned into focus areas for applyFocusAreas, and scheduleFocusReset goes back to continuous
 * focus two seconds later on the main thread. chooseSizeFor picks a resolution that matches the
 * target aspect ratio, and setupPreviewLayout fits the preview view to the frame.
 */
package app.camera;

import common.AppLog;
import common.CameraSizes;
import common.ZoomCalculator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import model.CameraFacing;

public abstract class CameraFragment extends Fragment {
    public float minZoom;
    public boolean continuousFocus = false;
    public int pendingCaptures = 0;
    public boolean videoStarted = false;
    public boolean recordingEnabled = false;
    public int cameraId = -1;
    public boolean previewReady = false;
    public View previewView = null;
    /**
     * Desired capture size. chooseSizeFor only considers sizes with exactly this width-to-height
     * ratio.
     */
    public int targetWidth = 1920;
    public int targetHeight = 1080;
    /**
     * Selects the rule chooseSizeFor applies among sizes of the same aspect ratio. Values 1 to 4
     * are handled, and any other value keeps the widest size.
     */
    public int previewSizeType = 1;
    public boolean previewEnabled = true;
    public boolean focusLocked = false;
    public boolean cameraOpened = false;
    public boolean cameraClosing;
    public boolean flashEnabled;
    public int displayOrientation = 0;
    public boolean cameraReleased = false;
    /**
     * Only onAttach takes this lock, while it writes frameListener and pictureInProgress.
     * deliverFrame reads them without it.
     */
    public final Object lock = new Object();
    public FrameListener frameListener = null;
    public boolean previewStarted;
    public int previewWidth = 0;
    public int previewHeight = 0;
    public int orientationDegrees = 0;
    public int sensorOrientation = 0;
    public boolean pictureInProgress = false;
    public float zoomRatio;
    public float maxZoomRatio;
    public float currentZoom;
    public boolean aspectMatches = false;
    public int zoomStep = 0;
    public int zoomLevel = 0;
    public int maxZoomSteps = 0;
    public float zoomFactor = 1.0f;
    public List zoomRatios = new ArrayList();
    /**
     * The reset posted on focusResetHandler, or null when none is queued. Keeping it lets
     * cancelFocusReset remove just that runnable.
     */
    public Runnable resetFocusTask = null;
    public final Handler focusResetHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract CameraFacing getCameraInfo(Context context, int cameraId);

    public abstract Float getFocusDistance();

    public abstract Float getMaxZoom();

    public abstract int getNumberOfCameras(Context context);

    public abstract Integer getPreviewFormat();

    public abstract int getVideoHeight();

    public abstract int getVideoWidth();

    public abstract void openCamera(int cameraId);

    public abstract void releaseCamera();

    public abstract void restartContinuousFocus();

    public abstract void setAutoFocus(boolean enabled);

    public abstract void startPreview();

    public abstract boolean supportsZoom();

    // Sorts sizes by width, largest first
    public static int compareSizesByWidth(Size size, Size size2) {
        return Integer.compare(size2.getWidth(), size.getWidth());
    }

    public abstract int getLayoutResource();

    /**
     * Queued mainHandler work is dropped and previewStarted is cleared before the release, so
     * deliverFrame ignores any frame that arrives while the camera is torn down. The pending focus
     * reset is cancelled too.
     */
    public void stopCamera() {
        this.mainHandler.removeCallbacksAndMessages(null);
        this.previewStarted = false;
        setAutoFocus(false);
        releaseCamera();
        cancelFocusReset();
    }

    public void cancelFocusReset() {
        // handler is cleared completely. focusResetHandler only loses the pending focus reset, and
        // anything else posted to it stays.
        this.handler.removeCallbacksAndMessages(null);
        if (this.resetFocusTask == null) {
            return;
        }
        this.focusResetHandler.removeCallbacks(this.resetFocusTask);
        this.resetFocusTask = null;
    }

    public void setRecordingEnabled(boolean enabled) {
        this.recordingEnabled = enabled;
    }

    /**
     * Non-positive values leave that dimension unchanged: setTargetSize(0, 720) keeps the default
     * width of 1920 and sets only the height.
     */
    public final void setTargetSize(int width, int height) {
        if (width > 0) {
            this.targetWidth = width;
        }
        if (height > 0) {
            this.targetHeight = height;
        }
    }

    public void setPreviewSizeType(int type) {
        this.previewSizeType = type;
    }

    /**
     * cameraReleased is set to the inverse of enabled.
     */
    public void setPreviewEnabled(boolean enabled) {
        this.cameraReleased = !enabled;
        this.previewEnabled = enabled;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    public void setupPreviewLayout(View view, int viewWidth, int viewHeight, int frameWidth, int frameHeight) {
        if (getContext() == null) {
            return;
        }
        // displayOrientation is refreshed here and later passed to the focus-area computation.
        this.displayOrientation = getDisplayRotation();
        // In portrait the view's height and width swap roles. Example: view 1080x1920 with
        // frame 1920x1080 gives 1.778 on both sides, so the size is kept at 1080x1920.
        int orientation = getResources().getConfiguration().orientation;
        double frameAspectRatio = (double) frameWidth / frameHeight;
        double viewAspectRatio = orientation == Configuration.ORIENTATION_PORTRAIT ? (double) viewHeight / viewWidth : (double) viewWidth / viewHeight;
        int calculatedHeight = orientation == Configuration.ORIENTATION_PORTRAIT ? viewHeight : viewWidth;
        int calculatedWidth = orientation == Configuration.ORIENTATION_PORTRAIT ? viewWidth : viewHeight;
        if (Math.abs(frameAspectRatio - viewAspectRatio) > 0.1d) {
            // Example: portrait, view 1080x2400, frame 1920x1080. scaledHeight is
            // 1080*1.778=1920, which fits in 2400, so the layout becomes 1080x1920.
            double scaledHeight = (orientation == Configuration.ORIENTATION_PORTRAIT ? viewWidth : viewHeight) * frameAspectRatio;
            // The frame is scaled to fill the view's short side. If its long side then fits, only
            // the long side shrinks; otherwise the short side shrinks instead. Example: portrait,
            // view 1080x1800, frame 1920x1080. 1920 exceeds 1800, so the width becomes
            // (int)(1800/1.778)=1012 and the layout is 1012x1800.
            if (calculatedHeight >= scaledHeight) {
                calculatedHeight = (int) scaledHeight;
            } else {
                calculatedWidth = (int) ((orientation == Configuration.ORIENTATION_PORTRAIT ? viewHeight : viewWidth) / frameAspectRatio);
            }
        } else {
            // This method only ever sets aspectMatches to true. A mismatched call leaves it as it
            // was.
            this.aspectMatches = true;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Landscape example: view 2400x1080, frame 1920x1080. calculatedHeight starts at 2400,
        // scaledHeight is 1080*1.778=1920, which fits, and the swap here gives width 1920 and
        // height 1080.
        int width = orientation == Configuration.ORIENTATION_PORTRAIT ? calculatedWidth : calculatedHeight;
        layoutParams.width = width;
        // The stored size is what getPreviewWidth and getPreviewHeight return, and through them
        // what getFocusAreas uses.
        this.previewWidth = width;
        int height = orientation == Configuration.ORIENTATION_PORTRAIT ? calculatedHeight : calculatedWidth;
        layoutParams.height = height;
        this.previewHeight = height;
        try {
            JSONObject json = new JSONObject()
                    .put("setupPreviewLayoutParams", new JSONObject()
                    .put("cameraViewWidth", viewWidth)
                    .put("cameraViewHeight", viewHeight)
                    .put("previewWidth", frameWidth)
                    .put("previewHeight", frameHeight)
                    .put("calculatedWidth", calculatedWidth)
                    .put("calculatedHeight", calculatedHeight)
                    .put("previewParentWidth", this.previewWidth)
                    .put("previewParentHeight", this.previewHeight));
            AppLog.debug(json.toString());
        } catch (JSONException e) {
            AppLog.error(e);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * The current camera is stopped before cameraId points at the new one. Afterwards
     * previewEnabled is true and cameraReleased is false, as after setPreviewEnabled(true).
     */
    public final void switchCamera(int newCameraId) {
        stopCamera();
        this.cameraId = newCameraId;
        startPreview();
        this.previewReady = false;
        this.cameraReleased = false;
        this.previewEnabled = true;
    }

    public abstract void applyFocusAreas(List areas);

    public final void focusAtPoint(Point point) {
        applyFocusAreas(getFocusAreas(point));
    }

    /**
     * Only one reset is pending at a time, because cancelFocusReset removes the earlier one before
     * a new runnable is posted. Repeated taps within 2000 ms keep pushing the return to continuous
     * focus back.
     */
    public void scheduleFocusReset(boolean isFrontCamera) {
        setPreviewEnabled(true);
        // handler is cleared and an earlier reset still queued on focusResetHandler is removed.
        cancelFocusReset();
        onAutoFocusChanged(isFrontCamera);
        this.resetFocusTask = new Runnable() {
            @Override
            public void run() {
                AppLog.debug("Reset continuous focus");
                // Cleared before restarting focus, so a later cancelFocusReset finds nothing left
                // to remove.
                CameraFragment.this.resetFocusTask = null;
                CameraFragment.this.restartContinuousFocus();
            }
        };
        this.focusResetHandler.postDelayed(this.resetFocusTask, 2000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        startPreview();
    }

    /**
     * Unlike setPreviewEnabled(true), this leaves cameraReleased unchanged.
     */
    public void resumePreview() {
        cancelFocusReset();
        this.previewEnabled = true;
    }

    public final boolean isFocusBusy() {
        return this.focusLocked || this.continuousFocus;
    }

    public Size chooseSize(Size[] sizes) {
        return chooseSizeFor(sizes, false);
    }

    /**
     * Only sizes whose float ratio equals the target ratio are kept. With isMax false, an exact
     * target match returns at once. Candidates are sorted widest first, and previewSizeType then
     * picks: 1 the largest, 2 the smallest, 3 the smallest that is still at least the target, 4
     * the largest that fits within the target. Example: target 1920x1080, sizes 3840x2160,
     * 1920x1080, 1280x720 and 640x480, isMax true. Types 1 to 4 give 3840x2160, 1280x720,
     * 1920x1080 and 1920x1080.
     */
    public Size chooseSizeFor(Size[] sizes, boolean isMax) {
        AppLog.debug("Getting best suitable size for video frames");
        AppLog.debug("Looking for: " + this.targetWidth + "x" + this.targetHeight + " previewSizeType=" + this.previewSizeType + " isMax=" + isMax);
        float targetAspectRatio = ((float) this.targetWidth) / ((float) this.targetHeight);
        ArrayList<Size> candidates = new ArrayList<>();
        AppLog.debug("List of available sizes: ");
        for (Size size : sizes) {
            AppLog.debug(size.getWidth() + "*" + size.getHeight());
            // The comparison is exact float equality. 1280x720 and 1920x1080 both round 16/9 the
            // same way, while 1920x1088 is dropped.
            if (targetAspectRatio == (float) size.getWidth() / size.getHeight()) {
                candidates.add(size);
                if (!isMax && size.getWidth() == this.targetWidth && size.getHeight() == this.targetHeight) {
                    return size;
                }
            }
        }

        candidates.sort(CameraFragment::compareSizesByWidth);
        Size closestSmallerMatch = null;
        Iterator<Size> it = candidates.iterator();
        while (it.hasNext()) {
            Size sizeSmaller = it.next();
            if (closestSmallerMatch == null) {
                closestSmallerMatch = sizeSmaller;
            }
            switch (this.previewSizeType) {
                case 1:
                    if (sizeSmaller.getHeight() < closestSmallerMatch.getHeight() || sizeSmaller.getWidth() < closestSmallerMatch.getWidth()) {
                        continue;
                    }
                    break;
                case 2:
                    if (sizeSmaller.getHeight() > closestSmallerMatch.getHeight() || sizeSmaller.getWidth() > closestSmallerMatch.getWidth()) {
                        continue;
                    }
                    break;
                case 3:
                    // At the first size below the target, the previous size, still large enough,
                    // is returned. If the widest is already below the target, it is returned
                    // itself. If none falls below, the loop ends on the smallest.
                    if (sizeSmaller.getWidth() < this.targetWidth || sizeSmaller.getHeight() < this.targetHeight) {
                        return closestSmallerMatch;
                    }
                    break;
                case 4:
                    // Widest-first order makes the first fitting size the largest one that fits.
                    // If none fits, the loop ends on the smallest candidate.
                    if (sizeSmaller.getWidth() <= this.targetWidth && sizeSmaller.getHeight() <= this.targetHeight) {
                        return sizeSmaller;
                    }
                    break;
                default:
                    continue;
            }
            closestSmallerMatch = sizeSmaller;
        }
        // With no size of the target ratio, the first offered size is returned whatever its shape.
        return closestSmallerMatch == null ? sizes[0] : closestSmallerMatch;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        synchronized (this.lock) {
            // The cast throws ClassCastException unless the host activity implements
            // FrameListener.
            this.frameListener = (FrameListener) getActivity();
            this.pictureInProgress = false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        G1(true);
        AppLog.debug("Common version: 8.1.2370");
        if (getArguments() != null) {
            // When arguments exist but lack the key, getInt yields 0. Without arguments, cameraId
            // stays -1.
            this.cameraId = getArguments().getInt("cameraID");
        }
    }

    public final ByteBuffer wrapBuffer(byte[] data) {
        return ByteBuffer.wrap(data);
    }

    public final int getCameraId() {
        return this.cameraId;
    }

    public final int getSensorOrientation() {
        return this.sensorOrientation;
    }

    public final CameraFacing getCurrentFacing() {
        // getCameraInfo receives a null Context here, so implementations must accept that.
        return getCameraInfo(null, getCameraId());
    }

    /**
     * Factors at or below 1, calculated indices of 1 or less, and a null or empty zoomRatios all
     * map to 0. Larger indices are clamped, so index 14 with 10 steps returns 10.
     */
    public int getZoomIndex() {
        float factor = this.zoomFactor;
        if (factor <= 1.0f) {
            return 0;
        }
        int index = ZoomCalculator.calculateZoomIndex(this, factor);
        if (index <= 1.0f || this.zoomRatios == null || this.zoomRatios.size() == 0) {
            return 0;
        }
        if (index > getMaxZoomSteps()) {
            return getMaxZoomSteps();
        }
        return index;
    }

    public final int getDisplayRotation() {
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        // Maps the display's Surface rotation constant to degrees. With no attached activity, 0 is
        // used.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public abstract Integer getFlashMode();

    public float getZoomRatio() {
        return this.zoomRatio;
    }

    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    public List getFocusAreas(Point point) {
        // Sends the stored preview size, the display and sensor orientations, the facing, and
        // whether this is a Camera2Fragment to CameraSizes.computeFocusAreas.
        return CameraSizes.computeFocusAreas(point.x, point.y, getPreviewHeight(), getPreviewWidth(), isFrontCamera(), this instanceof Camera2Fragment, this.displayOrientation, this.sensorOrientation);
    }

    public float getMinZoom() {
        return this.minZoom;
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public final int getMaxZoomSteps() {
        return this.maxZoomSteps;
    }

    public int getOrientation() {
        return this.orientationDegrees;
    }

    /**
     * Reports 0 until previewView is set, even if setupPreviewLayout already stored a size.
     */
    public final int getPreviewHeight() {
        if (this.previewView == null) {
            return 0;
        }
        return this.previewHeight;
    }

    public final int getPreviewWidth() {
        if (this.previewView == null) {
            return 0;
        }
        return this.previewWidth;
    }

    public final List getZoomRatios() {
        return this.zoomRatios;
    }

    public boolean isFrontCamera() {
        // Camera id 1 counts as front. Every other id, including the default -1, does not.
        return getCameraId() == 1;
    }

    public final boolean isVideoStarted() {
        return this.videoStarted;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Subclasses choose the layout through getLayoutResource. The inflated view is not
        // attached to the container here.
        return layoutInflater.inflate(getLayoutResource(), viewGroup, false);
    }

    /**
     * No-op hook that scheduleFocusReset calls before posting the reset. Subclasses may override
     * it.
     */
    public void onAutoFocusChanged(boolean enabled) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so deliverFrame stops forwarding frames once the fragment is destroyed.
        this.frameListener = null;
    }

    public void deliverFrame(byte[] data) {
        // The field is read once into a local, so onDestroy clearing it between the check and the
        // call cannot cause a null dereference.
        FrameListener frameListener = this.frameListener;
        // Frames are dropped before the preview starts, after stopCamera, and while a picture is
        // being taken.
        if (frameListener == null || !this.previewStarted || this.pictureInProgress) {
            return;
        }
        frameListener.onFrameData(data);
    }

    /**
     * Immutable pairing of a rectangle with a rotation value.
     */
    public static class CropArea {
        public final Rect rect;
        public final int rotation;

        public CropArea(Rect rect, int rotation) {
            this.rect = rect;
            this.rotation = rotation;
        }
    }

    public void onPictureTaken(Bitmap bitmap) {
        // Clearing pictureInProgress lets deliverFrame forward frames again.
        this.pendingCaptures = 0;
        this.pictureInProgress = false;
    }
}
