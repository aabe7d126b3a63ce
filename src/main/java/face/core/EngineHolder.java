package face.core;

/**
 * Lazily creates the native engine and caches it in a static field.
 */
public abstract class EngineHolder {
    public static NativeCoreBridge engine;

    /**
     * Возвращает нативный движок.
     *
     * @return объект NativeCoreBridge или null при ошибке инициализации
     */
    public static NativeCoreBridge getEngine() {
        if (engine != null) {
            return engine;
        }
        // A NullPointerException during construction leaves engine null, so the next call tries
        // again.
        try {
            engine = new NativeCoreBridge();
        } catch (NullPointerException e) {
            engine = null;
        }
        return engine;
    }
}
