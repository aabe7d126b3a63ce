/*
 * Maps the listed FailureReason constants to fixed numbers from 1 to 19, indexed by each
 * constant's ordinal, for use as switch case labels. Any slot not assigned here stays 0. Each
 * assignment sits in its own try that catches NoSuchFieldError, so a constant absent from the enum
 * at run time leaves only its own slot at 0 and the others are still filled.
 */
package face.core;

import face.enums.FailureReason;

/**
 * Индексы значений FailureReason для оператора switch.
 */
public abstract class QualityFlagMapping {
    /**
     * Sized from the enum's constant count when the class loads, so every ordinal is a valid
     * index.
     */
    public static final int[] FAILURE_REASON_INDEX = new int[FailureReason.values().length];

    static {
        // The numbers follow the order of these blocks, not the ordinals, so reordering the enum's
        // constants keeps every mapping.
        try {
            FAILURE_REASON_INDEX[FailureReason.LOW_QUALITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.TRACK_BREAK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.CLOSED_EYES_DETECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.HIGH_ASYMMETRY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.FACE_OVER_EMOTIONAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.SUNGLASSES_DETECTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.SMALL_AGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.HEADDRESS_DETECTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.MEDICINE_MASK_DETECTED.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.OCCLUSION_DETECTED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.FOREHEAD_GLASSES_DETECTED.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.MOUTH_OPENED.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.ART_MASK_DETECTED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.NOT_MATCHED.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.IMAGES_COUNT_LIMIT_EXCEEDED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.ELECTRONIC_DEVICE_DETECTED.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.WRONG_GEO.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FAILURE_REASON_INDEX[FailureReason.WRONG_OF.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // WRONG_VIEW takes the highest value, 19. Any further constant needs its own block here to
        // get a nonzero value.
        try {
            FAILURE_REASON_INDEX[FailureReason.WRONG_VIEW.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
