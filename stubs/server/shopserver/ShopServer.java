/*
 * Stand-in for the shop's backend (the hosts www.shop.example, api.shop.example, shop.example,
 * shop-api.example, www.tea.example, www.leafstore.example and www.news-site.example, paths
 * /api/*.do), which can't be had. This file is the network side: an HTTP proxy on 127.0.0.1 that
 * answers every request itself. Plain http comes as proxy requests (absolute URIs); https comes as
 * CONNECT, after which it speaks TLS with the self-signed certificate in shop-server.p12 and reads
 * plain HTTP inside the tunnel. The app's calls are answered by Shop, from its state; /pic/... is
 * a placeholder picture and /news/<id>.html a news page.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ShopServer {

    /** The port when the system property shop.server.port doesn't give one. */
    public static final int DEFAULT_PORT = 18080;
    /** The keystore with the server's key and certificate; the run trusts it as its trust store. */
    public static final String KEYSTORE = "stubs/server/shop-server.p12";
    public static final String KEYSTORE_PASSWORD = "changeit";

    private static ServerSocket serverSocket;
    private static SSLContext tls;
    /** The names of a member's id, session and passwords, as headers (lower case) or form fields. */
    private static final List<String> SECRETS = Arrays.asList("memberid", "accesstoken", "memberId", "accessToken",
            "password", "newPassword", "noteCheck", "access_token", "mobile");
    private static final List<String> cleartext = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the server once (later calls only point the proxy settings at it again) and loads the
     * seed data. If the port is taken, for example by another build's server, it listens on a free
     * port instead; either way it sets http(s).proxyHost and http(s).proxyPort to itself.
     */
    public static synchronized int start() {
        if (serverSocket == null) {
            try {
                Shop.reset();
                tls = tlsContext();
                int port = Integer.getInteger("shop.server.port", DEFAULT_PORT);
                InetAddress local = InetAddress.getByName("127.0.0.1");
                ServerSocket socket = new ServerSocket();
                try {
                    socket.bind(new InetSocketAddress(local, port));
                } catch (BindException taken) {
                    socket.close();
                    socket = new ServerSocket(0, 50, local);
                }
                serverSocket = socket;
            } catch (Exception e) {
                throw new IllegalStateException("shop server can't start", e);
            }
            Thread acceptor = new Thread(ShopServer::acceptLoop, "shop-server");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        String port = String.valueOf(serverSocket.getLocalPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return serverSocket.getLocalPort();
    }

    /** Puts the shop back to its seed state: the data file's content, no sessions, codes or orders. */
    public static void reset() {
        Shop.reset();
        cleartext.clear();
    }

    /** The paths of the requests since the last reset that sent a member's id, session or passwords over plain http. */
    public static List<String> cleartextSecrets() {
        synchronized (cleartext) {
            return new ArrayList<>(cleartext);
        }
    }

    /** The last SMS code sent to a mobile for a code type ("1" register ... "4" forgotten password), or null. */
    public static String lastCode(String mobile, String type) {
        return Shop.lastCode(mobile, type);
    }

    /**
     * Starts a session for a member, as a log-in does, and gives its accessToken; with the memberId,
     * it is what a logged-in app keeps in its "user" preferences. Seed members: "1", "2", "3".
     */
    public static String logIn(String memberId) {
        return Shop.logIn(memberId);
    }

    /** Sets an order's state, as the shop or a payment does ("2" paid, "3" shipped, ...). */
    public static void setOrderState(String ordersId, String ordersState) {
        Shop.setOrderState(ordersId, ordersState);
    }

    /** A member's rows in a table, as the server holds them: "applications" and "feedback" keep the forms sent. */
    public static List<JSONObject> rowsOf(String table, String memberId) {
        return Shop.where(table, "memberId", memberId);
    }

    /** Adds a row to a table of the shop's state, as the shop's own staff would (a store, a follow, a news item). */
    public static void addRow(String table, JSONObject row) {
        synchronized (Shop.class) {
            Shop.table(table).add(row);
        }
    }

    /** Moves the shop's clock on: the flash-sale sessions start and end that many minutes sooner. */
    public static void passMinutes(long minutes) {
        synchronized (Shop.class) {
            Shop.loadedAt -= minutes * 60000;
        }
    }

    /** Runs the server alone, until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        int port = start();
        System.out.println("Shop server on 127.0.0.1:" + port + " (an HTTP proxy for the shop's hosts)");
        Thread.currentThread().join();
    }

    private static SSLContext tlsContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(KEYSTORE))) {
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void acceptLoop() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "shop-server-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the requests of one connection until the client closes it. */
    private static void serve(Socket socket) {
        try {
            boolean secure = false;
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    break;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = readHeaders(in);
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket tunnel = (SSLSocket) tls.getSocketFactory()
                            .createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                    tunnel.setUseClientMode(false);
                    socket = tunnel;
                    in = new BufferedInputStream(tunnel.getInputStream());
                    out = tunnel.getOutputStream();
                    secure = true;
                    continue;
                }
                byte[] body = new byte[headers.containsKey("content-length")
                        ? Integer.parseInt(headers.get("content-length").trim()) : 0];
                for (int read = 0; read < body.length; ) {
                    int n = in.read(body, read, body.length - read);
                    if (n < 0) {
                        throw new IOException("body cut short");
                    }
                    read += n;
                }
                answer(parts[1], headers, body, out, secure);
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    break;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void answer(String target, Map<String, String> headers, byte[] body, OutputStream out,
            boolean secure) throws IOException {
        // a proxy request names the host: http://www.shop.example/api/index.do?page=1
        int start = target.indexOf("://");
        if (start >= 0) {
            int slash = target.indexOf('/', start + 3);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        String path = target;
        Map<String, String> params = new HashMap<>();
        int question = target.indexOf('?');
        if (question >= 0) {
            path = target.substring(0, question);
            parseForm(target.substring(question + 1), params);
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (!secure && SECRETS.stream().anyMatch(name -> headers.containsKey(name) || params.containsKey(name))) {
            cleartext.add(path);
        }
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] reply;
        if (path.startsWith("/pic/")) {
            contentType = "image/png";
            reply = placeholderPng(path);
        } else if (path.startsWith("/news/")) {
            contentType = "text/html;charset=utf-8";
            reply = Shop.newsPage(path.substring("/news/".length()).replace(".html", ""))
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            JSONObject json = path.startsWith("/api/") ? Shop.call(path.substring("/api/".length()), params, headers) : null;
            if (json == null) {
                status = 404;
                json = Shop.failure("没有这个接口: " + path);
            }
            reply = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + reply.length + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply);
        out.flush();
    }

    private static void parseForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    /** One CRLF-ended line, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** A 16 x 16 PNG in one colour, made from the picture's name, so pictures differ. */
    static byte[] placeholderPng(String name) throws IOException {
        int hash = name.hashCode();
        byte[] pixels = new byte[16 * (1 + 16 * 3)];
        for (int row = 0; row < 16; row++) {
            for (int x = 0; x < 16; x++) {
                int at = row * 49 + 1 + x * 3;
                pixels[at] = (byte) (0x40 | (hash >> 16 & 0xbf));
                pixels[at + 1] = (byte) (0x40 | (hash >> 8 & 0xbf));
                pixels[at + 2] = (byte) (0x40 | (hash & 0xbf));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(pixels);
        deflater.finish();
        byte[] packed = new byte[pixels.length + 64];
        int packedLength = deflater.deflate(packed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        byte[] data = new byte[packedLength];
        System.arraycopy(packed, 0, data, 0, packedLength);
        chunk(png, "IDAT", data);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        writeInt(png, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
