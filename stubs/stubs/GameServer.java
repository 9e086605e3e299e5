// Stand-in for the game's server (config, users, pay), kept in memory on a loopback port.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's server (config, users and pay): a game's server is not rebuilt here.
 * It listens on a loopback port, knows one app id with its app key, decrypts each "data"
 * parameter with that key (AES/ECB/PKCS5Padding under the key's MD5, hex) and keeps accounts,
 * visitors, tokens and orders in memory. Replies are {"status", "message", "data"}: status "0"
 * (users) or "1000" (pay) on success, "1" on failure.
 */
public class GameServer {
    public static final String APP_ID = "10001";
    public static final String APP_KEY = "jelly-stand-in-key";

    /** Each account: account_id, username, password, nickname, tokenID. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<String, JSONObject>();
    /** Each order by channelOrderId: what create_order was sent, and its orderStatus. */
    public final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
    /** The path of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> platformUsers = new ConcurrentHashMap<String, String>();
    private final HttpServer server;
    private final String base;

    /** Starts the server on 127.0.0.1 at this port (0: any free port). */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String configUrl() {
        return base + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        JSONObject reply;
        try {
            reply = answer(path, query(exchange.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            reply = fail("bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> query) throws Exception {
        if (path.equals("/config")) {
            JSONObject config = new JSONObject();
            for (String name : new String[] {"user", "pay", "event"}) {
                config.put(name, new JSONArray().put(base));
            }
            return config;
        }
        if (path.equals("/pay/get_pay_channel")) {
            if (!APP_ID.equals(query.get("appId")) || !accounts.containsKey(String.valueOf(query.get("accountId")))) {
                return fail("unknown app or account");
            }
            return ok("1000", new JSONObject().put("channel", "google,paypal"));
        }
        String appId = path.startsWith("/pay/") ? query.get("appId") : query.get("appid");
        if (!APP_ID.equals(appId)) {
            return fail("unknown app id");
        }
        JSONObject data = new JSONObject(decrypt(query.get("data")));
        switch (path) {
            case "/users/createVisitorID":
                JSONObject visitor = newAccount("v" + (accounts.size() + 1), "visitor")
                        .put("machine_id", data.optString("machine_id"));
                return ok("0", new JSONObject().put("visitorID", visitor.getString("username"))
                        .put("password", visitor.getString("password"))
                        .put("account_id", visitor.getString("account_id")));
            case "/users/login":
                JSONObject known = findAccount(data.optString("username"), data.optString("password"));
                if (known == null) {
                    return fail("wrong user name or password");
                }
                return ok("0", new JSONObject().put("account_id", known.getString("account_id"))
                        .put("tokenID", newToken(known)));
            case "/users/tplogin":
            case "/users/visitorsTpLogin":
                JSONObject tp = new JSONObject(data.getString("tpdata"));
                if (tp.optString("token").isEmpty()) {
                    return fail("no platform token");
                }
                // WeChat sends only its code; the code then stands for the platform's user
                String user = data.getString("usertype") + ":" + tp.optString("uid", tp.getString("token"));
                JSONObject account;
                if (path.endsWith("visitorsTpLogin")) {
                    account = findAccount(data.optString("visitorID"), data.optString("visitorPwd"));
                    if (account == null) {
                        return fail("wrong visitor id or password");
                    }
                    platformUsers.put(user, account.getString("account_id"));
                } else if (platformUsers.containsKey(user)) {
                    account = accounts.get(platformUsers.get(user));
                } else {
                    account = newAccount("tp" + (accounts.size() + 1), "player " + (accounts.size() + 1));
                    platformUsers.put(user, account.getString("account_id"));
                }
                return ok("0", new JSONObject().put("account_id", account.getString("account_id"))
                        .put("username", account.getString("username"))
                        .put("password", account.getString("password"))
                        .put("nickname", account.getString("nickname"))
                        .put("tokenID", newToken(account)));
            case "/pay/create_order":
                double amount;
                try {
                    amount = Double.parseDouble(data.optString("amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!accounts.containsKey(data.optString("accountId")) || !(amount > 0)) {
                    return fail("unknown account or bad amount");
                }
                String orderId = "o" + (orders.size() + 1);
                orders.put(orderId, data.put("channelOrderId", orderId).put("orderStatus", "0"));
                return ok("1000", new JSONObject().put("productId", data.optString("itemId"))
                        .put("channelOrderId", orderId));
            case "/pay/update_order_status_client":
                JSONObject order = orders.get(data.optString("channelOrderId"));
                if (order == null) {
                    return fail("unknown order");
                }
                order.put("orderStatus", data.getString("orderStatus"));
                return ok("1000", new JSONObject());
            default:
                return fail("unknown path " + path);
        }
    }

    /** The account with this user name (a visitor's id for visitors) and password, or null. */
    private JSONObject findAccount(String username, String password) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (account.getString("username").equals(username) && account.getString("password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject newAccount(String username, String nickname) throws JSONException {
        String id = String.valueOf(100000 + accounts.size() + 1);
        JSONObject account = new JSONObject().put("account_id", id).put("username", username)
                .put("password", UUID.randomUUID().toString().substring(0, 8)).put("nickname", nickname);
        accounts.put(id, account);
        return account;
    }

    private static String newToken(JSONObject account) throws JSONException {
        String token = UUID.randomUUID().toString();
        account.put("tokenID", token);
        return token;
    }

    private static JSONObject ok(String status, JSONObject data) throws JSONException {
        return new JSONObject().put("status", status).put("message", "ok").put("data", data);
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("status", "1").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] key = MessageDigest.getInstance("MD5").digest(APP_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }
}
