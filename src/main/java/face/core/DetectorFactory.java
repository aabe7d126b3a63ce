/*
 * Returns a new DetectorSession on each call; sessions are never shared.
 */
package face.core;

public abstract class DetectorFactory {
	public static DetectorSession create() {
		return new DetectorSession();
	}
}
