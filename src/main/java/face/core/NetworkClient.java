/*
 * Sends one HTTP request and returns a new map holding its status code under "statusCode" and its
 * body text under "response". Headers are applied and the listener notified before the request
 * runs.
 */
package face.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.face.capture.FaceSdk;
import face.http.HttpRequest;
import face.network.RequestListener;

public final class NetworkClient implements HttpExecutor {

    public final HashMap sendRequest(HttpRequest request, Map headers, byte[] payload, RequestListener networkInterceptorListener) {
        String url = request.getUrl().toString();
        // Payloads for URLs containing the liveness API path are logged as an empty string.
        FaceSdk.getInstance().logger.debug(String.format("Sending %s request to: %s, headers: %s, networkInterceptorListener is null: %s, \n payload: %s",
                request.getMethod(), url, headers, networkInterceptorListener == null, payload == null ? "null" : (url.contains("/api/v2/liveness") ? "" : new String(payload))));

        // headers must be non-null; an empty map leaves the request's headers unchanged.
        if (!headers.isEmpty()) {
            request.setHeaders(headers);
        }

        if (networkInterceptorListener != null) {
            networkInterceptorListener.onRequest(request);
        }

        String response;
        // Only methods other than GET and DELETE send the payload; for GET and DELETE the payload
        // is ignored and getBody supplies the text, decoded with the platform default charset.
        if (!Objects.equals(request.getMethod(), "GET") && !Objects.equals(request.getMethod(), "DELETE")) {
            response = request.body(payload).execute(request);
        } else {
            byte[] responseBytes = request.getBody();
            response = new String(responseBytes, 0, responseBytes.length);
        }

        int responseCode = request.getResponseCode();
        FaceSdk.getInstance().logger.debug("Response from URL: " + url + " is code: " + responseCode + " json: " + response);

        request.disconnect();

        HashMap<String, Object> result = new HashMap<>();
        result.put("statusCode", responseCode);
        result.put("response", response);

        return result;
    }
}
