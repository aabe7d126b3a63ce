/*
 * Checks OkHttpUtils' request builders against a JDK HttpServer on a free local port. It covers a
 * POST form, a GET query, and three failures: a 500 status, an HTML body and no connection. The
 * server's answer method records each request's method and URI, body, memberId header and all
 * accessToken values. It replies 500 for paths ending in broken.do, HTML for page.do, and
 * otherwise a fixed JSON address list. The recorder callback parses bodies into the requested bean
 * with fastjson. It appends whatever reaches onResponse or onError to delivered, or a marker
 * string when not on the main looper, so each assertion also checks the delivery thread.
 */
package com.norveren.tea.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norveren.tea.Wait;
import com.norveren.tea.bean.AddressBean;
import com.norveren.tea.bean.BaseBean;
import com.norveren.tea.okhttp.callback.Callback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private HttpServer server;
    private String base;
    /** The last request the server got: method, path and query, and its form body. */
    private volatile String lastRequest;
    /**
     * These fields are written on the server's handler thread and read by the test thread after
     * Wait.forHttp, hence volatile.
     */
    private volatile String lastBody;
    private volatile List<String> lastAccessToken;
    private volatile String lastMemberId;

    /** What reached the callback, and whether on the main thread. */
    private final List<Object> delivered = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        lastBody = read(exchange.getRequestBody());
        lastMemberId = exchange.getRequestHeaders().getFirst("memberId");
        // get returns every value of the header, or null when it was never sent, so a null here
        // proves the null-valued header was left out.
        lastAccessToken = exchange.getRequestHeaders().get("accessToken");
        String path = exchange.getRequestURI().getPath();
        int code = path.endsWith("broken.do") ? 500 : 200;
        String body = path.endsWith("page.do") ? "<html>维护中</html>"
                : "{\"status\":\"true\",\"message\":\"ok\",\"data\":[{\"receiptsiteId\":\"7\",\"consignee\":\"张三\",\"isDefault\":\"1\"}]}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length given is the UTF-8 byte count, not the character count: each Chinese
        // character takes three bytes.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private <T> Callback<T> recorder(final Class<T> type) {
        return new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response, int id) throws Exception {
                // fastjson maps the JSON body straight onto the bean class the test asked for.
                return JSON.parseObject(response.body().string(), type);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A marker string replaces the value off the main thread, so a thread mistake
                // shows up as a failed type check or cast.
                delivered.add(Looper.myLooper() == Looper.getMainLooper() ? e : "onError off the main thread");
            }

            @Override
            public void onResponse(T response, int id) {
                delivered.add(Looper.myLooper() == Looper.getMainLooper() ? response : "onResponse off the main thread");
            }
        };
    }

    @Test
    public void postSendsAFormAndDeliversTheParsedBeanOnTheMainThread() {
        // logged out: the access token from the preferences is null and is left out
        OkHttpUtils.post().url(base + "receiptsiteDefault.do?")
                .addHeader("memberId", "m1").addHeader("accessToken", null)
                .addParams("receiptsiteId", "7").addParams("storeId", null).addParams("title", "红茶")
                .build().execute(recorder(AddressBean.class));
        // Delivery is checked only after Wait.forHttp, since the call and its callback run
        // asynchronously.
        Wait.forHttp();

        // POST keeps the URL as given, trailing '?' included, and carries the params in the body,
        // not the query.
        assertEquals("POST /api/receiptsiteDefault.do?", lastRequest);
        // The null storeId is dropped, the others keep their order, and 红茶 is sent as UTF-8
        // percent escapes.
        assertEquals("receiptsiteId=7&title=%E7%BA%A2%E8%8C%B6", lastBody);
        assertEquals("m1", lastMemberId);
        assertNull(lastAccessToken);
        assertEquals(1, delivered.size());
        AddressBean bean = (AddressBean) delivered.get(0);
        assertEquals("true", bean.getStatus());
        assertEquals("张三", bean.getData().get(0).getConsignee());
        assertEquals("1", bean.getData().get(0).getIsDefault());
    }

    @Test
    public void getSendsTheParamsInTheQuery() {
        OkHttpUtils.get().url(base + "goodsFieldList.do").addParams("page", "1").addParams("fieldId", null)
                .build().execute(recorder(BaseBean.class));
        Wait.forHttp();

        // A null-valued param is dropped from the query too, leaving only page=1.
        assertEquals("GET /api/goodsFieldList.do?page=1", lastRequest);
        assertEquals("ok", ((BaseBean) delivered.get(0)).getMessage());
    }

    @Test
    public void aServerErrorAnUnparsableBodyAndNoConnectionReachOnErrorOnTheMainThread() {
        OkHttpUtils.post().url(base + "broken.do?").build().execute(recorder(BaseBean.class));
        Wait.forHttp();
        OkHttpUtils.post().url(base + "page.do?").build().execute(recorder(BaseBean.class));
        Wait.forHttp();
        // Stopping the server makes the third call fail to connect rather than get a reply.
        server.stop(0);
        OkHttpUtils.post().url(base + "index.do?").build().execute(recorder(BaseBean.class));
        Wait.forHttp();

        assertEquals(3, delivered.size());
        for (Object each : delivered) {
            assertTrue(String.valueOf(each), each instanceof Exception);
        }
        // Only the first error, the 500 reply, must mention its status code; the other two are
        // just checked to be exceptions.
        assertTrue(String.valueOf(delivered.get(0)), String.valueOf(delivered.get(0)).contains("500"));
    }
}
