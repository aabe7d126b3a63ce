/*
 * Builds an age-estimation result from an API response. fromJson parses the text and passes the
 * object to fromJsonObject, which reads the first age prediction and maps the status code. Any
 * failure produces an instance that carries only an API_CALL_FAILED error, with age left null and
 * status UNKNOWN.
 */
package face.core;

import org.json.JSONArray;
import org.json.JSONObject;

import app.face.capture.FaceSdk;
import face.enums.AgeStatus;
import face.enums.ApiErrorType;
import face.errors.ErrorInfo;

/**
 * Результат оценки возраста.
 */
public final class AgeEstimate {
    public ErrorInfo error;
    public Integer age;
    /**
     * Starts at UNKNOWN, so error results and instances that were never filled never report
     * PASSED.
     */
    public AgeStatus status = AgeStatus.UNKNOWN;

    public AgeEstimate() {
    }

    public AgeEstimate(ErrorInfo error) {
        this.error = error;
    }

    public static AgeEstimate fromJson(String json) {
        AgeEstimate result = new AgeEstimate();
        // Null or empty text counts as a failed call, and no parse is attempted.
        if (json == null || json.isEmpty()) {
            result.error = new ErrorInfo(ApiErrorType.API_CALL_FAILED);
            return result;
        }
        try {
            return fromJsonObject(new JSONObject(json));
        } catch (Exception e) {
            result.error = new ErrorInfo(ApiErrorType.API_CALL_FAILED, e.getMessage());
            FaceSdk.getInstance().logger.error(e);
            return result;
        }
    }

    public static AgeEstimate fromJsonObject(JSONObject json) {
        AgeEstimate result = new AgeEstimate();
        // A missing "status" defaults to 1, which maps to UNKNOWN below. Only an explicit 0 gives
        // PASSED.
        int responseStatus = json.optInt("status", 1);
        JSONArray array = json.optJSONArray("age");
        if (array != null && array.length() > 0) {
            JSONObject ageObj = array.optJSONObject(0);
            if (ageObj != null) {
                // optInt yields 0 when "pred" is absent or not numeric, so age becomes 0 rather
                // than staying null.
                result.age = ageObj.optInt("pred");
            }
        }
        result.status = responseStatus == 0 ? AgeStatus.PASSED : AgeStatus.UNKNOWN;
        return result;
    }

    public final Integer getAge() {
        return this.age;
    }

    public final ErrorInfo getError() {
        return this.error;
    }

    public final AgeStatus getStatus() {
        return this.status;
    }
}
