/*
 * Wraps one ImageItem and turns it into the JSON object for an API request. The format is always
 * labelled ".JPG", and the image's type value, detectAll flag and data are added.
 */
package face.core;

import org.json.JSONObject;

import app.face.capture.FaceSdk;
import face.image.ImageItem;

/**
 * Обёртка одного изображения для запроса к API.
 */
public final class ImagePayload {
    public final ImageItem image;

    public ImagePayload(ImageItem image) {
        this.image = image;
    }

    /**
     * Сериализует изображение в JSON-объект.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("format", ".JPG");
            json.put("type", image.getImageType().getValue());
            json.put("detectAll", image.isDetectAll());
            json.put("data", image.getData());
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
            // Any failure is logged and yields null rather than a partial object. In
            // RequestSerializer a null here makes the "index" put throw, which ends as its
            // serialization error.
            return null;
        }
        return json;
    }
}
