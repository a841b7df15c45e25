// Stand-in for the app's API server (Constant.BASE_URL, cashwheel/*.php), which can't be had here.
// It reads the multipart form parts, answers JSON and keeps its data in memory while it runs.
// Run it alone with the JDK: java stubs/server/apiserver/ApiServer.java [PORT]
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Map<String, Map<String, Object>> users = new HashMap<>(); // mobile -> {user_id, username}
    private final List<Map<String, Object>> winners = new ArrayList<>();    // the redeem requests
    private final Set<String> gifts = new HashSet<>();                      // users with a gift to claim
    public final List<Map<String, String>> purchases = new ArrayList<>();
    public int requests;
    private HttpServer server;

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in on http://127.0.0.1:" + api.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = answer(exchange.getRequestURI().getPath(), parts(exchange.getRequestHeaders().getFirst("Content-Type"), body));
        byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // the parts of a multipart/form-data body, by name
    static Map<String, String> parts(String contentType, String body) {
        Map<String, String> parts = new HashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        for (String part : body.split("--" + contentType.substring(b + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                String value = part.substring(end + 4);
                parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }

    private synchronized String answer(String path, Map<String, String> p) {
        requests++;
        String week = LocalDate.now().getYear() + "-W" + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        Map<String, Object> user = users.get(p.get("mobile"));
        switch (path) {
            case "/cashwheel/mobile.php":
                if (user != null) {
                    return json("status", 0, "msg", "This mobile number is already registered, please sign in");
                }
                user = map("user_id", String.valueOf(users.size() + 1), "username", p.get("username"));
                users.put(p.get("mobile"), user);
                System.out.println("SMS to " + p.get("mobile") + ": your OTP is " + p.get("otp"));
                return json("status", 1, "msg", "Registered", "information", user);
            case "/cashwheel/user_signin.php":
                if (user == null) {
                    return json("status", 0, "msg", "This mobile number is not registered, please sign up");
                }
                System.out.println("SMS to " + p.get("mobile") + ": your OTP is " + p.get("otp"));
                return json("status", 1, "msg", "Signed in", "information", user);
            case "/cashwheel/redeemrequest.php":
                winners.add(map("user_id", p.get("user_id"), "user_name", p.get("user_name"), "week_number", week,
                        "balance", p.get("balance"), "wheel_type", p.get("wheel_type")));
                gifts.add(p.get("user_id"));
                return json("status", 1, "msg", "Your redeem request of " + p.get("balance") + " Coins has been received");
            case "/cashwheel/spin_purchase.php":
                purchases.add(p);
                return json("status", 1, "msg", "Purchase recorded");
            case "/cashwheel/winners.php":
                List<Object> thisWeek = new ArrayList<>();
                for (Map<String, Object> winner : winners) {
                    if (week.equals(winner.get("week_number"))) {
                        thisWeek.add(winner);
                    }
                }
                return json("status", 1, "msg", "Winners", "gift_status", gifts.contains(p.get("user_id")) ? 1 : 0, "information", thisWeek);
            case "/cashwheel/updategiftstatus.php":
                if (!gifts.remove(p.get("user_id"))) {
                    return json("status", 0, "msg", "No gift to claim");
                }
                return json("status", 1, "msg", "Gift claimed");
            default:
                return null;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String json(Object... keysAndValues) {
        return json(map(keysAndValues));
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() == 0 ? "" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return "{" + out + "}";
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder();
            for (Object item : (List<?>) value) {
                out.append(out.length() == 0 ? "" : ",").append(json(item));
            }
            return "[" + out + "]";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return value == null ? "null" : "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
