/*
 * Stand-in for the app's API server, which can't be had: a small working replacement on the JDK's
 * HTTP server. It answers form POSTs at each AvatarApi path with the app's BaseModel JSON
 * ({"code":0,"message":...,"data":...}, code 0 meaning success), computing every answer from the
 * in-memory store that starts from a JSON seed file.
 *
 * It also serves the uploaded files, at uploads/<key> and, as the HTTP proxy that the app's
 * picture requests are pointed at (http.proxyHost/http.proxyPort), at http://<any host>/<key>.
 *
 * Run: java stubserver.StubServer <seed.json> [port]   (port 8080 by default, loopback only)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One API path: computes the answer's data from the request, or throws Fail. */
    public interface Route {
        Object handle(Form form);
    }

    /** A failed answer carrying the message the app shows. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    public StubServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountRoutes.register(this);
        BarRoutes.register(this);
        IndexRoutes.register(this);
        NicknameRoutes.register(this);
        AvatarRoutes.register(this);
        EmotRoutes.register(this);
        AutographRoutes.register(this);
        FunnyRoutes.register(this);
        RankRoutes.register(this);
        UserRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java stubserver.StubServer <seed.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StubServer server = new StubServer(Store.load(Paths.get(args[0])), port);
        server.start();
        System.out.println("stub API server on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        // An uploaded file is served back by GET of uploads/<key>. The server also stands in for
        // the image hosts the app addresses its uploads at: as the app's HTTP proxy it is asked
        // for http://<any host>/<key>, and answers with the file of that key.
        boolean proxied = exchange.getRequestURI().getHost() != null;
        if ("GET".equals(exchange.getRequestMethod()) && (proxied || path.startsWith("uploads/"))) {
            Path upload = uploadDir().resolve(proxied ? path : path.substring("uploads/".length())).normalize();
            if (upload.startsWith(uploadDir()) && Files.isRegularFile(upload)) {
                byte[] file = Files.readAllBytes(upload);
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(file);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
            return;
        }
        Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        Route route = routes.get(path);
        if (route == null || !"POST".equals(exchange.getRequestMethod())) {
            status = 404;
            answer.put("code", 404);
            answer.put("message", "no such API: " + path);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(new Form(fields, body));
                }
                answer.put("code", 0);
                answer.put("message", "ok");
                answer.put("data", data);
            } catch (Fail fail) {
                answer.put("code", 1);
                answer.put("message", fail.getMessage());
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Where uploaded files are kept: a folder in the system's temporary directory. */
    static Path uploadDir() {
        return Paths.get(System.getProperty("java.io.tmpdir"), "avatar-stub-uploads");
    }
}
