/*
 * Implements the face API service by translating each operation into a typed query and handing it,
 * with the caller's listener, to a response parser. No method returns a value, so results arrive
 * only through the listener. Several operations share a query type and differ only in which of id,
 * offset, count and body they fill, and the parser's first constructor argument varies by
 * operation. The transport field, set through setTransport or directly, is shared by every call.
 */
package face.core;

import app.face.capture.FaceApiService;
import callbacks.ResponseListener;
import models.ImageData;
import models.SearchRequest;
import models.UploadData;
import payloads.PersonPayload;
import payloads.SessionPayload;

import org.json.JSONObject;

/**
 * Every call builds a QueryParams with a numeric type and sends it through a fresh
 * ResponseParser over transport.
 */
public final class RemoteApi implements FaceApiService {

   /**
    * Shared by every parser built here; it stays null until assigned.
    */
   public DetectorApi transport;

   @Override
   public final void getSessions(int offset, int count, ResponseListener listener) {
      QueryParams request = new QueryParams();
      // Type 10 with an offset and count; getSessionList sends the same type with both left unset.
      request.type = 10;
      request.offset = offset;
      request.count = count;
      new ResponseParser(4, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void submitSession(SessionPayload session, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.id = session.getId();
      request.type = 13;
      request.body = session.toJson();
      // Submitting fills both id and body from the payload, while getSessionById sends type 15
      // with only the id.
      new ResponseParser(5, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getSessionById(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 15;
      request.id = sessionId;
      new ResponseParser(5, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void updateSession(String sessionId, JSONObject body, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 12;
      // The session id goes into the payload body rather than request.id, unlike getSessionById.
      request.body = (new SessionPayload.Builder()).sessionId(sessionId).metadata(body).build();
      new ResponseParser(5, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getPageList(String sessionId, int offset, int count, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 11;
      request.id = sessionId;
      request.offset = offset;
      request.count = count;
      // Type 11 with parser argument 1 is also used by getTransaction, which sends only an id.
      new ResponseParser(1, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getSessionList(ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 10;
      new ResponseParser(4, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void createSession(String sessionName, JSONObject body, String[] persons, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 2;
      // The body is built from the name and metadata through the person payload builder.
      request.body = (new PersonPayload.Builder()).name(sessionName).metadata(body).build();
      new ResponseParser(0, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void deleteSession(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.id = sessionId;
      request.type = 4;
      new ResponseParser(0, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getSession(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      // getSession and getImages both send type 9 with parser argument 4; getImages adds paging.
      request.type = 9;
      request.id = sessionId;
      new ResponseParser(4, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getImages(String sessionId, int offset, int count, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 9;
      request.id = sessionId;
      request.offset = offset;
      request.count = count;
      new ResponseParser(4, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getReport(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.id = sessionId;
      request.type = 14;
      new ResponseParser(5, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getResult(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      // Type 5 with parser argument 2 is shared with getDocuments, which adds count and offset.
      request.type = 5;
      request.id = sessionId;
      new ResponseParser(2, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getDocuments(String sessionId, int offset, int count, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 5;
      request.id = sessionId;
      request.count = count;
      request.offset = offset;
      new ResponseParser(2, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getPersons(String sessionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 1;
      request.id = sessionId;
      new ResponseParser(0, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void getTransaction(String transactionId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 11;
      request.id = transactionId;
      new ResponseParser(1, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void verifyPerson(String uuid, String groupId, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 8;
      // Two identifiers travel as one id joined by an underscore, e.g. uuid "u1" and groupId "g7"
      // give "u1_g7". compareImages joins its strings the same way under type 7.
      String keys = uuid + "_" + groupId;
      request.id = keys;
      new ResponseParser(7, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void matchFaces(PersonPayload params, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.id = params.getId();
      request.type = 3;
      request.body = params.toJson();
      // Matching sends the payload's id and JSON body under type 3 with parser argument 0, the
      // same argument used by createSession, deleteSession and getPersons.
      new ResponseParser(0, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void checkLiveness(String imageName, ImageData image, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 6;
      request.id = imageName;
      // Without an image the request goes out with no body. With one, the body is a JSON object
      // holding the image data under the key image; a failed put is logged and "{}" is sent
      // instead.
      if(image != null) {
         JSONObject body = new JSONObject();

         try {
            body.put("image", image.getData());
         } catch (Exception e) {
            SdkInstance.getInstance().logger.logException(e);
         }

         request.body = body.toString();
      }

      new ResponseParser(3, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void compareImages(String livenessResponse, String document, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.type = 7;
      String keys = livenessResponse + "_" + document;
      request.id = keys;
      new ResponseParser(7, this.transport).requestAndParse(request, listener);
   }

   @Override
   public final void searchPersons(SearchRequest request, ResponseListener listener) {
      // A null request is dropped without calling the listener, so the caller gets no reply at
      // all.
      if(request == null) {
         return;
      } else {
         QueryParams details = new QueryParams();
         details.type = 17;
         details.body = request.toJson();
         new ResponseParser(6, this.transport).requestAndParse(details, listener);
         return;
      }
   }

   @Override
   public final void uploadImage(String sessionId, UploadData req, ResponseListener listener) {
      QueryParams request = new QueryParams();
      request.id = sessionId;
      request.type = 16;
      request.body = req.toJson();
      // Upload goes under type 16 with parser argument 5, the argument shared by the session
      // submit, fetch, update and report calls.
      new ResponseParser(5, this.transport).requestAndParse(request, listener);
   }

   /**
    * Takes the default implementation type, while the field accepts any DetectorApi.
    */
   public final void setTransport(DefaultDetectorApi transport) {
      this.transport = transport;
   }
}
