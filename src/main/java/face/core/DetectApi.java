/*
 * Sends face-detection requests to the service. A ProcessRequest is serialised to JSON and POSTed
 * to baseUrl plus "/api/detect" through BaseApiClient.request, and DetectResultParser turns the
 * ParseResult into a DetectResult. The request is sent as a face request, and validateResponse
 * rejects any parsed body that lacks "code".
 */
package face.core;

import java.util.Map;

import app.face.capture.FaceSdk;
import face.detect.DetectResult;
import face.errors.SdkException;
import face.request.ProcessRequest;
import org.json.JSONObject;

/**
 * Implementation of {@link ProcessorFactory} for face detection.
 */
public final class DetectApi extends BaseApiClient implements ProcessorFactory {

    /**
     * Creates a new DetectApi instance.
     *
     * @param builder contains basic request settings
     */
    public DetectApi(final RequestBuilder builder) {
        super(RequestBuilder.getBaseUrl(builder), RequestBuilder.getConfig(builder), RequestBuilder.getHttpClient(builder));
    }


    @Override
    public final DetectResult createProcessor(ProcessRequest request) {
        final String body;

        try {
            // If serialisation fails, the error is returned inside a DetectResult and no network
            // call is made.
            body = RequestJson.buildDetectRequest(request);
        } catch (SdkException err) {
            return new DetectResult.Builder().setError(err).build();
        }

        final String endpoint = baseUrl + "/api/detect";
        final Map<String, String> headers = HeaderUtils.buildHeaders();
        // put works only because buildHeaders returns a map that can be changed.
        headers.put("Content-Type", "application/json");

        // With isFace true, a 200, 201 or 400 body that is not valid JSON becomes an ApiException
        // with code 1 instead of being ignored.
        final ParseResult parseResult = request("POST", endpoint, headers, body.getBytes(), true);

        // The logged response may be null when the request failed before a body was read.
        FaceSdk.getInstance().logger.debug("serviceResponse = " + parseResult.response);

        // Transport and status errors travel inside parseResult, so this method does not throw for
        // them.
        return DetectResultParser.parseResult(parseResult);
    }

    @Override
    public final Exception parseError(JSONObject errorJson) {
        return DetectResultParser.parseError(errorJson);
    }


    /**
     * checkStatus calls this before parseError, so a body without "code" is reported as code 7
     * even when it also carries error details.
     */
    @Override
    public final ApiException validateResponse(JSONObject response) {
        // a response without "code" is reported as an error
        if (!response.has("code")) {
            return new ApiException(7, response.toString());
        }
        return null;
    }
}
