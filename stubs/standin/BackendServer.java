/*
 * Stand-in for the product's backend (the union host that ApiConfig names), which cannot be had
 * here. It answers the {cmd:N,...} batches of the SDK on 127.0.0.1 with data built from the
 * requests and kept in memory. Decryption uses its own RSA key pair, made at start; the client is
 * given the public key through RSAUtil.setPublicKey.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in backend server. Accounts are registered and logged in under the names typed, SMS codes
 * are issued by cmd 401 and checked, orders stay unpaid until a test calls {@link #markPaid}.
 * Paid at once are only an order of 0 fen and a payment from the platform balance (cmd 203), a
 * balance that only markPaid fills.
 */
public class BackendServer {

    /** Code of a business failure (the client's own error envelope uses 0). */
    public static final int FAIL = 0;
    /** Code of an expired or unknown session. */
    public static final int LOGIN_EXPIRED = 200011;

    public final HttpServer server;
    public final KeyPair keyPair;
    public final SecureRandom random = new SecureRandom();
    /** Every command object received, in order. */
    public final List<JSONObject> commands = new ArrayList<>();
    /** The form of every batch received (the common parameters and params), in order. */
    public final List<Map<String, String>> queries = new ArrayList<>();
    /** Accounts by username; each is the user object that the login commands return. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Lists by owner ("" for the catalogue) and name. */
    public final Map<String, List<JSONObject>> lists = new HashMap<>();
    public int nextId = 10001;
    /** The pay type (channel) that the 201 reply names; 0 names the one the client asked for. */
    public int payTypeAnswer;
    /** A failure (e.g. 200017 or 300109) that the next order command, 201 or 203, answers with. */
    public Failure orderFailure;
    /** SDK config keys (cmd 802) that a test sets; they replace the defaults. */
    public final JSONObject sdkConfig = new JSONObject();
    /** The 802 "idconf" (real-name, phone-binding and heartbeat control) that a test sets; empty is all off. */
    public JSONObject idconf = new JSONObject();
    /** FcmConfig keys that a test sets for the 1101 heartbeat reply; null answers no restriction. */
    public JSONObject fcm;
    /** The ad-attribution config text (810), {"adtype":…,"params":…}; "{}" starts no ad SDK. */
    public String statisConfig = "{}";
    /** The virtual-paid amount in fen that 903 reports after a registration. */
    public int virtualPaid;

    public BackendServer(HttpServer server, KeyPair keyPair) {
        this.server = server;
        this.keyPair = keyPair;
    }

    /** Starts a server on 127.0.0.1 at a free port, with a new key pair and the catalogue. */
    public static BackendServer start() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            BackendServer backend = new BackendServer(http, generator.generateKeyPair());
            backend.seed();
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }

    /** "127.0.0.1:port", the value for ApiConfig.unionHost and apiHost. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The X.509 public key in Base64, the value for RSAUtil.setPublicKey. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** Marks an order paid; a recharge (target other than 1) credits vouchers (19) or platform coins. */
    public synchronized void markPaid(String orderId) throws JSONException {
        JSONObject order = orders.get(orderId);
        if (order == null || order.optInt("state") == 1) {
            return;
        }
        order.put("state", 1);
        JSONObject user = users.get(order.optString("username"));
        if (user != null && order.optInt("target") != 1) {
            String balance = order.optInt("target") == 19 ? "dianquan" : "coin";
            user.put(balance, user.optDouble(balance, 0) + order.optInt("money") / 100.0);
        }
        message(order.optString("username"), "充值成功", "订单" + orderId + "已支付");
    }

    /** The command objects received with this cmd, in order. */
    public synchronized List<JSONObject> commands(int cmd) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject command : commands) {
            if (command.optInt("cmd") == cmd) {
                found.add(command);
            }
        }
        return found;
    }

    /** The last SMS code issued by cmd 401 for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (path.matches("/+html/[\\w.]+\\.html")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                // A pay page is only a heading with the file's name, and nothing on it pays the
                // order; in this stub only markPaid does that.
                body = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (path.matches("/+files/[\\w.]+")) { // a download: bytes made from the file's name
                // The body is this short text, so the wxpayplugin.apk that payData names is not an
                // installable package, unlike the real WeChat pay plug-in.
                body = ("stand-in file " + path.substring(path.lastIndexOf('/') + 1)).getBytes(StandardCharsets.UTF_8);
                type = "application/octet-stream";
            } else if (path.matches("/*")) {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                if (!query.containsKey("params")) {
                    String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    query.putAll(parseQuery(form.startsWith("?") ? form.substring(1) : form));
                }
                body = answer(query).getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** Answers a batch: one {cmd, code, message, data} per command, in request order. */
    public synchronized String answer(Map<String, String> query) throws JSONException {
        JSONArray batch;
        try {
            batch = new JSONArray(query.get("params"));
        } catch (Exception e) {
            return item("code", FAIL, "message", "参数错误", "success", false).toString();
        }
        queries.add(query);
        JSONArray reply = new JSONArray();
        for (int i = 0; i < batch.length(); i++) {
            JSONObject command = batch.getJSONObject(i);
            commands.add(command);
            int cmd = command.optInt("cmd");
            JSONObject result = item("cmd", cmd, "code", 1, "message", "");
            try {
                result.put("data", command(cmd, new Request(command, batch, query), result));
            } catch (Failure f) {
                result.put("code", f.code).put("message", f.getMessage());
            }
            reply.put(result);
        }
        return reply.toString();
    }

    /** Builds the data of one command; result is the reply item (cmd 208 adds keys to it). */
    public Object command(int cmd, Request r, JSONObject result) throws JSONException {
        JSONObject user;
        switch (cmd) {
            case 101: { // phone + SMS code login, registering the phone on first use
                String phone = r.s("phone");
                checkSms(r.rsa("smscode"), phone);
                user = findByPhone(phone);
                return login(user != null ? user : register(phone, "", phone), user == null);
            }
            case 102: { // account login
                user = users.get(r.s("username"));
                if (user == null || !password(r.s("username"), r.rsa("password"))) {
                    throw new Failure(FAIL, "账号或密码错误");
                }
                return login(user, false);
            }
            case 103: { // token login
                user = users.get(r.s("username"));
                if (user == null || !user.optString("token").equals(r.rsa("token"))) {
                    throw new Failure(LOGIN_EXPIRED, "登录已失效，请重新登录");
                }
                return login(user, false);
            }
            case 104: { // register with real name
                if (users.containsKey(r.s("username"))) {
                    throw new Failure(FAIL, "账号已存在");
                }
                user = register(r.s("username"), r.rsa("password"), "");
                user.put("name", r.s("name")).put("idcard", r.s("idcard")).put("isreg", r.s("idcard").isEmpty() ? 0 : 1);
                result.put("message", "注册成功");
                return login(user, true);
            }
            case 107: { // password change
                user = users.get(r.s("username"));
                if (user == null || !password(r.s("username"), r.rsa("password"))) {
                    throw new Failure(FAIL, "原密码错误");
                }
                passwords.put(r.s("username"), r.rsa("newpassword"));
                return user;
            }
            case 108: { // password reset (or register) by SMS; phone may carry the account name
                String phone = r.s("phone");
                user = users.containsKey(phone) ? users.get(phone) : findByPhone(phone);
                checkSms(r.rsa("smscode"), phone, user == null ? "" : user.optString("phone"));
                if (user == null) {
                    return login(register(phone, r.rsa("password"), phone), true);
                }
                passwords.put(user.optString("username"), r.rsa("password"));
                return user;
            }
            case 109: { // rebind phone: the code is the old phone's code followed by the new one's
                user = session(r);
                String codes = smsCodes.get(user.optString("phone")) + smsCodes.get(r.s("phone"));
                if (!codes.equals(r.rsa("smscode"))) {
                    throw new Failure(FAIL, "验证码错误");
                }
                return user.put("phone", r.s("phone"));
            }
            case 111: { // bind phone
                user = session(r);
                checkSms(r.rsa("smscode"), r.s("phone"));
                return user.put("phone", r.s("phone"));
            }
            case 112: {
                user = session(r);
                return item("state", user.optInt("isreg"),
                        "name", user.optString("name"), "idcard", user.optString("idcard"));
            }
            case 113: { // real name; state 1 (with its tip) tells a minor to go offline
                user = session(r);
                int age = age(r.s("idcard"));
                if (r.s("name").length() < 2 || age < 0) {
                    throw new Failure(FAIL, "姓名或身份证号码有误");
                }
                user.put("name", r.s("name")).put("idcard", r.s("idcard")).put("isreg", 1);
                result.put("message", "认证成功");
                return age < 18 ? item("state", 1, "tip", "您是未成年人，当前时段无法游戏")
                        : item("state", 0, "tip", "认证成功");
            }
            case 117:
            case 123:
                return session(r);
            case 121: { // choose a sub-account
                for (JSONObject alt : alts(user(r))) {
                    if (alt.optString("altid").equals(r.s("altid"))) {
                        return alt.put("lastlogintime", now() / 1000);
                    }
                }
                throw new Failure(FAIL, "小号不存在");
            }
            case 122: { // add a sub-account by name
                return alt(user(r), r.s("nickname"));
            }
            case 129: // the user centre's entries, as a test puts them in the catalogue
                return item("services_list", new JSONArray(list("", "services_list")),
                        "welfare_list", new JSONArray(list("", "welfare_list")));
            case 1101: {
                user = users.get(r.s("username"));
                String altid = r.s("altid");
                boolean gone = user != null && !altid.isEmpty() && !contains(alts(user), "altid", altid);
                JSONObject reply = item("fcmstate", 0, "fcminterval", 0, "fcmtype", 0, "fcmtip", "",
                        "sub_account_kickout", gone ? 1 : 0, "sub_account_kickout_tip", gone ? "小号已不可用" : "");
                for (java.util.Iterator<String> keys = fcm == null ? null : fcm.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, fcm.get(key));
                }
                return reply;
            }
            case 802: {
                JSONObject config = item("gameplay_classify", new JSONArray(), "subject_classify", new JSONArray(),
                        "serviceinfo", item("qq", "", "phone", "", "work_time", "09:00-18:00"),
                        "is_auto_login", 1, "track_fake_pay_delay_time", 0, "protocol_url", "",
                        "idconf", idconf);
                for (java.util.Iterator<String> keys = sdkConfig.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.put(key, sdkConfig.get(key));
                }
                return config;
            }
            case 208:
                result.put("coinstate", 1).put("support_dianquan", 1);
                return new JSONArray().put(item("paytype", 2, "status", 1)).put(item("paytype", 3, "status", 1));
            case 201: { // create an order; it stays unpaid until a test marks it paid
                failOrder();
                String id = "SO" + nextId++;
                int payType = payTypeAnswer != 0 ? payTypeAnswer : r.i("paytype");
                int money = r.i("money");
                orders.put(id, item("orderid", id, "username", r.s("username"), "userid", r.s("userid"), "money", money,
                        "paytype", payType, "target", r.i("target"), "state", money == 0 ? 1 : 0, "time", now(),
                        "servername", r.s("servername"), "role", r.s("role"), "rolename", r.s("rolename")));
                return item("orderid", id, "paytype", payType, "channelorderid", "C" + id,
                        "paydata", payData(payType, id, money), "zero_payment", money == 0 ? 1 : 0, "money", money,
                        "resp_pay_type", payType == 502 || payType == 503 ? "1" : "");
            }
            case 203: { // pay from the platform coin balance (vouchers for 99996)
                failOrder();
                user = session(r);
                double coin = r.command.optDouble("coin", r.i("money") / 100.0);
                String balance = r.i("paytype") == 99996 ? "dianquan" : "coin";
                if (user.optDouble(balance, 0) < coin) {
                    throw new Failure(FAIL, "余额不足");
                }
                user.put(balance, user.optDouble(balance, 0) - coin);
                String id = "SO" + nextId++;
                orders.put(id, item("orderid", id, "username", user.optString("username"), "userid", r.s("userid"), "money", r.i("money"),
                        "paytype", r.i("paytype"), "target", 1, "state", 1, "time", now(),
                        "servername", r.s("servername"), "role", r.s("role"), "rolename", r.s("rolename")));
                return item("coin", user.optDouble("coin"), "blackcoin", user.optInt("blackcoin"), "orderid", id);
            }
            case 202: {
                JSONObject order = orders.get(r.s("orderid"));
                if (order == null) {
                    throw new Failure(FAIL, "订单不存在");
                }
                if (order.optInt("state") == 0) {
                    result.put("message", "订单未支付");
                }
                return item("state", order.optInt("state"), "money", order.optInt("money"),
                        "timestring", date(order.optLong("time")), "download_btgobox", 0);
            }
            case 301:
                return item("total", list(session(r).optString("username"), "coupons").size(),
                        "support_coupon", 1, "coupon_desc", "");
            case 205:
                session(r);
                return item("state", 0);
            case 206: {
                int money = r.i("money");
                for (JSONObject coupon : list(r.s("username"), "coupons")) {
                    if (coupon.optString("coupon").equals(r.s("coupon"))) {
                        money = Math.max(0, money - coupon.optInt("quota"));
                    }
                }
                return item("money", money, "discount", "", "subsidy_title", "", "subsidy_desc", "", "subsidy_tips", "");
            }
            case 105:
                return item("coin", session(r).optDouble("coin"));
            case 207: {
                List<JSONObject> records = new ArrayList<>();
                for (JSONObject order : orders.values()) {
                    if (order.optString("username").equals(r.s("username"))) {
                        records.add(0, item("id", order.optString("orderid"), "orderid", order.optString("orderid"),
                                "money", order.optInt("money") / 100.0, "paytypedesc", String.valueOf(order.optInt("paytype")),
                                "targetdesc", "", "tip", order.optInt("state") == 1 ? "已支付" : "未支付",
                                "time", order.optLong("time") / 1000, "timestring", date(order.optLong("time"))));
                    }
                }
                return page(records, r);
            }
            case 903:
                return item("money_pay", virtualPaid);
            case 302:
                return page(list(session(r).optString("username"), "coupons"), r);
            case 303:
                return page(list(r.s("username"), "coupons"), r);
            case 305: {
                List<JSONObject> centre = new ArrayList<>();
                for (JSONObject coupon : list("", "coupons")) {
                    boolean got = contains(list(r.s("username"), "coupons"), "ruleid", coupon.optString("ruleid"));
                    centre.add(new JSONObject(coupon.toString()).put("is_received", got ? 1 : 0));
                }
                return page(centre, r).put("ext", item("lasttime", now() / 1000).toString());
            }
            case 307: { // take the member card's coupons (bbuy cards)
                List<JSONObject> mine = list(r.s("username"), "coupons");
                for (JSONObject coupon : list("", "coupons")) {
                    if (coupon.optInt("is_card_coupon") == 1 && !contains(mine, "ruleid", coupon.optString("ruleid"))) {
                        mine.add(new JSONObject(coupon.toString()).put("is_received", 1).put("coupon", "CP" + nextId++));
                    }
                }
                return item("state", 1);
            }
            case 306: { // claim a coupon of the centre
                List<JSONObject> mine = list(r.s("username"), "coupons");
                for (JSONObject coupon : list("", "coupons")) {
                    if (coupon.optString("ruleid").equals(r.s("ruleid"))) {
                        if (contains(mine, "ruleid", r.s("ruleid"))) {
                            throw new Failure(FAIL, "已领取");
                        }
                        mine.add(new JSONObject(coupon.toString()).put("is_received", 1)
                                .put("coupon", "CP" + nextId++).put("utime_str", date()));
                        result.put("message", "领取成功");
                        return item("utime_str", date());
                    }
                }
                throw new Failure(FAIL, "代金券不存在");
            }
            case 401: { // issue an SMS code for the phone (or, for a password change, the account)
                if (!r.s("phone").matches("1\\d{10}") && !users.containsKey(r.s("phone"))) {
                    throw new Failure(FAIL, "请输入正确的手机号");
                }
                // Issuing a code only stores the six-digit value for lastSmsCode to read, and it
                // replaces any earlier code for the same key; no text message is sent, unlike a
                // real SMS service.
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(r.s("phone"), code);
                return new JSONObject();
            }
            case 501: // optype 1: the service messages of the catalogue; else the user's own
                return page(r.i("optype") == 1 ? list("", "servicemsgs") : list(r.s("username"), "messages"), r);
            case 502: { // the state of the service messages since stime
                List<JSONObject> messages = list("", "servicemsgs");
                JSONObject last = messages.isEmpty() ? item("time", 0L, "title", "", "content", "") : messages.get(0);
                return item("state", last.optLong("time") > r.command.optLong("stime") ? 1 : 0,
                        "lasttime", last.optLong("time"), "content", last.optString("content"),
                        "title", last.optString("title"));
            }
            case 504: {
                JSONArray mine = new JSONArray();
                for (JSONObject message : list(r.s("username"), "messages")) {
                    mine.put(item("id", message.optString("id"), "content", message.optString("content"), "optype", 0));
                }
                return mine;
            }
            case 601: { // qtype 1: the user's gifts; else the catalogue of the class, taken ones as the user's (state 2)
                if (r.i("qtype") == 1) {
                    return page(list(r.s("username"), "gifts"), r);
                }
                List<JSONObject> gifts = new ArrayList<>();
                for (JSONObject gift : list("", "gifts")) {
                    if (!r.command.has("classid") || gift.optInt("classid") == r.i("classid")) {
                        JSONObject mine = null;
                        for (JSONObject taken : list(r.s("username"), "gifts")) {
                            mine = taken.optString("id").equals(gift.optString("id")) ? taken : mine;
                        }
                        gifts.add(mine != null ? mine : gift);
                    }
                }
                return page(gifts, r).put("ext", item("lasttime", now() / 1000).toString());
            }
            case 602: { // take a gift code: state 1 can be taken, 2 is taken (its code in card), 0 none left
                for (JSONObject gift : list("", "gifts")) {
                    if (gift.optString("id").equals(r.s("giftid"))) {
                        if (gift.optInt("leftnumber") <= 0) {
                            throw new Failure(FAIL, "礼包已领完");
                        }
                        if (contains(list(r.s("username"), "gifts"), "id", r.s("giftid"))) {
                            throw new Failure(FAIL, "已领取过该礼包");
                        }
                        gift.put("leftnumber", gift.optInt("leftnumber") - 1).put("state", gift.optInt("leftnumber") > 1 ? 1 : 0);
                        JSONObject mine = new JSONObject(gift.toString()).put("card", "GC" + nextId++).put("state", 2);
                        list(r.s("username"), "gifts").add(0, mine);
                        return mine;
                    }
                }
                throw new Failure(FAIL, "礼包不存在");
            }
            case 603: { // redeem a gift code taken by cmd 602, once
                if (r.s("giftcode").trim().isEmpty()) {
                    throw new Failure(FAIL, "请输入兑换码");
                }
                for (JSONObject gift : list(r.s("username"), "gifts")) {
                    if (gift.optString("card").equals(r.s("giftcode").trim()) && !gift.optBoolean("redeemed")) {
                        gift.put("redeemed", true);
                        return item("giftlist", new JSONArray().put(item("content", gift.optString("giftcontent"), "type", 1, "total", 1)));
                    }
                }
                throw new Failure(FAIL, "兑换码无效");
            }
            case 701: {
                List<JSONObject> names = new ArrayList<>();
                for (JSONObject record : list("", "rebaterecords")) {
                    names.add(item("id", record.optString("id"), "text", record.optString("username") + " 申请了返利"));
                }
                JSONObject page = page(names, r);
                JSONArray texts = new JSONArray();
                for (int i = 0; i < page.getJSONArray("list").length(); i++) {
                    texts.put(page.getJSONArray("list").getJSONObject(i).optString("text"));
                }
                return page.put("list", texts);
            }
            case 805:
                return item("content", "充值后可申请返利", "intro", "返利将在审核后发放");
            case 702:
                return page(rebates(r.s("username")), r);
            case 703:
                return page(list(r.s("username"), "rebaterecords"), r);
            case 704: { // apply for a rebate: optype 1 joins the day's open orders; id resubmits a record
                for (JSONObject record : list(r.s("username"), "rebaterecords")) {
                    if (!r.s("id").isEmpty() && record.optString("id").equals(r.s("id"))) {
                        record.put("servername", r.s("servername")).put("role", r.s("role")).put("rolename", r.s("rolename"))
                                .put("remark", r.s("remark")).put("status", 0).put("reason", "");
                        return new JSONObject();
                    }
                }
                List<JSONObject> applied = new ArrayList<>();
                for (JSONObject rebate : rebates(r.s("username"))) {
                    if (rebate.optString("orderid").equals(r.s("orderid")) || r.i("optype") == 1) {
                        applied.add(rebate);
                    }
                }
                if (applied.isEmpty()) {
                    throw new Failure(FAIL, "订单不可返利");
                }
                for (JSONObject rebate : applied) {
                    JSONObject record = item("id", String.valueOf(nextId++), "username", r.s("username"), "appname", "游戏",
                            "orderid", rebate.optString("orderid"), "servername", r.s("servername"), "role", r.s("role"),
                            "rolename", r.s("rolename"), "remark", r.s("remark"), "money", rebate.optInt("money"),
                            "paytime", rebate.optLong("paytime"), "paytimestring", date(rebate.optLong("paytime") * 1000),
                            "time", now() / 1000, "timestring", date(), "status", 0, "reason", "");
                    list(r.s("username"), "rebaterecords").add(0, record);
                    list("", "rebaterecords").add(0, record);
                }
                return new JSONObject();
            }
            case 705: { // the order's rebate; state 1 with the day's open orders joined when there are more
                List<JSONObject> open = rebates(r.s("username"));
                for (JSONObject rebate : open) {
                    if (rebate.optString("orderid").equals(r.s("orderid"))) {
                        if (open.size() == 1) {
                            return item("info", rebate, "state", 0);
                        }
                        int money = 0;
                        for (JSONObject other : open) {
                            money += other.optInt("money");
                        }
                        return item("info", new JSONObject(rebate.toString()).put("money", money), "state", 1);
                    }
                }
                throw new Failure(FAIL, "订单不可返利");
            }
            case 801: { // module 1 (messages) is red while messages newer than stime are unread
                JSONArray points = new JSONArray();
                List<JSONObject> unread = new ArrayList<>();
                for (JSONObject message : list(r.s("username"), "messages")) {
                    if (message.optLong("time") > r.command.optLong("stime")) {
                        unread.add(message);
                    }
                }
                for (String modid : r.s("modidlist").split(",")) {
                    if (!modid.trim().isEmpty()) {
                        boolean red = modid.trim().equals("1") && !unread.isEmpty();
                        points.put(item("modid", Integer.parseInt(modid.trim()), "state", red ? 1 : 0,
                                "version", red ? unread.get(0).optString("id") : "", "statedesc", red ? unread.size() + "条新消息" : "",
                                "lasttime", red ? unread.get(0).optLong("time") : 0, "unreadnum", red ? unread.size() : 0));
                    }
                }
                return points;
            }
            case 803: { // the user's VIP card (vip 0: none) and the card's options and privileges
                int vip = users.containsKey(r.s("username")) ? users.get(r.s("username")).optInt("vip") : 0;
                return item("type", vip, "icon", "", "score", "0", "value", "0",
                        "price", vip == 0 ? "未开通会员" : "会员卡", "expire", vip == 0 ? "" : "2099-12-31到期", "subtitle", "",
                        "title", "会员权益", "desc", "开通会员享专属福利", "tips", "会员福利",
                        "vipoptions", new JSONArray().put(item("monthdesc", "月卡", "desc", "30天", "price", "30", "coin", "返300", "vip_level", 1))
                                .put(item("monthdesc", "季卡", "desc", "90天", "price", "80", "coin", "返800", "vip_level", 2)),
                        "privileges", new JSONArray().put(item("title", "专属客服", "content", "一对一服务", "icon", ""))
                                .put(item("title", "专属礼包", "content", "每月礼包", "icon", "")));
            }
            case 806:
                return page(list("", "faqs"), r);
            case 807:
            case 808:
            case 901:
            case 10902:
                return new JSONObject(); // kept in commands
            case 810:
                return statisConfig;
            case 812:
                return item("fanlitxt", "充值后联系客服申请返利");
            case 813:
                return page(list("", "servers"), r);
            case 814:
                return page(list("", "activities"), r).put("ext", item("acttime", now() / 1000).toString());
            case 815:
                return item("id", "1", "title", "活动公告", "icon", "", "actobj", item("actid", 23)); // leads to the game activities
            case 816:
            case 817: {
                JSONArray accounts = new JSONArray();
                for (JSONObject alt : alts(users.get(r.s("username")))) {
                    int paid = 0; // the sub-account's paid orders, in fen
                    for (JSONObject order : orders.values()) {
                        paid += order.optInt("state") == 1 && order.optString("userid").equals(alt.optString("userid"))
                                ? order.optInt("money") : 0;
                    }
                    accounts.put(item("altid", alt.optString("altid"), "altnickname", alt.optString("altnickname"),
                            "alttotalmoney", java.math.BigDecimal.valueOf(paid, 2).stripTrailingZeros().toPlainString(),
                            "overtime", 0, "coin", 0, "tip", "", "ext", ""));
                }
                List<JSONObject> games = new ArrayList<>();
                if (accounts.length() > 0) {
                    games.add(item("id", "1", "appid", r.s("appid"), "appname", "游戏", "icon", "", "altaccountlist", accounts));
                }
                return page(games, r);
            }
            case 1001: // the operator's pushes, which a test sets
                return new JSONArray(list("", "pushes"));
            default:
                throw new Failure(FAIL, "未知命令");
        }
    }

    /** Answers the order command with the failure a test set, once. */
    public void failOrder() {
        Failure failure = orderFailure;
        orderFailure = null;
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * The pay data of the channel: an image of the pay page's address (see qrImage; not a real
     * QR code) for scan pay, the WeChat plug-in's package and download address, the pay page's address for the
     * torvovio H5 channels, the address that the WeChat app opens for the intent channel, else an
     * order string.
     */
    public String payData(int payType, String id, int money) throws JSONException {
        String page = "http://" + host() + "/html/pay_" + id + ".html";
        if (payType == 90000 || payType == 90001 || payType == 501) {
            return item("qrcode", qrImage(page), "money", money).toString();
        } else if (payType == 16 || payType == 20) {
            return item("plugpackage", "standin.wxpay.plugin", "plugurl", "http://" + host() + "/files/wxpayplugin.apk",
                    "plugcode", 1).toString();
        } else if (payType == 502 || payType == 503) {
            return page;
        } else if (payType == 3 || payType == 7) {
            // The link has the form of a WeChat pay address but carries only the order id and
            // money, with no signature, unlike the signed links that WeChat Pay issues.
            return "weixin://wxpay/bizpayurl?orderid=" + id + "&money=" + money;
        }
        return "orderid=" + id + "&money=" + money;
    }

    /** A PNG image, Base64, of the text's bits as black and white squares, 32 to a row. */
    public static String qrImage(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int rows = (bytes.length * 8 + 31) / 32;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32 * 4, rows * 4,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int bit = 0; bit < bytes.length * 8; bit++) {
            boolean on = (bytes[bit / 8] >> (7 - bit % 8) & 1) == 1;
            for (int d = 0; d < 16; d++) {
                image.setRGB(bit % 32 * 4 + d % 4, bit / 32 * 4 + d / 4, on ? 0x000000 : 0xffffff);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of items: by the lastid cursor when it names an item, else by page and pagesize. */
    public JSONObject page(List<JSONObject> items, Request r) throws JSONException {
        int size = r.i("pagesize") > 0 ? r.i("pagesize") : 10;
        int from = Math.max(0, r.i("page") - 1) * size;
        for (int i = 0; i < items.size(); i++) {
            if (!r.s("lastid").isEmpty() && items.get(i).optString("id").equals(r.s("lastid"))) {
                from = i + 1;
            }
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            list.put(items.get(i));
        }
        String lastId = list.length() > 0 ? list.getJSONObject(list.length() - 1).optString("id") : "0";
        return item("hasnext", from + size < items.size() ? 1 : 0, "lastid", lastId, "list", list,
                "servertime", now() / 1000, "ext", "");
    }

    public JSONObject register(String username, String password, String phone) throws JSONException {
        String id = String.valueOf(nextId++);
        JSONObject user = item("userid", id, "username", username, "nickname", username, "token", "",
                "phone", phone, "coin", 0.0, "blackcoin", 0, "vip", 0, "isreg", 0, "name", "", "idcard", "",
                "altlist", new JSONArray(), "isnewuser", 1);
        users.put(username, user);
        passwords.put(username, password);
        alt(user, username);
        message(username, "欢迎", "欢迎注册" + username);
        return user;
    }

    /** Adds a sub-account to the user; a new account gets its first one at registration. */
    public JSONObject alt(JSONObject user, String nickname) throws JSONException {
        String id = String.valueOf(nextId++);
        JSONObject alt = item("altid", id, "altnickname", nickname, "nickname", nickname, "userid", id,
                "username", user.optString("username"), "token", token(), "status", 1, "lastlogintime", 0);
        user.getJSONArray("altlist").put(alt);
        return alt;
    }

    /** A new session token for the user; isnewuser tells a registration. */
    public JSONObject login(JSONObject user, boolean isNew) throws JSONException {
        return user.put("token", token()).put("isnewuser", isNew ? 1 : 0);
    }

    /** The user of a valid session token (own, batch or common param), else login expired. */
    public JSONObject session(Request r) {
        String token = r.rsa("token");
        for (JSONObject user : users.values()) {
            if (!token.isEmpty() && token.equals(user.optString("token"))) {
                return user;
            }
        }
        throw new Failure(LOGIN_EXPIRED, "登录已失效，请重新登录");
    }

    /** The user of the session, or of the username sent when there is no valid token. */
    public JSONObject user(Request r) {
        try {
            return session(r);
        } catch (Failure f) {
            JSONObject user = users.get(r.s("username"));
            if (user == null) {
                throw f;
            }
            return user;
        }
    }

    public boolean password(String username, String password) {
        return !password.isEmpty() && password.equals(passwords.get(username));
    }

    public JSONObject findByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (!phone.isEmpty() && phone.equals(user.optString("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Passes when the code is the last one issued to one of the phones. */
    public void checkSms(String code, String... phones) {
        for (String phone : phones) {
            if (!code.isEmpty() && code.equals(smsCodes.get(phone))) {
                return;
            }
        }
        throw new Failure(FAIL, "验证码错误");
    }

    /** Age in years of the holder of an 18-character ID number, or -1 when it fails the check. */
    public static int age(String idcard) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        if (!idcard.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idcard.charAt(17))) {
            return -1;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setLenient(false);
            java.util.Calendar birth = java.util.Calendar.getInstance();
            birth.setTime(format.parse(idcard.substring(6, 14)));
            java.util.Calendar today = java.util.Calendar.getInstance();
            int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
            birth.add(java.util.Calendar.YEAR, age);
            return birth.after(today) ? age - 1 : age;
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    public List<JSONObject> alts(JSONObject user) {
        List<JSONObject> alts = new ArrayList<>();
        JSONArray array = user == null ? new JSONArray() : user.optJSONArray("altlist");
        for (int i = 0; i < array.length(); i++) {
            alts.add(array.optJSONObject(i));
        }
        return alts;
    }

    /** Rebate entries for the user's paid orders that no application names yet, newest first. */
    public List<JSONObject> rebates(String username) throws JSONException {
        List<JSONObject> rebates = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.optInt("state") == 1 && order.optString("username").equals(username)
                    && !contains(list(username, "rebaterecords"), "orderid", order.optString("orderid"))) {
                rebates.add(0, item("id", order.optString("orderid"), "orderid", order.optString("orderid"),
                        "username", username, "paytime", order.optLong("time") / 1000, "timestring", date(order.optLong("time")),
                        "money", order.optInt("money"), "appid", "", "appname", "游戏",
                        "content", "充值" + order.optInt("money") / 100 + "元",
                        "rolename", order.optString("rolename"), "role", order.optString("role"),
                        "servername", order.optString("servername"), "needrole", 1, "remark", ""));
            }
        }
        return rebates;
    }

    public List<JSONObject> list(String owner, String name) {
        return lists.computeIfAbsent(owner + "/" + name, k -> new ArrayList<>());
    }

    /** The backend's own catalogue: gifts, coupons of the centre, activities, servers, FAQ. */
    public void seed() throws JSONException {
        for (int i = 1; i <= 14; i++) { // 12 free gifts (class 1), 2 top-up gifts (class 3)
            list("", "gifts").add(item("id", String.valueOf(i), "appid", "", "giftname", "礼包" + i,
                    "giftcontent", "金币x" + (i * 100), "totalnumber", 100, "leftnumber", 100, "state", 1, "type", 1,
                    "classid", i <= 12 ? 1 : 3, "method", "在游戏内兑换礼包码", "expiretime", "2099-12-31"));
        }
        for (int i = 1; i <= 12; i++) {
            list("", "servicemsgs").add(0, item("id", "M" + i, "title", "服务消息" + i, "content", "服务内容" + i,
                    "time", now() / 1000 - 12 + i, "timestring", date(now() - (12 - i) * 1000L), "buttontxt", "查看礼包", "actobj", item("actid", 19)));
        }
        for (int i = 1; i <= 12; i++) { // the 12th is the member card's coupon (a "bbuy" card)
            list("", "coupons").add(item("id", String.valueOf(i), "ruleid", "R" + i, "coupon", "", "quota", i * 100,
                    "quotalevel", i * 1000, "use_cond", "满" + (i * 10) + "元可用", "content", i < 12 ? "代金券" + i : "会员卡券",
                    "type", "1", "is_received", 0, "timestring", date(), "is_card_coupon", i < 12 ? 0 : 1, "is_buy_card", i < 12 ? 0 : 1));
        }
        for (int i = 1; i <= 2; i++) { // activity 1 links to the gift packs, 2 to the open-server list
            list("", "activities").add(item("id", i, "title", "活动" + i, "content", "活动内容" + i,
                    "apply_methodid", 1, "apply_methodtxt", "联系客服", "label", item("name", "福利", "color", "#ff5500"),
                    "actobj", item("actid", i == 1 ? 19 : 6, "title", "活动" + i)));
            list("", "faqs").add(item("id", String.valueOf(i), "question", "问题" + i, "answer", "回答" + i));
        }
        for (int i = 1; i <= 12; i++) { // S1-S6 opened an hour apart, S7-S12 open in the hours to come
            list("", "servers").add(item("id", String.valueOf(i), "servername", "S" + i,
                    "opentime", now() / 1000 + (i - 6) * 3600L));
        }
    }

    public String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return java.util.HexFormat.of().formatHex(bytes);
    }

    /** RSA (PKCS#1) decryption of a Base64 field; "" when it is empty or not ours. */
    public String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean contains(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (item.optString(key).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A JSON object from key, value pairs. */
    public static JSONObject item(Object... keyValues) throws JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            object.put((String) keyValues[i], keyValues[i + 1]);
        }
        return object;
    }

    /** Puts a message first in the user's message list. */
    public void message(String username, String title, String content) throws JSONException {
        list(username, "messages").add(0, item("id", String.valueOf(nextId++), "title", title, "content", content,
                "time", now() / 1000, "timestring", date()));
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String date() {
        return date(now());
    }

    /** The time, in milliseconds, as the client shows it. */
    public static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** Splits a raw query or form; values are URL-decoded where they decode. */
    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    // sent unencoded: kept as it came
                }
                query.put(pair.substring(0, eq), value);
            }
        }
        return query;
    }

    /** One command of a batch: its fields resolve from itself, the batch, then the query. */
    public class Request {
        public final JSONObject command;
        public final JSONArray batch;
        public final Map<String, String> query;

        public Request(JSONObject command, JSONArray batch, Map<String, String> query) {
            this.command = command;
            this.batch = batch;
            this.query = query;
        }

        public String s(String key) {
            if (command.has(key)) {
                return command.optString(key);
            }
            for (int i = 0; i < batch.length(); i++) {
                JSONObject other = batch.optJSONObject(i);
                if (other != null && other.has(key)) {
                    return other.optString(key);
                }
            }
            return query.containsKey(key) ? query.get(key) : "";
        }

        public int i(String key) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** A field that the client encrypts with RSAUtil, decrypted. */
        public String rsa(String key) {
            return decrypt(s(key));
        }
    }

    /** A command that fails with a code other than 1. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
