/*
 * Turns JSON strings into FaceFrameInfo and OvalAreaInfo objects through two static methods. Each
 * returns null for a null or empty string, and logs and returns null when the text is not a JSON
 * object. Otherwise it returns an object, and missing fields take the org.json opt defaults: 0 for
 * ints, NaN for doubles, "" for strings, and null for objects and arrays. Nested sections are read
 * only when present, so faceRect, images, debugOutput and ovals can be left unset.
 */
package face.core;

import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.face.capture.FaceSdk;

public abstract class FrameResultParser {

    /**
     * Reads one frame result; each field below is read on its own, so a missing key never stops
     * the others from being parsed.
     */
    @Nullable
    public static FaceFrameInfo parseFaceResponse(String jsonString) {
        if (jsonString != null && !jsonString.isEmpty()) {
            JSONObject jsonData;

            try {
                jsonData = new JSONObject(jsonString);
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.logException(e);
                return null;
            }

            FaceFrameInfo frameInfo = new FaceFrameInfo();

            // A missing "message" reaches fromCode as 0.
            frameInfo.message = LivenessMessage.fromCode(jsonData.optInt("message"));
            jsonData.optInt("processCommandRes");

            // A missing or non-numeric "processingStage" reads as 0, so it maps to the normal
            // stage rather than to null.
            int processingStage = jsonData.optInt("processingStage");

            // Stage values other than 0, 1 and 2 leave processingStage null.
            switch (processingStage) {
                case 0:
                    frameInfo.processingStage = ProcessingStage.eFL_ProcessingStage_Normal;
                    break;
                case 1:
                    frameInfo.processingStage = ProcessingStage.eFL_ProcessingStage_Near;
                    break;
                case 2:
                    frameInfo.processingStage = ProcessingStage.eFL_ProcessingStage_Injection;
                    break;
                default:
                    frameInfo.processingStage = null;
                    break;
            }

            frameInfo.status = StatusCode.fromCode(jsonData.optInt("status"));
            // A missing readiness becomes NaN, not 0.
            frameInfo.readiness = (float) jsonData.optDouble("readiness");
            // Missing sector and exposure values read as 0, which cannot be told apart from a real
            // 0.
            frameInfo.currSector = jsonData.optInt("currSector");
            frameInfo.targetSector = jsonData.optInt("targetSector");
            frameInfo.targetExposure = jsonData.optInt("targetExposure");
            // Missing keys give "" here, not null.
            frameInfo.publicKey = jsonData.optString("publicKey");
            frameInfo.sha256 = jsonData.optString("sha256");
            // Null both when the key is absent and when its value is not a JSON object.
            JSONObject facePositionObj = jsonData.optJSONObject("facePosition");

            if (facePositionObj != null) {
                float x = (float) facePositionObj.optDouble("x");
                float y = (float) facePositionObj.optDouble("y");
                float width = (float) facePositionObj.optDouble("width");
                float height = (float) facePositionObj.optDouble("height");
                // Turns x, y, width and height into edges: x=10, y=20, width=100, height=150 gives
                // RectF(10, 20, 110, 170). Missing numbers come through as NaN.
                frameInfo.faceRect = new RectF(x, y, x + width, y + height);
            }

            // images stays unset when "images" is missing or empty.
            JSONArray imagesArray = jsonData.optJSONArray("images");

            if (imagesArray != null && imagesArray.length() > 0) {
                // The array is sized from the JSON length, so its indexes match those in "images".
                frameInfo.images = new String[imagesArray.length()];

                for (int i = 0; i < imagesArray.length(); ++i) {
                    // Entries that are not strings come through as their text form.
                    frameInfo.images[i] = imagesArray.optString(i);
                }
            }

            JSONObject debugOutputObj = jsonData.optJSONObject("debugOutput");
            ConfigArray configArray = null;

            // debugOutput stays null without "debugOutput". When that has no frameResult.faces, it
            // is a ConfigArray with items unset.
            if (debugOutputObj != null) {
                // Created as soon as "debugOutput" is an object, even if nothing inside it is
                // read.
                configArray = new ConfigArray();
                debugOutputObj.optBoolean("cft");
                JSONObject frameResultObj = debugOutputObj.optJSONObject("frameResult");

                if (frameResultObj != null) {
                    JSONArray facesArray = frameResultObj.optJSONArray("faces");

                    if (facesArray != null) {
                        // This array has the same length as "faces", so positions line up. Entries
                        // that are not objects or that lack "orientation" stay null.
                        ConfigHolder[] configHolders = new ConfigHolder[facesArray.length()];

                        for (int i = 0; i < facesArray.length(); ++i) {
                            // Entries that are not objects leave their slot null.
                            JSONObject faceObject = facesArray.optJSONObject(i);

                            if (faceObject != null) {
                                ConfigHolder configHolder = new ConfigHolder();
                                JSONObject orientationObj = faceObject.optJSONObject("orientation");

                                if (orientationObj != null) {
                                    EmptyHolder emptyHolder = new EmptyHolder();
                                    orientationObj.optDouble("pitch");
                                    orientationObj.optDouble("roll");
                                    orientationObj.optDouble("yaw");
                                    configHolder.value = emptyHolder;
                                    configHolders[i] = configHolder;
                                }
                            }
                        }

                        // Set even for an empty "faces" array, which gives a zero-length array
                        // rather than null.
                        configArray.items = configHolders;
                    }
                }
            }

            frameInfo.debugOutput = configArray;
            return frameInfo;
        } else {
            return null;
        }
    }

    /**
     * Reads the oval layout, with the same null rules for the input string as parseFaceResponse.
     */
    @Nullable
    public static OvalAreaInfo parseOvalResponse(String jsonString) {
        if (jsonString != null && !jsonString.isEmpty()) {
            JSONObject jsonData;

            try {
                jsonData = new JSONObject(jsonString);
            } catch (JSONException e) {
                FaceSdk.getInstance().logger.logException(e);
                return null;
            }

            OvalAreaInfo ovalAreaInfo = new OvalAreaInfo();
            // Null when "ovals" is absent or not an array, in which case ovals stays null.
            JSONArray ovalsArray = jsonData.optJSONArray("ovals");

            if (ovalsArray == null) {
                FaceSdk.getInstance().logger.warn("empty ovals coordinates array object");
            } else {
                ArrayList<Oval> ovals = new ArrayList<>();

                for (int i = 0; i < ovalsArray.length(); ++i) {
                    // Entries that are not objects are skipped as well.
                    JSONObject ovalObj = ovalsArray.optJSONObject(i);

                    if (ovalObj != null) {
                        // Missing axis values read as 0.
                        int axisX = ovalObj.optInt("axisX");
                        int axisY = ovalObj.optInt("axisY");
                        Point axis = new Point(axisX, axisY);

                        JSONObject centerObj = ovalObj.optJSONObject("center");

                        // Ovals without a center are dropped, so the list can be shorter than the
                        // JSON array.
                        if (centerObj != null) {
                            // Missing center coordinates read as 0, so a center object without x
                            // or y still yields an oval.
                            int x = centerObj.optInt("x");
                            int y = centerObj.optInt("y");
                            Point center = new Point(x, y);
                            Oval oval = new Oval();
                            oval.axis = axis;
                            oval.center = center;
                            ovals.add(oval);
                        }
                    }
                }

                // Exactly two ovals are expected. Any other count is only logged, and the list is
                // still stored.
                if (ovals.size() != 2) {
                    FaceSdk.getInstance().logger.warn("Ovals areas size is incorrect");
                }

                // Stored even when the list is empty.
                ovalAreaInfo.ovals = ovals;
            }

            // sectorCount is 0 when "numSectors" is missing.
            ovalAreaInfo.sectorCount = jsonData.optInt("numSectors");
            jsonData.optInt("numSteps");

            // This also warns when "ovals" was missing and the list stayed null.
            if (ovalAreaInfo.ovals == null || ovalAreaInfo.ovals.size() != 2) {
                FaceSdk.getInstance().logger.warn("Oval area didn't receive from Core");
            }

            // Returned whatever the warnings, so callers check ovals and sectorCount themselves.
            return ovalAreaInfo;
        } else {
            return null;
        }
    }
}
