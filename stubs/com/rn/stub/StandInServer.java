/*
 * Stand-in of the SDK's sign-in and billing back end (the real one can't be had here): see README,
 * stubs/. It runs in-process on a loopback port, decodes each request (data = URL-encoded Base64
 * of JSON), refuses a bad sign (10001), and answers {"code","msg","data"} with data signed as
 * ResponseData checks it. State lives in memory: activated devices, accounts, SMS codes, the
 * product catalogue, orders. SMS codes are random and printed, as a gateway would send them.
 */
package com.rn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final String WX_APP_ID = "wx_rn_sdk_app";

    /** One account: type is guest, phone or wechat; password is kept as the client sent it. */
    static class Account {
        String uid, name, type, token, phone, password;
        Set<String> idNos = new HashSet<>();
    }

    private final HttpServer server;
    private final Random random = new Random();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> catalogue = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, JSONObject> lastRequests = new HashMap<>();
    /** Devices the server refuses to activate or to give a guest account (answered with 502). */
    public final Set<String> invalidDevices = new HashSet<>();
    public final Set<String> activatedDevices = new HashSet<>();

    private StandInServer(int port) throws Exception {
        catalogue.put("rn_gold_60", new String[]{"60 金币", "6"});
        catalogue.put("rn_gold_300", new String[]{"300 金币", "30"});
        catalogue.put("rn_month_card", new String[]{"月卡", "28"});
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
    }

    public static StandInServer start(int port) throws Exception {
        return new StandInServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The last request decoded for a path such as "login/guest", as the client sent it. */
    public synchronized JSONObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The SMS inbox of a phone: the last code the server sent it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void handle(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body;
        try {
            if (path.equals("customer")) {
                String query = exchange.getRequestURI().getQuery();
                reply(exchange, "text/html", "<html><body><h1>客服中心</h1><p>" + query + "</p></body></html>");
                return;
            }
            JSONObject req = decode(read(exchange.getRequestBody()));
            if (req == null) {
                body = error(10001, "bad sign");
            } else {
                lastRequests.put(path, req);
                body = answer(path, req);
            }
        } catch (Exception e) {
            body = error(10000, "bad request: " + e);
        }
        reply(exchange, "application/json", body);
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }

    private static void reply(HttpExchange exchange, String type, String body) {
        try {
            byte[] bytes = body.getBytes("utf-8");
            exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The request's JSON, or null when its sign is not the MD5 of its values (sorted by key) + the key. */
    static JSONObject decode(String form) throws Exception {
        String data = URLDecoder.decode(form.replaceFirst("^data=", ""), "utf-8");
        JSONObject json = new JSONObject(new String(Base64.getDecoder().decode(data), "utf-8"));
        return json.optString("sign").equalsIgnoreCase(sign(json)) ? json : null;
    }

    static String sign(JSONObject json) throws Exception {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("sign")) {
                sorted.put(key, json.optString(key));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String value : sorted.values()) {
            sb.append(value);
        }
        return md5(sb.append(SIGN_KEY).toString());
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String ok(JSONObject data) throws Exception {
        data.put("time", "" + System.currentTimeMillis() / 1000);
        data.put("sign", sign(data));
        return new JSONObject().put("code", 0).put("msg", "success").put("data", data).toString();
    }

    private String answer(String path, JSONObject req) throws Exception {
        String phone = req.optString("phone");
        Account byToken = find("token", req.optString("token"));
        switch (path) {
            case "device/activate": {
                String device = req.optString("deviceid");
                if (invalidDevices.contains(device)) {
                    return error(502, "invalid device");
                }
                activatedDevices.add(device);
                return ok(new JSONObject().put("deviceid", device));
            }
            case "login/guest": {
                if (invalidDevices.contains(req.optString("deviceid"))) {
                    return error(502, "invalid device");
                }
                Account account = find("guest", req.optString("deviceid"));
                if (account == null) {
                    account = create("guest", "游客" + (accounts.size() + 1));
                    account.phone = "device:" + req.optString("deviceid");
                }
                return login(account);
            }
            case "login/token":
                return byToken == null ? error(1002, "token invalid") : login(byToken);
            case "login/wechat": {
                if (req.optString("code").isEmpty()) {
                    return error(1008, "no wechat code");
                }
                String openId = "wx:" + md5(req.optString("code")).substring(0, 12);
                Account account = find("wechat", openId);
                if (account == null) {
                    account = create("wechat", "微信用户" + (accounts.size() + 1));
                    account.phone = openId;
                }
                return login(account);
            }
            case "phone/check":
                return ok(new JSONObject().put("phone", phone).put("registered", find("phone", phone) == null ? "0" : "1"));
            case "phone/code": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok(new JSONObject().put("phone", phone));
            }
            case "phone/login": {
                Account account = find("phone", phone);
                if (account == null || !account.password.equals(req.optString("password"))) {
                    return error(1003, "wrong phone or password");
                }
                return login(account);
            }
            case "phone/register": {
                if (!useCode(phone, req)) {
                    return error(1004, "wrong code");
                }
                if (find("phone", phone) != null) {
                    return error(1005, "phone already registered");
                }
                Account account = create("phone", phone);
                account.phone = phone;
                account.password = req.optString("password");
                return login(account);
            }
            case "phone/password": {
                Account account = find("phone", phone);
                if (account == null || !useCode(phone, req)) {
                    return error(1004, "wrong code");
                }
                account.password = req.optString("password");
                return ok(new JSONObject().put("phone", phone));
            }
            case "phone/bind": {
                if (byToken == null) {
                    return error(1002, "token invalid");
                }
                if (!"guest".equals(byToken.type)) {
                    return error(1006, "not a guest account");
                }
                if (find("phone", phone) != null) {
                    return error(1007, "phone already bound");
                }
                if (!useCode(phone, req)) {
                    return error(1004, "wrong code");
                }
                byToken.type = "phone";
                byToken.name = phone;
                byToken.phone = phone;
                return login(byToken);
            }
            case "user/verify": {
                String name = req.optString("realname");
                String idNo = req.optString("idno");
                if (name.length() < 2 || !validIdNo(idNo)) {
                    return error(1010, "real-name check failed");
                }
                if (byToken != null) {
                    byToken.idNos.add(idNo);
                }
                return ok(new JSONObject().put("realname", name));
            }
            case "item/query": {
                JSONArray products = new JSONArray();
                String ids = req.optString("productids");
                for (String id : ids.isEmpty() ? catalogue.keySet().toArray(new String[0]) : ids.split(",")) {
                    String[] product = catalogue.get(id);
                    if (product == null) {
                        return error(4004, "unknown product: " + id);
                    }
                    products.put(new JSONObject().put("id", id).put("name", product[0]).put("charge", product[1]));
                }
                return ok(new JSONObject().put("products", products));
            }
            case "order/place":
                return placeOrder(req, byToken);
            default:
                return error(1001, "unknown request: " + path);
        }
    }

    private String placeOrder(JSONObject req, Account account) throws Exception {
        if (account == null) {
            return error(1002, "token invalid");
        }
        String productId = req.optString("productid");
        String[] product = catalogue.get(productId);
        if (product == null) {
            return error(4004, "unknown product: " + productId);
        }
        String channel = req.optString("channel");
        String cno = "RN" + System.currentTimeMillis() + String.format("%03d", orders.size() % 1000);
        String payData;
        if ("wechat".equals(channel)) {
            TreeMap<String, String> pay = new TreeMap<>();
            pay.put("appid", WX_APP_ID);
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", "wx" + cno);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", md5(cno).substring(0, 16));
            pay.put("timestamp", "" + System.currentTimeMillis() / 1000);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            pay.put("sign", md5(sb.append("key=").append(SIGN_KEY).toString()).toUpperCase());
            payData = new JSONObject(pay).toString();
        } else if ("alipay".equals(channel)) {
            String biz = new JSONObject().put("out_trade_no", cno).put("total_amount", product[1] + ".00")
                    .put("subject", product[0]).toString();
            String order = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=MD5&timestamp=" + System.currentTimeMillis() / 1000 + "&version=1.0";
            payData = order + "&sign=" + md5(order + SIGN_KEY);
        } else {
            return error(4005, "unknown channel: " + channel);
        }
        orders.put(cno, new JSONObject().put("uid", account.uid).put("productid", productId).put("channel", channel));
        return ok(new JSONObject().put("cno", cno).put("channel", channel).put("paydata", payData));
    }

    /** Checks the SMS code sent to phone; a code serves once. */
    private boolean useCode(String phone, JSONObject req) {
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(req.optString("code"))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    /** An 18-character ID number whose last character is its ISO 7064 MOD 11-2 check digit. */
    static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The account of that kind: "token" by token, "phone" by phone, "guest" by device, "wechat" by open id. */
    private Account find(String kind, String value) {
        for (Account account : accounts) {
            if (kind.equals("token") ? value.equals(account.token)
                    : kind.equals("guest") ? ("device:" + value).equals(account.phone) && "guest".equals(account.type)
                    : kind.equals("phone") ? value.equals(account.phone) && "phone".equals(account.type)
                    : value.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account create(String type, String name) {
        Account account = new Account();
        account.uid = "" + (100000 + accounts.size() + 1);
        account.type = type;
        account.name = name;
        accounts.add(account);
        return account;
    }

    /** A fresh token for the account, and the account as a login answer. */
    private String login(Account account) throws Exception {
        account.token = UUID.randomUUID().toString().replace("-", "");
        return ok(new JSONObject().put("uid", account.uid).put("name", account.name).put("type", account.type)
                .put("token", account.token));
    }
}
