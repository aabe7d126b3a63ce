package com.norveren.tea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;

import com.norveren.tea.okhttp.OkHttpUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import okhttp3.Dispatcher;
import shopserver.ShopServer;

/**
 * For screen tests: lets the app's requests finish and their callbacks run.
 */
public class Wait {

    /** Scrolls the list to its end as a finger does, page after page, until it stops growing. */
    public static void forLastPage(AbsListView list) {
        for (int count = -1; count != list.getCount(); ) {
            count = list.getCount();
            for (int i = 0; i < 20; i++) {
                list.scrollListBy(1000);
            }
            forHttp();
        }
    }

    /**
     * Runs the main looper until no request of OkHttpUtils is running or queued and no callback is
     * waiting on the main looper, so requests that callbacks start are waited for too. Fails the
     * test after 10 s, or when a request sent a member's id, session or password over plain http.
     */
    public static void forHttp() {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            main.idle();
            // a worker posts its callback before the dispatcher counts its call as finished
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 && main.isIdle()) {
                assertEquals("sent a member's id, session or password over plain http",
                        Collections.emptyList(), ShopServer.cleartextSecrets());
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("requests still running after 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
