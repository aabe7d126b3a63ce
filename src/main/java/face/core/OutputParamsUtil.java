/*
 * Copies an OutputParams' pad colour, under the key backgroundColor, and its crop into a nested
 * "outputImageParams" object of the request JSON.
 */
package face.core;

import app.face.capture.FaceSdk;
import face.request.OutputParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializes output parameters into request JSON.
 */
public abstract class OutputParamsUtil {

    /** Adds output parameters to the request JSON if provided. */
    public static void putOutputParams(final JSONObject request, final OutputParams params) {
        // Null params leave the request untouched.
        if (params == null) return;

        try {
            JSONObject json = new JSONObject();
            RequestJson.putPadColor(json, "backgroundColor", params.getPadColor());

            RequestJson.putCrop(json, params.getCrop());


            // The nested object is added only if a helper wrote at least one key.
            if (json.length() != 0) {
                request.put("outputImageParams", json);
            }
        } catch (JSONException e) {
            // A JSONException is logged and swallowed, so the caller gets no signal.
            FaceSdk.getInstance().logger.error(e);
        }
    }

}
