/*
 * Runs a query through DetectorApi.queryPerson and turns the JSON body of a successful result into
 * a model object. The type chosen at construction picks the model: 0 gives a Person, 1 a paged
 * Person list, 2 a paged Face list, 3 a Face, 4 a paged Photo list, 5 a Photo, 6 a PersonSummary
 * list and 7 an AgeParser result. Any other type yields null. Failures and parse errors reach the
 * callback as text through onError.
 */
package face.core;

import java.util.ArrayList;
import java.util.List;

import app.face.capture.FaceSdk;
import face.callback.QueryCallback;
import face.model.Face;
import face.model.PagedResult;
import face.model.Person;
import face.model.PersonSummary;
import face.model.Photo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    public final int type;
	public final DetectorApi api;

	public ResponseParser(int type, DetectorApi api) {
		this.type = type;
		this.api = api;
	}

	public final void requestAndParse(QueryParams params, QueryCallback callback) {
        // The lambda adapts the raw QueryResult to handleResponse, so every parse happens wherever
        // queryPerson delivers its result.
        api.queryPerson(params, record -> handleResponse(callback, record));
    }

    public final void handleResponse(QueryCallback callback, QueryResult result) {
        // response carries the body and error carries the error text.
        if (result.success) {
            // The callback must be non-null on this path; only the failure branch checks for null.
            try {
                // A malformed body, or an exception from a model's fromJson, is caught below and
                // reported through onError with its message.
                Object parsed = parseResponse(result.response);
				callback.onSuccess(parsed);
			} catch (Exception e) {
                FaceSdk.getInstance().logger.error(e);
                callback.onError(e.getMessage());
            }
        } else {
            String error;
            // A null response gets a fixed message; otherwise the text comes from error.
            if (result.response == null) error = "Response json in null";
            else error = result.error;

            // A null callback here means the error is silently dropped.
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    public final Object parseResponse(String jsonResponse) throws JSONException {
		if (jsonResponse == null) {
			// A successful result with no body reaches onSuccess as null.
			return null;
		}
		switch (type) {
			case 0:
				return Person.fromJson(new JSONObject(jsonResponse));
			case 1:
				PagedResult persons = new PagedResult<Person>();
				List<Person> items = new ArrayList<Person>();
				JSONObject personsObj = new JSONObject(jsonResponse);
				// A missing "items" array yields an empty page, not an error.
				JSONArray personsArray = personsObj.optJSONArray("items");
				if (personsArray != null) {
					for (int i = 0; i < personsArray.length(); i++) {
						Person person = Person.fromJson(personsArray.optJSONObject(i));
						// Entries for which fromJson returns null are skipped, so the item count
						// can be lower than the array length.
						if (person != null) {
							items.add(person);
						}
					}
				}
				persons.setItems(items);
				// A missing totalPages or page value reads as 0 through optInt.
				persons.setTotalPages(personsObj.optInt("totalPages"));
				persons.setPage(personsObj.optInt("page"));
				return persons;
			case 2:
				PagedResult faces = new PagedResult<Face>();
				List<Face> facesList = new ArrayList<Face>();
				JSONObject facesObj = new JSONObject(jsonResponse);
				JSONArray facesArray = facesObj.optJSONArray("items");
				if (facesArray != null) {
					for (int i = 0; i < facesArray.length(); i++) {
						Face face = Face.fromJson(facesArray.optJSONObject(i));
						if (face != null) {
							facesList.add(face);
						}
					}
				}
				faces.setItems(facesList);
				faces.setTotalPages(facesObj.optInt("totalPages"));
				faces.setPage(facesObj.optInt("page"));
				return faces;
			case 3:
				return Face.fromJson(new JSONObject(jsonResponse));
			case 4:
				PagedResult photos = new PagedResult<Photo>();
				List<Photo> photosList = new ArrayList<Photo>();
				JSONObject photosObj = new JSONObject(jsonResponse);
				JSONArray photosArray = photosObj.optJSONArray("items");
				if (photosArray != null) {
					for (int i = 0; i < photosArray.length(); i++) {
						Photo photo = Photo.fromJson(photosArray.optJSONObject(i));
						if (photo != null) {
							photosList.add(photo);
						}
					}
				}
				photos.setItems(photosList);
				photos.setTotalPages(photosObj.optInt("totalPages"));
				photos.setPage(photosObj.optInt("page"));
				return photos;
			case 5:
				return Photo.fromJson(new JSONObject(jsonResponse));
			case 6:
				ArrayList<PersonSummary> summaries = new ArrayList<>();
				JSONObject responseObj = new JSONObject(jsonResponse);
				// Summaries come from a "persons" array and carry no paging fields, so the result
				// is a plain list.
				JSONArray personsArr = responseObj.optJSONArray("persons");
				if (personsArr != null) {
					for (int i = 0; i < personsArr.length(); i++) {
						PersonSummary summary = PersonSummary.fromJson(personsArr.optJSONObject(i));
						if (summary != null) {
							summaries.add(summary);
						}
					}
				}
				return summaries;
			case 7:
				// AgeParser receives the raw string, not a parsed JSONObject.
				return AgeParser.parse(jsonResponse);
			default:
				return null;
		}
	}
}
