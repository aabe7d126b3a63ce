/*
 * Exercises KeyboardChannel through the in-memory BinaryMessenger, which hands a call sent on
 * "flutter/keyboard" to the handler the channel registered under that name and returns the
 * recorded Result. The tests cover four cases: the provider's state is answered as the same
 * object, the last state is kept after the provider is cleared, an unknown method is answered
 * notImplemented, and a throwing provider becomes an error reply.
 */
package flutter.embedding.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class KeyboardChannelTest {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final KeyboardChannel keyboard = new KeyboardChannel(messenger);

    /**
     * If no handler is registered under that name, send returns a Result that was never answered,
     * so the asserts fail rather than throw.
     */
    private MethodChannel.Result call(String method) {
        return messenger.send("flutter/keyboard", new MethodCall(method));
    }

    @Test
    public void getKeyboardStateIsAnsweredWithTheProvidersState() {
        Map state = Collections.singletonMap(0x61L, 0x61L);
        keyboard.setStateProvider(() -> state);
        assertSame(state, call("getKeyboardState").value);
    }

    @Test
    public void withNoProviderTheLastStateIsAnswered() {
        Map state = Collections.singletonMap(0x61L, 0x61L);
        keyboard.setStateProvider(() -> state);
        call("getKeyboardState");
        keyboard.setStateProvider(null);
        assertSame(state, call("getKeyboardState").value);
    }

    @Test
    public void anUnknownMethodIsAnsweredNotImplemented() {
        keyboard.setStateProvider(Collections::emptyMap);
        MethodChannel.Result reply = call("setKeyboardState");
        assertTrue(reply.notImplemented);
    }

    @Test
    public void aProviderThatThrowsIsReportedAsAnError() {
        keyboard.setStateProvider(() -> {
            throw new IllegalStateException("no keyboard");
        });
        MethodChannel.Result reply = call("getKeyboardState");
        assertEquals("error", reply.errorCode);
        assertEquals("no keyboard", reply.errorMessage);
        assertNull(reply.value);
    }
}
