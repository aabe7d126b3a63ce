/*
 * Checks the completion, the request and the context of a processing call, in that order. Returns
 * true only when all three are present.
 */
package face.core;

import android.content.Context;

import app.face.capture.FaceSdk;
import face.callbacks.ProcessCompletion;
import face.enums.ResultCode;
import face.errors.ErrorDetail;
import face.errors.ProcessException;
import face.request.RequestData;
import face.result.ResultBuilder;

public abstract class RequestValidator {
    /**
     * Проверка валидности параметров запроса
     */
    public static boolean validate(Context context, RequestData request, ProcessCompletion completion) {
        // With no completion there is nowhere to report the failure, so it is only logged.
        if (completion == null) {
            FaceSdk.getInstance().logger.debug("Completion is null");
            return false;
        }

        // Missing-request and missing-context failures are delivered through completion, with
        // PROCESSING_FAILED or CONTEXT_IS_NULL, before false is returned. So false means the
        // caller has already been notified, except when completion itself was null.
        if (request == null) {
            completion.onComplete(new ResultBuilder()
                    .setError(new ProcessException(
                            ResultCode.PROCESSING_FAILED,
                            new ErrorDetail("Input request cannot be null")))
                    .build());
            return false;
        }

        if (context == null) {
            FaceSdk.getInstance().logger.debug("Context is null");
            completion.onComplete(new ResultBuilder()
                    .setError(new ProcessException(
                            ResultCode.CONTEXT_IS_NULL,
                            new ErrorDetail("Context cannot be null")))
                    .build());
            return false;
        }

        return true;
    }
}
