/*
 * Binds a MethodChannel for deferred components to the given DartExecutor with the standard method
 * codec and installs a handler on it. The handler field is an instance initializer, and Java runs
 * these before the constructor body, so setMethodCallHandler receives the non-null handler. The
 * constructor also creates an empty component map.
 */
package flutter.embedding.channels;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.deferredcomponents.DeferredComponentManager;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform channel for deferred components, using flutter/deferredcomponent messages.
 */
public class DeferredComponentChannel {
  public final MethodChannel channel;
  /**
   * Raw-typed, so the compiler does not check its key and value types; it starts empty in the
   * constructor.
   */
  public Map componentMap;

  public DeferredComponentChannel(DartExecutor dartExecutor) {
    channel =
        new MethodChannel(dartExecutor, "flutter/deferredcomponent", StandardMethodCodec.INSTANCE);
    channel.setMethodCallHandler(methodCallHandler);

    FlutterInjector.instance().deferredComponentManager();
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
   * Returns null in every case, so the handler above never has a manager to work with.
   */
  private DeferredComponentManager getComponentManager() {
    return null;
  }
}
