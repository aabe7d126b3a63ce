/*
 * Groups a detector, its listener and an active flag as mutable fields.
 */
package face.core;

import face.detect.Detector;
import face.api.DetectionListener;

public final class ProcessingState {
	public Detector detector;
	public DetectionListener listener;
	public boolean active;
}
