package face.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.face.capture.FaceSdk;
import face.http.HttpRequest;
import face.network.RequestListener;
import face.util.ContextProvider;
import face.util.PermissionUtils;
import org.json.JSONObject;

/**
 * Base client that sends HTTP requests to the service and checks its responses.
 */
public abstract class BaseApiClient extends ErrorParser {

    /** Base service URL. */
    public final String baseUrl;

    /** Transport implementation. */
    public final HttpExecutor httpClient;

    /** Optional service configuration; can be null. */
    public final RequestListener config;


    /**
     * Creates a new implementation instance.
     */
    public BaseApiClient(String apiUrl, RequestListener options, HttpExecutor httpClient) {
        this.baseUrl = apiUrl;
        this.config = options;
        this.httpClient = httpClient;
    }

    /**
     * Returning non-null rejects a body even though it parsed as JSON.
     */
    public abstract ApiException validateResponse(JSONObject response);


    public final ApiException checkStatus(int httpStatus,  String responseBody, boolean isFace) {
        // An empty body is an error for every status except 204.
        if (responseBody == null || responseBody.isEmpty()) {
            if (httpStatus != 204) {
                return new ApiException(3, "Empty service response");
            }
        }

        switch (httpStatus) {
            case 200:
            case 201:
            // A 400 is parsed like a success, so its body can become a validation or service
            // error; a 400 whose body gives none becomes code 4 with the raw body.
            case 400: {
                JSONObject responseJson = null;
                try {
                    responseJson = new JSONObject(responseBody);
                } catch (Exception e) {
                    // For non-face requests, an unparsable body is not an error unless the
                    // status is 400.
                    if (isFace) {
                        FaceSdk.getInstance().logger.warn(e);
                        return new ApiException(1, e.getMessage());
                    }
                }

                if (responseJson == null) {
                    return httpStatus == 400 ? new ApiException(4, responseBody) : null;
                }

                ApiException e = validateResponse(responseJson);
                if (e != null) {
                    return e;
                }

                Exception parsedError = parseError(responseJson);
                if (parsedError != null) {
                    ApiException apiException = new ApiException(2, parsedError.getMessage());
                    apiException.setInnerException(parsedError);
                    return apiException;
                }

                return httpStatus == 400 ? new ApiException(4, responseBody) : null;
            }
            case 204:
                return null;
            default:
                // Any other status, such as 500, becomes code 4 with the raw body as the message.
                return new ApiException(4, responseBody);
        }
    }

    public final ParseResult request(String method, String url, Map<String, String> headers, byte[] body,
                                        boolean isFace) {
		// The permission check runs before any request is built, so no network call is made
		// without it.
		if (!PermissionUtils.isGranted(ContextProvider.getContext(), "android.permission.INTERNET")) {
			return new ParseResult(null, new ApiException(6, "Permission denied (missing INTERNET permission?)"));
		}

		ApiException error = null;
		int responseCode = 0;
		String parsableResponse = null;
		try {
			HttpRequest httpRequest = null;
			// Any method not listed, including "PATCH", is sent as POST.
			switch (method) {
				case "GET":
					httpRequest = HttpRequest.get(url);
					break;
				case "PUT":
					httpRequest = HttpRequest.put(url);
					break;
				case "DELETE":
					httpRequest = HttpRequest.delete(url);
					break;
				default:
					httpRequest = HttpRequest.post(url);
					break;
			}
			// The cast requires httpClient to be a NetworkClient.
			HashMap<String, Object> response = ((NetworkClient) httpClient).sendRequest(httpRequest, headers, body, config);
			// A map without "statusCode" is reported as network failure code 5.
			if (!response.containsKey("statusCode")) {
				throw new HttpRequest.NetworkException(new IOException("Invalid response"));
			}

			responseCode= (int) response.get("statusCode");
			parsableResponse = (String) response.get("response");

			error = checkStatus(responseCode, parsableResponse, isFace);

		} catch (HttpRequest.NetworkException e) {
			FaceSdk.getInstance().logger.error(e);
			FaceSdk.getInstance().logger.debug("Http error from URL: " + method + " "
					+ url +" is " + e.getMessage());
			error = new ApiException(5, e.getMessage());
			error.setInnerException(e);
		} catch (Exception e) {
			// Other exceptions, such as a response value of an unexpected type, are reported as
			// code 5 like an invalid response, with whatever status and body were read before.
			FaceSdk.getInstance().logger.error(e);
			error = new ApiException(5, e.getMessage());
			error.setInnerException(e);
		}

		return new ParseResult(parsableResponse, error, responseCode);
	}
}
