/*
 * Runs the payload through FaceMatcher.compareFaces and maps the reply to a ParseResult. A null
 * reply gives error 9, code 5 gives error 8, and any other nonzero code gives error 9, keeping the
 * text if there is any. On code 0, empty text gives error 3 and text that is not JSON gives error
 * 1. If parseError finds a problem in the JSON, the result carries error 2.
 */
package face.core;

import org.json.JSONObject;

public abstract class CoreResponseParser extends ErrorParser {
	public CoreResponseParser() {
	}

	public CoreResponseParser(int flags) {
	}

	public final ParseResult parseResponse(final String payload) {
		final CoreResponse coreResponse = FaceMatcher.compareFaces(payload);
		if (coreResponse == null) {
			return new ParseResult(null, new ApiException(9, "Empty core response object"));
		}
		if (coreResponse.code == 5) {
			return new ParseResult(null, new ApiException(8, "something wrong with license"));
		}
		if (coreResponse.code != 0) {
			final String errorMsg = "error code from core: " + coreResponse.code + " with response: " + coreResponse.response;
			final ApiException coreError = new ApiException(9, errorMsg);
			if (coreResponse.response == null || coreResponse.response.isEmpty()) {
				return new ParseResult(null, coreError);
			}
			return new ParseResult(coreResponse.response, coreError);
		}
		ApiException error = null;
		if (coreResponse.response == null || coreResponse.response.isEmpty()) {
			error = new ApiException(3, "Empty core response");
		} else {
			final JSONObject jsonResponse;
			try {
				jsonResponse = new JSONObject(coreResponse.response);
			} catch (final Exception exError) {
				app.face.capture.FaceSdk.getInstance().logger.warn(exError);
				error = new ApiException(1, exError.getMessage());
				return new ParseResult(coreResponse.response, error);
			}
			// The JSON parsed, but parseError may still find an error in it; that error is kept as
			// the inner exception of an error with code 2.
			final Exception innerError = parseError(jsonResponse);
			if (innerError != null) {
				error = new ApiException(2, innerError.getMessage());
				error.setInnerException(innerError);
			}
		}
		return new ParseResult(coreResponse.response, error);
	}

}
