/*
 * Marker interface that only extends Lifecycle and adds no methods.
 */
package face.core;

public interface Listener extends Lifecycle {
}
