package face.core;

import android.graphics.RectF;

/**
 * Plain holder of frame results; fields are public, mutable and may be null.
 */
public final class FaceFrameInfo {
	public float confidence;
	public int frameIndex;
	public String sessionId;
	public int width;
	public int height;
	public int rotation;
	public RectF faceRect;
	public ProcessingStage sensorData;
	public LivenessMessage faceData;
	public ConfigArray imageInfo;
	public String errorMessage;
	public String[] labels;

}
