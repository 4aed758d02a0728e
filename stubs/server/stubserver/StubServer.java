// Stand-in for the app's REST server (service/impl/http/RestAPI.kt), for local runs and tests.
// It listens on 127.0.0.1 only, keeps its data in a SQLite file with the schema of the offline data
// cache (filled from stubs/server/seed.sql at start) and serves a copy of that file as `api/odc`.
// Run: java -cp <classes>:<sqlite-jdbc jar>:<gson jar> stubserver.StubServer <port, 0 = free> [dataDir]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A small working replacement of the app's REST server: every endpoint of RestAPI.kt, answered from its data. */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final ServerData data;
    private final File dataDir;

    private StubServer(HttpServer http, ExecutorService executor, ServerData data, File dataDir) {
        this.http = http;
        this.executor = executor;
        this.data = data;
        this.dataDir = dataDir;
    }

    /** Command line: {@code port [dataDir]}; port 0 takes a free one. Runs until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File dir = args.length > 1 ? new File(args[1]) : null;
        StubServer server = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("StubServer listening on http://127.0.0.1:" + server.getPort() + "/ (data in " + server.dataDir + ")");
    }

    /**
     * Creates the database in dataDir (a new temporary folder when null) from seed.sql and starts
     * serving on 127.0.0.1:port (0 = a free port).
     */
    public static StubServer start(int port, File dataDir) throws IOException {
        File dir = dataDir != null ? dataDir : Files.createTempDirectory("stubserver").toFile();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        ServerData data;
        try {
            data = new ServerData(dir, readSeed());
        } catch (java.sql.SQLException e) {
            throw new IOException("cannot create the server database: " + e.getMessage(), e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(http, executor, data, dir);
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        data.close();
    }

    /** With false, login and password change accept devices that were never registered (default true: 402). */
    public void setRequireDeviceRegistration(boolean value) {
        data.setRequireDeviceRegistration(value);
    }

    /** The seed script: -Dstubserver.seed, a classpath resource, or stubs/server/seed.sql above the working folder or the classes. */
    private static String readSeed() throws IOException {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) return Files.readString(new File(prop).toPath());
        for (String res : new String[]{"/seed.sql", "/stubserver/seed.sql"}) {
            try (InputStream in = StubServer.class.getResourceAsStream(res)) {
                if (in != null) return new String(HttpParts.readAll(in), StandardCharsets.UTF_8);
            }
        }
        File[] starts = {new File("").getAbsoluteFile(), null};
        try {
            starts[1] = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception ignored) {
            // only the working folder then
        }
        for (File start : starts) {
            for (File d = start; d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/seed.sql");
                if (f.isFile()) return Files.readString(f.toPath());
            }
        }
        throw new IOException("seed.sql not found (set -Dstubserver.seed=<path>)");
    }

    // region HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (ApiError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            sendError(ex, 500, "Internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        // the base URL may carry a path prefix: route on what follows "api/"
        int at = path.toLowerCase(Locale.ROOT).indexOf("/api/");
        if (at < 0) throw new ApiError(404, "No such resource: " + path);
        String[] seg = path.substring(at + 5).split("/");
        String s0 = seg[0].toLowerCase(Locale.ROOT);
        String s2 = seg.length > 2 ? seg[2].toLowerCase(Locale.ROOT) : null;
        HttpParts.Params query = new HttpParts.Params(HttpParts.parseQuery(ex.getRequestURI().getRawQuery()));

        if (s0.equals("auth") && seg.length == 1 && method.equals("GET")) {
            sendJson(ex, 200, data.login(query.str("username"), query.str("password"), query.str("deviceUDID")));
            return;
        }
        if (s0.equals("device") && seg.length == 1 && method.equals("POST")) {
            sendJson(ex, 200, data.registerDevice(query.str("username"), query.str("password"), jsonBody(ex)));
            return;
        }
        ServerData.Session session = authorise(ex);

        switch (s0) {
            case "assets":
                if (seg.length == 1) {
                    requireMethod(method, "GET");
                    sendJson(ex, 200, data.searchAssets(query));
                    return;
                }
                long asset = id(seg[1]);
                if (seg.length == 2) {
                    requireMethod(method, "PUT");
                    sendJson(ex, 200, data.updateAsset(asset, jsonBody(ex)));
                    return;
                }
                if (seg.length == 3) {
                    switch (s2) {
                        case "status":
                            requireMethod(method, "PUT");
                            sendJson(ex, 200, data.setAssetStatus(asset, form(ex).str("statusValue")));
                            return;
                        case "location":
                            requireMethod(method, "PUT");
                            sendJson(ex, 200, data.setAssetLocation(asset, jsonBody(ex)));
                            return;
                        case "subassets":
                            if (method.equals("GET")) {
                                sendJson(ex, 200, data.subAssets(asset, query));
                            } else {
                                requireMethod(method, "POST");
                                sendJson(ex, 200, data.addSubAsset(asset, form(ex).lng("subAssetUid")));
                            }
                            return;
                        case "history":
                            requireMethod(method, "GET");
                            sendJson(ex, 200, data.history(asset, query));
                            return;
                        case "availiblerelations":
                        case "availablerelations":
                            requireMethod(method, "GET");
                            sendJson(ex, 200, data.availableRelations(asset, query));
                            return;
                        case "parentasset":
                            requireMethod(method, "DELETE");
                            sendJson(ex, 200, data.removeSubAsset(asset, query.lng("subAssetUid")));
                            return;
                        default:
                            break;
                    }
                }
                break;
            case "workorders":
                if (seg.length == 1) {
                    if (method.equals("GET")) {
                        sendJson(ex, 200, data.searchWorkOrders(query));
                    } else {
                        requireMethod(method, "POST");
                        sendJson(ex, 200, data.addWorkOrder(session, jsonBody(ex)));
                    }
                    return;
                }
                long workOrder = id(seg[1]);
                if (seg.length == 2) {
                    if (method.equals("GET")) {
                        sendJson(ex, 200, data.workOrder(workOrder));
                    } else {
                        requireMethod(method, "PUT");
                        sendJson(ex, 200, data.updateWorkOrder(workOrder, jsonBody(ex)));
                    }
                    return;
                }
                if (seg.length == 3 && s2.equals("notes")) {
                    requireMethod(method, "GET");
                    sendJson(ex, 200, data.notes(workOrder));
                    return;
                }
                if (seg.length == 3 && s2.equals("assignedresources")) {
                    requireMethod(method, "PUT");
                    HttpParts.Params f = form(ex);
                    sendJson(ex, 200, data.escalate(session, workOrder, f.lng("escalatedResourceUid"), f.str("escalationNotes")));
                    return;
                }
                break;
            case "notes":
                if (seg.length == 1) {
                    requireMethod(method, "POST");
                    sendJson(ex, 200, data.addNote(session, multipart(ex)));
                    return;
                }
                long note = id(seg[1]);
                if (seg.length == 2) {
                    if (method.equals("DELETE")) {
                        data.deleteNote(note);
                        sendText(ex, 200, "true");
                    } else {
                        requireMethod(method, "PUT");
                        sendJson(ex, 200, data.editNote(note, multipart(ex)));
                    }
                    return;
                }
                if (seg.length == 3 && s2.equals("attachments")) {
                    requireMethod(method, "GET");
                    Object[] a = data.attachment(note);
                    send(ex, 200, (String) a[0], (byte[]) a[1]);
                    return;
                }
                break;
            case "odc":
                if (seg.length == 1) {
                    requireMethod(method, "GET");
                    send(ex, 200, "application/octet-stream", data.cacheFile());
                    return;
                }
                break;
            case "odccreation":
                if (seg.length == 1) {
                    requireMethod(method, "GET");
                    sendText(ex, 200, data.cacheDate());
                    return;
                }
                break;
            case "device":
                if (seg.length == 1) {
                    requireMethod(method, "PUT");
                    sendJson(ex, 200, data.updateDevice(session, jsonBody(ex)));
                    return;
                }
                break;
            case "user":
                if (seg.length == 2 && seg[1].equalsIgnoreCase("ChangePassword")) {
                    requireMethod(method, "POST");
                    sendText(ex, 200, data.changePassword(session, jsonBody(ex)));
                    return;
                }
                break;
            default:
                break;
        }
        throw new ApiError(404, "No such resource: " + method + " " + path);
    }

    /** The session of the Authorization header (a raw token or "Bearer <token>"); 401 without one. */
    private ServerData.Session authorise(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String token = header == null ? null : header.trim();
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        ServerData.Session session = data.session(token);
        if (session == null) throw new ApiError(401, "Missing or unknown authorization token");
        return session;
    }

    private static void requireMethod(String method, String expected) {
        if (!method.equals(expected)) throw new ApiError(405, "Method " + method + " not allowed here");
    }

    private static long id(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "No such id: " + s);
        }
    }

    private static JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(HttpParts.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new ApiError(400, "The body must be a JSON object");
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiError(400, "The body is not JSON: " + e.getMessage());
        }
    }

    private static HttpParts.Params form(HttpExchange ex) throws IOException {
        String text = new String(HttpParts.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        return new HttpParts.Params(HttpParts.parseQuery(text));
    }

    /** The parts of a multipart body by lower-cased name. */
    private static Map<String, HttpParts.Part> multipart(HttpExchange ex) throws IOException {
        String boundary = HttpParts.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) throw new ApiError(400, "A multipart/form-data body is required");
        Map<String, HttpParts.Part> parts = new HashMap<>();
        List<HttpParts.Part> list = HttpParts.parseMultipart(HttpParts.readAll(ex.getRequestBody()), boundary);
        for (HttpParts.Part p : list) parts.put(p.name.toLowerCase(Locale.ROOT), p);
        return parts;
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Errors as the app's ErrorResponse array: errorCode, userMessage, developerMessage, correlationID. */
    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("errorCode", String.valueOf(status));
        e.addProperty("userMessage", message);
        e.addProperty("developerMessage", message);
        e.addProperty("correlationID", UUID.randomUUID().toString());
        JsonArray body = new JsonArray();
        body.add(e);
        sendJson(ex, status, body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // endregion
}
