/*
 * Runs a camera-based face liveness capture screen. onCreate picks the screen orientation and
 * camera, adds the camera and UI fragments, and builds the face detection module and a video
 * uploader. Each preview frame reaches onFrameData, which always passes it to the video recorder
 * and, unless frames are being ignored, hands a copy to the detector together with camera state
 * and device orientation as JSON. Detector feedback returns through handleLivenessMessage, which
 * updates the oval overlay, sector progress, status callbacks, hint text and camera focus point,
 * using currentMessage to act only when the message changes. startNewSession lays out the ovals
 * and starts recording; each encoded video is either uploaded or kept in pendingVideos by task id,
 * and finishWithResult hands the response to the SDK callback and closes the screen.
 */
package app.face.capture;

import camera.Camera2Fragment;
import app.camera.FrameListener;
import app.camera.ResourceNameResolver;
import app.camera.VideoRecordActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import callback.CameraSwitchCallback;
import callback.FaceCaptureCallback;

import com.ralnevio.common.customization.CustomizationUtils;
import com.ralnevio.facesdk.view.FaceAreaView;

import config.CaptureConfiguration;
import config.ThemeConfig;

import device.DeviceUtils;

import enums.CameraError;
import enums.ErrorCode;
import enums.ProcessStatus;
import enums.ScreenOrientation;

import errors.FaceCaptureException;

import lens.CameraFacing;

import face.core.FaceConfig;
import liveness.FaceDetectionModule;
import face.core.FaceScanBinding;
import face.core.Lifecycle;
import face.core.LivenessMessage;
import face.core.Oval;
import face.core.OvalAreaInfo;
import face.core.ProcessingStage;
import face.core.TaskBuilder;
import face.core.VideoUploader;

import network.NetworkConfig;
import network.NetworkOptions;

import result.FaceCaptureResponse;
import result.ResponseBuilder;

import ui.DefaultUiFragment;
import ui.UiFragment;

import utils.CameraSizes;
import utils.DeviceInfo;

import video.VideoRecorder;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives preview frames through onFrameData and button events through onCloseClicked,
 * onSwapCameraClick and onLightSwitchClick. It also overrides onDetectionCompleted,
 * onDetectionStopped and onReadyChanged. Subclasses fill in the session parameters and reactions
 * through the abstract methods below.
 */
public abstract class BaseCaptureActivity
        extends
            VideoRecordActivity
        implements
            FrameListener,
            UiFragment.Listener,
            Lifecycle {

    /**
     * Found by tag or created in onCreate. It receives the hint message, the button visibilities,
     * the oval rectangle and the front-camera state.
     */
    public UiFragment uiFragment;

    /**
     * Index of the active camera. It is read from the configuration, resolved against the device
     * in onCreate, stepped down in onSwapCameraClick and read back from the camera fragment in
     * onReadyChanged.
     */
    public int cameraId;
    /**
     * Camera count reported by the camera fragment in onCreate. onSwapCameraClick wraps cameraId
     * to cameraCount - 1 when it drops below zero.
     */
    public int cameraCount;
    /**
     * Set when the screen may rotate freely, which happens on tablets or when the configuration
     * lists both orientations. onDetectionCompleted then locks the current orientation.
     */
    public boolean forceAnyOrientation;

    /**
     * Display rotation in degrees that was seen last. onFrameData compares it with the current
     * rotation to catch 180-degree flips.
     */
    public int lastOrientation;
    /**
     * Set by finish(). onResume finishes again at once when the flag is true.
     */
    public boolean finished;

    /**
     * Holds the result of animateFaceArea in updateFaceArea. While it is true,
     * handleLivenessMessage only updates progress and sector. resetProcessing clears it.
     */
    public boolean processing;
    /**
     * Captured as the liveness type by startVideoEncoding and passed on to the upload.
     */
    public int encodingStep = 1;
    public CaptureConfiguration configuration;
    /**
     * While true, onFrameData still feeds the recorder but not the detector. It is set in the
     * constructor, on a camera swap and in resetFaceDetection.
     */
    public boolean ignoreFrames;
    /**
     * Counts frames dropped while ignoreFrames is set, so that only the first five are logged. The
     * first frame that passes resets it to zero.
     */
    public int skippedFrames;

    public FaceDetectionModule faceDetectionModule;
    public FaceScanBinding viewBinding;

    /**
     * Maps a task id to the path of an encoded video that was held back instead of uploaded.
     */
    public HashMap pendingVideos;
    public VideoUploader livenessUploader;

    /**
     * Handler bound to the main looper. onDestroy removes all of its pending callbacks and
     * messages.
     */
    public Handler mainHandler;

    /**
     * ignoreFrames starts true, so no frame reaches the detector until the flag is cleared.
     * targetExposure starts at 0, which is the value sent with frames until setTargetExposure is
     * called.
     */
    public BaseCaptureActivity() {
        cameraId = 0;
        encodingStep = 1;
        ignoreFrames = true;
        skippedFrames = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        forceAnyOrientation = false;
        targetExposure = 0;
    }

    /**
     * Subclass hooks. secondCameraHidden is read in onReadyChanged. isVideoEncodingActive chooses
     * the recorder mode and whether encoded videos are queued. isFaceDetectionActive gates overlay
     * updates. The getters from getRecordingMode through isEnhancedMode fill the FaceConfig built
     * in buildCaptureConfig.
     */
    public abstract boolean secondCameraHidden();

    public abstract boolean isVideoEncodingActive();

    public abstract boolean isFaceDetectionActive();

    public abstract Integer getRecordingMode();

    public abstract Integer getSkipStep();

    public abstract Float getTimeoutInterval();

    public abstract Float getBrightnessThreshold();

    /**
     * Read when encoding starts and used as the key in pendingVideos and for the upload.
     */
    public abstract String getTaskId();

    /**
     * Passed both to the FaceDetectionModule constructor and to startSession.
     */
    public abstract int getSessionType();

    /**
     * JSON text added as deviceOrientation to each frame sent to the detector. A null value leaves
     * the key out.
     */
    public abstract String getDeviceOrientationJson();

    public abstract String getSessionToken();

    public abstract Lifecycle getDetectionLifecycle();

    /**
     * Called by onFrameData after the camera is restarted because the display rotated by 180
     * degrees.
     */
    public abstract void onOrientationFlipped();

    /**
     * Called from onCreate when the intent reports a missing permission or no available camera.
     * onCreate returns right after the call.
     */
    public abstract void onCameraError(CameraError error);

    public abstract void onStatusChanged(ProcessStatus state);

    public abstract Float getScaleFactor();

    public abstract boolean isEnhancedMode();

    /**
     * Screen-light state, used instead of the torch when the camera has no flash or faces front.
     */
    public boolean lightOn;
    /**
     * Last value given to setTargetExposure. It is sent with each frame as targetExposure inside
     * the camera state.
     */
    public int targetExposure;
    /**
     * Window brightness saved in onResume and restored in onPause. setLightState also hands it to
     * the UI fragment.
     */
    public float savedBrightness;

    public Vibrator vibrator;
    /**
     * Sector count shown for the case 7 message (follow the arrow) in handleLivenessMessage.
     */
    public int defaultSectorCount;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle bundle) {
        FaceSdk.getInstance().logger.debug("onCreate in parent activity");
        super.onCreate(bundle);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The configuration comes from a Parcelable extra and stays null when there is no intent
        // or no such extra.
        Intent intent = getIntent();
        if (intent != null) {
            configuration = (CaptureConfiguration) intent.getParcelableExtra("configuration");
        }

        // Maps the display rotation to videoOrientation: 270 gives 1, 90 gives 2, and 0 or 180
        // gives 0. Example: a phone held with rotation 270 records with videoOrientation 1.
        int orientation = getDisplayRotation();
        FaceSdk.getInstance().logger.debug("orientation " + orientation);
        if (orientation == 270) {
            videoOrientation = 1;
        } else if (orientation == 90) {
            videoOrientation = 2;
        } else {
            videoOrientation = 0;
        }
        lastOrientation = orientation;

        // Tablets always rotate freely. Otherwise the configured list decides, and without a list
        // the screen is held in portrait.
        if (DeviceUtils.isTablet(this)) {
            forceAnyOrientation = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (configuration != null && configuration.getScreenOrientation() != null) {
            boolean landscapeListed = Arrays.asList(configuration.getScreenOrientation()).contains(ScreenOrientation.LANDSCAPE);
            boolean portraitListed = Arrays.asList(configuration.getScreenOrientation()).contains(ScreenOrientation.PORTRAIT);
            if (portraitListed && landscapeListed) {
                forceAnyOrientation = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else if (portraitListed || !landscapeListed) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientation == 270) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // pendingVideos is created here, before the permission check below can return, so it
        // exists even on the error path.
        viewBinding = FaceScanBinding.inflate(getLayoutInflater());
        pendingVideos = new HashMap();

        // Stops the system force-dark mode from recoloring this screen's view tree.
        getWindow().getDecorView().getRootView().setForceDarkAllowed(false);
        setContentView(viewBinding.getRoot());

        // The configured camera id is only a starting point; it is checked against the device list
        // below.
        if (intent != null && configuration != null) {
            cameraId = configuration.getCameraId();

            if (!configuration.isOnboardingEnabled()) {
                viewBinding.onboardingView.setVisibility(View.GONE);
            }
        }

        if (intent != null) {
            // Permission Check
            if (!intent.getBooleanExtra("PermissionGranted", true)) {
                onCameraError(CameraError.CAMERA_NO_PERMISSION);
                return;
            } else if (!intent.getBooleanExtra("AnyCameraAvailable", true)) {
                onCameraError(CameraError.CAMERA_NOT_AVAILABLE);
                return;
            }
        }

        viewBinding.faceAreaView.setBackgroundOverlayTransparent(false);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag reuses instances that the fragment manager kept across
        // recreation. Only the missing ones are created and added below.
        camera = (Camera2Fragment) supportFragmentManager.findFragmentByTag("cameraFragmentTag");
        uiFragment = (UiFragment) supportFragmentManager.findFragmentByTag("uiTag");

        if (camera == null) {
            camera = new Camera2Fragment();

            cameraCount = camera.getNumberOfCameras(this);
            int cameraId = this.cameraId;
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // validate cameraId, preferring the first front-facing camera
            int newCameraId = -1;
            try {
                // The configured id wins when it lies in 0 to count - 1. Otherwise the first
                // front-facing id is kept. The result stays -1 if nothing matches or if the query
                // or Integer.parseInt throws. Example: a configured 5 with 2 cameras and the front
                // camera at id 1 yields 1.
                int cameraCount = cameraManager.getCameraIdList().length;
                for (String id : cameraManager.getCameraIdList()) {
                    Integer lensFacing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                    if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        newCameraId = Integer.parseInt(id);
                        break;
                    }
                }
                if (cameraId >= 0 && cameraId < cameraCount) {
                    newCameraId = cameraId;
                }
            } catch (Exception ignored) {
            }
            this.cameraId = newCameraId;

            // The resolved id reaches the fragment as its cameraID argument. The fragment is added
            // under the same tag that the lookup above searches for.
            Bundle arguments = new Bundle();
            arguments.putInt("cameraID", BaseCaptureActivity.this.cameraId);
            camera.setArguments(arguments);
            supportFragmentManager.beginTransaction().b(ViewIds.cameraContainer, camera, "cameraFragmentTag").f();
        }

        if (uiFragment == null) {
            // A custom UI class is built through its no-argument constructor. Reflection failures
            // are only logged, and the default fragment takes over because uiFragment is still
            // null.
            if (configuration.getUiFragmentClass() != null) {
                try {
                    uiFragment = (UiFragment) configuration.getUiFragmentClass().getConstructor().newInstance();
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException |
                         InvocationTargetException e) {
                    FaceSdk.getInstance().logger.error(e);
                }
            }
            if (uiFragment == null) {
                uiFragment = new DefaultUiFragment();
            }
            supportFragmentManager.beginTransaction().b(ViewIds.uiContainer, uiFragment, "uiTag").f();
        }

        // The module is built with the subclass lifecycle, which receives the detector callbacks.
        faceDetectionModule = new FaceDetectionModule(getSessionType(), getDetectionLifecycle());

        camera.setStreamingEnabled(true);
        // startNewSession and buildCaptureConfig later read the video size back from the fragment
        // rather than using these numbers.
        camera.setVideoSize(1280, 720);
        camera.setCaptureMode(3);

        // If the referent has been cleared, get() returns null and resourceResolver becomes null
        // for every localized string lookup.
        Reference resolverReference = FaceSdk.getInstance().getResolverReference();
        if (resolverReference != null) {
            resourceResolver = (ResourceNameResolver) resolverReference.get();
        }

        viewBinding.hintLayout.titleText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.hintTitle));
        viewBinding.hintLayout.firstTipText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.firstTip));
        viewBinding.hintLayout.secondTipText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.secondTip));
        viewBinding.hintLayout.thirdTipText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.thirdTip));
        viewBinding.hintLayout.fourthTipText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.fourthTip));
        viewBinding.hintLayout.footerText.setText(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.hintFooter));
        // The sector view is layered above the other views in the window.
        viewBinding.sectorsView.setZOrderOnTop(true);

        String serviceURL = FaceSdk.getInstance().serviceUrl;
        // A serviceUrl extra replaces the SDK URL; with neither, the fallback below is used.
        if (intent != null && intent.getStringExtra("serviceUrl") != null) {
            serviceURL = intent.getStringExtra("serviceUrl");
        }
        if (serviceURL == null) {
            serviceURL = "https://faceapi.example";
        }
        TaskBuilder taskBuilder = new TaskBuilder(serviceURL);

        // Options and config are applied only when their references exist. get() may still hand
        // over null if a referent was cleared.
        Reference optionsReference = FaceSdk.getInstance().networkOptions;
        if (optionsReference != null) {
            taskBuilder.setOptions((NetworkOptions) optionsReference.get());
        }
        Reference configReference = FaceSdk.getInstance().networkConfig;
        if (configReference != null) {
            taskBuilder.setConfig((NetworkConfig) configReference.get());
        }

        // This uploader is used by sendLivenessVideo for every liveness video.
        this.livenessUploader = taskBuilder.build();

        observeCustomization();
    }

    @Override
    public final void onFrameData(byte[] data) {
        // A change of exactly 180 degrees, such as 90 to 270 or 0 to 180, restarts the same camera
        // and skips this frame. A 90-degree change, such as 90 to 0, is not caught here.
        int orientation = getDisplayRotation();
        if (Math.abs(lastOrientation - orientation) == 180) {
            FaceSdk.getInstance().logger.debug("recreate activity after rotate");
            camera.switchCamera(camera.getCameraId());
            onOrientationFlipped();
            lastOrientation = orientation;
            return;
        }
        // The recorder gets every frame, even ones the detector will ignore, because this call
        // comes before the ignore check.
        onVideoFrame(data);
        if (ignoreFrames) {
            // The post-increment logs while the count is 0 to 4, so five messages at most per
            // ignored run. After that the counter keeps growing silently.
            if (skippedFrames++ < 5) {
                FaceSdk.getInstance().logger.debug("onFrame: Preview frame when completed already, ignoring");
            }
            return;
        }

        skippedFrames = 0;

        // Frames that arrive while the detector is busy are dropped, not queued. The first
        // toFrameBuffer call only tests that the frame converts at all.
        if (!faceDetectionModule.isBusy() && camera.toFrameBuffer(data) != null) {
            FaceSdk.getInstance().logger.debug("onFrame: put frame to Face Detector Module");
            // The buffer sent to the detector is built from Arrays.copyOf of the frame, not from
            // data itself.
            ByteBuffer buffer = camera.toFrameBuffer(Arrays.copyOf(data, data.length));
            Float exposureTime = camera.getExposureTime();
            Integer iso = camera.getIso();
            Float aperture = camera.getAperture();
            Integer exposureCompensation = camera.getExposureCompensation();
            // Reads the field once so the value put into the JSON is the one from when the frame
            // was taken.
            int targetExposure = this.targetExposure;

            // Camera state passed to the detector along with the frame
            JSONObject cameraState = new JSONObject();
            String cameraStateJson;
            try {
                // A null value makes JSONObject.put remove the key, so missing camera readings are
                // left out instead of sent as null. A JSONException, for example one caused by a
                // non-finite number, drops the whole camera state.
                cameraState.put("ExposureTime", exposureTime);
                cameraState.put("ISO", iso);
                cameraState.put("BrightnessValue", CameraSizes.calculateBrightness(exposureTime, iso, aperture));
                cameraState.put("ExposureCompensation", exposureCompensation);
                cameraState.put("targetExposure", targetExposure);
                // The camera state goes to text here and is parsed back into a nested object
                // below. Any failure above leaves cameraStateJson null, so the key is skipped.
                cameraStateJson = cameraState.toString();
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.error(e);
                cameraStateJson = null;
            }

            String deviceOrientation = getDeviceOrientationJson();
            JSONObject frameParameters = new JSONObject();
            // Malformed device orientation JSON throws here and is only logged. If cameraState was
            // already added, it is still sent.
            try {
                if (cameraStateJson != null) {
                    frameParameters.put("cameraState", new JSONObject(cameraStateJson));
                }
                if (deviceOrientation != null) {
                    frameParameters.put("deviceOrientation", new JSONObject(deviceOrientation));
                }
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.error(e);
            }
            faceDetectionModule.processFrame(buffer, frameParameters.toString());
        }
    }

    @Override
    public final void onLightSwitchClick(boolean lightOn) {
        setLightState(lightOn);
    }

    @Override
    public void onCloseClicked() {
        FaceSdk.getInstance().logger.debug("Called click on close button in parent activity");
        // Sets the inherited video_status to 1 and then stops the video, the same order
        // onBackPressed uses.
        video_status = 1;
        if (faceDetectionModule != null) {
            faceDetectionModule.stop();
        }
        stopVideo();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here. The SDK is
        // notified, detection stops and the video stops.
        FaceSdk.getInstance().notifyBackPressed(this);
        if (faceDetectionModule != null) {
            faceDetectionModule.stop();
        }
        video_status = 1;
        stopVideo();
    }

    public boolean startNewSession() {
        // Clearing currentMessage makes the first detector message count as a change, and because
        // null is not in the list at the PROGRESS check, no PROGRESS status is sent for it.
        currentMessage = null;
        onStatusChanged(ProcessStatus.NEW_SESSION);
        FaceSdk.getInstance().logger.debug("Called start new session");
        FaceConfig faceConfig = buildCaptureConfig();

        // A session counts as started only when the detector returns oval info with exactly two
        // ovals. Any other result returns false without touching the layout.
        OvalAreaInfo ovalAreaInfo = this.faceDetectionModule.startSession(getSessionType(), faceConfig);
        if (ovalAreaInfo != null) {
            List ovalList = ovalAreaInfo.ovals;
            if (ovalList != null && ovalList.size() == 2) {
                // The video frame is landscape while the preview may be portrait, so the axes are
                // crossed. Example: preview 1080x1920 and video 1280x720 with videoOrientation 0
                // give scaleFactorPreviewWidth = 1920/1280 = 1.5 and scaleFactorPreviewHeight =
                // 1080/720 = 1.5.
                float scaleFactorPreviewWidth = ((float) camera.getPreviewHeight()) / ((float) (
                        videoOrientation == 0 ?
                                camera.getVideoWidth() :
                                camera.getVideoHeight()
                ));
                float scaleFactorPreviewHeight = ((float) camera.getPreviewWidth()) / ((float) (
                        videoOrientation == 0 ?
                                camera.getVideoHeight() :
                                camera.getVideoWidth()
                ));

                viewBinding.faceAreaView.setOvals(ovalAreaInfo.ovals, scaleFactorPreviewHeight, scaleFactorPreviewWidth,
                        camera.getPreviewWidth(), camera.getPreviewHeight());
                viewBinding.faceAreaView.setStage(ProcessingStage.eFL_ProcessingStage_Normal);
                uiFragment.setOvalRect(viewBinding.faceAreaView.getOvalRectF());

                List ovalList1 = ovalAreaInfo.ovals;
                if (ovalList1 != null && ovalList1.size() == 2) {
                    // The second oval sets the size of the sector view. Example: halfSize 200x300
                    // at scale 1.5 gives a view 600 wide and 900 high.
                    Oval oval = (Oval) ovalAreaInfo.ovals.get(1);
                    int sectorCount = ovalAreaInfo.sectorCount;
                    ViewGroup.LayoutParams layoutParams = viewBinding.sectorsView.getLayoutParams();
                    layoutParams.height = (int) ((oval.halfSize.y * 2) * scaleFactorPreviewWidth);
                    layoutParams.width = (int) ((oval.halfSize.x * 2) * scaleFactorPreviewHeight);
                    viewBinding.sectorsView.setLayoutParams(layoutParams);
                    viewBinding.sectorsView.setNumSectors(sectorCount);
                } else {
                    FaceSdk.getInstance().logger.warning("Cannot set oval size for empty oval area list");
                }

                // The same scale factors as above, worked out again from the same camera values.
                float scaleFactorPreviewWidth2 = ((float) camera.getPreviewHeight()) / ((float) (
                        videoOrientation == 0 ?
                                camera.getVideoWidth() :
                                camera.getVideoHeight()
                ));
                float scaleFactorPreviewHeight1 = ((float) camera.getPreviewWidth()) / ((float) (
                        videoOrientation == 0 ?
                                camera.getVideoHeight() :
                                camera.getVideoWidth()
                ));

                List ovalList2 = ovalAreaInfo.ovals;
                if (ovalList2 != null && ovalList2.size() == 2) {
                    RectF ovalRect0 = FaceAreaView.getOvalRect(viewBinding.faceAreaView, (Oval) ovalAreaInfo.ovals.get(0),
                            scaleFactorPreviewHeight1, scaleFactorPreviewWidth2,
                            camera.getPreviewWidth(), camera.getPreviewHeight());
                    RectF ovalRect1 = FaceAreaView.getOvalRect(viewBinding.faceAreaView, (Oval) ovalAreaInfo.ovals.get(1),
                            scaleFactorPreviewHeight1, scaleFactorPreviewWidth2,
                            camera.getPreviewWidth(), camera.getPreviewHeight());
                    // The free space is the room above or below the taller oval, minus a margin.
                    // Example: a view 2000 high, an oval 1200 high and a margin of 100 give (2000
                    // - 1200) / 2 - 100 = 300. The camera layout then moves to y = -300 and the
                    // bottom layout to y = 300.
                    float max = Math.max(ovalRect0.height(), ovalRect1.height());
                    float freeSpace = ((viewBinding.faceAreaView.getHeight() - max) / 2.0f)
                            - getResources().getDimension(Dimens.verticalMargin);
                    // With negative space both layouts keep their current positions.
                    if (freeSpace < 0.0f) {
                        // not enough space
                    } else {
                        viewBinding.cameraLayout.setY(-((float) Math.floor(freeSpace)));
                        viewBinding.bottomCustomLayout.setY((float) Math.floor(freeSpace));
                    }
                } else {
                    FaceSdk.getInstance().logger.warning("Cannot shift camera layout for empty oval area list");
                }

                viewBinding.faceAreaView.setupSectors(ovalAreaInfo.sectorCount);
                viewBinding.faceAreaView.setNumSectors(ovalAreaInfo.sectorCount);
                viewBinding.faceAreaView.setRotation(camera.getSensorOrientation() / 90);

                // Recording only starts when the inherited started flag is set. A new recorder
                // writing under the app files directory is created for each session, and encoding
                // begins right after startVideo.
                if (!this.started) {
                    FaceSdk.getInstance().logger.debug("Video encoder is not initialized");
                } else {
                    boolean encodingActive = isVideoEncodingActive();
                    File filesDir = getFilesDir();
                    this.recorder = new VideoRecorder(this, encodingActive, new File(filesDir, "FaceVideo").toString());
                    startVideo();
                    startVideoEncoding();
                }

                return true;
            }
        }

        // Also reached when the oval list is null or does not hold exactly two ovals.
        return false;
    }

    public final void startVideoEncoding() {
        FaceSdk.getInstance().logger.debug("Start encoding video");
        // The liveness type, task id and recorder are read now, so the encoding callback uploads
        // against the values from when encoding started even if the fields change later.
        int livenessType = encodingStep;
        String taskId = getTaskId();
        VideoRecorder videoRecorder = recorder;
        videoRecorder.startEncoding((resultType, path) -> onVideoEncoded(videoRecorder, livenessType, taskId, resultType, path));
    }

    /**
     * Callbacks are released before the client is called. The SDK result callback, in-progress
     * flag and active request are then cleared so that a later capture starts fresh. finish() also
     * sets finished.
     */
    public final void finishWithResult(FaceCaptureResponse result) {
        FaceSdk.getInstance().logger.debug("Notify client and finish activity");

        releaseCallbacks();
        FaceSdk sdk = FaceSdk.getInstance();
        FaceCaptureCallback resultCallback = sdk.resultCallback;
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
        sdk.resultCallback = null;
        sdk.inProgress = false;
        sdk.activeRequest = null;
        sdk.release();
        finish();
    }

    @Override
    public void onSwapCameraClick() {
        FaceSdk.getInstance().logger.debug("Click on swap button in parent activity");
        // The UI is told the camera is not front-facing and the light is switched off before
        // switching, so screen-light state does not carry over. onReadyChanged sets the front
        // state again for the new camera.
        uiFragment.setFrontCamera(false);
        setLightState(false);

        // Steps backwards through the ids and wraps around. Example: id 0 with 3 cameras becomes
        // 2.
        cameraId--;
        if (cameraId < 0) {
            cameraId = cameraCount - 1;
        }
        // Frames are ignored from the switch onward so the detector does not see frames from the
        // changing camera.
        ignoreFrames = true;
        camera.switchCamera(cameraId);

        FaceSdk sdk = FaceSdk.getInstance();
        int switchedCameraId = cameraId;
        sdk.logger.debug("Notify client with change camera id=" + switchedCameraId);
        // The primary switch listener is used when set; otherwise the fallback listener gets the
        // new id, and with neither nothing is notified.
        CameraSwitchCallback switchCallback = sdk.cameraSwitchListener;
        if (switchCallback == null) {
            switchCallback = sdk.fallbackCameraSwitchListener;
        }
        if (switchCallback != null) {
            switchCallback.onCameraSwitched(switchedCameraId);
        }
    }

    @Override
    public void onDetectionStopped() {
        // Detection is reset, which sets ignoreFrames and clears started, before the video is
        // stopped.
        resetFaceDetection();
        stopVideo();
    }

    public final void applyTheme(ThemeConfig themeConfig) {
        viewBinding.faceAreaView.applyTheme(themeConfig);
    }

    public final void observeCustomization() {
        // The observer is tied to this activity's lifecycle. A null LiveData means no
        // customization is applied.
        LiveData customizationData = FaceSdk.getInstance().getObservables().getCustomizationData();
        if (customizationData != null) {
            customizationData.observe(this, obj -> applyCustomization((JSONObject) obj));
        }
    }

    public final void applyCustomization(JSONObject config) {
        // A null configuration clears both custom layouts instead of applying anything.
        if (config != null) {
            CustomizationUtils.apply(
                    viewBinding.topCustomLayout,
                    viewBinding.bottomCustomLayout,
                    config,
                    clickListener
            );
        } else {
            viewBinding.topCustomLayout.removeAllViews();
            viewBinding.bottomCustomLayout.removeAllViews();
        }
    }

    /**
     * Handed to CustomizationUtils.apply for the views it builds in the custom layouts.
     */
    public final View.OnClickListener clickListener = new CustomizationClickListener(this);

    public final void resetFaceDetection() {
        // Stops detector input, resets the module and clears started, so startNewSession will not
        // start recording until started is set again.
        ignoreFrames = true;
        faceDetectionModule.reset();
        started = false;
    }

    /**
     * Turns the Surface rotation constant into degrees; ROTATION_0 and any other value give 0.
     */
    public final int getDisplayRotation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        switch (rotation) {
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

    @Override
    public void onPause() {
        FaceSdk.getInstance().logger.debug("onPause in base activity");
        super.onPause();

        // Stops the sector animation and puts back the window brightness saved in onResume.
        viewBinding.sectorsView.stop();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = savedBrightness;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        FaceSdk.getInstance().logger.debug("onResume in base activity");
        // An activity that has already finished but is resumed again closes at once, without
        // calling super.onResume.
        if (finished) {
            finish();
            return;
        }
        super.onResume();
        FaceSdk.getInstance().logger.debug("screen brightness");
        // Saves the current window brightness after super.onResume, so onPause and setLightState
        // can restore it.
        savedBrightness = getWindow().getAttributes().screenBrightness;
    }

    @Override
    public void onDetectionCompleted() {
        triggerVibration();
        // A free-rotating screen is locked in its current orientation for the processing view.
        if (forceAnyOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        FaceSdk.getInstance().logger.debug("Face detection completed");
        // Hides every feedback overlay and resets detection before swapping the content and
        // preview for the processing layout, and only then stops the video.
        viewBinding.faceAreaView.hideLowBrightness();
        viewBinding.faceAreaView.hideOcclusion();
        viewBinding.sectorsView.stop();
        viewBinding.faceAreaView.setFaceHoldStill(false);
        resetFaceDetection();
        viewBinding.contentLayout.setVisibility(View.INVISIBLE);
        viewBinding.previewLayout.setVisibility(View.INVISIBLE);
        viewBinding.processingLayout.setVisibility(View.VISIBLE);
        stopVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any callbacks still posted to the main handler so none of them run after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null);
        if (faceDetectionModule != null) {
            faceDetectionModule.stop();
        }
        // The recorder is released here only when the activity is being recreated for a
        // configuration change.
        if (isChangingConfigurations() && this.recorder != null) {
            this.recorder.release();
            this.recorder = null;
        }
    }

    public final void triggerVibration() {
        // Vibrates only when a vibrator service exists and the configuration allows it. The length
        // in milliseconds comes from an integer resource.
        if (vibrator != null && configuration.isVibrateEnabled()) {
            vibrator.vibrate(getResources().getInteger(Integers.vibrationDuration));
        }
    }

    public final void handleLivenessMessage(LivenessMessage livenessMessage, float progress, int sector, RectF rectF, ProcessingStage stage) {
        // While the face area animation runs, messages are ignored and only the progress and
        // sector at the end are applied.
        if (!this.processing) {
            // Leaving the low brightness or occlusion message hides its overlay before the new
            // message is handled.
            if (currentMessage != livenessMessage) {
                if (currentMessage == LivenessMessage.eFL_Message_lowBrightness) {
                    viewBinding.faceAreaView.hideLowBrightness();
                } else if (currentMessage == LivenessMessage.eFL_Message_RemoveOcclusion) {
                    viewBinding.faceAreaView.hideOcclusion();
                }
            }

            // Leaving one of these six guidance messages for a different one reports PROGRESS,
            // before any status the new message may report.
            if (currentMessage != livenessMessage && (
                    currentMessage == LivenessMessage.eFL_Message_FitFaceIntoOval ||
                            currentMessage == LivenessMessage.eFL_Message_FollowTheArrow ||
                            currentMessage == LivenessMessage.eFL_Message_MoveAway ||
                            currentMessage == LivenessMessage.eFL_Message_MoveCloser ||
                            currentMessage == LivenessMessage.eFL_Message_lowBrightness ||
                            currentMessage == LivenessMessage.eFL_Message_RemoveOcclusion
            )) {
                onStatusChanged(ProcessStatus.PROGRESS);
            }

            // The message stays empty for ordinals without a case, so the UI shows an empty hint
            // for them.
            String message = "";
            boolean z = false;
            int progressSectors;
            // cases follow the ordinals of LivenessMessage
            switch (livenessMessage.ordinal()) {
                // FIT_FACE, MOVE_CLOSER, MOVE_AWAY, TURN_HEAD, LOW_BRIGHTNESS and REMOVE_OCCLUSION
                // are sent only when the message differs from currentMessage, so repeats report
                // once. The other cases only set the hint text.
                case 1:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.FIT_FACE);
                    }
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.fitFaceIntoOval
                    );
                    break;

                case 2:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.faceIsNotStraight
                    );
                    break;

                case 3:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.MOVE_CLOSER);
                    }
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.moveCloser
                    );
                    break;

                case 4:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.MOVE_AWAY);
                    }
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.moveAway
                    );
                    break;

                case 5:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.openMouthWide
                    );
                    break;

                case 6:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.openYourMouth
                    );
                    break;

                case 7:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.TURN_HEAD);
                    }
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.followTheArrow
                    );
                    // Only the case 7 message carries a preset sector count into the progress
                    // display below; every other case starts from 0.
                    progressSectors = defaultSectorCount;
                    break;

                case 8:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.LOW_BRIGHTNESS);
                    }
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.lowBrightness
                    );
                    break;

                case 9:
                    if (currentMessage != livenessMessage) {
                        onStatusChanged(ProcessStatus.REMOVE_OCCLUSION);
                    }
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.removeOcclusion
                    );
                    break;

                case 10:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.lookTowardsTheCamera
                    );
                    break;

                case 11:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.smileNaturally
                    );
                    break;

                case 12:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.closeYourMouth
                    );
                    break;

                case 13:
                    progressSectors = 0;
                    message = FaceSdk.getInstance().getLocalizedString(
                            getApplicationContext(),
                            resourceResolver,
                            StringIds.notSmiling
                    );
                    break;

                case 14:
                    progressSectors = 0;
                    // The message's own value is shown as the hint text instead of a localized
                    // string.
                    message = String.valueOf(livenessMessage.getValue());
                    break;

                default:
                    progressSectors = 0;
                    break;
            }

            // With face detection inactive no overlay changes are made, but the hint text and
            // focus point are still updated.
            if (isFaceDetectionActive()) {
                switch (livenessMessage.ordinal()) {
                    case 1:
                        // Face area progress
                        if (rectF != null && stage == ProcessingStage.eFL_ProcessingStage_Normal) {
                            updateFaceArea(rectF, livenessMessage);
                        }
                        break;

                    // These cases show progress with the detector-given sector and the flag
                    // true, then fall through. The case 7 path instead keeps defaultSectorCount
                    // and false.
                    case 2:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        z = true;
                        progressSectors = sector;
                        // fall through
                    case 7:
                        viewBinding.faceAreaView.showProgress();
                        viewBinding.sectorsView.updateSectors(progressSectors, z);
                        break;

                    // Proximity messages animate the face area only in the normal stage. Unlike
                    // case 1, rectF is not checked for null here.
                    case 3:
                    case 4:
                        // Proximity
                        if (stage == ProcessingStage.eFL_ProcessingStage_Normal) {
                            updateFaceArea(rectF, livenessMessage);
                        }
                        break;

                    // Low brightness and occlusion stop the sector animation and show their own
                    // overlay. The previous message's overlay was already hidden above.
                    case 8:
                        viewBinding.sectorsView.stop();
                        viewBinding.faceAreaView.showLowBrightness();
                        break;

                    case 9:
                        viewBinding.sectorsView.stop();
                        viewBinding.faceAreaView.showOcclusion();
                        break;

                    // Covers ordinals 0, 5, 6, 14 and any others without a case. Hold still gets
                    // its own overlay; everything else returns to the default look with sectors
                    // reset.
                    default:
                        // Face area progress
                        if (livenessMessage == LivenessMessage.eFL_Message_HoldStill) {
                            viewBinding.faceAreaView.showHoldStill();
                        } else {
                            viewBinding.faceAreaView.showDefault();
                        }

                        // Remove color blobs
                        viewBinding.faceAreaView.clearColorBlobs();
                        viewBinding.sectorsView.reset();
                        break;
                }
            }

            // Set autofocus
            if (rectF != null) {
                // The face rectangle is scaled from video to preview pixels and centred in the
                // face area view. Example: preview 1080x1920, video 1280x720, view 1080x2000 and a
                // 200x300 rect centred at (640, 360) give offsetY 40 and the rect (810, 355, 1110,
                // 805).
                float scaleHeight = ((float) camera.getPreviewHeight()) / (videoOrientation == 0 ? camera.getVideoWidth() : camera.getVideoHeight());
                float scaleWidth = ((float) camera.getPreviewWidth()) / (videoOrientation == 0 ? camera.getVideoHeight() : camera.getVideoWidth());

                Point size = new Point();
                size.x = (int) rectF.width() / 2;
                size.y = (int) rectF.height() / 2;

                Point position = new Point();
                position.x = (int) rectF.centerX();
                position.y = (int) rectF.centerY();

                // Map the face rectangle from video coordinates to the face area view
                View faceArea = viewBinding.faceAreaView;
                int previewWidth = camera.getPreviewWidth();
                int previewHeight = camera.getPreviewHeight();
                RectF covarScaleRect;
                // A null view gives an empty rectangle, which the size check below skips, so the
                // focus point is not moved.
                if (faceArea == null) {
                    covarScaleRect = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                } else {
                    float offsetX = (faceArea.getWidth() - previewWidth) / 2.0f;
                    float offsetY = (faceArea.getHeight() - previewHeight) / 2.0f;
                    covarScaleRect = new RectF(
                            (position.x - size.x) * scaleWidth + offsetX,
                            (position.y - size.y) * scaleHeight + offsetY,
                            (position.x + size.x) * scaleWidth + offsetX,
                            (position.y + size.y) * scaleHeight + offsetY);
                }
                if (covarScaleRect.width() != 0 && covarScaleRect.height() != 0) {
                    // A mirrored camera flips the rectangle across the view width. Example: left
                    // 810 and right 1110 in a view 1080 wide become left -30 and right 270.
                    if (camera.isMirrored()) {
                        float left = covarScaleRect.left;
                        float right = covarScaleRect.right;

                        covarScaleRect.left = this.viewBinding.faceAreaView.getWidth() - right;
                        covarScaleRect.right = this.viewBinding.faceAreaView.getWidth() - left;
                    }
                    // The centre of the mapped rectangle is rotated by the sensor orientation
                    // before it becomes the focus point.
                    camera.setFocusPoint(CameraSizes.rotatePoint(new Point((int) covarScaleRect.centerX(), (int) covarScaleRect.centerY()), camera.getSensorOrientation(), camera.getPreviewWidth(), camera.getPreviewHeight()));
                }
            }
            // Updated only after every comparison above, so those checks see the previous message.
            currentMessage = livenessMessage;
            uiFragment.setMessage(message);
        }

        // Runs even while processing, so progress and the current sector keep moving during the
        // face area animation.
        viewBinding.faceAreaView.setProgress(progress);
        viewBinding.faceAreaView.setCurrSector(sector);
    }

    @Override
    public boolean isLightOn() {
        // The light counts as on when either the screen light flag or the camera torch is on.
        return lightOn || camera.isTorchOn();
    }

    public LivenessMessage currentMessage;

    public final void setLightState(boolean lightOn) {
        // Cameras without a flash, and front cameras, use the screen as the light: the state is
        // stored, the UI gets the saved brightness, and the background takes the overlay color.
        // Only a back camera with a flash uses the torch.
        if (!camera.hasFlash() || camera.getCameraFacing() == CameraFacing.FRONT) {
            this.lightOn = lightOn;
            uiFragment.setScreenBrightness(savedBrightness);

            viewBinding.faceAreaView.setLightState(lightOn);

            viewBinding.backgroundView.setBackgroundColor(viewBinding.faceAreaView.getOverlayColor());
        } else {
            camera.setTorchEnabled(lightOn);
        }
    }

    /**
     * Registered in onReadyChanged and removed in releaseCallbacks. It applies each theme to the
     * face area view.
     */
    public final Observer stateObserver = obj -> this.applyTheme((ThemeConfig) obj);

    /**
     * Static hook that clears the processing flag so handleLivenessMessage reacts to messages
     * again.
     */
    public static void resetProcessing(BaseCaptureActivity activity) {
        activity.processing = false;
    }

    public final void updateFaceArea(RectF rectF, LivenessMessage livenessMessage) {
        // The flag becomes whatever animateFaceArea returns, so a false return lets the next
        // message through straight away.
        processing = this.viewBinding.faceAreaView.animateFaceArea(rectF, livenessMessage, new FaceAreaCallback(this));
    }

    /**
     * Encoding results always arrive here with ovalMoved false, and resultType is not used.
     */
    public final void onVideoEncoded(VideoRecorder videoRecorder, int livenessType, String taskId, int resultType, String path) {
        handleEncodedVideo(videoRecorder, path, livenessType, taskId, false);
    }

    public void handleEncodedVideo(VideoRecorder videoRecorder, String path, int livenessType, String taskId, boolean ovalMoved) {
        FaceSdk.getInstance().logger.debug("Encoding finished, output file: " + path);
        // A video is queued under its task id when encoding is inactive, ovalMoved is false, and
        // the stored entry is missing or differs from the task id. Otherwise it is uploaded now.
        // Example: encoding inactive and no entry means the path is stored under the task id.
        String queued = (String) pendingVideos.get(taskId);
        if (!isVideoEncodingActive() && (queued == null || !queued.equals(taskId)) && !ovalMoved) {
            FaceSdk.getInstance().logger.debug("Put video to queue");
            pendingVideos.put(taskId, path);
        } else {
            sendLivenessVideo(videoRecorder, path, taskId, livenessType);
        }
    }

    public void sendLivenessVideo(VideoRecorder videoRecorder, String path, String taskId, int livenessType) {
        FaceSdk.getInstance().logger.debug("Send liveness video");
        File file = new File(path);
        // A missing output file ends the call without an upload or a log entry.
        if (!file.exists()) return;

        String sessionToken = getSessionToken();
        // The upload carries the recorder's start and end timestamps, the session token from the
        // subclass and the liveness type.
        livenessUploader.upload(file, videoRecorder.getStartTimestamp(), videoRecorder.getEndTimestamp(), taskId, sessionToken, livenessType);
    }

    @Override
    public final void finish() {
        // finished is set after super.finish, so a later onResume closes the activity again.
        super.finish();
        this.finished = true;
    }

    public void releaseCallbacks() {
        // The UI fragment is released when present, and the theme observer added in onReadyChanged
        // is removed.
        if (uiFragment != null) {
            uiFragment.release();
        }

        FaceSdk.getInstance().getObservables().getThemeData().removeObserver(stateObserver);
    }

    @Override
    public void onReadyChanged(boolean ready) {
        // A camera that is not ready finishes with a CAMERA_NO_PERMISSION error and stops the
        // detector. The hint then shows the camera open error.
        if (!ready) {
            finishWithResult(new ResponseBuilder().setException(new FaceCaptureException(ErrorCode.CAMERA_NO_PERMISSION)).build());
            FaceSdk.getInstance().logger.warning("Cannot successfully open camera");
            faceDetectionModule.stop();
            uiFragment.setMessage(FaceSdk.getInstance().getLocalizedString(this, resourceResolver, StringIds.cameraOpenError));
        }

        // The fragment's actual camera id replaces the local one and is also published as text in
        // DeviceInfo.
        cameraId = camera.getCameraId();
        DeviceInfo.cameraId = String.valueOf(camera.getCameraId());

        // A back camera without a flash hides the light button completely. Any other camera shows
        // it when the configuration enables the torch button.
        if (camera.getCameraFacing() != CameraFacing.BACK || camera.hasFlash()) {
            if (camera.getCameraFacing() == CameraFacing.FRONT) {
                uiFragment.setFrontCamera(true);

                if (secondCameraHidden()) {
                    uiFragment.setLightButtonVisibility(View.INVISIBLE);
                }
            }

            uiFragment.setLightButtonVisibility(configuration.isTorchButtonEnabled() ? View.VISIBLE : View.INVISIBLE);
        } else {
            uiFragment.setLightButtonVisibility(View.GONE);
        }

        // Close and swap buttons follow their configuration flags; when disabled they stay
        // INVISIBLE, which keeps their layout space.
        uiFragment.setCloseButtonVisibility(configuration.isCloseButtonEnabled() ? View.VISIBLE : View.INVISIBLE);
        uiFragment.setSwapButtonVisibility(configuration.isCameraSwitchEnabled() ? View.VISIBLE : View.INVISIBLE);

        // The theme observer is registered each time the camera reports readiness.
        FaceSdk.getInstance().getObservables().getThemeData().observe(this, stateObserver);
    }

    public FaceConfig buildCaptureConfig() {
        FaceConfig faceConfig = new FaceConfig();
        faceConfig.setVideoWidth(camera.getVideoWidth());
        faceConfig.setVideoHeight(camera.getVideoHeight());

        // A rotation set in the configuration wins over the computed one.
        Integer rotation = this.configuration.getRotation();
        if (rotation != null) {
            faceConfig.setRotation(rotation);
        } else {
            int rotate;
            if (camera.getCameraFacing() == CameraFacing.FRONT) {
                // Front cameras add the display rotation. Example: sensor 270 and display 90 give
                // (270 + 90) % 360 = 0.
                rotate = (camera.getSensorOrientation() +
                        getDisplayRotation()) % 360;
            } else {
                // Back cameras subtract the display rotation, and the added 360 keeps the result
                // non-negative. Example: sensor 90 and display 270 give (90 - 270 + 360) % 360 =
                // 180.
                rotate = (camera.getSensorOrientation() -
                        getDisplayRotation() + 360) % 360;
            }
            faceConfig.setRotation(rotate);
        }

        // The screen size comes from DeviceInfo, while the focal length and sensor size come from
        // the active camera.
        faceConfig.setScreenWidth(DeviceInfo.getScreenWidth(getApplicationContext()));
        faceConfig.setScreenHeight(DeviceInfo.getScreenHeight(getApplicationContext()));

        faceConfig.setFocalLength(camera.getFocalLength());
        faceConfig.setSensorSize(camera.getSensorSize());

        faceConfig.setTimeoutInterval(getTimeoutInterval());
        faceConfig.setRecordingMode(getRecordingMode());
        faceConfig.setBrightnessThreshold(getBrightnessThreshold());
        faceConfig.setSkipStep(getSkipStep());
        faceConfig.setScaleFactor(getScaleFactor());
        faceConfig.setEnhancedMode(isEnhancedMode());
        return faceConfig;
    }

    public final void setTargetExposure(int val) {
        // The camera is changed first. The stored value then goes out in the camera state of the
        // next frame.
        camera.setExposure(val);
        targetExposure = val;
    }
}
