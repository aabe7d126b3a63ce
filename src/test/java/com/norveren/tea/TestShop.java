package com.norveren.tea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norveren.tea.application.AppApplication;
import com.norveren.tea.okhttp.OkHttpUtils;
import com.norveren.tea.tools.SharedpreferencesTools;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import shopserver.ShopServer;

/**
 * For screen tests: the shop server stand-in, and a member logged in the way the app keeps it.
 */
public class TestShop {

    /**
     * Starts the shop server stand-in once and puts it back to its seed data.
     */
    public static void fresh() {
        ShopServer.start();
        ShopServer.reset();
    }

    /** The shop's clock and the app's move on together, so the flash-sale countdowns run out. */
    public static void passMinutes(long minutes) {
        ShopServer.passMinutes(minutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes).plusSeconds(1));
        Wait.forHttp();
    }

    /** Points the app's requests at a closed port, as when the server can't be reached; ShopServer.start() points them back. */
    public static void unreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
    }

    /**
     * Logs a seeded member in on the server and keeps memberId and accessToken in the "user"
     * preferences, as RegisterActivity does.
     */
    public static void logIn(String memberId) {
        String token = ShopServer.logIn(memberId);
        SharedpreferencesTools.save(AppApplication.getContext(), "user", "memberId", memberId);
        SharedpreferencesTools.save(AppApplication.getContext(), "user", "accessToken", token);
    }
}
