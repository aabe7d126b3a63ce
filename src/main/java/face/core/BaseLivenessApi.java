/*
 * Provides the asynchronous front end for the liveness service. Each public call first gets a
 * fresh worker object from one of the abstract factory methods, which a subclass supplies. The
 * blocking work then runs on a new single-thread executor, and the result is posted through a
 * Handler. Results from initialize always go to the main looper; the other calls post to the
 * caller's looper, or to the main looper when the calling thread has none. Session and image
 * results go to the resultCallback and livenessCallback fields, which are read when the posted
 * runnable runs, not when the request starts; detect, query and liveness results go to the
 * callback passed in.
 */
package face.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;

import app.face.capture.FaceSdk;
import face.detect.DetectResult;
import face.input.LivenessRequest;
import face.options.LivenessOptions;
import face.request.ProcessRequest;
import face.result.LivenessResult;

/**
 * Base class for the liveness API.
 * Each request runs on its own background thread and its result is posted back
 * through a {@link Handler}.
 */
public abstract class BaseLivenessApi implements DetectorApi {

    /** Callback for session creation results. */
    public ApiResponseCallback resultCallback;

    /** Callback for liveness results. */
    public FinishListener livenessCallback;


    /** Initializes the SDK.
     * This is asynchronous operation
     * */
    public void initialize(Context context, SessionConfig sessionConfig)  {
        // The worker is created on the calling thread, so the subclass factory runs before any
        // background work starts.
        AgeEstimator sdk = createApiRequest();
        // Unlike the other calls, initialize ignores the caller's looper and always delivers on
        // the main thread.
        Executors.newSingleThreadExecutor().execute(() -> runInit(sdk, context, sessionConfig, new Handler(Looper.getMainLooper())));
    }

    /** Detects faces in an image using the detect endpoint with options support. */
    public void detectFace(ProcessRequest request, ResultListener callback) {
        ProcessorFactory sdk = createDetectRequest();

        // A background thread without a Looper would make new Handler(looper) fail, so the main
        // looper is used as a fallback.
        final Looper myLooper = Looper.myLooper();
        final Looper looper = myLooper != null ? myLooper : Looper.getMainLooper();
        final Handler handler = new Handler(looper);

        Executors.newSingleThreadExecutor().execute(() -> dispatchDetect(sdk, request, handler, callback));
    }

    /**
     * Estimates age from an image asynchronously.
     */
    public void detectImage(Context context, RequestConfig rawRequest) {
        final AgeEstimator sdk = createApiRequest();
        final Looper myLooper = Looper.myLooper();
        final Looper looper = myLooper != null ? myLooper : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Executors.newSingleThreadExecutor().execute(() -> buildImageResult(rawRequest, sdk, context, handler));
    }

    /**
     * Queries person information.
     */
    @Override
    public void queryPerson(QueryParams params, ResponseCallback callback) {
        QueryApi sdk = createQueryRequest();
        // With no query worker, the call returns silently and the callback is never invoked.
        if (sdk == null) {
            return;
        }
        final Looper myLooper = Looper.myLooper();
        final Looper looper = myLooper != null ? myLooper : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        Executors.newSingleThreadExecutor().execute(() -> dispatchQuery(sdk, params, handler, callback));
    }


    /** Runs a liveness check. */
    @Override
    public void detectLiveness(LivenessRequest request, LivenessOptions liveness, ResultCallback callback) {
        Processor sdk = createLivenessRequest();

        final Looper myLooper = Looper.myLooper();
        final Looper looper = myLooper != null ? myLooper : Looper.getMainLooper();
        final Handler handler = new Handler(looper);

        Executors.newSingleThreadExecutor().execute(() -> dispatchLiveness(sdk, request, liveness, handler, callback));
    }


    /**
     * Runs on the worker thread; only the delivery of the result is posted back.
     */
    public final void runInit(AgeEstimator sdk, Context context,
                                SessionConfig request, Handler handler) {
        ApiResponse result = sdk.createSession(context, request);
        handler.post(() -> notifyInitResult(result));
    }

    /**
     * A non-null token is decoded into a bitmap that travels with the estimate. If decoding gives
     * null, the outcome carries no image array, not an array holding null.
     */
    public final void buildImageResult(RequestConfig request, AgeEstimator sdk, Context context, Handler handler) {
        Bitmap bitmap = null;
        if (request.token != null) {
            bitmap = BitmapUtils.decodeBitmap(request.token);
        }

        AgeEstimate response = sdk.estimate(request);
        MatchOutcome matchOutcome = null;
        if (bitmap != null) {
            // The one-element array holds the decoded image; the age is taken from the estimate
            // response.
            matchOutcome = new MatchOutcome(request, response, new Bitmap[]{bitmap}, response.getAge());
        } else {
            matchOutcome = new MatchOutcome(request, response, null, response.getAge());
        }
        MatchOutcome finalMatchOutcome = matchOutcome;
        handler.post(() -> notifyImageResult(finalMatchOutcome));
    }

    /**
     * Runs on the handler's looper; if no resultCallback is bound by then, the result is dropped
     * without logging.
     */
    public final void notifyInitResult(ApiResponse result) {
        if (resultCallback == null) {
            return;
        }
        resultCallback.onResult(result);
    }

    /**
     * Unlike the init path, a missing livenessCallback is logged as an error before the outcome is
     * dropped.
     */
    public final void notifyImageResult(MatchOutcome matchOutcome) {
        if (livenessCallback == null) {
            FaceSdk.getInstance().logger.error("Cannot return livenessApiCallback to null");
            return;
        }
        livenessCallback.onFinish(matchOutcome);
    }

    /**
     * Each is called once per request, so every request gets its own worker object.
     */
    public abstract AgeEstimator createApiRequest();
    public abstract Processor createLivenessRequest();
    public abstract ProcessorFactory createDetectRequest();
    public abstract QueryApi createQueryRequest();

    public static void dispatchDetect(ProcessorFactory sdk,
                                       ProcessRequest request, Handler handler, ResultListener callback) {
        DetectResult result = sdk.createProcessor(request);
        handler.post(() -> notifyDetect(callback, result));
    }

    /**
     * A null callback means the result is discarded; the same rule holds for notifyQuery and
     * notifyLiveness.
     */
    public static void notifyDetect(ResultListener callback, DetectResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void dispatchQuery(QueryApi sdk,
                                      QueryParams params, Handler handler, ResponseCallback callback) {
        // The worker must be a PersonsClient for this cast to succeed; a different QueryApi would
        // fail here on the background thread.
        QueryResult result = ((PersonsClient) sdk).buildRequest(params);
        handler.post(() -> notifyQuery(callback, result));
    }

    public static void notifyQuery(ResponseCallback callback, QueryResult result) {
        if (callback != null) {
            callback.onResponse(result);
        }
    }

    public static void dispatchLiveness(Processor sdk,
                                         LivenessRequest request, LivenessOptions liveness,
                                         Handler handler, ResultCallback callback) {
        // process blocks the worker thread until the liveness call returns.
        LivenessResult result = sdk.process(request, liveness);
        handler.post(() -> notifyLiveness(callback, result));
    }

    public static void notifyLiveness(ResultCallback callback, LivenessResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

}
