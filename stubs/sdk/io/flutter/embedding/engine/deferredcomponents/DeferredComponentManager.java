// Stand-in for the Flutter embedding's deferred component manager, written from
// DeferredComponentChannel, which names the type and calls none of its members.
package io.flutter.embedding.engine.deferredcomponents;

public interface DeferredComponentManager {
}
