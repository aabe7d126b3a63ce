/*
 * Mutable holder of capture settings whose accessors come from Lombok annotations, with a few
 * written by hand; since every field is public, callers can also read and write fields directly.
 */
package face.core;

import lombok.Getter;
import lombok.Setter;

public final class FaceConfig {
    @Getter
    public boolean enabled;
    @Getter@Setter
    public int threshold;
    @Getter@Setter
    public int timeout;
    @Getter
    public int maxFaces;
    @Getter@Setter
    public int frameWidth;
    @Getter@Setter
    public int frameHeight;
    @Setter
    public float confidence;
    @Setter
    public float scale;
    /**
     * Boxed fields like this start as null, unlike the primitive fields above, which start at 0 or
     * false, so callers that unbox them must handle null.
     */
    @Getter
    @Setter
    public Float minReadiness;

    @Getter
    @Setter
    public int retryCount;

    @Getter
    @Setter
    public Float brightness;

    @Setter
    @Getter
    public Float gamma;

    @Getter
    @Setter
    public Integer sectorLimit;

    @Getter
    @Setter
    public Integer stepLimit;

    @Getter
    @Setter
    public Boolean logEnabled;

    @Getter
    @Setter
    public Boolean debugMode;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
    }

    public float getConfidence() {
        return confidence;
    }

    public float getScale() {
        return scale;
    }
}
