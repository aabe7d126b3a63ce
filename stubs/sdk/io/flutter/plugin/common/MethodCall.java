// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall, written from the
// channel handlers in flutter.embedding.channels: a call by method name.
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
