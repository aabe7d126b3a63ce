/*
 * Builds two int tables at class load for switch dispatch: stage positions 0 to 6 map to cases 1
 * to 7, and nine LivenessErrorCode constants map to cases 1 to 9. Entries never assigned stay 0,
 * meaning no case.
 */
package face.core;

import face.types.LivenessErrorCode;

// Lookup tables that map values to switch case indices.
public abstract class ResultCodeMapper {
    /**
     * Position 0 gets case 1, positions 2 to 6 get cases 2 to 6 in order, and position 1 gets case
     * 7; unlike FaceErrorMapper, positions 5 and 6 are not swapped. The array from
     * EnumValues.values(9) must have at least seven entries, or initialization throws
     * ArrayIndexOutOfBoundsException, which the catches do not handle.
     */
    public static final int[] stageSwitch = new int[EnumValues.values(9).length];
    public static final int[] livenessErrorSwitch;

    static {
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
            stageSwitch[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stageSwitch[1] = 7;
        } catch (NoSuchFieldError e) {}
        // Sized to every LivenessErrorCode constant, so constants not listed below read as 0.
        livenessErrorSwitch = new int[LivenessErrorCode.values().length];
        try {
            livenessErrorSwitch[LivenessErrorCode.NO_LICENSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.NOT_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.COMMAND_IS_NOT_SUPPORTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.PARAMS_READ_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.FAILED_LIVENESS_TRANSACTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.ABORTED_LIVENESS_TRANSACTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.BLOCKED_REQUEST.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.CORRUPTED_REQUEST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            livenessErrorSwitch[LivenessErrorCode.TIMEOUT_LIVENESS_TRANSACTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
