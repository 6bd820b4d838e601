// Stand-in for the app's backend server (it commands the bikes and cannot be had here). It answers
// every endpoint that GService calls from the state it keeps: users, SMS codes, sessions and the
// bikes listed in bikes.json. SMS codes are printed on its console instead of being sent.
// Run on its own: java -cp <classes>:<org.json> backend.BackendServer [port]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class BackendServer implements HttpHandler {
    /** Bikes farther than this from the asked point are not returned. */
    static final double NEAR_METRES = 1000;

    static class User {
        final String phone;
        final String ukey = UUID.randomUUID().toString();
        final String createdAt = String.valueOf(System.currentTimeMillis());
        String state = "idle";
        String bikeSn = "";
        long updateStateTime;
        int pledge;
        int balance;

        User(String phone) {
            this.phone = phone;
        }
    }

    static class Bike {
        final String sn;
        String state;
        final double longitude;
        final double latitude;
        final int battery;

        Bike(JSONObject json) throws JSONException {
            sn = json.getString("sn");
            state = json.getString("state");
            longitude = json.getJSONArray("loc").getDouble(0);
            latitude = json.getJSONArray("loc").getDouble(1);
            battery = json.getInt("battery");
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, Bike> bikes = new HashMap<String, Bike>();
    /** Each request as "METHOD path body", in the order received. */
    public final List<String> received = new ArrayList<String>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException, JSONException {
        JSONArray list = new JSONArray(read(BackendServer.class.getResourceAsStream("bikes.json")));
        for (int i = 0; i < list.length(); i++) {
            Bike bike = new Bike(list.getJSONObject(i));
            bikes.put(bike.sn, bike);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS gateway's part: the code last sent to this phone. */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** Records a paid deposit for a user, as the payment service would once a payment clears. */
    public synchronized void setDeposit(String phone, int cents) {
        user(phone).pledge = cents;
    }

    private User user(String phone) {
        User user = users.get(phone);
        if (user == null) {
            user = new User(phone);
            users.put(phone, user);
        }
        return user;
    }

    private static String read(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (int c; (c = reader.read()) != -1; ) {
            text.append((char) c);
        }
        return text.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody()).trim();
        String path = exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        Object reply;
        synchronized (this) {
            received.add(exchange.getRequestMethod() + " " + path + " " + body);
            try {
                reply = answer(path, body.isEmpty() ? new JSONObject() : new JSONObject(body), sessions.get(token));
            } catch (JSONException e) {
                reply = "{\"error\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
            }
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", message);
    }

    private Object answer(String path, JSONObject request, User user) throws JSONException {
        if (path.equals("/api/user/smscode")) {
            String phone = request.optString("phoneNo");
            if (!phone.matches("\\d{11}")) {
                return error("手机号格式不正确");
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return new JSONObject().put("phoneNo", phone);
        }
        if (path.equals("/api/user/login")) {
            String phone = request.optString("phoneNo");
            String code = smsCodes.get(phone);
            if (code == null || !code.equals(request.optString("smscode"))) {
                return error("验证码错误");
            }
            smsCodes.remove(phone);
            String jwt = UUID.randomUUID().toString();
            User loggedIn = user(phone);
            sessions.put(jwt, loggedIn);
            return state(loggedIn).put("jwt", jwt).put("user", new JSONObject()
                    .put("phoneNo", phone).put("ukey", loggedIn.ukey).put("createdAt", loggedIn.createdAt));
        }
        if (path.equals("/api/user/ebike/lbs/nearbikes")) {
            return nearBikes(request.getDouble("longitude"), request.getDouble("latitude"));
        }
        if (user == null) {
            return error("未登录或登录已过期");
        }
        switch (path) {
            case "/api/user/state":
                return state(user);
            case "/api/user/ebike/control":
                return control(user, request.optString("action"), bikes.get(request.optString("sn")));
            case "/api/user/pay/alipay/pledge/order":
                return order(user, "pledge", "0.01");
            case "/api/user/pay/alipay/balance/order":
                return order(user, "balance", request.get("balance").toString());
            case "/api/user/pay/alipay/pledge/order/refund":
                if (user.pledge <= 0) {
                    return new JSONObject().put("code", "40004").put("msg", "no deposit");
                }
                user.pledge = 0;
                return new JSONObject().put("code", "10000");
            default:
                return error("unknown path " + path);
        }
    }

    private static JSONObject state(User user) throws JSONException {
        return new JSONObject()
                .put("useBikeState", new JSONObject().put("state", user.state).put("bikeSN", user.bikeSn)
                        .put("updateStateTime", user.updateStateTime))
                .put("idAuth", new JSONObject().put("authed", true))
                .put("fund", new JSONObject().put("pledge", user.pledge).put("balance", user.balance));
    }

    private JSONArray nearBikes(double longitude, double latitude) throws JSONException {
        JSONArray near = new JSONArray();
        for (Bike bike : bikes.values()) {
            if (metres(latitude, longitude, bike.latitude, bike.longitude) <= NEAR_METRES) {
                near.put(new JSONObject().put("sn", bike.sn).put("state", bike.state).put("battery", bike.battery)
                        .put("loc", new JSONArray().put(bike.longitude).put(bike.latitude)));
            }
        }
        return near;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject control(User user, String action, Bike bike) throws JSONException {
        if (bike == null) {
            return error("车辆不存在").put("succeed", false);
        }
        if (user.pledge <= 0) {
            return error("未缴纳押金").put("succeed", false);
        }
        boolean holds = bike.sn.equals(user.bikeSn) && !"idle".equals(user.state);
        switch (action) {
            case "reserve":
                if (!"idle".equals(bike.state) || !"idle".equals(user.state)) {
                    return error("车辆不可预约");
                }
                setState(user, bike, "reserved");
                return new JSONObject().put("sn", bike.sn).put("updateStateTime", user.updateStateTime);
            case "cancelReserve":
                if (!holds || !"reserved".equals(user.state)) {
                    return new JSONObject().put("succeed", false);
                }
                setState(user, bike, "idle");
                return new JSONObject().put("succeed", true);
            case "unlock":
                if (!"idle".equals(bike.state) && !(holds && "reserved".equals(user.state))) {
                    return new JSONObject().put("succeed", false);
                }
                setState(user, bike, "using");
                return new JSONObject().put("succeed", true);
            case "ring":
                System.out.println("bike " + bike.sn + " rings");
                return new JSONObject().put("succeed", true);
            default:
                return error("unknown action " + action);
        }
    }

    private static void setState(User user, Bike bike, String state) {
        bike.state = state;
        user.state = state;
        user.bikeSn = "idle".equals(state) ? "" : bike.sn;
        user.updateStateTime = System.currentTimeMillis();
    }

    private static JSONObject order(User user, String subject, String amount) throws JSONException {
        return new JSONObject().put("order", "out_trade_no=" + UUID.randomUUID() + "&subject=" + subject
                + "&buyer=" + user.phone + "&total_amount=" + amount);
    }

    /** Starts the server; "deposit PHONE CENTS" typed on its console records a paid deposit. */
    public static void main(String[] args) throws IOException, JSONException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
        System.out.println("backend stand-in on 127.0.0.1:" + backend.server.getAddress().getPort());
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            String[] words = console.nextLine().trim().split("\\s+");
            if (words.length == 3 && words[0].equals("deposit")) {
                backend.setDeposit(words[1], Integer.parseInt(words[2]));
                System.out.println("deposit of " + words[1] + " is " + words[2]);
            }
        }
    }
}
