package flutter.embedding.channels;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform channel for deferred components, using flutter/deferredcomponent messages.
 */
public class DeferredComponentChannel {
  public final MethodChannel channel;
  public Map componentMap;

  /**
   * Registers the handler on the "flutter/deferredcomponent" channel, and componentMap starts
   * empty.
   */
  public DeferredComponentChannel(W9.a_2 dartExecutor) {
    channel =
        new MethodChannel(dartExecutor, "flutter/deferredcomponent", fa.p_2.b);
    // methodCallHandler is already set here even though it is declared below, because field
    // initializers run before the constructor body.
    channel.setMethodCallHandler(methodCallHandler);

    T9.a_2.e().a();
    this.componentMap = new HashMap<>();
  }

  public final MethodChannel.MethodCallHandler methodCallHandler =
      new MethodChannel.MethodCallHandler() {
        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
          // No component manager is available, so the call is left unanswered.
          getComponentManager();
        }
      };

  /**
   * Always returns null.
   */
  private X9.a_2 getComponentManager() {
    return null;
  }
}
