/*
 * Provides a process-wide singleton that gates face capture, liveness capture, remote sessions and
 * image processing on state kept in SdkBase: the initialized and inProgress flags, mode, the
 * stored callbacks and serviceUrl. Each capture start checks its completion, context,
 * initialization and in-progress state in turn, stores its callbacks, sets mode and launches a
 * capture activity; the matching cancel method acts only while mode still holds that value.
 * Network paths prepare the environment, fall back to the built-in default URL when none is set,
 * and build their work through SessionFactory. Initialization must succeed before either capture
 * can start, and deinitialize refuses while detection runs.
 */
package app.face.capture;

import android.content.Context;
import android.util.Patterns;
import android.view.View;

import com.ralnevio.facesdk.FaceCaptureActivity;
import com.ralnevio.facesdk.LivenessCaptureActivity;

import core.FaceCore;
import face.core.RemoteApi;
import face.core.RequestValidator;
import face.core.SessionFactory;

import callback.CaptureCallback;
import callback.InitCallback;
import callback.LivenessCallback;
import callback.LivenessListener;
import callback.ProcessCallback;
import callback.ResultHandler;
import callback.SessionCallback;

import config.FaceCaptureConfig;
import config.InitConfig;
import config.License;
import config.LivenessCaptureConfig;
import config.SessionConfig;
import config.Settings;

import request.ProcessRequest;

import response.ProcessResult;

import env.Environment;

import params.SessionParams;

import types.FaceErrorCode;
import types.LicenseErrorCode;
import types.LivenessErrorCode;
import types.SdkErrorCode;
import types.ServiceMode;

import error.FaceCaptureException;
import error.LicenseException;
import error.LivenessCaptureException;
import error.SdkException;

import listener.DetectionListener;
import listener.RequestListener;

import results.FaceCaptureResultBuilder;
import results.LivenessCaptureResultBuilder;
import results.SessionResult;

import java.lang.ref.WeakReference;

public final class FaceSdk extends SdkBase {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static FaceSdk instance;
    /**
     * Stays null until setCallbackHandler runs, so sessions built before then receive a null
     * reference from SessionFactory.
     */
    public WeakReference<RequestListener> callbackRef;
    /**
     * One shared client: each initApiClient call swaps its transport and returns this same object,
     * so references returned earlier also use the newest transport.
     */
    public final RemoteApi apiClient = new RemoteApi();

    public static FaceSdk getInstance() {
        if (instance == null) {
            instance = new FaceSdk();
        }
        return instance;
    }

    /**
     * Picks OFFLINE when FaceCore reports a license and ONLINE otherwise, then delegates;
     * startSessionWithConfig runs the same validation again, so this first check only stops the
     * mode choice and config build for bad input.
     */
    public void startSession(Context context, SessionParams sessionParams, SessionCallback completion) {
        if (!RequestValidator.validate(context, sessionParams, completion)) {
            return;
        }

        ServiceMode mode = FaceCore.licensed ? ServiceMode.OFFLINE : ServiceMode.ONLINE;
        SessionConfig config = new SessionConfig.Builder().setMode(mode).build();

        startSessionWithConfig(context, sessionParams, config, completion);
    }

    public void startSessionWithConfig(Context context, SessionParams sessionParams, SessionConfig config, SessionCallback completion) {
        if (!RequestValidator.validate(context, sessionParams, completion)) {
            return;
        }

        // Environment.prepare runs before configure here, whereas initApiClient and processRequest
        // call only prepare.
        Environment.prepare(context);
        Environment.configure(context);

        // A null serviceUrl, whether never set or reset by an invalid setServiceUrl call, falls
        // back to the built-in default.
        String url = serviceUrl != null ? serviceUrl : "https://faceapi.regulaforensics.com";

        SessionFactory.create(url, config, callbackRef).start(sessionParams, config, completion::onResult);
    }

    /**
     * Returns null after logging when context is null, so callers must check the result before
     * using it.
     */
    public FaceApiService initApiClient(Context context) {
        if (context == null) {
            getInstance().logger.log("Context is null");
            return null;
        }

        Environment.prepare(context);

        String url = serviceUrl != null ? serviceUrl : "https://faceapi.regulaforensics.com";
        apiClient.setTransport(SessionFactory.createSession(url, callbackRef, null));
        return apiClient;
    }

    public void startFaceCapture(Context context, CaptureCallback completion, ResultHandler resultHandler) {
        FaceCaptureConfig config = new FaceCaptureConfig.Builder().setCameraId(-1).build();
        startFaceCaptureWithConfig(context, config, completion, resultHandler);
    }

    public void startFaceCaptureWithConfig(Context context, FaceCaptureConfig config, CaptureCallback completion, ResultHandler resultHandler) {
        // Both flags are read once up front, and all the checks below use these copies.
        boolean detecting = inProgress;
        boolean initialized = this.initialized;

        boolean isValid = true;

        // A null completion is only logged, because there is no callback to report the error to.
        if (completion == null) {
            isValid = false;
            getInstance().logger.log("Completion is null");
        }

        if (!isValid) {
            return;
        }

        // The checks run in a fixed order and report only the first failure: with a null context
        // on an uninitialized SDK, the callback gets CONTEXT_IS_NULL, not NOT_INITIALIZED.
        if (context == null) {
            getInstance().logger.log("Context is null");

            completion.onResult(new FaceCaptureResultBuilder().setError(new FaceCaptureException(FaceErrorCode.CONTEXT_IS_NULL)).build());
            return;
        }

        if (!initialized) {
            getInstance().logger.log("FaceSDK core is not initialized");

            completion.onResult(new FaceCaptureResultBuilder().setError(new FaceCaptureException(FaceErrorCode.NOT_INITIALIZED)).build());
            return;
        }

        if (detecting) {
            getInstance().logger.log("Is detecting face already");

            completion.onResult(new FaceCaptureResultBuilder().setError(new FaceCaptureException(FaceErrorCode.IN_PROGRESS_ALREADY)).build());
            return;
        }

        // The callbacks are stored before the activity starts so that results from the capture can
        // reach them; resultHandler is stored as given, even when it is null.
        captureCallback = completion;
        this.resultHandler = resultHandler;

        // 2 marks a running face capture
        mode = 2;
        launchActivity(context, config, FaceCaptureActivity.class);
    }

    public void startLivenessCapture(Context context, LivenessCallback completion, LivenessListener listener) {
        LivenessCaptureConfig config = new LivenessCaptureConfig.Builder().build();
        startLivenessCaptureWithConfig(context, config, completion, listener);
    }

    /**
     * Follows the same check order as startFaceCaptureWithConfig, but reports LivenessErrorCode
     * values and stores a LivenessListener in place of a result handler.
     */
    public void startLivenessCaptureWithConfig(Context context, LivenessCaptureConfig config, LivenessCallback completion, LivenessListener listener) {
        boolean detecting = inProgress;
        boolean initialized = this.initialized;

        boolean isValid = true;

        if (completion == null) {
            isValid = false;
            getInstance().logger.log("Completion is null");
        }

        if (!isValid) {
            return;
        }

        if (context == null) {
            getInstance().logger.log("Context is null");

            completion.onResult(new LivenessCaptureResultBuilder().setError(new LivenessCaptureException(LivenessErrorCode.CONTEXT_IS_NULL)).build());
            return;
        }

        if (!initialized) {
            getInstance().logger.log("FaceSDK core is not initialized");

            completion.onResult(new LivenessCaptureResultBuilder().setError(new LivenessCaptureException(LivenessErrorCode.NOT_INITIALIZED)).build());
            return;
        }

        if (detecting) {
            getInstance().logger.log("Is detecting face already");

            completion.onResult(new LivenessCaptureResultBuilder().setError(new LivenessCaptureException(LivenessErrorCode.IN_PROGRESS_ALREADY)).build());
            return;
        }

        livenessCallback = completion;
        livenessListener = listener;

        // 1 marks a running liveness capture
        mode = 1;
        launchActivity(context, config, LivenessCaptureActivity.class);
    }

    /**
     * Does nothing unless the last started capture was a face capture; otherwise it finishes the
     * activity and then drops the face capture callbacks.
     */
    public void cancelFaceCapture(Context context) {
        if (mode != 2) return;

        finishActivity(context);

        captureCallback = null;
        resultHandler = null;
    }

    /**
     * Acts only in liveness mode, and it also clears resultHandler, which only
     * startFaceCaptureWithConfig sets.
     */
    public void cancelLivenessCapture(Context context) {
        if (mode != 1) return;

        finishActivity(context);

        livenessCallback = null;
        livenessListener = null;
        resultHandler = null;
    }

    /**
     * Held weakly, so the caller must keep its own strong reference to the handler; sessions built
     * earlier keep the previous WeakReference object, because this replaces the field rather than
     * its contents.
     */
    public void setCallbackHandler(RequestListener handler) {
        callbackRef = new WeakReference<>(handler);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setServiceUrl(String url) {
        // Any null or non-URL input resets serviceUrl to null, which makes later calls use the
        // default URL.
        if (url == null || !Patterns.WEB_URL.matcher(url).matches()) {
            serviceUrl = null;
            return;
        }

        // Removes only one trailing slash: "host/api/" becomes "host/api", while "host/api//"
        // keeps one slash.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        serviceUrl = url;
    }

    public void setDetectionListener(DetectionListener listener) {
        // Held weakly, like the request handler, so the listener must stay strongly referenced
        // elsewhere to keep receiving events.
        detectionListenerRef = new WeakReference<>(listener);
    }

    /**
     * Returns false both while detection is running and when the SDK is not initialized.
     * initialized and sessionResult are cleared only when FaceCore.deinitialize succeeds; on
     * failure, all state stays as it was.
     */
    public boolean deinitialize() {
        if (inProgress) {
            getInstance().logger.log("Cannot be deinitialized during detection process");
            return false;
        }

        if (!initialized) {
            return false;
        }

        boolean success = FaceCore.deinitialize();

        if (success) {
            initialized = false;
            sessionResult = null;
        }

        return success;
    }

    /**
     * Validates completion, context, request, image and then config and scenario in that order,
     * and reports the first failure through completion. A request passes the last check when it
     * has a config, a scenario or both. The initialized flag is not checked on this path.
     */
    public void processRequest(Context context, ProcessRequest request, ProcessCallback completion) {
        if (completion == null) {
            getInstance().logger.log("Completion is null");
            return;
        }

        if (context == null) {
            getInstance().logger.log("Context is null");

            ProcessResult.Builder builder = new ProcessResult.Builder();
            completion.onResult(builder.setError(new SdkException(SdkErrorCode.CONTEXT_IS_NULL, "Context cannot be null")).build());
            return;
        }

        if (request == null) {
            ProcessResult.Builder builder = new ProcessResult.Builder();
            completion.onResult(builder.setError(new SdkException(SdkErrorCode.REQUEST_FAILED, "Input request cannot be null")).build());
            return;
        }

        if (request.getImage() == null) {
            ProcessResult.Builder builder = new ProcessResult.Builder();
            completion.onResult(builder.setError(new SdkException(SdkErrorCode.REQUEST_FAILED, "Image cannot be null")).build());
            return;
        }

        if (request.getConfig() == null && request.getScenario() == null) {
            ProcessResult.Builder builder = new ProcessResult.Builder();
            completion.onResult(builder.setError(new SdkException(SdkErrorCode.REQUEST_FAILED, "Configuration and scenario cannot be null both")).build());
            return;
        }

        Environment.prepare(context);

        String url = serviceUrl != null ? serviceUrl : "https://faceapi.regulaforensics.com";
        // Builds a new session for each request, so concurrent calls do not share a session
        // object.
        SessionFactory.createSession(url, callbackRef, null).process(request, completion::onResult);
    }

    /**
     * Created lazily on first access; every caller then gets and changes the same Settings object.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    /**
     * Returns a fixed string that no other state affects.
     */
    public String getVersion() {
        return "7.1.3811";
    }

    /**
     * Returns null for the default URL, so an unset URL and an explicit default look the same:
     * setServiceUrl called with the default URL plus a trailing slash stores the trimmed default,
     * and this method then returns null.
     */
    public String getServiceUrl() {
        if (serviceUrl != null && serviceUrl.equals("https://faceapi.regulaforensics.com")) {
            return null;
        }
        return serviceUrl;
    }

    /**
     * Null after a successful deinitialize, which clears it.
     */
    public SessionResult getSessionResult() {
        return sessionResult;
    }

    public void initialize(Context context, InitCallback completion) {
        // Passes a null license, which the other two entry points reject before they reach
        // initializeCore.
        initializeCore(context, null, completion);
    }

    public void initializeWithLicense(Context context, License license, InitCallback completion) {
        // A null license fails with LICENSE_IS_NULL through the callback; with a null completion,
        // the call simply returns and nothing is reported.
        if (license == null) {
            if (completion != null) {
                completion.onResult(false, new LicenseException(LicenseErrorCode.LICENSE_IS_NULL));
            }
            return;
        }

        initializeCore(context, license, completion);
    }

    public void initializeWithConfig(Context context, InitConfig config, InitCallback completion) {
        // A config without a license is rejected with the same LICENSE_IS_NULL error as a null
        // config.
        if (config == null || config.getLicense() == null) {
            if (completion != null) {
                completion.onResult(false, new LicenseException(LicenseErrorCode.LICENSE_IS_NULL));
            }
            return;
        }

        initializeCore(context, config, completion);
    }

    public boolean isInitialized() {
        return initialized;
    }
}
