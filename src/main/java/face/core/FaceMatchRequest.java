/*
 * Posts a face-match request as JSON to the base URL's /api/match path and parses the reply into a
 * match response. A serialization failure returns an error response without any network call. The
 * two hooks judge reply bodies: one rejects a body that lacks a code key, and the other turns
 * missing results or a nonzero code into an exception.
 */
package face.core;

import java.util.Map;

import exceptions.RequestException;
import options.MatchOptions;
import requests.MatchRequest;
import responses.MatchResponse;
import responses.MatchResponseBuilder;

import org.json.JSONObject;

public final class FaceMatchRequest extends BaseApiClient implements Processor {
   public FaceMatchRequest(PendingCall call) {
      super(call.baseUrl, call.options, call.store);
   }

   public FaceMatchRequest(PendingCall call, int flags) {
      this(call);
   }

   @Override
   public final MatchResponse process(MatchRequest request, MatchOptions options) {
      String serializedRequest;
      try {
         serializedRequest = RequestSerializer.serialize(request, options);
      } catch (RequestException e) {
         return (new MatchResponseBuilder()).error(e).build();
      }

      String url = baseUrl + "/api/match";
      Map headers = HeaderUtils.buildHeaders();
      headers.put("Content-Type", "application/json");
      ParseResult res = request("POST", url, headers, serializedRequest.getBytes(), true);
      return MatchResponseParser.parse(request, res);
   }

   @Override
   public final Exception parseError(JSONObject response) {
      ApiException exception = null;

      if(response.optJSONArray("results") == null) {
         exception = new ApiException(13);
      }

      // A nonzero code replaces the missing-results error set above; optInt yields 0 when code is
      // absent, which keeps that earlier error.
      int code = response.optInt("code");
      if(code != 0) {
         exception = new ApiException(ErrorCodeMapper.map(code));
      }

      return exception;
   }

   @Override
   public final ResponseError validateResponse(JSONObject response) {
      if(!response.has("code")) {
         return new ResponseError(7, response.toString());
      }
      return null;
   }
}
