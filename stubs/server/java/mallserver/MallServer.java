/*
 * Stand-in for the app's mall server, which can't be had. A plain JDK HTTP server that answers
 * every call of the app (see utils/Constant for the paths) from the state in MallData.
 * Run: java -Dmall.port=8080 mallserver.MallServer; tests: MallServer.start(0).
 */
package mallserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MallServer {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final MallData data = new MallData();
    private final MallApi api = new MallApi(data);

    private MallServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public static void main(String[] args) {
        MallServer server = start(Integer.getInteger("mall.port", 8080));
        System.out.println("Mall server at " + server.baseUrl() + " (run the app with -Dmall.server=<this address>)");
    }

    /** Starts a server on that port (0 = a free one). */
    public static MallServer start(int port) {
        try {
            return new MallServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    public MallData data() {
        return data;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String path = ex.getRequestURI().getPath();
            Object reply = api.handle(path, params, files, host == null ? baseUrl() : "http://" + host);
            byte[] out;
            String contentType;
            if (reply instanceof JsonObject) {
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=utf-8";
            } else if (reply instanceof String) {
                out = ((String) reply).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else if (reply instanceof byte[]) {
                out = (byte[]) reply;
                contentType = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else {
                out = "Not found".getBytes(StandardCharsets.UTF_8);
                contentType = "text/plain; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params; a file part's name maps to its file name in params and to its bytes in files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILENAME.matcher(headers);
            if (file.find()) {
                files.put(name.group(1), bytes);
                params.putIfAbsent(name.group(1), file.group(1));
            } else {
                params.putIfAbsent(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
