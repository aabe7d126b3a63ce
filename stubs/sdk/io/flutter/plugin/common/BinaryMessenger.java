// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger, written from the
// channel handlers in flutter.embedding.channels: an in-memory messenger that routes a host's call
// on a channel name to the handler registered there and returns the handler's reply.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Hands the call to the handler on channel; the reply stays unanswered if there is none. */
    public MethodChannel.Result send(String channel, MethodCall call) {
        MethodChannel.Result result = new MethodChannel.Result();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
        return result;
    }
}
