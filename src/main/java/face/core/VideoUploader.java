/*
 * Uploads a recorded video file to a liveness endpoint as MP4 bytes, then deletes the file. When
 * both a transaction id and a completion callback exist, it reports whether the HTTP status was
 * 2xx. uploadVideoInBackground runs the same upload on a new single-thread executor so the caller
 * does not block. The error and validation hooks accept every response.
 */
package face.core;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;

import app.face.capture.SdkInstance;
import media.VideoEncoderCompletion;
import util.FileUtils;

import org.json.JSONObject;

public final class VideoUploader extends BaseApiClient {
    public final VideoEncoderCompletion videoCallback;

    public VideoUploader(TaskBuilder builder) {
        super(builder.baseUrl, builder.options, builder.store);
        videoCallback = builder.config;
    }

    public VideoUploader(TaskBuilder builder, int flags) {
        this(builder);
    }

    @Override
    public final Exception parseError(JSONObject response) {
        return null;
    }

    /**
     * Does nothing if the file is missing. Flag values 0 to 3 pick a tag and any other value gives
     * unknown; when includeTag is false the tag gets a liveness_ prefix, so flag 2 becomes
     * liveness_timeout.
     */
    public final void uploadVideo(File video, int flag, boolean includeTag, String id, String tryId, int duration) {
        if (!video.exists()) return;

        String tag;
        switch (flag) {
            case 0: tag = "default"; break;
            case 1: tag = "aborted"; break;
            case 2: tag = "timeout"; break;
            case 3: tag = "inactive"; break;
            default: tag = "unknown"; break;
        }

        if (!includeTag) {
            tag = "liveness_" + tag;
        }

        String url;
        // Without a transaction id, the format arguments put tryId into id and duration into
        // try_id. With one, the v2 path carries only transactionId and tag.
        if (id == null) {
            url = String.format("%s%s?tag=%s&id=%s&try_id=%s", baseUrl, "/api/liveness", tag, tryId, duration);
        } else {
            url = String.format("%s%s?transactionId=%s&tag=%s", baseUrl, "/api/v2/liveness/video", id, tag);
        }

        Map headers = HeaderUtils.buildHeaders();
        headers.put("Content-Type", "video/mp4");

        ParseResult result = request("POST", url, headers, FileUtils.readBytes(video), true);

        SdkInstance.getInstance().logger.log(String.format(
                "Liveness video has been uploaded, response: %s | error: %s",
                result.body,
                result.error != null ? result.error.getMessage() : "null"
        ));

        // The file is deleted whatever the upload outcome.
        video.delete();
        SdkInstance.getInstance().logger.log("videoEncoderCompletion is null: " + (videoCallback == null));

        if (videoCallback != null && id != null) {
            SdkInstance.getInstance().logger.log("send IVideoEncoderCompletion callback");
            boolean success = result.statusCode >= 200 && result.statusCode < 300;
            videoCallback.onUploaded(id, success);
        }
    }

    @Override
    public final ResponseError validateResponse(JSONObject response) {
        return null;
    }

    public final void uploadVideoInBackground(File video, int flag, boolean includeTag, String id, String tryId, int duration) {
        SdkInstance.getInstance().logger.log("Start uploading liveness video with flag state: " + flag);
        Executors.newSingleThreadExecutor().execute(
                () -> uploadVideo(video, flag, includeTag, id, tryId, duration)
        );
    }
}
