/*
 * Builds each person or group request, sends it through request, and wraps the raw response and
 * any error message in a QueryResult. parseError turns a JSON body that has a statusCode into a
 * ServerError. Paging parameters are added when both offset and count are set. Every request type
 * is signed with HMAC except type 7.
 */
package face.core;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

import face.api.ServerError;

/**
 * Sends person and group requests; the request type picks the path, method and whether a body is
 * sent.
 */
public final class PersonsClient extends BaseApiClient implements ResponseHandler {
	public PersonsClient(ClientParams params) {
		super(params.config, params.baseUrl, params.httpClient);
	}

	public PersonsClient(ClientParams params, int i) {
		this(params);
	}

	@Override
	public final ApiException validateResponse(final JSONObject response) {
		return null;
	}

	@Override
	public final Exception parseError(final JSONObject response) {
		// Only the presence of statusCode counts. A missing msg becomes "", and a statusCode that
		// is not a number becomes 0.
		if (!response.has("statusCode")) {
			return null;
		}

		final int statusCode = response.optInt("statusCode");
		final String msg = response.optString("msg");
		return new ServerError(statusCode, msg);
	}

	public final QueryResult buildRequest(final QueryParams params) {
		String url = baseUrl;
		String method;
		boolean useHmac;
		byte[] bodyBytes = null;

		// params.id goes into the path exactly as given, with no URL encoding, so ids must already
		// be safe to use in a path.
		final int type = params.type;
		switch (type) {
			case 17:
				url += "/api/search";
				method = "POST";
				useHmac = true;
				// Cases with a body need a non-null body, or this line throws.
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 9:
				// id "42" gives baseUrl/api/persons/42/groups.
				url = baseUrl + "/api/persons" + "/" + params.id + "/groups";
				method = "GET";
				useHmac = true;
				break;
			case 6:
				url = baseUrl + "/api/persons" + "/" + params.id + "/images";
				method = "POST";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 5:
				url = baseUrl + "/api/persons" + "/" + params.id + "/images";
				method = "GET";
				useHmac = true;
				break;
			case 4:
				url = baseUrl + "/api/persons" + "/" + params.id;
				method = "DELETE";
				useHmac = true;
				break;
			case 3:
				url = baseUrl + "/api/persons" + "/" + params.id;
				method = "PUT";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 2:
				url = baseUrl + "/api/persons";
				method = "POST";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 1:
				url = baseUrl + "/api/persons" + "/" + params.id;
				method = "GET";
				useHmac = true;
				break;
			case 10:
				url = baseUrl + "/api/groups";
				method = "GET";
				useHmac = true;
				break;
			case 16:
				url = baseUrl + "/api/groups" + "/" + params.id + "/persons";
				method = "PUT";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 15:
				url = baseUrl + "/api/groups" + "/" + params.id;
				method = "GET";
				useHmac = true;
				break;
			case 14:
				url = baseUrl + "/api/groups" + "/" + params.id;
				method = "DELETE";
				useHmac = true;
				break;
			case 13:
				url = baseUrl + "/api/groups" + "/" + params.id;
				method = "PUT";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 12:
				url = baseUrl + "/api/groups";
				method = "POST";
				useHmac = true;
				bodyBytes = params.body.getBytes(StandardCharsets.UTF_8);
				break;
			case 11:
				url = baseUrl + "/api/groups" + "/" + params.id + "/persons";
				method = "GET";
				useHmac = true;
				break;
			case 0:
				url += "/api/persons";
				method = "GET";
				useHmac = true;
				break;
			case 8:
				// id must look like "personId_imageId". Without an underscore, reading
				// [1] throws, and extra underscores drop the trailing parts.
				final String[] imageIds = params.id.split("_");
				// id "p1_img9" gives baseUrl/api/persons/p1/images/img9.
				url = baseUrl + "/api/persons" + "/" + imageIds[0] + "/images/" + imageIds[1];
				method = "DELETE";
				useHmac = true;
				break;
			case 7:
				final String[] ids = params.id.split("_");
				url = baseUrl + "/api/persons" + "/" + ids[0] + "/images/" + ids[1];
				method = "GET";
				// Type 7 is the only request sent without HMAC.
				useHmac = false;
				bodyBytes = null;
				break;
			default:
				// Unknown types post to baseUrl itself with no path and no body.
				method = "POST";
				useHmac = true;
				break;
		}

		// Added for every type when both are set: offset 2 and count 20 give "?page=2&size=20". If
		// only one is set, nothing is added.
		if (params.offset != null && params.count != null) {
			url += String.format("?page=%1$d&size=%2$d", params.offset, params.count);
		}

		final Map<String, String> headers = HeaderUtils.buildHeaders();
		// The JSON content type is sent even when there is no body.
		headers.put("Content-Type", "application/json");

		final ParseResult result = request(method, url, headers, bodyBytes, useHmac);
		// The raw response is always passed on; error holds the error message, or null on
		// success.
		final QueryResultBuilder builder = new QueryResultBuilder().setResponse(result.response);
		// Only the error's message is passed on, not the exception; success sets the error to null
		// explicitly.
		if (result.error != null) {
			return builder.setError(result.error.getMessage()).build();
		} else {
			return builder.setError(null).build();
		}
	}
}
