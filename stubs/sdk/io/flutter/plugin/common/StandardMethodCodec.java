// Stand-in for the Flutter embedding's standard method codec (its shared instance is INSTANCE),
// written from the channel handlers in flutter.embedding.channels. The io.flutter.plugin.common
// stand-in passes calls in memory, so this codec encodes nothing.
package io.flutter.plugin.common;

public class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
}
