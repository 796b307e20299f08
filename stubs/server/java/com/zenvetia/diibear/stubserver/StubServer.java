// Stand-in for the school's backend, which cannot be had here.
package com.zenvetia.diibear.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** The stand-in server: routes requests to the modules' handlers, which answer from the store. */
public final class StubServer {
    private static StubServer running;

    public final Store store;
    private final File seedDir;
    private final HttpServer http;
    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private record Route(String method, String[] segments, Handler handler) {}

    private StubServer(int port) throws IOException {
        File seed = seedFile();
        seedDir = seed != null ? seed.getAbsoluteFile().getParentFile() : new File("stubs/server");
        store = new Store(readSeed(seed));
        route("GET", "/files/{name}", this::file);
        LoginRoutes.register(this);
        HomeRoutes.register(this);
        CourseRoutes.register(this);
        AttendanceRoutes.register(this);
        ProfileRoutes.register(this);
        VipRoutes.register(this);
        NewestoreRoutes.register(this);
        CameraAssessmentRoutes.register(this);
        EpidemicRoutes.register(this);
        SurveyRoutes.register(this);
        MycalendarRoutes.register(this);
        StudyTourRoutes.register(this);
        MomentsRoutes.register(this);
        RecordRoutes.register(this);
        RecordFeedRoutes.register(this);
        MessageRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on the port (0 = any free port); a second call returns the one already running. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server could not start: " + e, e);
            }
        }
        return running;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("stand-in server on " + s.url());
        Thread.currentThread().join();
    }

    /** Adds a route; {name} matches one path segment, and a trailing slash is optional. */
    public void route(String method, String pattern, Handler h) {
        routes.add(new Route(method.toUpperCase(), segments(pattern), h));
    }

    private static String[] segments(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        try {
            String[] segs = segments(path);
            for (Route r : routes) {
                Map<String, String> params = match(r, method, segs);
                if (params == null) continue;
                Object result;
                try {
                    Req req = new Req(ex, store, params);
                    synchronized (store) {
                        result = r.handler.handle(req);
                    }
                } catch (HttpError e) {
                    send(ex, e.status, e.body, path);
                    return;
                } catch (Exception e) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    System.out.println("stand-in server: error in " + method + " " + path + ": " + trace);
                    send(ex, 500, Json.obj("detail", String.valueOf(e.getMessage())), path);
                    return;
                }
                send(ex, 200, result, path);
                return;
            }
            System.out.println("stand-in server: no route for " + method + " " + path);
            send(ex, 404, Json.obj("detail", "not found"), path);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> match(Route r, String method, String[] segs) {
        if (!r.method.equals(method) || r.segments.length != segs.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String p = r.segments[i];
            if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), segs[i]);
            else if (!p.equals(segs[i])) return null;
        }
        return params;
    }

    private static void send(HttpExchange ex, int status, Object body, String path) throws IOException {
        byte[] bytes;
        String type;
        if (body instanceof byte[] b) {
            bytes = b;
            type = URLConnection.guessContentTypeFromName(path);
            if (type == null) type = "application/octet-stream";
        } else {
            String s = body instanceof String str ? str : Json.GSON.toJson(body);
            bytes = s.getBytes(StandardCharsets.UTF_8);
            type = (s.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /files/{name}: bytes from stubs/server/files/ (next to seed.json), else class path /files/. */
    private Object file(Req r) throws IOException {
        String name = r.param("name");
        if (name.contains("..") || name.contains("\\")) throw new HttpError(404, Json.obj("detail", "not found"));
        File f = new File(new File(seedDir, "files"), name);
        if (f.isFile()) return Files.readAllBytes(f.toPath());
        try (InputStream in = StubServer.class.getResourceAsStream("/files/" + name)) {
            if (in != null) return in.readAllBytes();
        }
        throw new HttpError(404, Json.obj("detail", "not found"));
    }

    private static File seedFile() {
        String prop = System.getProperty("stub.seed");
        if (prop != null) return new File(prop);
        File f = new File("stubs/server/seed.json");
        return f.isFile() ? f : null;
    }

    private static JsonObject readSeed(File f) throws IOException {
        String text;
        if (f != null) {
            text = Files.readString(f.toPath(), StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IOException("no seed: set -Dstub.seed or run from the repo root");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        JsonElement e = JsonParser.parseString(text);
        return e.getAsJsonObject();
    }
}
