/*
 * Drives a native face engine through three static entry points: a timed face comparison,
 * initialization and release. Each one sets the shared inProgress flag while it runs and clears it
 * before returning, and licensed records a passed license check until release clears it.
 * initialize reads a resource file from assets, optionally applies a license, then sends an Init
 * command, reporting through the callback exactly once on every path. deinitialize sends Free and
 * drops the held engine reference.
 */
package face.core;

import android.content.Context;

import app.face.capture.SdkInstance;
import assets.AssetReader;
import enums.InitErrorCode;
import exceptions.InitException;
import exceptions.LicenseException;
import license.LicenseConfig;
import results.InitResult;
import util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FaceSdk {
   public static boolean inProgress = false;
   public static boolean licensed = false;

    public FaceSdk() {
    }

    /**
     * Returns null without touching the engine when it is missing; otherwise it logs the params,
     * the elapsed milliseconds and the result.
     */
    public static CoreResponse compareFaces(String params) {
        inProgress = true;

        CoreResponse response;

        if (!LicenseLoader.isEngineMissing()) {
            SdkInstance.getInstance().logger.log(String.format("Process params: %s for command %s", new Object[]{params, "CompareFaces"}));
            long startTime = System.currentTimeMillis();
            response = EngineHolder.getEngine().process(null, CoreCommand.CompareFaces, null, params);
            long endTime = System.currentTimeMillis();
            Logger performanceLogger = SdkInstance.getInstance().logger;
            Object[] timing = new Object[]{(endTime - startTime), "CompareFaces"};
            performanceLogger.log(String.format("Performance: process time %s ms for command %s", timing));
            Logger resultLogger = SdkInstance.getInstance().logger;
            Object loggedResult;
            // Long results are cut to 3000 characters before logging
            if (response != null && (loggedResult = response).toString().length() > 3000) {
                loggedResult = response.toString().substring(0, 3000);
            } else {
                // Covers a null response and results of 3000 characters or fewer, which are logged
                // whole.
                loggedResult = response;
            }

            resultLogger.log(String.format("Result: %s", new Object[]{loggedResult}));
        } else {
            response = null;
        }

        inProgress = false;
        return response;
    }

    /**
     * A missing engine or unreadable resource data fails first, and when a license is given the
     * license check must pass before Init is attempted.
     */
    public static void initialize(final Context context, final LicenseConfig license, final InitCallback callback) {
        inProgress = true;
        final ProcessingState processingState = new ProcessingState();

        if (LicenseLoader.isEngineMissing()) {
            inProgress = false;
            processingState.listener = new InitException(InitErrorCode.MISSING_CORE);
            callback.onResult(processingState);
            return;
        }

        byte[] resourceData = null;
        if (license != null) {
            resourceData = AssetReader.readWithLicense(context, "Regula/faceSdkResource.dat");
        } else {
            resourceData = AssetReader.readDefault(context, "Regula/faceSdkResource.dat");
        }

        if (resourceData == null) {
            inProgress = false;
            processingState.listener = new InitException(InitErrorCode.RESOURCE_DAT_ABSENT);
            callback.onResult(processingState);
            return;
        }

        if (license != null) {
            CoreResponse resp = LicenseLoader.setLicense(context, license, resourceData);
            ProcessingState processingState1 = new ProcessingState();
            // A null reply here means the engine did not answer, so it is reported as a missing
            // core.
            if (resp == null) {
                inProgress = false;
                processingState1.listener = new InitException(InitErrorCode.MISSING_CORE);
                callback.onResult(processingState1);
                return;
            }

            LicenseStatus licenseStatus = new LicenseStatus();
            licenseStatus.parse(resp.response);

            // Status 7 maps to UNAVAILABLE, and status 1 with a valid license sets licensed. Any
            // other outcome, including status 1 with an invalid license, is BAD_LICENSE.
            if (StatusCode.of(resp.code) == 7) {
                LicenseException liveErr = new LicenseException(licenseStatus.getErrorCode(), licenseStatus.getMessage());
                inProgress = false;
                processingState1.listener = new InitException(InitErrorCode.UNAVAILABLE, liveErr);
                callback.onResult(processingState1);
                return;
            } else if (StatusCode.of(resp.code) == 1 && licenseStatus.isValid()) {
                licensed = true;
            } else {
                LicenseException liveErr = new LicenseException(licenseStatus.getErrorCode(), licenseStatus.getMessage());
                inProgress = false;
                processingState1.listener = new InitException(InitErrorCode.BAD_LICENSE, liveErr);
                callback.onResult(processingState1);
                return;
            }
        }

        String initParams;
        CoreResponse coreResp = null;
        // Once licensed is true the resource bytes are not passed to Init, so initParams becomes
        // null. Because licensed is static, an earlier successful license keeps this true even
        // when license is null, until deinitialize clears it.
        if (licensed) {
            resourceData = null;
        }
        // If the engine is missing at this point, coreResp stays null and the callback gets
        // MISSING_CORE.
        if (!LicenseLoader.isEngineMissing()) {
            if (resourceData != null) {
                JSONObject initParamsJson = new JSONObject();

                try {
                    // Only the byte length goes into the params, e.g. {"resourceDatSize":1024} for
                    // a 1024-byte resource; the bytes themselves are passed as the data argument.
                    initParamsJson.put("resourceDatSize", resourceData.length);
                } catch (JSONException e) {
                    SdkInstance.getInstance().logger.logException(e);
                }

                initParams = initParamsJson.toString();
            } else {
                initParams = null;
            }

            SdkInstance.getInstance().logger.log("Init params " + initParams);

            long startTime = System.currentTimeMillis();
            coreResp = EngineHolder.getEngine().process(null, CoreCommand.Init, resourceData, initParams);
            long endTime = System.currentTimeMillis();

            SdkInstance.getInstance().logger.log("Init result, " + (endTime - startTime) + " ms: " + coreResp);
        }

        inProgress = false;
        if (coreResp == null) {
            processingState.listener = new InitException(InitErrorCode.MISSING_CORE);
            callback.onResult(processingState);
        } else {
            // Status 1 means success: the response string is parsed into the detector result and
            // the error is cleared. Any other status is reported as an internal core error.
            processingState.active = StatusCode.of(coreResp.code) == 1;

            if (processingState.active) {
                processingState.detector = InitResult.parse(coreResp.response);
                processingState.listener = null;
            } else {
                processingState.listener = new InitException(InitErrorCode.INTERNAL_CORE_ERROR);
            }

            callback.onResult(processingState);
        }
    }

    /**
     * Returns true only when the engine answers Free with status 1. A missing engine returns
     * false, and licensed is reset either way.
     */
    public static boolean deinitialize() {
        inProgress = true;
        CoreResponse deinitialize = null;
        if (!LicenseLoader.isEngineMissing()) {
            long time = System.currentTimeMillis();
            deinitialize = EngineHolder.getEngine().process(null, CoreCommand.Free, null, null);
            long time2 = System.currentTimeMillis();
            SdkInstance.getInstance().logger.log("Deinit result: " + deinitialize);
            SdkInstance.getInstance().logger.log("Deinit time, ms: " + (time2 - time));
            EngineHolder.engine = null;
        }
        inProgress = false;
        licensed = false;
        return deinitialize != null && StatusCode.of(deinitialize.code) == 1;
    }

}
