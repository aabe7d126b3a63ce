/*
 * Declares the remote face-service operations: sessions, transactions and their image uploads,
 * documents, images, persons, results and reports, plus person search, face matching, liveness
 * checks and image comparison. Every method returns void and hands its outcome to the ApiCallback
 * passed as its last parameter, so callers get results only inside that callback.
 * FaceSdk.initApiClient returns its RemoteApi field as this type, so that class must implement
 * this contract.
 */
package app.face.capture;

import callback.ApiCallback;

import org.json.JSONObject;

import model.FaceMatchRequest;
import model.Session;

import payload.ImagePart;
import payload.LivenessRequest;
import payload.SearchRequest;

public interface FaceApiService {

    void createSession(
            String externalId,
            JSONObject workflow,
            String[] tags,
            ApiCallback callback
    );

    void getSessionById(
            String sessionId,
            ApiCallback callback
    );

    void getSession(String sessionId, ApiCallback callback);

    /**
     * Paged by skip and take, whereas getDocuments and getImages use page and pageSize and
     * getPageList uses from and count; pass values in the convention of the method being called.
     */
    void getSessions(
            int skip,
            int take,
            ApiCallback callback
    );

    void getTransaction(String transactionId, ApiCallback callback);

    void uploadImage(
            String transactionId,
            ImagePart imagePart,
            ApiCallback callback
    );

    void submitSession(Session session, ApiCallback callback);
    void deleteSession(String sessionId, ApiCallback callback);

    void updateSession(
            String sessionId,
            JSONObject data,
            ApiCallback callback
    );

    void getSessionList(ApiCallback callback);

    void getDocuments(
            String transactionId,
            int page,
            int pageSize,
            ApiCallback callback
    );

    void getImages(
            String transactionId,
            int page,
            int pageSize,
            ApiCallback callback
    );

    void getPersons(String transactionId, ApiCallback callback);

    void getResult(String transactionId, ApiCallback callback);

    void getReport(String sessionId, ApiCallback callback);

    void getPageList(
            String transactionId,
            int from,
            int count,
            ApiCallback callback
    );

    void verifyPerson(String transactionId, String personId, ApiCallback callback);

    void searchPersons(SearchRequest request, ApiCallback callback);

    void matchFaces(FaceMatchRequest request, ApiCallback callback);

    void checkLiveness(
            String imageId,
            LivenessRequest request,
            ApiCallback callback
    );

    void compareImages(
            String transactionId,
            String imageId,
            ApiCallback callback
    );
}
