package face.core;

/**
 * Processing stage of the detection (normal, near, injection).
 */
public enum ProcessingStage {
    /**
     * No explicit codes exist, so ordinal() follows declaration order.
     */
    eFL_ProcessingStage_Normal,

    eFL_ProcessingStage_Near,

    eFL_ProcessingStage_Injection
}
