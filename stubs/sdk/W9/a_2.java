// Stand-in for the Flutter embedding's Dart executor, written from DeferredComponentChannel: the
// messenger its channel is registered on.
package W9;

import io.flutter.plugin.common.BinaryMessenger;

public class a_2 extends BinaryMessenger {
}
