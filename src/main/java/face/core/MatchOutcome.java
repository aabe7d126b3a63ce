/*
 * Wraps one session result built from request configuration, an age estimate's status and error,
 * captured bitmaps and a challenge count, and derives user-facing hint codes from its error.
 * getHints maps the error's reason to a quality hint, an appearance hint, both or none.
 * isPassedOrLicenseIssue tests for a passed check or one of two error codes.
 */
package face.core;

import android.graphics.Bitmap;

import app.face.capture.Hints;
import enums.CheckStatus;
import enums.ErrorCode;
import enums.SdkStatus;
import exceptions.ResultError;
import results.ResultBuilder;
import results.SessionResult;

public final class MatchOutcome {
    public final SessionResult result;

    public MatchOutcome(RequestConfig config, AgeEstimate estimate, Bitmap[] bitmaps, Integer challengeCount) {
        ResultBuilder resultBuilder = (new ResultBuilder()).configure(config.apiVersion, config.userAgent, estimate.getStatus(), challengeCount, estimate.getError(), bitmaps);
        this.result = resultBuilder.build();
    }

    public final SessionResult getResult() {
        return this.result;
    }

    /**
     * Returns null when there is no error, no error details, or a reason outside the listed cases.
     * UNDEFINED is tested before the switch and yields both hints, while SUNGLASSES_DETECTED, for
     * example, gives only the appearance hint.
     */
    public final int[] getHints() {
        SessionResult current = this.result;
        if (current.getError() == null) {
            return null;
        }

        ResultError details = current.getError().getDetails();
        if (details == null) {
            return null;
        }

        SdkStatus status = details.getReason();
        if (status == SdkStatus.UNDEFINED) {
            return new int[]{Hints.qualityHint, Hints.appearanceHint};
        }

        switch (status) {
            case LOW_QUALITY:
            case TRACK_BREAK:
                return new int[]{Hints.qualityHint};

            case SUNGLASSES_DETECTED:
            case HEADDRESS_DETECTED:
            case MEDICINE_MASK_DETECTED:
            case OCCLUSION_DETECTED:
            case FOREHEAD_GLASSES_DETECTED:
            case MOUTH_OPENED:
            case SMALL_AGE:
            case CLOSED_EYES_DETECTED:
            case HIGH_ASYMMETRY:
            case FACE_OVER_EMOTIONAL:
            case ART_MASK_DETECTED:
                return new int[]{Hints.appearanceHint};

            case NOT_MATCHED:
            case WRONG_GEO:
            case WRONG_VIEW:
            case WRONG_OF:
            case ELECTRONIC_DEVICE_DETECTED:
            case IMAGES_COUNT_LIMIT_EXCEEDED:
                return new int[]{Hints.qualityHint, Hints.appearanceHint};

            default:
                return null;
        }
    }

    public final boolean isPassedOrLicenseIssue() {
        SessionResult current = this.result;
        // True for PASSED, or when the error code is API_CALL_FAILED or NO_LICENSE. Because &&
        // binds tighter than ||, the error checks apply only when the status is not PASSED.
        return current.getStatus() == CheckStatus.PASSED || current.getError() != null && (current.getError().getCode() == ErrorCode.API_CALL_FAILED || current.getError().getCode() == ErrorCode.NO_LICENSE);
    }
}
