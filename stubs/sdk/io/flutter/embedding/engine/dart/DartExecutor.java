// Stand-in for the Flutter embedding's Dart executor, written from DeferredComponentChannel: the
// messenger its channel is registered on.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor extends BinaryMessenger {
}
