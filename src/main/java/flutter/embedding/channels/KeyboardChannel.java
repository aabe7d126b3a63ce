package flutter.embedding.channels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * A system channel for communication pertaining to the keyboard between the Flutter framework
 * and Flutter engine.
 *
 * <p>One such message that can be sent over this channel is keyboard state query response.
 */
public class KeyboardChannel {
  /** This is the string that flutter sends in method calls */
  private static final String getKeyboardStateMethod = "getKeyboardState";

  public final MethodChannel channel;
  public KeyboardStateProvider keyboardStateProvider;

  /**
   * The handler is non-null when registered because field initializers run before the constructor
   * body.
   */
  public KeyboardChannel(BinaryMessenger binaryMessenger) {
    this.channel =
        new MethodChannel(binaryMessenger, "flutter/keyboard", StandardMethodCodec.INSTANCE);
    this.channel.setMethodCallHandler(methodCallHandler);
  }

  // Implemented to receive incoming method calls from engine.
  public final MethodChannel.MethodCallHandler methodCallHandler =
      new MethodChannel.MethodCallHandler() {
        // Keeps the last reported keyboard state across calls; it starts as an empty map.
        private Map state = new HashMap<>();

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
          // With no provider, every call is answered with the last state (initially empty), even
          // for unknown method names, instead of notImplemented.
          if (getStateProvider() == null) {
            result.success(state);
            return;
          }

          String method = call.method;
          switch (method) {
            case getKeyboardStateMethod:
              try {
                state = getStateProvider().getKeyboardState();
              } catch (IllegalStateException e) {
                result.error("error", e.getMessage(), null);
                return;
              }
              result.success(state);
              break;
            // getKeyboardState is the only recognized method; any other name gets notImplemented.
            default:
              result.notImplemented();
          }
        }
      };

  /**
   * Passing null sends later calls back to the no-provider path.
   */
  public void setStateProvider(KeyboardStateProvider keyboardStateProvider) {
    this.keyboardStateProvider = keyboardStateProvider;
  }

  private KeyboardStateProvider getStateProvider() {
    return this.keyboardStateProvider;
  }

  public interface KeyboardStateProvider {
    public Map getKeyboardState();
  }
}
