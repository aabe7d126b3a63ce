/*
 * Turns the raw liveness service reply into an ApiResponse by reading transactionId, tag and the
 * optional config.alwaysShowMsg flag. A reply that is null, empty or not a JSON object is not
 * thrown as an exception; it is recorded as an API_CALL_FAILED SdkError in the error field.
 */
package face.core;

import app.face.capture.FaceSdk;
import face.codes.ErrorType;
import face.errors.SdkError;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents parsed response from liveness API.
 */
public final class ApiResponse {

    public String transactionId;
    public String json;
    public String tag;
    public boolean alwaysShowMsg = false;
    public SdkError error = null;

    /** Parses liveness response from JSON string
     * @param response json string
     * */
    public static ApiResponse parse(String response) {
        // Starts with alwaysShowMsg false and error null, so a reply without a "config" object
        // leaves the flag false.
        ApiResponse apiResponse = new ApiResponse();

        if (response != null && !response.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                apiResponse.transactionId = jsonObject.optString("transactionId");
                apiResponse.tag = jsonObject.optString("tag");
                // The raw text is kept only after it parses as JSON.
                apiResponse.json = response;
                JSONObject config = jsonObject.optJSONObject("config");
                if (config != null) {
                    apiResponse.alwaysShowMsg = config.optBoolean("alwaysShowMsg", false);
                }
            } catch (JSONException e) {
                // On a parse failure every field except error stays at its default, so json is
                // null.
                FaceSdk.getInstance().logger.error(e);
                apiResponse.error = new SdkError(ErrorType.API_CALL_FAILED);
            }
        } else {
            apiResponse.error = new SdkError(ErrorType.API_CALL_FAILED);
            // Here json holds an explanation instead of a body, so callers that read json must
            // check error first.
            apiResponse.json = "Response json is null or empty";
        }

        return apiResponse;
    }
}
