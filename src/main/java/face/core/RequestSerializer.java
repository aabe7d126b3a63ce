/*
 * Turns a RequestData into the JSON text sent for face matching. Each non-null image becomes an
 * indexed entry, possibly with an age taken from the metadata. Output parameters follow, then the
 * metadata extended with the SDK version and context info, then an optional tag. Any exception
 * during the build is logged and reported as a single ProcessException with API_CALL_FAILED.
 */
package face.core;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.face.capture.FaceSdk;
import face.context.RequestContext;
import face.enums.ImageSource;
import face.enums.ResultCode;
import face.errors.ErrorDetail;
import face.errors.ProcessException;
import face.image.ImageItem;
import face.request.RequestData;
import face.util.HeaderBuilder;

/**
 * Преобразует {@link RequestData} в JSON.
 */
public final class RequestSerializer {
    public final RequestData request;

    public RequestSerializer(RequestData request) {
        this.request = request;
    }

    /**
     * Сериализует запрос в JSON-строку.
     */
    public static String serialize(RequestData request, RequestContext context) throws ProcessException {
        RequestSerializer serializer = new RequestSerializer(request);
        String result = null;
        try {
            JSONObject root = new JSONObject();

            JSONArray imagesArray = new JSONArray();
            List<ImageItem> images = request.getImages();
            JSONObject metadata = request.getMetadata();

            // The index counts only serialized images, so skipped nulls leave no gaps. For
            // example, images [a, null, b] get indices 0 and 1.
            int counter = 0;
            if (images != null) {
                for (ImageItem image : images) {
                    if (image == null) {
                        continue;
                    }

                    Object age = metadata != null ? metadata.opt("age") : null;
                    Object ageAtIssue = metadata != null ? metadata.opt("ageAtIssue") : null;
                    Object finalAge;
                    // Document-sourced types take "ageAtIssue", LIVE images take "age", and all
                    // other types get no age. A missing metadata key also leaves the age field
                    // out.
                    if (image.getImageType() == ImageSource.RFID
                            || image.getImageType() == ImageSource.PRINTED
                            || image.getImageType() == ImageSource.BARCODE
                            || image.getImageType() == ImageSource.GHOST_PORTRAIT) {
                        finalAge = ageAtIssue != null ? ageAtIssue : null;
                    } else {
                        finalAge = image.getImageType() == ImageSource.LIVE && age != null ? age : null;
                    }

                    ImagePayload payload = new ImagePayload(image);
                    JSONObject imageJson = payload.toJson();
                    // If toJson returned null, this put throws, and the catch below turns that
                    // into the serialization failure.
                    imageJson.put("index", counter);
                    counter++;

                    if (finalAge != null) {
                        imageJson.put("age", finalAge);
                    }
                    imagesArray.put(imageJson);
                }
            }

            root.put("images", imagesArray);
            OutputParamsUtil.putOutputParams(root, serializer.request.getOutputParams());

            // Null metadata is replaced with an empty object, so the version and context info have
            // an object to be written into.
            if (metadata == null) {
                metadata = new JSONObject();
            }

            // A null context throws at getContextInfo, which ends as the same serialization error.
            HeaderBuilder.appendMetadata(
                    null,
                    null,
                    metadata,
                    FaceSdk.getInstance().getVersion(),
                    context.getContextInfo()
            );

            root.put("metadata", metadata);

            String tag = serializer.request.getTag();
            if (tag != null) {
                root.put("tag", tag);
            }
            result = root.toString();

        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
        }

        // result is assigned only after the whole object is built, so it stays null after any
        // caught exception.
        if (result == null) {
            throw new ProcessException(
                    ResultCode.API_CALL_FAILED,
                    new ErrorDetail("Error during serialization match faces request")
            );
        }

        return result;
    }
}
