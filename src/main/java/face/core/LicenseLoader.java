/*
 * Sends a binary license to the native engine. It gathers system info and builds a JSON payload
 * with the license size and two app directories. It then calls the engine's SetLicense command
 * with the raw bytes and the payload text. Returns null when no engine can be created or the
 * request is null, and logs the payload, elapsed time and response at debug level.
 */
package face.core;

import android.content.Context;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.face.capture.FaceSdk;
import face.license.LicenseRequest;
import face.util.SystemInfoCollector;

public abstract class LicenseLoader {
    /**
     * Проверяет, отсутствует ли движок.
     */
    public static boolean isEngineMissing() {
        // getEngine creates the engine on first use, so this check may trigger that creation.
        return EngineHolder.getEngine() == null;
    }

    /**
     * Устанавливает бинарную лицензию через нативное ядро.
     */
    public static CoreResponse setLicense(
            Context context,
            LicenseRequest request,
            byte[] licenseData
    ) {
        // licenseData must be non-null, because its length is read below.
        if (isEngineMissing() || request == null) {
            return null;
        }

        JSONObject systemInfo = SystemInfoCollector.collect(context, request);

        // Both paths point at a "Facelab" subdirectory: one under external app storage, one under
        // internal files.
        String externalPath = new File(
                context.getExternalFilesDir(null),
                "Facelab"
        ).getPath();

        String appPath = new File(
                context.getFilesDir(),
                "Facelab"
        ).getPath();

        JSONObject payload = new JSONObject();
        try {
            payload.put("systemInfo", systemInfo);
            payload.put("resourceDatSize", licenseData.length);
            payload.put("applicationPath", appPath);
            payload.put("storagePath", externalPath);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.warn(e);
        }

        String payloadText = payload.toString();
        FaceSdk.getInstance().logger.debug("SetLicense with: " + payloadText);

        long startTime = System.currentTimeMillis();
        CoreResponse response = EngineHolder.getEngine().process(
                context,
                CoreCommand.SetLicense,
                licenseData,
                payloadText
        );
        long elapsedTime = System.currentTimeMillis() - startTime;

        FaceSdk.getInstance().logger.debug("SetLicense result, " + elapsedTime + " ms: " + response);
        return response;
    }
}
