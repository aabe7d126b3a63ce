/*
 * Builds two int tables at class load: one indexed by the ordinal of FaceErrorCode constants, one
 * indexed by stage position. A zero entry means no case; each try/catch lets initialization
 * continue if a referenced enum constant is absent at runtime, which surfaces as NoSuchFieldError.
 */
package face.core;

import face.types.FaceErrorCode;

// Lookup tables that map values to switch case indices.
public abstract class FaceErrorMapper {
    /**
     * Five error codes get cases 1 to 5; every other FaceErrorCode constant stays 0.
     */
    public static final int[] faceErrorSwitch = new int[FaceErrorCode.values().length];
    public static final int[] stageSwitch;

    static {
        try {
            faceErrorSwitch[FaceErrorCode.FR_FACE_NOT_DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            faceErrorSwitch[FaceErrorCode.FACER_NO_LICENSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            faceErrorSwitch[FaceErrorCode.FACER_IS_NOT_INITIALIZED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            faceErrorSwitch[FaceErrorCode.FACER_COMMAND_IS_NOT_SUPPORTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            faceErrorSwitch[FaceErrorCode.FACER_COMMAND_PARAMS_READ_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Positions 0 to 6 are filled, so the array from EnumValues.values(9) needs at least seven
        // entries; position 6 gets case 5 and position 5 gets case 6.
        stageSwitch = new int[EnumValues.values(9).length];
        try {
            stageSwitch[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
