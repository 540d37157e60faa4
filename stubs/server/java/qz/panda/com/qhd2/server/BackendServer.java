// Backend stand-in: a small HTTP server answering the app's JsonXin/..., LoginService/... and goods API (Agreement/, goods/) paths from the Store (stands in for the app's backend).
package qz.panda.com.qhd2.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] PNG = png();
    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store("http://127.0.0.1:" + port());
        StartRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CaseRoutes.register(this);
        PayRoutes.register(this);
        QiYeRoutes.register(this);
        MyQiYeRoutes.register(this);
        TalentRoutes.register(this);
        http.createContext("/", this::serve);
        // one worker: requests are answered one at a time, in the order they arrive
        pool = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts on the port (0 = a free one) of 127.0.0.1. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    void route(String name, Route r) {
        routes.put(name, r);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/index.php/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String html;
            String name = null;
            for (String marker : new String[]{"JsonXin/", "LoginService/", "index.php/Agreement/", "index.php/goods/"}) {
                name = name == null ? after(path, marker) : name;
            }
            if (name != null && routes.containsKey(name)) {
                Map<String, String> p = params(ex);
                JsonObject answer;
                synchronized (store) {
                    answer = routes.get(name).handle(p);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (name == null && (path.startsWith("/img/") || path.startsWith("/upload/"))) {
                send(ex, 200, "image/png", PNG);
            } else if (name == null && (html = page(path)) != null) {
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(Routes.err("0", "unknown")).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Routes.err("0", "error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The path segment after the marker, e.g. "login" in /index.php/JsonXin/login (trailing spaces trimmed). */
    private static String after(String path, String marker) {
        int i = path.indexOf(marker);
        if (i < 0) {
            return null;
        }
        String rest = path.substring(i + marker.length());
        int slash = rest.indexOf('/');
        return (slash < 0 ? rest : rest.substring(0, slash)).trim();
    }

    /**
     * A small HTML page: /page/NAME and .../Json/NAME from the "pages" table, /view/TABLE/ID for a
     * data row (its title), e.g. the viewer URL of a manual.
     */
    private String page(String path) {
        String title = null;
        String body = "";
        String name = path.startsWith("/page/") ? path.substring(6) : after(path, "/Json/");
        if (name != null) {
            JsonObject row = store.first("pages", "name", name);
            if (row != null) {
                title = Routes.s(row, "title");
                body = Routes.s(row, "body");
            }
        } else if (path.startsWith("/view/")) {
            String[] parts = path.split("/");
            JsonObject row = parts.length == 4 ? store.byId(parts[2], parts[3]) : null;
            if (row != null) {
                title = Routes.s(row, "title");
            }
        }
        if (title == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                multipart(body, m.group(1), p);
            }
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Text parts become strings; a file part is recorded in "uploads" and its URL becomes the value. */
    private void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int at = all.indexOf(delim);
        while (at >= 0) {
            int start = at + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(start, headEnd);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            Matcher name = PART_NAME.matcher(disposition);
            if (name.find()) {
                Matcher file = FILE_NAME.matcher(disposition);
                if (file.find()) {
                    p.put(name.group(1), upload(name.group(1), file.group(1)));
                } else {
                    p.put(name.group(1), new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    private String upload(String part, String fileName) {
        JsonObject row = new JsonObject();
        row.addProperty("part", part);
        row.addProperty("filename", fileName);
        store.insert("uploads", row);
        row.addProperty("url", store.host() + "/upload/" + Routes.s(row, "id") + ".jpg");
        return Routes.s(row, "url");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A valid 8x8 light-grey RGB PNG. */
    private static byte[] png() {
        int size = 8;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size * 3; x++) {
                raw[y * (1 + size * 3) + 1 + x] = (byte) 0xC8;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[1024];
        int len = deflater.deflate(buf);
        deflater.end();
        byte[] idat = new byte[len];
        System.arraycopy(buf, 0, idat, 0, len);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
