// Stands in for MONARCH's cloud account server, the one MonarchCloudAccount calls at its base address
// (session, Steam and PlayStation connections, the synced games, achievements, titles and trophies),
// with Steam's and PlayStation's sign-in stood in for inside it. Sessions and connections live in
// memory; the account's library comes from a JSON data file read at start (example:
// stubs/cloud-library.json):
//   {"steam": {"display_name": "...", "games": [...], "achievements": [...]},
//    "playstation": {"titles": [...], "trophies": [...]}}
// Rows carry the fields the client reads and are served as they are once synced.
// Command line: MonarchCloudServer <port> <steam id> <data file>
package com.selmera.cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves JSON from the JDK HTTP server on the loopback address: handle routes each request by
 * method and path, and turns a Failure into its status code, or a JSONException into 400, with an
 * error body. Every call except POST /v1/auth/session needs that call's session token in the
 * Authorization header, with or without a Bearer prefix. Each Session holds sign-in attempts, the
 * connected Steam id and PlayStation online id, and sync state. Game, title and trophy lists stay
 * empty until their sync, and achievements cover only the apps synced one by one.
 */
public final class MonarchCloudServer {
    private static final class Session {
        final Map<String, String> attempts = new HashMap<>();
        final Set<Integer> achievementApps = new HashSet<>();
        String steamId;
        boolean steamSynced;
        String psnOnlineId;
        boolean psnSynced;
    }

    private static final class Failure extends Exception {
        final int code;
        Failure(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer http;
    private final String steamId;
    private final JSONObject data;
    // The server's one dispatcher thread handles every exchange, so plain maps suffice.
    private final Map<String, Session> sessions = new HashMap<>();

    private MonarchCloudServer(HttpServer http, String steamId, JSONObject data) {
        this.http = http;
        this.steamId = steamId;
        this.data = data;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static MonarchCloudServer start(int port, String steamId, Path dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MonarchCloudServer server = new MonarchCloudServer(http, steamId, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: MonarchCloudServer <port> <steam id> <data file>");
            System.exit(2);
        }
        MonarchCloudServer server = start(Integer.parseInt(args[0]), args[1], Path.of(args[2]));
        System.out.println("MONARCH cloud stand-in at " + server.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            body = route(exchange, exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()).toString();
        } catch (Failure failure) {
            code = failure.code;
            body = "{\"error\":" + JSONObject.quote(failure.getMessage()) + "}";
        } catch (JSONException malformed) {
            code = 400;
            body = "{\"error\":" + JSONObject.quote("Bad request: " + malformed.getMessage()) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
    }

    private JSONObject route(HttpExchange exchange, String call) throws Failure, JSONException, IOException {
        if (call.equals("POST /v1/auth/session")) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, new Session());
            return new JSONObject().put("session_token", token);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (session == null) throw new Failure(401, "Unknown session");
        if (call.startsWith("GET /v1/connections/attempts/")) {
            String status = session.attempts.get(call.substring("GET /v1/connections/attempts/".length()));
            if (status == null) throw new Failure(404, "Unknown sign-in attempt");
            return new JSONObject().put("status", status);
        }
        switch (call) {
            case "POST /v1/connections/steam/start": {
                // Steam sign-in stand-in: the OpenID answer is taken as given for the Steam id this
                // server was started with, so the attempt is verified and the account connected.
                String attempt = UUID.randomUUID().toString();
                session.attempts.put(attempt, "VERIFIED");
                session.steamId = steamId;
                return new JSONObject().put("attempt_id", attempt)
                    .put("login_url", "https://steamcommunity.com/openid/login?openid.mode=checkid_setup");
            }
            case "GET /v1/connections": {
                JSONArray connections = new JSONArray();
                if (session.steamId != null) connections.put(new JSONObject().put("provider", "steam").put("provider_account_id", session.steamId));
                if (session.psnOnlineId != null) connections.put(new JSONObject().put("provider", "playstation").put("provider_account_id", session.psnOnlineId));
                return new JSONObject().put("connections", connections);
            }
            case "GET /v1/connections/summary":
                return new JSONObject()
                    .put("steam", identity(session.steamId, section("steam").optString("display_name", session.steamId)))
                    .put("playstation", identity(session.psnOnlineId, session.psnOnlineId));
            case "POST /v1/connections/steam/sync":
                requireSteam(session);
                session.steamSynced = true;
                return new JSONObject().put("games_received", rows("steam", "games").length());
            case "GET /v1/games":
                return new JSONObject().put("games", session.steamSynced ? rows("steam", "games") : new JSONArray());
            case "POST /v1/connections/steam/achievements/sync": {
                requireSteam(session);
                int app = new JSONObject(read(exchange)).getInt("app_id");
                session.achievementApps.add(app);
                return new JSONObject().put("achievements_received", achievements(Set.of(app)).length());
            }
            case "GET /v1/achievements":
                return new JSONObject().put("achievements", achievements(session.achievementApps));
            case "DELETE /v1/connections/steam":
                requireSteam(session);
                session.steamId = null;
                session.steamSynced = false;
                session.achievementApps.clear();
                return new JSONObject().put("deleted", "steam");
            case "GET /v1/connections/playstation/status": {
                boolean linked = session.psnOnlineId != null;
                return new JSONObject().put("connected", linked && session.psnSynced).put("owner_verified", linked)
                    .put("credential_configured", linked).put("status", !linked ? "NOT_LINKED" : session.psnSynced ? "ACTIVE" : "LINKED");
            }
            case "POST /v1/connections/playstation/link": {
                // PlayStation sign-in stand-in: a pairing code of valid length links the online id.
                JSONObject request = new JSONObject(read(exchange));
                String code = request.optString("pairing_code");
                String onlineId = request.optString("online_id").trim();
                if (code.length() < 32 || code.length() > 256) throw new Failure(400, "Pairing code must be 32 to 256 characters");
                if (onlineId.isEmpty()) throw new Failure(400, "Online ID required");
                session.psnOnlineId = onlineId;
                session.psnSynced = false;
                return identity(onlineId, onlineId);
            }
            case "POST /v1/connections/playstation/sync":
                requirePsn(session);
                session.psnSynced = true;
                return new JSONObject().put("titles_received", rows("playstation", "titles").length());
            case "DELETE /v1/connections/playstation":
                requirePsn(session);
                session.psnOnlineId = null;
                session.psnSynced = false;
                return new JSONObject().put("deleted", "playstation");
            case "GET /v1/playstation/titles":
                return new JSONObject().put("titles", session.psnSynced ? rows("playstation", "titles") : new JSONArray());
            case "GET /v1/playstation/trophies":
                return new JSONObject().put("trophies", session.psnSynced ? rows("playstation", "trophies") : new JSONArray());
            default:
                throw new Failure(404, "No endpoint " + call);
        }
    }

    private static void requireSteam(Session session) throws Failure {
        if (session.steamId == null) throw new Failure(409, "Steam not connected");
    }

    private static void requirePsn(Session session) throws Failure {
        if (session.psnOnlineId == null) throw new Failure(409, "PlayStation not linked");
    }

    private static JSONObject identity(String accountId, String displayName) throws JSONException {
        JSONObject identity = new JSONObject().put("verified", accountId != null);
        return accountId == null ? identity : identity.put("provider_account_id", accountId).put("display_name", displayName);
    }

    private JSONObject section(String name) {
        JSONObject section = data.optJSONObject(name);
        return section == null ? new JSONObject() : section;
    }

    private JSONArray rows(String section, String name) {
        JSONArray rows = section(section).optJSONArray(name);
        return rows == null ? new JSONArray() : rows;
    }

    private JSONArray achievements(Set<Integer> apps) {
        JSONArray all = rows("steam", "achievements");
        JSONArray chosen = new JSONArray();
        for (int index = 0; index < all.length(); index++) {
            JSONObject row = all.optJSONObject(index);
            if (row != null && apps.contains(row.optInt("app_id"))) chosen.put(row);
        }
        return chosen;
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
}
