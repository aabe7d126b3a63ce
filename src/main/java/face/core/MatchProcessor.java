/*
 * Runs a face-match request. It serializes the request to JSON, passes the text to the inherited
 * parseResponse, and builds the outcome through MatchResultFactory. A serialization failure
 * returns an error result without parsing.
 */
package face.core;

import org.json.JSONObject;

import face.context.RequestContext;
import face.errors.ProcessException;
import face.request.RequestData;
import face.result.ProcessResult;
import face.result.ResultBuilder;

/**
 * Обработчик запроса сравнения лиц.
 */
public final class MatchProcessor extends CoreResponseParser implements Processor {
    @Override
    public final ProcessResult process(RequestData request, RequestContext context) {
        String serialized;
        try {
            serialized = RequestSerializer.serialize(request, context);
        } catch (ProcessException e) {
            return new ResultBuilder().setError(e).build();
        }

        return MatchResultFactory.create(request, parseResponse(serialized));
    }

    @Override
    public final Exception parseError(JSONObject response) {
        // With a "results" array and code 0, no error is returned. A missing "results" gives error
        // 13, but any nonzero "code" replaces that error. For example, code 5 with no results
        // yields ErrorCodeMapper.map(5).
        int errorCode = 0;
        Exception error = response.optJSONArray("results") == null
                ? new ErrorCodeException(13)
                : null;
        int responseCode = response.optInt("code");
        if (responseCode != errorCode) {
            error = new ErrorCodeException(ErrorCodeMapper.map(responseCode));
        }
        return error;
    }
}
