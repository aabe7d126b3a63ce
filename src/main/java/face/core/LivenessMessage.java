package face.core;

/**
 * Enum class to identify Messages.
 */
public enum LivenessMessage {
	/**
	 * No errors (Does not report any message to the result JSON chunk).
	 */
	eFL_Message_Empty(0),

	/**
	 * Fit face into oval.
	 */
	eFL_Message_FitFaceIntoOval(1),

	/**
	 * Look straight to the camera.
	 */
	eFL_Message_LookStraight(2),

	/**
	 * Move closer to the camera.
	 */
	eFL_Message_MoveCloser(3),

	/**
	 * Move away from the camera.
	 */
	eFL_Message_MoveAway(4),

	/**
	 * Hold still.
	 */
	eFL_Message_HoldStill(5),

	/**
	 * Show only one face to the camera.
	 */
	eFL_Message_ShowOnlyOneFace(6),

	/**
	 * Follow the rotation arrow to complete 3D Liveness check.
	 */
	eFL_Message_FollowTheArrow(7),

	/**
	 * There is not enough illumination to perform face liveness detection.
	 */
	eFL_Message_lowBrightness(8),

	/**
	 * The face falls partially outside the oval or is occluded.
	 */
	eFL_Message_RemoveOcclusion(9),

	/**
	 * Up direction still not reached.
	 */
	eFL_Message_TurnHeadUp(10),

	/**
	 * Down direction still not reached.
	 */
	eFL_Message_TurnHeadDown(11),

	/**
	 * Left direction still not reached.
	 */
	eFL_Message_TurnHeadLeft(12),

	/**
	 * Right direction still not reached.
	 */
	eFL_Message_TurnHeadRight(13),

	/**
	 * Catch-all for codes that have no named constant.
	 */
	eFL_Message_undefined(100);
	/**
	 * Mutable, because fromCode writes unknown codes into it.
	 */
	public int code;

	private LivenessMessage(int value) {
		this.code = value;
	}

	public final int getCode() {
		return this.code;
	}

	public static LivenessMessage fromCode(int code) {
		switch (code) {
			case 0: return eFL_Message_Empty;
			case 1: return eFL_Message_FitFaceIntoOval;
			case 2: return eFL_Message_LookStraight;
			case 3: return eFL_Message_MoveCloser;
			case 4: return eFL_Message_MoveAway;
			case 5: return eFL_Message_HoldStill;
			case 6: return eFL_Message_ShowOnlyOneFace;
			case 7: return eFL_Message_FollowTheArrow;
			case 8: return eFL_Message_lowBrightness;
			case 9: return eFL_Message_RemoveOcclusion;
			case 10: return eFL_Message_TurnHeadUp;
			case 11: return eFL_Message_TurnHeadDown;
			case 12: return eFL_Message_TurnHeadLeft;
			case 13: return eFL_Message_TurnHeadRight;
		}
		// Any unknown code reuses this single shared constant and overwrites its code. As a
		// result, getCode on eFL_Message_undefined returns whichever unknown code was set most
		// recently, not 100.
		LivenessMessage message = eFL_Message_undefined;
		message.code = code;
		return message;
	}

	
}
