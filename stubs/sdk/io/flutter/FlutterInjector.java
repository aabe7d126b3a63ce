// Stand-in for the Flutter embedding's injector (instance() is the shared instance,
// deferredComponentManager() its deferred component manager), written from
// DeferredComponentChannel. No deferred component manager is set up in this stand-in, so
// deferredComponentManager() gives none.
package io.flutter;

import io.flutter.embedding.engine.deferredcomponents.DeferredComponentManager;

public class FlutterInjector {
    private static final FlutterInjector instance = new FlutterInjector();

    public static FlutterInjector instance() {
        return instance;
    }

    public DeferredComponentManager deferredComponentManager() {
        return null;
    }
}
