/*
 * Runs one face capture screen and turns every way it can end into a single CaptureResponse passed
 * to finishWithResult. On creation it reads the liveness-recording flag from the intent and hands
 * a new processing fragment to the fragment container, and it returns itself as the result
 * handler. Back, cancel, timeouts, camera errors and a failed session start each end with an error
 * response. A successful capture goes through processInBackground: the camera stops, the message
 * is decoded on a worker thread, and the result is posted back through mainHandler to sendResult.
 */
package com.ralnevio.facesdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.face.capture.BaseCaptureActivity;
import app.face.capture.FaceSdk;
import app.face.capture.ViewIds;

import config.FaceCaptureConfiguration;

import error.CaptureException;

import face.core.BitmapUtils;
import face.core.FaceConfig;
import face.core.Lifecycle;
import face.core.Listener;
import face.core.ProcessingFragment;

import image.CapturedFace;

import java.util.UUID;
import java.util.concurrent.Executors;

import model.CameraError;
import model.ErrorCode;
import model.LivenessStatus;
import model.SessionState;

import response.CaptureResponse;
import response.CaptureResponseBuilder;

public final class FaceCaptureActivity extends BaseCaptureActivity implements Listener {

    /**
     * Within this class it is set only by onCameraError; when non-null, back and cancel finish
     * with it instead of a CANCEL error.
     */
    public CaptureResponse pendingResult;

    @Override
    public final Lifecycle createResultHandler() {
        return this;
    }

    @Override
    public final FaceConfig buildCaptureConfig() {
        // Casts configuration to FaceCaptureConfiguration, so it must be that type here. Logging
        // is the inverse of face detection: with detection on, logging is off.
        FaceConfig config = super.buildCaptureConfig();
        config.setDebugMode(((FaceCaptureConfiguration) configuration).isDebugMode());
        config.setLogEnabled(!((FaceCaptureConfiguration) configuration).isFaceDetectionEnabled());
        return config;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null)
        {
            // Defaults to true when the extra is absent; with no intent, recordLiveness keeps the
            // base class value.
            recordLiveness = intent.getBooleanExtra("DoRecordLiveness", true);
        }
        ProcessingFragment fragment = new ProcessingFragment();
        // Runs on every creation, including re-creation from a saved state.
        getSupportFragmentManager().beginTransaction().m(ViewIds.fragmentContainer, fragment).g();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // A stored camera error takes precedence over a plain CANCEL result.
        CaptureResponse result = pendingResult != null ? pendingResult : new CaptureResponseBuilder().error(new CaptureException(ErrorCode.CANCEL)).build();
        finishWithResult(result);
    }

    @Override
    public final void onSessionTimeout() {
        finishWithResult(new CaptureResponseBuilder().error(new CaptureException(ErrorCode.TIMEOUT)).build());
    }

    @Override
    public final void setSessionState(SessionState state) {
    }

    @Override
    public final void cancelCapture() {
        super.cancelCapture();
        CaptureResponse result = pendingResult != null ? pendingResult : new CaptureResponseBuilder().error(new CaptureException(ErrorCode.CANCEL)).build();
        finishWithResult(result);
    }

    @Override
    public final void restartCapture() {
    }

    @Override
    public final void onTimeout() {
        finishWithResult(new CaptureResponseBuilder().error(new CaptureException(ErrorCode.TIMEOUT)).build());
    }

    @Override
    public final void onCameraError(CameraError error) {
        // Any value other than CAMERA_NOT_AVAILABLE, null included, reports CAMERA_NO_PERMISSION.
        ErrorCode codeError = ErrorCode.CAMERA_NO_PERMISSION;
        if (error == CameraError.CAMERA_NOT_AVAILABLE)
            codeError = ErrorCode.CAMERA_NOT_AVAILABLE;
        // Kept in the field so a later back press or cancel reports this same error.
        pendingResult = new CaptureResponseBuilder().error(new CaptureException(codeError)).build();
        finishWithResult(pendingResult);
    }

    @Override
    public final void onReadyChanged(boolean isReady) {
        super.onReadyChanged(isReady);
        // Runs for both true and false; if no session starts, the capture ends with
        // SESSION_START_FAILED and ignoreFrames is left unchanged.
        if (!startNewSession()) {
            finishWithResult(new CaptureResponseBuilder().error(new CaptureException(ErrorCode.SESSION_START_FAILED)).build());
            return;
        }

        // Frames are accepted only once a session has started.
        ignoreFrames = false;
    }

    @Override
    public final String getVideoFileName() {
        return null;
    }

    @Override
    public final boolean shouldHideFrontOverlay() {
        return false;
    }

    @Override
    public final boolean isVideoEncodingActive() {
        return true;
    }

    @Override
    public final int getSessionType() {
        return 2;
    }

    @Override
    public final boolean isFaceDetectionActive() {
        // With no configuration yet, detection counts as active.
        return configuration == null || ((FaceCaptureConfiguration) configuration).isFaceDetectionEnabled();
    }

    @Override
    public final boolean isAutoCaptureEnabled() {
        return false;
    }

    @Override
    public final String getSessionToken() {
        // Each call returns a new random UUID string.
        return UUID.randomUUID().toString();
    }

    @Override
    public final String getDeviceOrientationJson() {
        return null;
    }

    public final void decodeAndSend(String message) {
        // Runs on the executor thread, so decoding stays off the main thread; the face is always
        // marked LIVE here.
        Bitmap image = BitmapUtils.decodeBitmap(message);
        CapturedFace faceResult = new CapturedFace(LivenessStatus.LIVE, image);
        // Posting to mainHandler moves sendResult and the finish off the worker thread.
        mainHandler.post(() -> sendResult(faceResult));
    }

    public final void sendResult(CapturedFace faceResult) {
        FaceSdk.getInstance().logger.info("Notify client with face results");
        finishWithResult(new CaptureResponseBuilder().image(faceResult).build());
    }

    public final void processInBackground(String message) {
        // The camera is stopped before decoding starts; each call creates its own single-thread
        // executor for the decode.
        cameraController.stop();
        Executors.newSingleThreadExecutor().execute(() -> decodeAndSend(message));
    }

    @Override
    public final Integer getDefaultCompensation() {
        return -100000;
    }

    @Override
    public final Float getDefaultBrightness() {
        return 2f;
    }

    @Override
    public final Float getBrightnessTarget() {
        return ((FaceCaptureConfiguration) configuration).getBrightnessTarget();
    }

    @Override
    public final Integer getDefaultIso() {
        return 1;
    }

    @Override
    public final Float getDefaultExposure() {
        Float exposure = ((FaceCaptureConfiguration) configuration).getExposure();
        // Falls back to 1.5 when the configuration gives no exposure.
        return exposure != null ? exposure : 1.5F;
    }

    @Override
    public final void releaseDetection() {
        super.releaseDetection();
        // Clears the camera callback after the base release has run.
        cameraController.setCallback(null);
    }
}
