/*
 * Carries one frame's analysis as plain mutable fields: readiness, status, sectors, face rect,
 * stage, message, debug output, hash and images.
 */
package face.core;

import android.graphics.RectF;

public final class FaceFrameInfo {
	public float readiness;
	public int status;
	public String publicKey;
	public int currSector;
	public int targetSector;
	public int targetExposure;
	public RectF faceRect;
	public ProcessingStage processingStage;
	public LivenessMessage message;
	public ConfigArray debugOutput;
	public String sha256;
	public String[] images;

}
