/*
 * Runs a face liveness capture screen: it optionally shows a themed onboarding overlay, opens a
 * liveness session with a remote service, drives sector-by-sector face capture with exposure
 * offsets, sends the captured request, and ends by delivering a LivenessResponse to FaceSdk and
 * finishing. The session id from onSessionStarted is the key for everything after it: the video
 * file name, the TagRegistry selected and enabled flags, and the pendingVideos entries.
 * TagRegistry "selected" marks a capture in progress, so pause, timeout and rotation know to stop
 * it. "Enabled" lets a liveness answer through, so cancelling drops a late one. Background work
 * builds a failed result off the main thread and posts the follow-up back through mainHandler.
 */
package com.ralnevio.facesdk;

import app.camera.CameraFragment;

import utils.DeviceInfo;
import utils.FileUtils;
import utils.ImageUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import app.face.capture.BaseCaptureActivity;
import app.face.capture.FaceSdk;
import sdk.StringIds;
import app.face.capture.ViewIds;

import face.core.ApiResponse;
import core.FaceDetectionModule;
import core.FaceProcessingCallback;
import core.FaceProcessingListener;
import face.core.FaceScanBinding;
import core.LivenessCallback;
import face.core.LivenessClient;
import face.core.MatchOutcome;
import face.core.ProcessingStage;
import face.core.RequestConfig;
import face.core.SessionFactory;
import core.SessionRequest;
import core.SessionStartListener;
import face.core.TagRegistry;

import callback.NotificationCallback;

import config.LivenessConfiguration;
import config.ThemeConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import enums.CameraErrorType;
import enums.CaptureStep;
import enums.ErrorCode;
import enums.FontKey;
import enums.ImageKey;
import enums.LivenessStatus;
import enums.LivenessType;
import enums.ProcessStatus;
import enums.RecordingProcess;
import enums.ThemeColorKey;

import ui.CaptureUiFragment;
import ui.DefaultCaptureUiFragment;
import ui.UiEventListener;

import exception.LivenessException;

import notification.LivenessNotification;

import result.LivenessResponse;
import result.LivenessResponseBuilder;

import video.VideoRecorder;

import org.json.JSONObject;

public final class LivenessCaptureActivity extends BaseCaptureActivity
        implements SensorEventListener, UiEventListener, FaceProcessingCallback {

    /**
     * UI fragment that shows processing, success and error screens. onCreate builds it from the
     * configured class's public no-argument constructor, or uses DefaultCaptureUiFragment when
     * there is no class or reflection fails.
     */
    public CaptureUiFragment frameProcessor;
    /**
     * Liveness service client, or null when onCreate returned early for missing permission or
     * camera; onDestroy checks for that.
     */
    public LivenessClient livenessApi;
    /**
     * Latest result, either from the service or a failed result built by finishWithStatus. Cancel
     * paths deliver it as is when it is already set.
     */
    public LivenessResponse livenessResult;
    /**
     * Raw camera frame given at the last stage change. finishWithStatus decodes it into the face
     * image of a failed result.
     */
    public byte[] lastImageBytes;
    /**
     * Null when onCreate returned early; onPause and onResume skip sensor work in that case.
     */
    public SensorManager sensorManager;

    /**
     * Latest three axis readings from each sensor and the yaw, pitch and roll in radians that
     * onSensorChanged derives from them. All are zero until the first events arrive.
     */
    public final float[] accelerometerValues = new float[3];
    public final float[] magnetometerValues = new float[3];
    public final float[] orientationAngles = new float[3];

    /**
     * Set in onCameraStarted, not onResume, and cleared in onPause, so it means the camera is
     * ready for a session to start.
     */
    public boolean activityResumed;
    /**
     * Error string ids from the last non-final service answer. They are saved across recreation so
     * the same errors can be shown again.
     */
    public int[] lastErrorCodes;

    /**
     * Set whenever the target sector changes and cleared on restart. It shortens the pause after a
     * stage change from 1000 ms to 300 ms.
     */
    public boolean fastTransition = false;
    /**
     * Check is activity rotated
     */
    public boolean rotatedScreen = false;

    /**
     * True when a session start arrived before the camera was ready; onCameraStarted then finishes
     * the start and clears it.
     */
    public boolean sessionStartPending;

    @Override
    public boolean isCloseButtonEnabled() {
        return ((LivenessConfiguration) configuration).isCloseButtonEnabled();
    }

    @Override
    public boolean useFrontCamera() {
        // True if the configuration uses the back camera as the front one or the base class
        // already chooses the front camera.
        return (((LivenessConfiguration) configuration).isBackCameraAsFront() || super.useFrontCamera());
    }

    @Override
    public boolean isSectorsEnabled() {
        return true;
    }

    @Override
    public int getStageCount() {
        // A PASSIVE liveness type runs three stages; every other type runs one.
        return ((LivenessConfiguration) configuration).getLivenessType() == LivenessType.PASSIVE ? 3 : 1;
    }

    @Override
    public boolean isSynchronousUpload() {
        //Video upload is synchronous
        return ((LivenessConfiguration) configuration).getRecordingProcess() == RecordingProcess.SYNCHRONOUS_UPLOAD;
    }

    @Override
    public Integer getCameraId() {
        return null;
    }

    @Override
    public Integer getCameraOrientation() {
        return null;
    }

    @Override
    public Float getMinFaceSize() {
        return null;
    }

    @Override
    public Float getMaxFaceSize() {
        return null;
    }

    @Override
    public Float getZoomFactor() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FaceSdk.getInstance().logger.log("onCreate");

        Intent intent = getIntent();
        String serviceUrl = FaceSdk.getInstance().serviceUrl;
        // A serviceUrl extra replaces the SDK-wide URL. A null URL then falls back to the
        // built-in default.
        if (intent != null) {
            if (intent.getStringExtra("serviceUrl") != null) {
                serviceUrl = intent.getStringExtra("serviceUrl");
            }
            // Either extra set to false stops setup here, before the sensor manager, service
            // client, fragment and overlay are set up. The fields stay null, and the guards in
            // onResume and onDestroy handle that.
            if (!intent.getBooleanExtra("PermissionGranted", true) || !intent.getBooleanExtra("AnyCameraAvailable", true)) {
                return;
            }
        }
        if (serviceUrl == null)
            serviceUrl = "https://faceapi.vendor.example";

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // The session callback is held only through a WeakReference, and it reaches
        // onSessionStarted.
        livenessApi = SessionFactory.create(serviceUrl, FaceSdk.getInstance().networkSettings,
                new WeakReference<>((SessionStartListener) this::onSessionStarted));

        camera.setPreviewSize(1280, 960);
        DeviceInfo.init(getApplicationContext());

        // Restores state saved by onSaveInstanceState. encodingStep defaults to 1, the first
        // attempt. A recreated capture goes straight to the results screen through
        // stopLivenessForRotation, and the onboarding overlay is not shown again.
        if (savedInstanceState != null) {
            lastErrorCodes = savedInstanceState.getIntArray("Last_Session_Error");
            encodingStep = savedInstanceState.getInt("Attempts_Count", 1);
            rotatedScreen = savedInstanceState.getBoolean("Rotated_Screen");
            if (rotatedScreen) stopLivenessForRotation(true, lastErrorCodes);
        }
        if (!rotatedScreen)
            setUpOnboardingScreen();

        if (((LivenessConfiguration) configuration).getUiFragmentClass() != null) {
            try {
                // getConstructor only finds a public no-argument constructor; any reflection
                // failure is logged and handled by the fallback below.
                Constructor frameProcessorConstructor = ((LivenessConfiguration) configuration).getUiFragmentClass().getConstructor();
                frameProcessor = (CaptureUiFragment) frameProcessorConstructor.newInstance();
            } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                FaceSdk.getInstance().logger.logError(e);
            }
        }

        if (frameProcessor == null)
            frameProcessor = new DefaultCaptureUiFragment();

        CaptureUiFragment fragment = frameProcessor;
        getSupportFragmentManager().beginTransaction().replace(ViewIds.fragmentContainer, fragment).commit();

        viewBinding.overlayView.initialize();
        viewBinding.overlayView.setUseBackCameraAsFront(((LivenessConfiguration) configuration).isBackCameraAsFront());
        viewBinding.faceFrame.setUseBackCameraAsFront(((LivenessConfiguration) configuration).isBackCameraAsFront());
        // Painting the background in the overlay colour keeps the area behind the overlay the same
        // colour.
        viewBinding.backgroundView.setBackgroundColor(viewBinding.overlayView.getOverlayColor());
    }

    /**
     * Resets per-session state before each capture. Uploading is on unless the recording process
     * is NOT_UPLOAD, and the previous result and last frame are discarded.
     */
    public void setUpDefaults() {
        FaceSdk.getInstance().logger.log("Set up default values");

        uploadEnabled = ((LivenessConfiguration) configuration).getRecordingProcess() != RecordingProcess.NOT_UPLOAD;

        faceDetectionModule.reset();
        livenessResult = null;
        lastImageBytes = null;
    }

    /**
     * Callback for livenessApi.startSession. An error ends the activity through notifyResults. On
     * success, the session is registered and stored first, so getVideoFileName and getSessionToken
     * can use it. Capture starts now only if the camera is ready; otherwise onCameraStarted
     * finishes the start. If the base class cannot start a new session, a SESSION_START_FAILED
     * result is delivered and the activity finishes.
     */
    public void onSessionStarted(ApiResponse response) {
        LivenessException error = response.error;
        if (error != null) {
            notifyResults(new LivenessResponseBuilder().setException(error).build());
            return;
        }

        TagRegistry.addTag(response.sessionId);
        faceDetectionModule.setSession(response);
        FaceSdk.getInstance().setSessionId(response.sessionId);

        if (!activityResumed) {
            sessionStartPending = true;
            return;
        }

        setUpDefaults();

        if (!super.startNewSession()) {
            LivenessResponse failedResponse = new LivenessResponseBuilder().setException(new LivenessException(ErrorCode.SESSION_START_FAILED)).build();
            releaseCallbacks();
            FaceSdk.getInstance().deliverResult(failedResponse);
            finish();
        } else {
            startSectorDetection();
        }
    }

    @Override
    public boolean isFaceDetectionActive() {
        FaceDetectionModule module = this.faceDetectionModule;
        // Counts as active when there is no module or session yet, and stays active until the
        // session reports detectionCompleted.
        return module == null || module.getSession() == null || !this.faceDetectionModule.getSession().detectionCompleted;
    }

    @Override
    public FaceProcessingListener getProcessingListener() {
        return this;
    }

    @Override
    public String getDeviceOrientation() {
        // orientationAngles is a final array and is never null, so the result is always a JSON
        // string. Angles are converted to degrees with pitch negated, so yaw 0.5 rad, pitch 0.2
        // rad and roll 0 give about 28.6, -11.5 and 0.
        if (orientationAngles == null) return null;
        JSONObject json = new JSONObject();
        try {
            json.put("yaw", Math.toDegrees(orientationAngles[0]));
            json.put("pitch", -Math.toDegrees(orientationAngles[1]));
            json.put("roll", Math.toDegrees(orientationAngles[2]));
            return json.toString();
        } catch (Exception e) {
            FaceSdk.getInstance().logger.logError(e);
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FaceSdk.getInstance().logger.log("onSaveInstanceState = " + getVideoFileName());
        // State is saved only when a capture was already interrupted or the current session has a
        // transaction id. onCreate then treats the new instance as a rotated screen instead of
        // starting over.
        if (rotatedScreen || (faceDetectionModule.getSession() != null && faceDetectionModule.getSession().transactionId != null)) {
            outState.putBoolean("Rotated_Screen", true);
            outState.putIntArray("Last_Session_Error", lastErrorCodes);
            outState.putInt("Attempts_Count", encodingStep);
        }
    }

    @Override
    public String getSessionToken() {
        // A tag set in the configuration wins. Otherwise the current session's tag is used, and
        // the result is null when neither exists.
        String token = ((LivenessConfiguration) configuration).getTag();
        ApiResponse apiResponse = faceDetectionModule.getSession();
        if (token == null) {
            token = (apiResponse == null ? null : apiResponse.tag);
        }
        return token;
    }

    /**
     * Moves the overlay to a new target sector. The old sectors and face frame are cleared, the
     * pending message is dropped, the client gets SECTOR_CHANGED, and the device vibrates.
     */
    public void onSectorChanged(int sectorCount) {
        viewBinding.overlayView.hideSectors();
        viewBinding.faceFrame.reset();
        FaceSdk.getInstance().logger.log("Target sector changed from " + defaultSectorCount + " to " + sectorCount);

        defaultSectorCount = sectorCount;
        viewBinding.overlayView.setTargetSector(sectorCount);
        currentMessage = null;

        notifyClient(ProcessStatus.SECTOR_CHANGED, livenessResult);
        triggerVibration();
    }

    public void cancelProcess() {
        FaceSdk.getInstance().logger.log("Cancel process");
        // Clearing both flags first stops pause, timeout and rotation handling, and also makes
        // onLivenessResponse ignore a service answer that arrives later.
        TagRegistry.setSelected(getVideoFileName(), false);
        TagRegistry.setEnabled(getVideoFileName(), false);

        // An existing result is reported at once. Otherwise a CANCELLED failed result is built in
        // the background and reported on the main thread.
        if (livenessResult != null) {
            notifyResults(livenessResult);
        } else {
            runInBackground(ErrorCode.CANCELLED, this::cancelWithResult);
        }
        faceDetectionModule.abort();
    }

    /**
     * Called between stages. It saves the frame for failure results, points the overlay at the new
     * stage and hides the hint. Frames are then ignored for 300 ms after a sector change, or 1000
     * ms otherwise, before resumeProcessing lets the module continue.
     */
    public void onStageChanged(byte[] image, int stage) {
        triggerVibration();

        FaceSdk.getInstance().logger.log("Processing state changed");

        viewBinding.overlayView.setFaceHoldStill(false);

        defaultSectorCount = stage;
        viewBinding.overlayView.setTargetSector(stage);

        FaceSdk.getInstance().logger.log("Moved to new stage");

        notifyClient(ProcessStatus.NEXT_STAGE, livenessResult);

        lastImageBytes = image;
        viewBinding.overlayView.setStage(ProcessingStage.eFL_ProcessingStage_Near);
        uiFragment.clearHint();
        uiFragment.setHintVisible(false);
        ignoreFrames = true;
        mainHandler.postDelayed(this::resumeProcessing, fastTransition ? 300 : 1000);
    }

    public void resumeProcessing() {
        ignoreFrames = false;
        faceDetectionModule.resume();
    }

    @Override
    public void onSessionReset() {
        super.onSessionReset();
        viewBinding.overlayView.resetState();
        uiFragment.clearHint();
        uiFragment.setHint(FaceSdk.getInstance().getLocalizedString(getApplicationContext(), locale, StringIds.preparingHint));
        faceDetectionModule.abort();
        processingState = 3;
        stopCapture();
        faceDetectionModule.setSession(null);
        mainHandler.postDelayed(this::showCameraPreview, 300);
    }

    @Override
    public void onDetectionFinished() {
        super.onDetectionFinished();
        FaceSdk.getInstance().logger.log("face detection finished");
        uiFragment.clearHint();
        notifyClient(ProcessStatus.PROCESSING, livenessResult);
        frameProcessor.showProcessing();
        ApiResponse session = faceDetectionModule.getSession();

        // The session is finished here unless synchronous upload is set and a video is recorded or
        // uploading. The same condition is used in abortOperation.
        if (((LivenessConfiguration) configuration).getRecordingProcess() != RecordingProcess.SYNCHRONOUS_UPLOAD || (!faceDetectionModule.hasRecordedVideo() && !faceDetectionModule.isUploading())) {
            faceDetectionModule.finishSession(session);
        }
    }

    @Override
    public void onFrameProcessingFailed() {
        notifyResults(new LivenessResponseBuilder().setException(new LivenessException(ErrorCode.PROCESSING_FRAME_FAILED)).build());
    }

    @Override
    public boolean startNewSession() {
        throw null;
    }

    @Override
    public void stopProcessing() {
        // With uploading on, the detection module is aborted; without it, only the recording is
        // stopped. In both cases the rotation stop runs, which acts only while the session is
        // still selected.
        if (uploadEnabled) {
            FaceSdk.getInstance().logger.log("Abort face detector module");
            faceDetectionModule.abort();
        } else
            stopRecording();
        processingState = 3;
        stopLivenessForRotation(false, null);
        stopCapture();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (livenessApi != null) {
            livenessApi.release();
        }
        TagRegistry.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        activityResumed = false;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The rest runs only while a capture is in progress. It then aborts detection, stops the
        // overlay and builds an APPLICATION_INACTIVE result in the background, which leads to the
        // retry screen or the final result.
        if (!TagRegistry.isSelected(getVideoFileName())) return;

        FaceSdk.getInstance().logger.log("Called onPause activity");
        processingState = 3;
        FaceSdk.getInstance().logger.log("Abort face detector module, pause activity");
        faceDetectionModule.abort();
        TagRegistry.setSelected(getVideoFileName(), false);
        FaceSdk.getInstance().logger.log("Stop liveness by pause in background");
        viewBinding.overlayView.stopAnimation();

        viewBinding.overlayView.stopProgress();
        viewBinding.faceFrame.stop();
        runInBackground(ErrorCode.APPLICATION_INACTIVE, this::showResultOnInactive);
        stopCapture();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager == null) return;

        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // Each sensor is registered at normal rate with a maximum batching latency of 2
            // microseconds. A sensor the device lacks is skipped, and its readings stay zero.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL, 2);
        }
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (magnetometer != null) {
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_NORMAL, 2);
        }
    }

    @Override
    public String getVideoFileName() {
        // The session id doubles as the video file name and the TagRegistry key; it is null before
        // a session exists.
        return faceDetectionModule.getSession() != null ? faceDetectionModule.getSession().sessionId : null;
    }

    /**
     * Like cancelProcess, but delivers straight to FaceSdk without notifyResults or the success
     * screen, and does not abort the detection module.
     */
    public void cancelByBackButton() {
        FaceSdk.getInstance().logger.log("Cancel process by back button");
        TagRegistry.setSelected(getVideoFileName(), false);
        TagRegistry.setEnabled(getVideoFileName(), false);

        if (livenessResult != null) {
            FaceSdk.getInstance().deliverResult(livenessResult);
        } else {
            runInBackground(ErrorCode.CANCELLED, this::reportCancelled);
        }
    }

    public void reportCancelled() {
        FaceSdk.getInstance().deliverResult(livenessResult);
    }

    public void cancelWithResult() {
        notifyResults(livenessResult);
    }

    /**
     * Each call uses a new single-thread executor, so the result is built off the main thread and
     * onFinished then runs on mainHandler.
     */
    public void runInBackground(ErrorCode status, Runnable onFinished) {
        Executors.newSingleThreadExecutor().execute(() -> finishWithStatus(status, onFinished));
    }

    /**
     * Builds a failed result from the session token, video name, an exception with the given code
     * and, if a stage frame was kept, that frame as the face image. It stores the result in
     * livenessResult before posting onFinished, so the callback sees it.
     */
    public void finishWithStatus(ErrorCode status, Runnable onFinished) {
        LivenessResponseBuilder builder = new LivenessResponseBuilder();
        String token = getSessionToken();
        String video = getVideoFileName();
        LivenessException failedException = new LivenessException(status);
        // Read once into a local, so a reset of the field on another thread cannot change it
        // between the null check and the decode.
        byte[] lastFace = lastImageBytes;
        Bitmap[] face = null;

        if (lastFace != null) {
            // The raw frame is decoded with the camera frame size, then rotated by the sensor
            // rotation. For example, a 1280x960 frame with a 90 degree sensor gives a 960x1280
            // portrait bitmap.
            int width = camera.getFrameWidth();
            int height = camera.getFrameHeight();
            int cameraAngle = camera.getSensorRotation();
            Bitmap bitmap = ImageUtils.toBitmap(lastFace, width, height);
            Matrix rotate = new Matrix();
            rotate.postRotate(cameraAngle);
            face = new Bitmap[]{Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true)};
        }
        livenessResult = builder.setFailedResult(token, video, failedException, face).build();
        mainHandler.post(onFinished);
    }

    /**
     * A configured count of zero or less allows unlimited retries. Otherwise encodingStep, which
     * starts at 1 and grows on each restart, must stay below it: with 3 attempts, steps 1 and 2
     * can retry and step 3 cannot.
     */
    public boolean canRetry() {
        boolean canRetry = true;
        int maxCount = ((LivenessConfiguration) configuration).getAttemptsCount();
        if (maxCount > 0) {
            if (encodingStep >= maxCount) canRetry = false;
        }
        FaceSdk.getInstance().logger.log("Do user has ability to retry: " + canRetry);
        return canRetry;
    }

    /**
     * Handles the service answer. It clears the in-progress flag, then drops the answer if the
     * session was disabled by cancel or error display. It pairs the answer with a recording, then
     * either delivers a final result or shows the retry screen.
     */
    public void onLivenessResponse(RequestConfig request, MatchOutcome matchOutcome) {
        FaceSdk.getInstance().logger.log("Liveness api callback called");

        TagRegistry.setSelected(matchOutcome.getResponse().getSessionId(), false);
        if (!TagRegistry.isEnabled(matchOutcome.getResponse().getSessionId())) return;

        String fileName = matchOutcome.getResponse().getSessionId();
        // If a recording path is already stored under this session id, the video is sent now.
        // Otherwise the session id is stored so the recording path can be matched to it later.
        String savedFileName = (String) pendingVideos.get(fileName);
        if (savedFileName != null) {
            VideoRecorder videoRecorder = currentRecorder;
            // The local copy shadows the field and passes the current attempt number to sendVideo.
            int encodingStep = this.encodingStep;
            sendVideo(videoRecorder, savedFileName, fileName, encodingStep);
        } else {
            pendingVideos.put(fileName, fileName);
        }
        FaceSdk.getInstance().logger.log("Ready to send video: " + fileName);

        if (finished) {
            FaceSdk.getInstance().logger.log("Activity has already finished");
            return;
        }

        if (request.image == null) {
            FaceSdk.getInstance().logger.log("Base64 image is null");
            return;
        }

        livenessResult = matchOutcome.getResponse();
        if (forceAnyOrientation)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // A final answer, or one with no retries left, ends the activity; otherwise the error
        // codes are kept for recreation and shown with a retry option.
        if (matchOutcome.isFinal() || !canRetry()) {
            notifyResults(livenessResult);
        } else {
            lastErrorCodes = matchOutcome.getErrorCodes();
            showLivenessResults(lastErrorCodes);
        }
    }

    /**
     * Sends the collected request once detection completes. Enabling the session tag here is what
     * lets onLivenessResponse accept the answer. The request is stamped with the session id and
     * tag before sending.
     */
    public void onDetectionComplete(RequestConfig request, ApiResponse session) {
        if (session == null) {
            FaceSdk.getInstance().logger.log("Skip completion, liveness session is not started");
            return;
        }
        FaceSdk.getInstance().logger.log("face detection complete, public key: " + request.publicKey);
        TagRegistry.setEnabled(getVideoFileName(), true);
        livenessApi.setSettings(FaceSdk.getInstance().networkSettings);
        // The callback captures the request so onLivenessResponse can check its image.
        livenessApi.setCallback(new WeakReference<>((LivenessCallback) matchOutcome -> onLivenessResponse(request, matchOutcome)));
        request.sessionId = session.sessionId;
        request.tag = session.tag;
        livenessApi.sendLiveness(getApplicationContext(), request);
    }

    public void showLivenessResults(int[] errors) {
        if (finished) {
            FaceSdk.getInstance().logger.log("Skip show liveness results when activity has finished");
            return;
        }
        notifyClient(ProcessStatus.FAILED, livenessResult);
        // Disabling the tag here means no later answer for this session can override the results
        // screen.
        TagRegistry.setEnabled(getVideoFileName(), false);
        frameProcessor.showErrors(errors);
        viewBinding.cameraLayout.setVisibility(View.INVISIBLE);
        viewBinding.hintLayout.setVisibility(View.INVISIBLE);
        viewBinding.resultLayout.setVisibility(View.VISIBLE);
    }

    public void onCancelButtonClick() {
        FaceSdk.getInstance().logger.log("Click on cancel button in liveness activity");
        cancelProcess();
        super.close();
    }

    @Override
    public void close() {
        FaceSdk.getInstance().logger.log("Click on close button in liveness activity");
        cancelProcess();
        super.close();
    }

    public void finishActivity(LivenessResponse result) {
        releaseCallbacks();
        FaceSdk.getInstance().deliverResult(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelByBackButton();
        releaseCallbacks();
    }

    /**
     * Starts a retry. It clears the rotation and error state and counts one more attempt toward
     * canRetry's limit, then tells the client RETRY, resets the overlay and hint, asks the service
     * for a new session and swaps the results layout back to the camera.
     */
    public void restartLiveness() {
        fastTransition = false;
        lastErrorCodes = null;
        rotatedScreen = false;
        ++encodingStep;
        notifyClient(ProcessStatus.RETRY, livenessResult);

        FaceSdk.getInstance().logger.log("Restart liveness session");

        processingState = 0;
        uiFragment.setHintVisible(true);
        viewBinding.overlayView.resetState();
        uiFragment.clearHint();
        uiFragment.setHint(FaceSdk.getInstance().getLocalizedString(getApplicationContext(), locale, StringIds.preparingHint));

        startSession();

        viewBinding.cameraLayout.setVisibility(View.VISIBLE);
        viewBinding.hintLayout.setVisibility(View.VISIBLE);
        viewBinding.resultLayout.setVisibility(View.INVISIBLE);

        if (viewBinding != null)
            viewBinding.overlayView.invalidate();
    }

    @Override
    public void onTimeout() {
        FaceSdk.getInstance().logger.log("timeout from Core");
        // The timeout result is built only if a capture is in progress, but abortOperation always
        // runs so the session is finished.
        processingState = 2;
        super.onTimeout();

        if (TagRegistry.isSelected(getVideoFileName())) {
            FaceSdk.getInstance().logger.log("Stop liveness");
            viewBinding.overlayView.stopAnimation();

            viewBinding.overlayView.stopProgress();
            viewBinding.faceFrame.stop();
            runInBackground(ErrorCode.PROCESSING_TIMEOUT, this::showResultOnTimeout);
        }
        abortOperation(faceDetectionModule.getSession());
    }

    /**
     * Stops the overlay and frame animations. It finishes the session under the same synchronous
     * upload rule as onDetectionFinished.
     */
    public void abortOperation(ApiResponse session) {
        FaceSdk.getInstance().logger.log("Abort operation called");
        viewBinding.overlayView.stopAnimation();
        viewBinding.overlayView.stopProgress();
        viewBinding.faceFrame.stop();
        if (((LivenessConfiguration) configuration).getRecordingProcess() != RecordingProcess.SYNCHRONOUS_UPLOAD || (!faceDetectionModule.hasRecordedVideo() && !faceDetectionModule.isUploading())) {
            faceDetectionModule.finishSession(session);
        }
    }

    /**
     * Same layout switch as restartLiveness, but without counting an attempt or resetting the
     * error state.
     */
    public void showCameraPreview() {
        processingState = 0;
        startSession();

        viewBinding.cameraLayout.setVisibility(View.VISIBLE);
        viewBinding.hintLayout.setVisibility(View.VISIBLE);
        viewBinding.resultLayout.setVisibility(View.INVISIBLE);

        if (viewBinding != null)
            viewBinding.overlayView.invalidate();
    }

    /**
     * The session is cleared before the request, so until onSessionStarted stores the new one,
     * getSessionToken falls back to the configured tag only.
     */
    public void startSession() {
        notifyClient(ProcessStatus.PREPARING, livenessResult);
        faceDetectionModule.setSession(null);

        SessionRequest request = new SessionRequest(getSessionToken(), DeviceInfo.collectDeviceInfo(getApplicationContext()),
                DeviceInfo.collectAppInfo(getApplicationContext()),
                (LivenessConfiguration) configuration);

        livenessApi.startSession(getApplicationContext(), request);
    }

    /**
     * With retries left the generic error title and message are shown; otherwise the failed result
     * built by finishWithStatus is delivered.
     */
    public void showResultOnTimeout() {
        if (canRetry()) {
            FaceSdk.getInstance().logger.log("Show result by timeout");
            showLivenessResults(new int[]{StringIds.defaultErrorTitle, StringIds.defaultErrorMessage});
        } else {
            notifyResults(livenessResult);
        }
    }

    public void showResultOnInactive() {
        if (canRetry()) {
            FaceSdk.getInstance().logger.log("Show result by application inactive");
            showLivenessResults(new int[]{StringIds.defaultErrorTitle, StringIds.defaultErrorMessage});
        } else {
            notifyResults(livenessResult);
        }
    }

    /**
     * From onCreate it always runs. Otherwise it runs only while a capture is in progress. Missing
     * previous errors become the generic title and message, and the result screen or final result
     * follows the background build.
     */
    public void stopLivenessForRotation(boolean onCreate, int[] previousErrors) {
        if (onCreate || TagRegistry.isSelected(getVideoFileName())) {
            FaceSdk.getInstance().logger.log("Stop liveness due to rotation");
            viewBinding.overlayView.stopAnimation();

            viewBinding.overlayView.stopProgress();
            viewBinding.faceFrame.stop();

            if (previousErrors == null || previousErrors.length == 0) {
                previousErrors = new int[]{StringIds.defaultErrorTitle, StringIds.defaultErrorMessage};
            }

            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned parameter.
            int[] finalPreviousErrors = previousErrors;
            runInBackground(ErrorCode.APPLICATION_INACTIVE, () -> showResultsIfInactive(finalPreviousErrors));
        }
    }

    public void showResultsIfInactive(int[] lastErrorCodes) {
        if (canRetry()) {
            FaceSdk.getInstance().logger.log("Show result by application inactive");
            showLivenessResults(lastErrorCodes);
        } else {
            notifyResults(livenessResult);
        }
    }

    @Override
    public void releaseCallbacks() {
        super.releaseCallbacks();
        if (frameProcessor != null)
            frameProcessor.release();
    }

    @Override
    public void onCameraStarted(boolean isGranted) {
        super.onCameraStarted(isGranted);
        activityResumed = true;
        if (sessionStartPending && faceDetectionModule.getSession() != null) {
            setUpDefaults();
            if (!super.startNewSession()) {
                LivenessResponse failedResponse = new LivenessResponseBuilder().setException(new LivenessException(ErrorCode.SESSION_START_FAILED)).build();
                releaseCallbacks();
                FaceSdk.getInstance().deliverResult(failedResponse);
                finish();
            } else {
                startSectorDetection();
            }
            sessionStartPending = false;
        }
    }

    /**
     * Hides onboarding, stops theme updates for it, and asks the service for a session. Capture
     * begins in onSessionStarted.
     */
    public void onStartButtonClick(Observer layoutObserver, View ignore) {
        notifyClient(ProcessStatus.START, livenessResult);
        viewBinding.onboarding.getRoot().setVisibility(View.INVISIBLE);
        FaceSdk.getInstance().getCustomization().getThemeData().removeObserver(layoutObserver);
        startSession();
    }

    public void onCloseButtonClick(Observer layoutObserver, View view1) {
        FaceSdk.getInstance().getCustomization().getThemeData().removeObserver(layoutObserver);
        close();
    }

    /**
     * Exposure offsets for sectors 0 to 7; startSectorDetection replaces the defaults using the
     * camera's exposure range.
     */
    public int[] sectorOffsets = new int[]{-2, -2, -1, -1, 1, 1, 2, 2};
    /**
     * -1 means no sector.
     */
    public int currentSector = -1;

    /**
     * Repeated values are ignored. Sectors 0 to 7 highlight the frame while detection is active,
     * show the sectors and apply that sector's exposure offset. -1 resets exposure to 0 and hides
     * the sectors once detection has finished. Any other value is stored with no visible effect.
     */
    public void updateCurrentSector(int newValue) {
        if (currentSector == newValue) return;

        fastTransition = true;
        currentSector = newValue;

        if (currentSector >= 0 && currentSector <= 7) {
            if (isFaceDetectionActive()) viewBinding.faceFrame.highlight();
            viewBinding.overlayView.showSectors();
            setTargetExposure(sectorOffsets[currentSector]);
        }

        if (currentSector == -1) {
            setTargetExposure(0);
            if (!isFaceDetectionActive()) viewBinding.overlayView.hideSectors();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only the first three values of each event are kept, one per axis.
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.length);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.length);
        }

        float[] rotationMatrix = new float[9];
        // The orientation is recomputed from the latest readings of both sensors on every event,
        // whichever sensor sent it.
        SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerValues, magnetometerValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setUpOnboardingScreen() {
        // Reaching ONBOARDING_STEP in the skip list makes the code below press start
        // automatically, so the overlay is passed at once.
        List<CaptureStep> screens = Arrays.asList(((LivenessConfiguration) configuration).getSkipSteps());
        boolean onboardingEnabled = screens.contains(CaptureStep.ONBOARDING_STEP);
        SharedPreferences sp = getSharedPreferences("FaceSDK", Context.MODE_PRIVATE);

        boolean stateNotSaved = !sp.getBoolean("go_button_state", false);

        if (stateNotSaved) {
            sp.edit().putBoolean("go_button_state", true).apply();
        }

        // Re-applies the onboarding theme whenever theme data changes, for as long as the activity
        // is active; the start and close handlers remove it.
        Observer layoutObserver = data -> {
            ThemeConfig theme = (ThemeConfig) data;

            applyOnboardingTheme(theme);
        };

        FaceSdk.getInstance().getCustomization().getThemeData().observe(this, layoutObserver);

        viewBinding.onboarding.getRoot().setVisibility(View.VISIBLE);
        // The root takes clicks so they do not reach the camera views under the overlay.
        viewBinding.onboarding.getRoot().setOnClickListener(LivenessCaptureActivity::ignoreClick);
        viewBinding.onboarding.closeButton.setOnClickListener(view1 -> onCloseButtonClick(layoutObserver, view1));
        viewBinding.onboarding.startButton.setOnClickListener(view1 -> onStartButtonClick(layoutObserver, view1));

        if (onboardingEnabled)
            viewBinding.onboarding.startButton.performClick();
    }

    /**
     * Applies theme colours, fonts and images to every onboarding view. Title, subtitle and the
     * three message labels each get their own font and colour keys, while the three message labels
     * share one.
     */
    public void applyOnboardingTheme(ThemeConfig theme) {
        viewBinding.onboarding.contentLayout.setBackgroundColor(theme.getColor(ThemeColorKey.ONBOARDING_SCREEN_BACKGROUND, getResources()));

        theme.applyButtonImage(viewBinding.onboarding.closeButton, getResources(), ImageKey.ONBOARDING_SCREEN_CLOSE_BUTTON);

        theme.applyBackground(viewBinding.onboarding.startButton, getResources(), ThemeColorKey.ONBOARDING_SCREEN_START_BUTTON_BACKGROUND);
        viewBinding.onboarding.startButton.setTextColor(theme.getColor(ThemeColorKey.ONBOARDING_SCREEN_START_BUTTON_TITLE, getResources()));
        theme.applyButtonFont(FontKey.ONBOARDING_SCREEN_START_BUTTON, this, viewBinding.onboarding.startButton);

        theme.applyFont(FontKey.ONBOARDING_SCREEN_TITLE_LABEL, this, viewBinding.onboarding.titleLabel);
        theme.applyFont(FontKey.ONBOARDING_SCREEN_SUBTITLE_LABEL, this, viewBinding.onboarding.subtitleLabel);

        theme.applyFont(FontKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, viewBinding.onboarding.illuminationLabel);
        theme.applyFont(FontKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, viewBinding.onboarding.accessoriesLabel);
        theme.applyFont(FontKey.ONBOARDING_SCREEN_MESSAGE_LABELS, this, viewBinding.onboarding.cameraLevelLabel);

        viewBinding.onboarding.titleLabel.setTextColor(theme.getColor(ThemeColorKey.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, getResources()));

        int subtitleColor = theme.getColor(ThemeColorKey.ONBOARDING_SCREEN_SUBTITLE_LABEL_TEXT, getResources());
        viewBinding.onboarding.subtitleLabel.setTextColor(subtitleColor);

        int messagesColor = theme.getColor(ThemeColorKey.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, getResources());
        viewBinding.onboarding.illuminationLabel.setTextColor(messagesColor);
        viewBinding.onboarding.accessoriesLabel.setTextColor(messagesColor);
        viewBinding.onboarding.cameraLevelLabel.setTextColor(messagesColor);

        theme.applyImage(viewBinding.onboarding.illuminationImage, getResources(), ImageKey.ONBOARDING_SCREEN_ILLUMINATION);
        theme.applyImage(viewBinding.onboarding.accessoriesImage, getResources(), ImageKey.ONBOARDING_SCREEN_ACCESSORIES);
        theme.applyImage(viewBinding.onboarding.cameraLevelImage, getResources(), ImageKey.ONBOARDING_SCREEN_CAMERA_LEVEL);
    }

    // Consumes clicks on the onboarding overlay so they don't reach the views below
    public static void ignoreClick(View view) {
    }

    /**
     * Turns the camera's exposure range into eight sector offsets, mirrored negative on the left
     * and positive on the right. It then marks the session as in progress and shows the sector
     * hint. With step 0.5 and wide limits, start is 1 and end is 2, giving -2,-2,-1,-1,1,1,2,2.
     * With step 0.33, start 1 and end 3 give -3,-3,-2,-1,1,2,3,3.
     */
    public void startSectorDetection() {
        ignoreFrames = false;
        CameraFragment cameraFragment = camera;
        if (cameraFragment != null) {
            float exposureStep = cameraFragment.getExposureStep();
            int min = camera.getMaxExposure();
            int max = camera.getMinExposure();

            // When the step and both limits are zero the default offsets stay.
            if (exposureStep != 0.0 || min != 0 || max != 0) {
                int[] tmp = new int[8];
                // start is the offset near 0.4 EV, at least 1. end is the offset near 1.2 EV,
                // capped by the smaller size of the two limits.
                int start = Math.max(1, (int) (.4f / exposureStep));
                int end = Math.min((int) (1.2f / exposureStep), Math.min(min, Math.abs(max)));
                int diff = end - start;

                if (diff == 1) {
                    tmp[0] = tmp[1] = -end;
                    tmp[2] = tmp[3] = -start;
                    tmp[4] = tmp[5] = start;
                    tmp[6] = tmp[7] = end;
                } else if (diff == 2) {
                    tmp[0] = tmp[1] = -end;
                    tmp[2] = -start - 1;
                    tmp[3] = -start;
                    tmp[4] = start;
                    tmp[5] = start + 1;
                    tmp[6] = end;
                    tmp[7] = end;
                } else {
                    // Fills from the centre outward, wrapping back to start after end. For step
                    // 1/6 with wide limits, start 2 and end 7 give -5,-4,-3,-2,2,3,4,5. If end
                    // does not exceed start, every offset is plus or minus start.
                    for (int i = 3, j = start; i >= 0; --i, ++j) {
                        if (j > end) {
                            j = start;
                        }
                        tmp[i] = -j;
                        tmp[7 - i] = j;
                    }
                }

                sectorOffsets = tmp;
            }
        }
        // Marks the capture as in progress, which pause, timeout and rotation handling check.
        TagRegistry.setSelected(getVideoFileName(), true);
        uiFragment.setHint(FaceSdk.getInstance().getLocalizedString(getApplicationContext(), locale, StringIds.sectorHint));
    }

    @Override
    public void onCameraError(CameraErrorType issue) {
        // Every camera issue other than CAMERA_NOT_AVAILABLE is reported as missing permission.
        ErrorCode errorCode = issue == CameraErrorType.CAMERA_NOT_AVAILABLE ? ErrorCode.CAMERA_NOT_AVAILABLE : ErrorCode.CAMERA_NO_PERMISSION;
        LivenessResponse response = livenessResult = new LivenessResponseBuilder().setException(new LivenessException(errorCode)).build();
        releaseCallbacks();
        FaceSdk.getInstance().deliverResult(response);
        finish();
    }

    @Override
    public void onProcessStatus(ProcessStatus state) {
        notifyClient(state, livenessResult);
    }

    /**
     * Static, so it can report any status without the activity; the notification is dropped when
     * no callback is registered.
     */
    public static void notifyClient(ProcessStatus state, LivenessResponse response) {
        FaceSdk.getInstance().logger.log("NotifyClient " + state);
        LivenessNotification notification = new LivenessNotification.Builder().setStatus(state, response).build();
        FaceSdk sdk = FaceSdk.getInstance();
        sdk.logger.log("Notify client with notification: status=" + notification.getStatus());
        NotificationCallback callback = sdk.notificationCallback;
        if (callback != null) {
            callback.onNotification(notification);
        }
    }

    /**
     * Ignored once the activity has finished, and a null response only logs. A PASSED result shows
     * the success screen and sends SUCCESS, then delivers and finishes after one second, unless
     * SUCCESS_STEP is in the skip list. Any other result is delivered and the activity finishes at
     * once.
     */
    public void notifyResults(LivenessResponse response) {
        if (finished) {
            FaceSdk.getInstance().logger.log("Notify with results to already finished activity");
            return;
        }

        if (response != null) {
            FaceSdk.getInstance().logger.log("Notify with results, liveness: " + response.getLiveness() +
                    ", error: " + (response.getException() == null ? "no error" : response.getException().getErrorCode()));

            if (response.getLiveness() == LivenessStatus.PASSED && !Arrays.asList(((LivenessConfiguration) configuration).getSkipSteps()).contains(CaptureStep.SUCCESS_STEP)) {
                frameProcessor.showSuccess();
                notifyClient(ProcessStatus.SUCCESS, response);
                new Handler().postDelayed(() -> finishActivity(response), 1000);
            } else {
                releaseCallbacks();
                FaceSdk.getInstance().deliverResult(response);
                finish();
            }
        } else {
            FaceSdk.getInstance().logger.log("Notify with null response");
        }
    }

    public void uploadVideoFile(File file) {
        byte[] videoBytes = FileUtils.readBytes(file);
        faceDetectionModule.uploadVideo(videoBytes);
    }

    @Override
    public void sendVideo(VideoRecorder recorder, String recordPath, String videoFileName, int encodingStep) {
        File file = new File(recordPath);
        if (!file.exists()) return;

        if (((LivenessConfiguration) configuration).getRecordingProcess() == RecordingProcess.SYNCHRONOUS_UPLOAD && (faceDetectionModule.hasRecordedVideo() || faceDetectionModule.isUploading())) {
            Executors.newSingleThreadExecutor().execute(() -> uploadVideoFile(file));
        } else super.sendVideo(recorder, recordPath, videoFileName, encodingStep);
    }

    @Override
    public void onRecordingFinished(VideoRecorder recorder, String recordPath, int encodingStep, String videoFileName, boolean doNotUseIncremented) {
        // The caller's last flag is replaced: it is true exactly when this recorder is no longer
        // the current one.
        super.onRecordingFinished(recorder, recordPath, encodingStep, videoFileName, recorder != currentRecorder);
    }
}
