/*
 * Holds a raw list of ovals and a sector count as public mutable fields.
 */
package face.core;

import java.util.ArrayList;

public final class OvalAreaInfo {
	public ArrayList ovals;
	public int sectorCount;
}
