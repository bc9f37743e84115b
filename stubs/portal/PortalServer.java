// Stand-in for the campus portal server, which can't be had: a small HTTP server that serves every path
// the app posts or gets, with the JSON shapes its parsers read, from data loaded out of a JSON file
// (data.json beside this file unless another is named). Login starts a session (a cookie) that later
// requests carry. Each area's paths are registered by its own *Routes class in this folder.
// Run alone: java ... portal.PortalServer [data.json]; it listens where res/values/strings.xml's
// rootUrl points.
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PortalServer {
    public static final Path DEFAULT_DATA = Path.of("stubs/portal/data.json");
    private static PortalServer running;

    /** The data, whose areas the routes read and change. */
    public JsonObject data;
    private final Path dataFile;
    private final HttpServer http;
    private final String prefix;
    private final Map<String, Function<Request, Response>> routes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    private PortalServer(String rootUrl, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        URI root = URI.create(rootUrl);
        prefix = root.getPath();
        http = HttpServer.create(new InetSocketAddress(root.getHost(), root.getPort()), 0);
        http.createContext(prefix, this::handle);
        CoreRoutes.register(this);
        NewsRoutes.register(this);
        OaRoutes.register(this);
        WeekRoutes.register(this);
        CardRoutes.register(this);
        StudentRoutes.register(this);
        http.start();
    }

    /** Starts the server once; later calls give the running one. */
    public static synchronized PortalServer start(String rootUrl, Path dataFile) throws IOException {
        if (running == null) {
            running = new PortalServer(rootUrl, dataFile);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        Matcher m = Pattern.compile("name=\"rootUrl\">([^<]+)<").matcher(Files.readString(Path.of("res/values/strings.xml")));
        m.find();
        start(m.group(1), args.length > 0 ? Path.of(args[0]) : DEFAULT_DATA);
        System.out.println("portal server at " + m.group(1));
    }

    /** Loads the data file again and forgets every session. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        sessions.clear();
    }

    public void route(String path, Function<Request, Response> route) {
        routes.put(path, route);
    }

    /** Starts a session for the user and gives its cookie. */
    String login(String uid) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, uid);
        return "JSESSIONID=" + token + "; Path=/";
    }

    private void handle(HttpExchange ex) throws IOException {
        Response res;
        try {
            Request req = new Request(ex);
            Function<Request, Response> route = routes.get(ex.getRequestURI().getPath().substring(prefix.length()));
            synchronized (this) {
                res = route == null ? new Response(404, "text/plain", "not found") : route.apply(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = new Response(500, "text/plain", String.valueOf(e));
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** A request's parameters (query and form) and its session's user. */
    public class Request {
        public final Map<String, String> params = new HashMap<>();
        private final String uid;

        Request(HttpExchange ex) throws IOException {
            parse(ex.getRequestURI().getRawQuery());
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("JSESSIONID=([^;]+)").matcher(cookie == null ? "" : cookie);
            uid = m.find() ? sessions.get(m.group(1)) : null;
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The logged-in user's id, or null without a session. */
        public String uid() {
            return uid;
        }
    }

    /** An answer: status, type, body and extra headers. */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Response(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    public static Response json(Object body) {
        return new Response(200, "application/json; charset=utf-8", body instanceof JsonElement ? body.toString() : new Gson().toJson(body));
    }

    public static Response html(String title, String body) {
        return new Response(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    public static Response file(String name, byte[] body) {
        return new Response(200, "application/octet-stream", body).header("Content-Disposition",
                "attachment; filename=\"" + name + "\"");
    }

    public static Response notFound() {
        return new Response(404, "text/plain", "not found");
    }

    /** {"code": 200, "data": data} */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        return o;
    }

    /** The page pageNo (from 1) of size rows: {"list": [...], "currentPage": n, "totalPages": m}. */
    public static JsonObject page(JsonArray rows, int pageNo, int size) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i >= 0 && i < Math.min(rows.size(), pageNo * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("currentPage", pageNo);
        o.addProperty("totalPages", Math.max(1, (rows.size() + size - 1) / size));
        return o;
    }

    /** The row whose key equals value, or null (rows may be null). */
    public static JsonObject find(JsonElement rows, String key, String value) {
        for (JsonElement row : rows == null ? new JsonArray() : rows.getAsJsonArray()) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String decodeBase64(String s) {
        try {
            return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
