package face.core;

import org.json.JSONObject;

/**
 * Extracts an error from a JSON response.
 */
public abstract class ErrorParser {
    /**
     * BaseApiClient.checkStatus treats a non-null return as a service error (code 2).
     */
    public abstract Exception parseError(JSONObject object);
}
