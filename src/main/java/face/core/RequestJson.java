/*
 * Serializes a face processing request to JSON text. buildDetectRequest puts the result of
 * buildProcessParams under "processParam" next to the image and optional tag; buildProcessParams
 * fills scenario, onlyCentralFace, attributes, quality and output settings, using helpers that
 * write a key only when there is data. A JSONException inside a helper is logged rather than
 * thrown, so the output can lack keys instead of failing.
 */
package face.core;

import android.graphics.Color;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.face.capture.FaceSdk;
import face.errors.SdkException;
import face.params.AttributeConfig;
import face.params.BackgroundConfig;
import face.params.CropParams;
import face.params.ProcessParams;
import face.params.ProcessRequest;
import face.params.ValueRange;
import face.types.AttributeItem;
import face.types.SdkErrorCode;

public abstract class RequestJson  {

    /**
     * Returns an empty object for a request with neither scenario nor process params; a
     * JSONException stops filling, and the partly built object is still returned.
     */
    public static JSONObject buildProcessParams(ProcessRequest request) {
        JSONObject process = new JSONObject();
        try {
            if(request.getScenario() != null) {
                process.put("scenario", request.getScenario());
            }

            if(request.getProcessParams() != null) {
                ProcessParams processParam = request.getProcessParams();

                if(processParam.getOnlyCentralFace() != null) {
                    process.put("onlyCentralFace", processParam.getOnlyCentralFace());
                }

                putAttributes(process, processParam.getAttributes());
                putQuality(process, processParam.getQuality());
                // Output settings are written into the same process object by OutputParamsUtil.
                OutputParamsUtil.putOutputParams(process, processParam.getOutputParams());
            }

        } catch (JSONException e) {
            FaceSdk.getInstance().logger.logException(e);
        }

        return process;
    }

    /**
     * Writes nothing when crop or its type is null; "crop" is put last, so any failure before that
     * leaves it out entirely.
     */
    public static void putCrop(JSONObject json, CropParams crop) {
        if(crop == null || crop.getType() == null) {
            return;
        }

        try {
            JSONObject cropJson = new JSONObject();
            putPadColor(cropJson, "padColor", crop.getPadColor());
            Size size = crop.getSize();
            if(size != null) {
                try {
                    JSONArray sizeArr = new JSONArray();
                    // Height comes before width: a Size of 640 by 480 becomes [480, 640].
                    sizeArr.put(size.getHeight());
                    sizeArr.put(size.getWidth());
                    cropJson.put("size", sizeArr);
                } catch (JSONException e) {
                    FaceSdk.getInstance().logger.logException(e);
                }
            }
            cropJson.put("type", crop.getType().getValue());
            if (crop.getReturnOriginalRect() != null) {
                cropJson.put("returnOriginalRect", crop.getReturnOriginalRect());
            }
            json.put("crop", cropJson);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.logException(e);
        }
    }

    /**
     * intValue keeps the low 32 bits as an ARGB int, and only red, green and blue are written, so
     * 0xFF336699 becomes [51, 102, 153] and alpha is dropped.
     */
    public static void putPadColor(JSONObject json, String key, Long colorLong) {
        if(colorLong == null) {
            return;
        }

        int colorInt = colorLong.intValue();

        try {
            JSONArray color = new JSONArray();

            color.put(Color.red(colorInt));
            color.put(Color.green(colorInt));
            color.put(Color.blue(colorInt));

            json.put(key, color);
        } catch (JSONException e) {
            FaceSdk.getInstance().logger.logException(e);
        }
    }

    /**
     * Produces {"attributes": {"config": [{"name": ...}, ...]}} in list order; a null or empty
     * list adds nothing.
     */
    public static void putAttributes(JSONObject process, List<AttributeItem> attributes) {
        if(attributes != null && !attributes.isEmpty()) {
            JSONObject attributesJson = new JSONObject();
            try {
                JSONArray jsonConfigs = new JSONArray();

                for (AttributeItem attribute : attributes) {
                    JSONObject jsonConfig = new JSONObject();
                    jsonConfig.put("name", attribute.getName());
                    jsonConfigs.put(jsonConfig);
                }

                attributesJson.put("config", jsonConfigs);
                process.put("attributes", attributesJson);

            } catch (JSONException e) {
                FaceSdk.getInstance().logger.logException(e);
            }
        }
    }

    @NonNull
    public static String buildDetectRequest(ProcessRequest request) throws SdkException {
        String json = null;
        try {
            if(request != null) {
                JSONObject body = new JSONObject();
                body.put("processParam", RequestJson.buildProcessParams(request));
                // Logged before the image is added, so the image data stays out of the log.
                FaceSdk.getInstance().logger.debug("detectFacesRequest = " + body);
                body.put("image", request.getImage());
                String tag = request.getTag();
                if(tag != null) {
                    body.put("tag", tag);
                }
                json = body.toString();
            }
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
        }
        if (json==null) {
            throw new SdkException(SdkErrorCode.REQUEST_FAILED,"Input request error");
        }
        return json;
    }

    /**
     * Null entries are skipped; an entry whose JSON fails is logged and dropped while the rest
     * continue. A non-empty list holding only null entries still writes "quality" with an empty
     * config array.
     */
    public static void putQuality(JSONObject process, List<AttributeConfig> quality) {
        if (quality == null || quality.isEmpty()) {
            return;
        }

        JSONObject qualityJson = new JSONObject();

        try {
            JSONArray configs = new JSONArray();

            for (AttributeConfig config: quality) {
                if(config != null) {
                    try {
                        JSONObject configJson = new JSONObject();

                        configJson.put("name", config.getItem().getName());

                        // An explicit range wins over the default; the range is written only when
                        // both ends are non-null, as [min, max].
                        ValueRange range = config.getRange() != null ? config.getRange() : config.getDefaultRange();

                        if(range != null && range.getMin() != null && range.getMax() != null) {
                            try {
                                JSONArray rangeArr = new JSONArray();
                                rangeArr.put(range.getMin());
                                rangeArr.put(range.getMax());
                                configJson.put("range", rangeArr);
                            } catch (JSONException e) {
                                FaceSdk.getInstance().logger.logException(e);
                            }
                        }

                        configs.put(configJson);
                    } catch (JSONException e) {
                        FaceSdk.getInstance().logger.logException(e);
                    }
                }

                // The match color goes on the quality object, not on the entry; with several
                // background entries the last non-null color wins, since putPadColor skips null.
                if(config instanceof BackgroundConfig) {
                    Long matchColor = ((BackgroundConfig) config).getMatchColor();
                    RequestJson.putPadColor(qualityJson, "backgroundMatchColor", matchColor);
                }
            }

            qualityJson.put("config", configs);
            process.put("quality", qualityJson);

        } catch (JSONException e) {
            FaceSdk.getInstance().logger.logException(e);
        }
    }
}
