/*
 * Holds the result of a license check. It starts as invalid, with LICENSE_CORRUPTED and "Not
 * checked". parse overwrites these from the "license" object of a JSON string.
 */
package face.core;

import org.json.JSONException;
import org.json.JSONObject;

import face.enums.LicenseErrorCode;

public final class LicenseStatus {
    public LicenseErrorCode errorCode;
    public boolean valid;
    public String message;

    public LicenseStatus() {
        errorCode = LicenseErrorCode.LICENSE_CORRUPTED;
        valid = false;
        message = "Not checked";
    }

    public final String getMessage() {
        return message;
    }

    public final void parse(String str) {
        // Empty input, malformed JSON or a missing "license" object leave every field as it was.
        if (str == null || str.isEmpty()) {
            return;
        }
        try {
            JSONObject resultJson = new JSONObject(str);
            JSONObject licenseObj = resultJson.optJSONObject("license");
            if (licenseObj == null) {
                return;
            }
            message = licenseObj.optString("message", "Not checked");
            valid = licenseObj.optBoolean("status", false);
            LicenseErrorCode[] values = LicenseErrorCode.values();
            // The code is an ordinal into LicenseErrorCode. An out-of-range value such as -1 keeps
            // the current code, while an absent key falls back to LICENSE_CORRUPTED's ordinal.
            int readErrorCode = licenseObj.optInt("errorCode", LicenseErrorCode.LICENSE_CORRUPTED.ordinal());
            if (readErrorCode >= 0 && readErrorCode < values.length) {
                errorCode = LicenseErrorCode.values()[readErrorCode];
            }
        } catch (JSONException ignored) {
        }
    }

    public final LicenseErrorCode getErrorCode() {
        return this.errorCode;
    }

    public final boolean isValid() {
        return valid;
    }
}
