/*
 * Three no-argument hooks each implementer provides: start, stop and release.
 */
package face.core;

public interface Lifecycle {
    void start();

    void stop();

    void release();
}
