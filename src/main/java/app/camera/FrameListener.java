/*
 * Callbacks a host activity implements to receive preview frame bytes and ready-state changes.
 */
package app.camera;

public interface FrameListener {
    void onFrameData(byte[] data);

    void onReadyChanged(boolean ready);
}
