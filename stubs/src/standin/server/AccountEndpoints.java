/*
 * Part of the stand-in server (see StandInServer): the account, points and user services (ua/server/app/ua/service/*, SMS codes, login, user info, messages, stores)
 * and Weibo's user call (api.weibo.com/2/users/show.json) of the Weibo sign-in.
 */
package standin.server;

import com.fenbelor.framework.util.CryptoUtil;
import com.google.gson.Gson;
import com.jalsavel.content.DesDecryptor;
import com.jalsavel.content.DesEncryptor;
import seud.game.syb123.util.AppUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StandInServer server) {
        registerAccountServices(server);
        registerLoginScreenServices(server);
        registerRegisterScreenServices(server);
    }

    // ------------------------------------------------------------------ account services
    //
    // Requests come as the app's ApiRequest sends them: the body is DesEncryptor's text of
    // "jsondata=<url-encoded JSON>&sign=<md5 of the JSON>"; answers go back the same way
    // (util/ResponseCallback reads them). An answer has "status" "0", or "1" with an "errorcode"
    // of com.jalsavel.content.ErrorCodes. State:
    //   acc.users     phone -> user (userid, openid, mphone, pwd, token, the details, balances);
    //                 "pwd" is the user's one password, as AppUtils.md5Base64 of it, that every
    //                 service reads and writes (the password change sends only that)
    //   acc.codes     phone -> the verify code sent last
    //   acc.tokens    token -> phone of the signed-in user
    //   acc.messages  phone -> that user's messages (msgid, title, text, date, url, isread, time)
    //   acc.stores    stores (siId, siName, siType, siAddress, ...), put there by whoever runs the server
    //   acc.prices    service id -> unit price in yuan (commid "1" naming a hotspot, "2" a message)
    //   acc.orders    order id -> order
    //   acc.words     the names and messages paid for hotspots

    static final String UA = "/ua/server/app/ua/service";

    private static final String NOT_FOUND = "10001";
    private static final String PARAM_ERROR = "10004";
    private static final String NO_SUCH_USER = "10006";
    private static final String WRONG_CODE = "10026";
    private static final String BAD_DATA = "10007";
    private static final String PASSWORD_ERROR = "10022";
    private static final String SIGNED_OUT = "-37";

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Answers one decrypted request body. */
    private interface BodyHandler {
        StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception;
    }

    /** Route for path whose encrypted body goes to handler; a body with a wrong sign is refused. */
    private static void on(StandInServer server, String path, final BodyHandler handler) {
        server.on(StandInServer.ANY_HOST, UA + path, new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                Map<String, Object> body = readBody(request);
                return body == null ? error(BAD_DATA) : handler.handle(body, state);
            }
        });
    }

    private static void registerAccountServices(StandInServer server) {
        on(server, "/sms/sms_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return sendCode(body, state);
            }
        });
        on(server, "/login/ks_user_login_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return login(body, state);
            }
        });
        on(server, "/pwd/user_pwd_modify_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return resetPassword(body, state);
            }
        });
        on(server, "/reg/bus_user_pwd_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return setPassword(body, state);
            }
        });
        on(server, "/acc/ks_account_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return balance(body, state);
            }
        });
        on(server, "/msg/user_msg_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return messages(body, state);
            }
        });
        on(server, "/store/store_list_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return stores(body, state);
            }
        });
        on(server, "/order/order_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return order(body, state);
            }
        });
        on(server, "/order/wifi_words_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return words(body, state);
            }
        });
        server.on(StandInServer.ANY_HOST, UA + "/accmanage/app_acc_manage_service", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                if (request.files.containsKey("file")) {
                    return userImage(request, state);
                }
                Map<String, Object> body = readBody(request);
                return body == null ? error(BAD_DATA) : userInfo(body, state);
            }
        });
        server.on(StandInServer.ANY_HOST, UA + "/accmanage/image/", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                byte[] image = state.<String, byte[]>map("acc.images").get(request.path.substring((UA + "/accmanage/image/").length()));
                return image == null ? null : StandInServer.Response.bytes("image/jpeg", image);
            }
        });
    }

    // ------------------------------------------------------------------ login screens
    //
    //   acc.paypwds   key of the user -> the pay password

    private static void registerLoginScreenServices(StandInServer server) {
        on(server, "/login/third_user_login_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return thirdUser(body, state);
            }
        });
        on(server, "/pwd/user_paypwd_modify_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return setPayPassword(body, state);
            }
        });
        server.on("api.weibo.com", "/2/users/show.json", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return weiboUser(request);
            }
        });
    }

    /**
     * Weibo's users/show (third/WeiboUsersApi): the Weibo user of "uid" that the sign-in gave out
     * with its access token, the screen name made from the uid; Weibo's error answer without a
     * token (21301) or with a uid that is no number (10017).
     */
    private static StandInServer.Response weiboUser(StandInServer.Request request) {
        String uid = request.param("uid", "");
        boolean signedOut = request.param("access_token", "").isEmpty();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (signedOut || !uid.matches("\\d{1,18}")) {
            answer.put("error", signedOut ? "auth failed" : "parameter (uid)'s value invalid");
            answer.put("error_code", signedOut ? 21301 : 10017);
            answer.put("request", request.path);
            return StandInServer.Response.json(answer).withStatus(signedOut ? 403 : 400);
        }
        answer.put("id", Long.valueOf(uid));
        answer.put("idstr", uid);
        answer.put("screen_name", "微博用户" + uid);
        answer.put("name", "微博用户" + uid);
        return StandInServer.Response.json(answer);
    }

    /**
     * A QQ/Weibo/WeChat account (thirdtype, thirdopenid) on this server: a new one gets an account
     * here; the answer tells whether it was new.
     */
    private static StandInServer.Response thirdUser(Map<String, Object> body, StandInServer.State state) throws Exception {
        String openId = text(body, "thirdopenid");
        String type = text(body, "thirdtype");
        if (openId == null || openId.isEmpty() || type == null) {
            return error(PARAM_ERROR);
        }
        String key = type + "_" + openId;
        boolean isNew = !state.<String, Map<String, Object>>map("acc.users").containsKey(key);
        if (isNew) {
            newUser(state, key, "");
        }
        Map<String, Object> answer = ok();
        answer.put("isnewuser", String.valueOf(isNew));
        answer.put("thirdopenid", openId);
        answer.put("thirdtype", type);
        return reply(answer);
    }

    /** Pay password of the signed-in account, proven by the code sent to its phone. */
    private static StandInServer.Response setPayPassword(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        String phone = String.valueOf(state.<String, Map<String, Object>>map("acc.users").get(key).get("mphone"));
        if (!phone.equals(text(body, "mphone")) || text(body, "paypwd") == null) {
            return error(PARAM_ERROR);
        } else if (!codeMatches(phone, body, state)) {
            return error(WRONG_CODE);
        }
        state.<String, String>map("acc.codes").remove(phone);
        state.<String, String>map("acc.paypwds").put(key, text(body, "paypwd"));
        addMessage(state, key, "交易密码已重置", "您的交易密码已重置");
        return reply(ok());
    }

    /** A six-digit code for the phone, kept until it is used; the answer carries it as well. */
    private static StandInServer.Response sendCode(Map<String, Object> body, StandInServer.State state) throws Exception {
        String phone = text(body, "mphone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(PARAM_ERROR);
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        state.<String, String>map("acc.codes").put(phone, code);
        Map<String, Object> answer = ok();
        answer.put("verifycode", code);
        return reply(answer);
    }

    /**
     * Login by phone and password, by phone and the code sent to it (a new phone becomes an
     * account), or by a QQ/Weibo/WeChat id; "logout" ends the session of the user whose userid
     * and openid (bappuid) it names.
     */
    private static StandInServer.Response login(Map<String, Object> body, StandInServer.State state) throws Exception {
        Map<String, Map<String, Object>> users = state.map("acc.users");
        if ("1".equals(text(body, "logout"))) {
            for (Map<String, Object> user : users.values()) {
                if (user.get("token") != null && String.valueOf(user.get("userid")).equals(text(body, "userid"))
                        && String.valueOf(user.get("openid")).equals(text(body, "bappuid"))) {
                    state.map("acc.tokens").remove(user.remove("token"));
                    return reply(ok());
                }
            }
            return error(SIGNED_OUT);
        }
        Map<String, Object> user;
        String thirdId = text(body, "thirdopenid");
        String phone = text(body, "mphone");
        if (thirdId != null) {
            String key = text(body, "thirdtype") + "_" + thirdId;
            user = users.get(key);
            if (user == null) {
                user = newUser(state, key, "");
                user.put("username", text(body, "nickname") == null ? "" : text(body, "nickname"));
            }
        } else if (text(body, "verifycode") != null) {
            if (!codeMatches(phone, body, state)) {
                return error(WRONG_CODE);
            }
            state.<String, String>map("acc.codes").remove(phone);
            user = users.get(phone);
            if (user == null) {
                user = newUser(state, phone, phone);
            }
        } else {
            user = users.get(phone);
            if (user == null) {
                return error(NO_SUCH_USER);
            }
            String pwd = (String) user.get("pwd");
            if (pwd == null || !pwd.equals(digest(text(body, "pwd")))) {
                return error(PASSWORD_ERROR);
            }
        }
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(state.nextId("acc.token"));
        Object old = user.put("token", token);
        if (old != null) {
            state.map("acc.tokens").remove(old);
        }
        state.<String, String>map("acc.tokens").put(token, key(users, user));
        Map<String, Object> answer = ok();
        answer.put("user", publicUser(user));
        return reply(answer);
    }

    private static Map<String, Object> newUser(StandInServer.State state, String key, String phone) {
        long id = state.nextId("acc.user");
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userid", String.valueOf(id));
        user.put("openid", "ks" + (100000 + id));
        user.put("mphone", phone);
        state.<String, Map<String, Object>>map("acc.users").put(key, user);
        addMessage(state, key, "欢迎", "欢迎使用, 您的账号已开通");
        return user;
    }

    /** Whether body's "verifycode" is the code sent last to phone. */
    private static boolean codeMatches(String phone, Map<String, Object> body, StandInServer.State state) {
        String code = state.<String, String>map("acc.codes").get(phone);
        return code != null && code.equals(text(body, "verifycode"));
    }

    /** The stored form of a password (the "pwd" of acc.users); null for none. */
    static String digest(String pwd) {
        return pwd == null ? null : AppUtils.md5Base64(pwd);
    }

    private static String key(Map<String, Map<String, Object>> users, Map<String, Object> user) {
        for (Map.Entry<String, Map<String, Object>> entry : users.entrySet()) {
            if (entry.getValue() == user) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** New password for a phone, proven by the code sent to it. */
    private static StandInServer.Response resetPassword(Map<String, Object> body, StandInServer.State state) throws Exception {
        String phone = text(body, "mphone");
        if (text(body, "pwd") == null) {
            return error(PARAM_ERROR);
        } else if (!codeMatches(phone, body, state)) {
            return error(WRONG_CODE);
        }
        Map<String, Object> user = state.<String, Map<String, Object>>map("acc.users").get(phone);
        if (user == null) {
            return error(NOT_FOUND);
        }
        state.<String, String>map("acc.codes").remove(phone);
        user.put("pwd", digest(text(body, "pwd")));
        addMessage(state, phone, "密码已重置", "您的登录密码已重置");
        return reply(ok());
    }

    /** Login password of the signed-in account. */
    private static StandInServer.Response setPassword(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        if (text(body, "pwd") == null) {
            return error(PARAM_ERROR);
        }
        state.<String, Map<String, Object>>map("acc.users").get(key).put("pwd", digest(text(body, "pwd")));
        addMessage(state, key, "密码已设置", "您已设置登录密码");
        return reply(ok());
    }

    private static final String[] DETAILS = {"username", "usergender", "userhobby", "area", "userborn", "phone"};

    /** Reads ("query") or changes ("update", the client_* keys of "userinfo") the user's details. */
    @SuppressWarnings("unchecked")
    private static StandInServer.Response userInfo(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        Map<String, Object> user = state.<String, Map<String, Object>>map("acc.users").get(key);
        if ("update".equals(text(body, "optype"))) {
            Object info = body.get("userinfo");
            if (!(info instanceof Map)) {
                return error(PARAM_ERROR);
            }
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) info).entrySet()) {
                String name = entry.getKey().startsWith("client_") ? entry.getKey().substring(7) : entry.getKey();
                if (!java.util.Arrays.asList(DETAILS).contains(name)) {
                    return error(PARAM_ERROR);
                }
                user.put("phone".equals(name) ? "mphone" : name, number(entry.getValue()));
            }
        } else if (!"query".equals(text(body, "optype"))) {
            return error(PARAM_ERROR);
        }
        Map<String, Object> answer = ok();
        answer.put("user", publicUser(user));
        return reply(answer);
    }

    /** The user's picture, sent as the multipart file "file" with bappuid and token. */
    private static StandInServer.Response userImage(StandInServer.Request request, StandInServer.State state) throws Exception {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("token", request.param("token"));
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        byte[] image = request.files.get("file");
        if (image == null || image.length == 0) {
            return error(PARAM_ERROR);
        }
        Map<String, Object> user = state.<String, Map<String, Object>>map("acc.users").get(key);
        long n = state.nextId("acc.image");
        String name = request.param("name", request.fileNames.get("file"));
        state.<String, byte[]>map("acc.images").put(n + "/" + name, image);
        user.put("userimage", "http://" + request.host + UA + "/accmanage/image/" + n + "/" + name);
        Map<String, Object> answer = ok();
        answer.put("user", publicUser(user));
        return reply(answer);
    }

    /**
     * Balances of the signed-in user for the account types asked: 70 points, 97 Wi-Fi seconds,
     * 80 3G/4G data (KB), 81 money.
     */
    private static StandInServer.Response balance(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        Map<String, Object> user = state.<String, Map<String, Object>>map("acc.users").get(key);
        if (!String.valueOf(user.get("openid")).equals(text(body, "bappuid")) || !(body.get("acctypes") instanceof List)) {
            return error(PARAM_ERROR);
        }
        List<Object> balances = new ArrayList<Object>();
        for (Object type : (List<?>) body.get("acctypes")) {
            int acctype = ((Number) type).intValue();
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("acctype", acctype);
            Object amount = user.get("balance" + acctype);
            item.put("sumbalance", amount instanceof Number ? ((Number) amount).longValue() : 0L);
            balances.add(item);
        }
        Map<String, Object> answer = ok();
        answer.put("sumbalance", balances);
        return reply(answer);
    }

    /** The signed-in user's messages ("list"), or a change of one ("update", e.g. isRead). */
    @SuppressWarnings("unchecked")
    private static StandInServer.Response messages(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        List<Map<String, Object>> list = messagesOf(state, key);
        if ("update".equals(text(body, "optype"))) {
            Object content = body.get("content");
            for (Map<String, Object> message : list) {
                if (message.get("msgid").equals(text(body, "msgid")) && content instanceof Map) {
                    Object read = ((Map<String, Object>) content).get("isRead");
                    if (read instanceof Boolean) {
                        message.put("isread", read);
                    }
                    return reply(ok());
                }
            }
            return error(NOT_FOUND);
        }
        Map<String, Object> answer = ok();
        answer.put("messages", list);
        return reply(answer);
    }

    private static List<Map<String, Object>> messagesOf(StandInServer.State state, String key) {
        Map<String, List<Map<String, Object>>> all = state.map("acc.messages");
        List<Map<String, Object>> list = all.get(key);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            all.put(key, list);
        }
        return list;
    }

    private static void addMessage(StandInServer.State state, String key, String title, String text) {
        Date now = new Date();
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("msgid", "m" + state.nextId("acc.message"));
        message.put("title", title);
        message.put("text", text);
        message.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now));
        message.put("url", "");
        message.put("isread", Boolean.FALSE);
        message.put("time", now.getTime());
        messagesOf(state, key).add(0, message);
    }

    /** One page (pageindex, pagesize) of the stores, of one type when sitype is given. */
    private static StandInServer.Response stores(Map<String, Object> body, StandInServer.State state) throws Exception {
        int page = Math.max(1, integer(body.get("pageindex"), 1));
        int size = Math.max(1, integer(body.get("pagesize"), 20));
        String type = body.get("sitype") == null ? null : String.valueOf(integer(body.get("sitype"), 0));
        List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> store : state.<Map<String, Object>>list("acc.stores")) {
            if (type == null || type.equals(String.valueOf(store.get("siType")))) {
                matching.add(store);
            }
        }
        int from = Math.min(matching.size(), (page - 1) * size);
        int to = Math.min(matching.size(), from + size);
        Map<String, Object> answer = ok();
        answer.put("stores", new ArrayList<Map<String, Object>>(matching.subList(from, to)));
        answer.put("total", matching.size());
        return reply(answer);
    }

    /** Makes ("create") or reads ("query") an order of the signed-in user. */
    private static StandInServer.Response order(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        Map<String, Map<String, Object>> orders = state.map("acc.orders");
        Map<String, Object> order;
        if ("create".equals(text(body, "optype"))) {
            Map<String, String> prices = prices(state);
            String commId = text(body, "commid");
            int count = integer(body.get("commnum"), 0);
            String payway = text(body, "payway");
            if (!prices.containsKey(commId) || count < 1 || !("ali".equals(payway) || "wx".equals(payway))) {
                return error(PARAM_ERROR);
            }
            order = new LinkedHashMap<String, Object>();
            order.put("orderid", "o" + state.nextId("acc.order"));
            order.put("commid", commId);
            order.put("commnum", count);
            order.put("money", new java.math.BigDecimal(prices.get(commId)).multiply(new java.math.BigDecimal(count)).toPlainString());
            order.put("payway", payway);
            order.put("state", "0");
            order.put("owner", key);
            orders.put((String) order.get("orderid"), order);
            addMessage(state, key, "订单已创建", "订单 " + order.get("orderid") + " 待支付 ¥" + order.get("money"));
        } else {
            order = orders.get(text(body, "orderid"));
            if (order == null || !key.equals(order.get("owner"))) {
                return error(NOT_FOUND);
            }
        }
        Map<String, Object> shown = new LinkedHashMap<String, Object>(order);
        shown.remove("owner");
        Map<String, Object> answer = ok();
        answer.put("order", shown);
        return reply(answer);
    }

    private static Map<String, String> prices(StandInServer.State state) {
        Map<String, String> prices = state.map("acc.prices");
        if (prices.isEmpty()) {
            prices.put("1", "5.00");
            prices.put("2", "1.00");
        }
        return prices;
    }

    /** Keeps the name or message of an order of the signed-in user for its hotspots. */
    private static StandInServer.Response words(Map<String, Object> body, StandInServer.State state) throws Exception {
        String key = signedIn(body, state);
        if (key == null) {
            return error(SIGNED_OUT);
        }
        Map<String, Object> order = state.<String, Map<String, Object>>map("acc.orders").get(text(body, "orderid"));
        if (order == null || !key.equals(order.get("owner")) || text(body, "content") == null
                || !String.valueOf(order.get("commid")).equals(text(body, "commid"))) {
            return error(PARAM_ERROR);
        }
        Map<String, Object> words = new LinkedHashMap<String, Object>(body);
        words.remove("head");
        words.remove("token");
        state.<Map<String, Object>>list("acc.words").add(words);
        return reply(ok());
    }

    /** Key of the user whose token the request carries, or null. */
    private static String signedIn(Map<String, Object> body, StandInServer.State state) {
        String token = text(body, "token");
        return token == null ? null : state.<String, String>map("acc.tokens").get(token);
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> shown = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            if (!entry.getKey().equals("pwd") && !entry.getKey().startsWith("balance")) {
                shown.put(entry.getKey(), entry.getValue());
            }
        }
        return shown;
    }

    // ------------------------------------------------------------------ register screens
    //
    // The user server (quickUpServer/*.do) of ui.RegisterActivity (seud.wo1m.message.api.ApiRequests):
    // GET with the query parameters and "token", the MD5 that RequestSigner makes of them with the
    // key YOUR_KEY; the answer is DesEncryptor's text of a JSON with "status" ("1" done, "2" bad
    // parameters, "3" the phone has an account, "4" it has none) and "msg". The accounts and codes
    // are the account services' (acc.users, acc.codes). ui.RegisterActivity1 registers through the
    // account service reg/ks_regist_user_service.

    private static final String QUICK_UP = "/quickUpServer/";
    private static final String SIGN_KEY = "YOUR_KEY";
    private static final String USER_EXISTS = "10003";

    /** Answers one user-server command whose parameters (token checked and left out) it gets. */
    private interface QueryHandler {
        Map<String, Object> handle(Map<String, String> params, StandInServer.State state) throws Exception;
    }

    private static void onQuery(StandInServer server, String command, final QueryHandler handler) {
        server.on(StandInServer.ANY_HOST, QUICK_UP + command, new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                Map<String, String> params = new LinkedHashMap<String, String>();
                for (String name : request.params.keySet()) {
                    params.put(name, request.param(name));
                }
                String token = params.remove("token");
                Map<String, Object> answer;
                String phone = params.get("userMobileNo");
                if (token == null || !token.equals(seud.wo1m.message.api.RequestSigner.signParams(SIGN_KEY, params))
                        || phone == null || !phone.matches("1\\d{10}")) {
                    answer = quickUpStatus("2");
                } else {
                    answer = handler.handle(params, state);
                }
                return StandInServer.Response.text(new DesEncryptor().encrypt(StandInServer.Response.toJson(answer)));
            }
        });
    }

    private static Map<String, Object> quickUpStatus(String status) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", status);
        answer.put("msg", "");
        return answer;
    }

    private static void registerRegisterScreenServices(StandInServer server) {
        onQuery(server, "checkIsExistenceByUserMobileNo.do", new QueryHandler() {
            @Override
            public Map<String, Object> handle(Map<String, String> params, StandInServer.State state) {
                boolean exists = state.<String, Map<String, Object>>map("acc.users").containsKey(params.get("userMobileNo"));
                return quickUpStatus(exists ? "3" : "4");
            }
        });
        onQuery(server, "sendMessage.do", new QueryHandler() {
            @Override
            public Map<String, Object> handle(Map<String, String> params, StandInServer.State state) {
                String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
                state.<String, String>map("acc.codes").put(params.get("userMobileNo"), code);
                Map<String, Object> answer = quickUpStatus("1");
                answer.put("message", "");
                answer.put("authCode", code);
                return answer;
            }
        });
        onQuery(server, "userRegister.do", new QueryHandler() {
            @Override
            public Map<String, Object> handle(Map<String, String> params, StandInServer.State state) {
                return quickUpRegister(params, state);
            }
        });
        onQuery(server, "findPassword.do", new QueryHandler() {
            @Override
            public Map<String, Object> handle(Map<String, String> params, StandInServer.State state) {
                Map<String, Object> user = state.<String, Map<String, Object>>map("acc.users").get(params.get("userMobileNo"));
                if (user == null) {
                    return quickUpStatus("4");
                }
                String pwd = params.get("password");
                if (pwd == null || pwd.isEmpty()) {
                    return quickUpStatus("2");
                }
                user.put("pwd", digest(pwd));
                addMessage(state, params.get("userMobileNo"), "密码已重置", "您的登录密码已重置");
                return quickUpStatus("1");
            }
        });
        onQuery(server, "userRegisterByOpenId.do", new QueryHandler() {
            @Override
            public Map<String, Object> handle(Map<String, String> params, StandInServer.State state) {
                return bindThirdAccount(params, state);
            }
        });
        on(server, "/reg/ks_regist_user_service", new BodyHandler() {
            @Override
            public StandInServer.Response handle(Map<String, Object> body, StandInServer.State state) throws Exception {
                return registerByCode(body, state);
            }
        });
    }

    /** A new account for a phone that has none, with its password; the answer carries userId. */
    private static Map<String, Object> quickUpRegister(Map<String, String> params, StandInServer.State state) {
        String phone = params.get("userMobileNo");
        String pwd = params.get("password");
        if (state.<String, Map<String, Object>>map("acc.users").containsKey(phone)) {
            return quickUpStatus("3");
        }
        if (pwd == null || pwd.isEmpty()) {
            return quickUpStatus("2");
        }
        Map<String, Object> user = newUser(state, phone, phone);
        user.put("pwd", digest(pwd));
        user.put("deviceid", params.get("deviceId"));
        user.put("osversion", params.get("osVersion"));
        Map<String, Object> answer = quickUpStatus("1");
        answer.put("userId", user.get("userid"));
        return answer;
    }

    /**
     * Gives a QQ/Weibo/WeChat account (loginType, openId) the phone, which must not have an account
     * yet: the third-party account known here becomes the phone's, else a new one is made.
     */
    private static Map<String, Object> bindThirdAccount(Map<String, String> params, StandInServer.State state) {
        String phone = params.get("userMobileNo");
        String openId = params.get("openId");
        String type = params.get("loginType");
        Map<String, Map<String, Object>> users = state.map("acc.users");
        if (users.containsKey(phone)) {
            return quickUpStatus("3");
        }
        if (openId == null || openId.isEmpty() || type == null || type.isEmpty()) {
            return quickUpStatus("2");
        }
        Map<String, Object> user = users.remove(type + "_" + openId);
        if (user == null) {
            user = newUser(state, phone, phone);
        } else {
            user.put("mphone", phone);
            users.put(phone, user);
        }
        user.put("thirdtype", type);
        user.put("thirdopenid", openId);
        Map<String, Object> answer = quickUpStatus("1");
        answer.put("userId", user.get("userid"));
        return answer;
    }

    /** Registration by the code sent to the phone (sms_service) and a password. */
    private static StandInServer.Response registerByCode(Map<String, Object> body, StandInServer.State state) throws Exception {
        String phone = text(body, "mphone");
        if (text(body, "pwd") == null) {
            return error(PARAM_ERROR);
        } else if (!codeMatches(phone, body, state)) {
            return error(WRONG_CODE);
        }
        if (state.<String, Map<String, Object>>map("acc.users").containsKey(phone)) {
            return error(USER_EXISTS);
        }
        state.<String, String>map("acc.codes").remove(phone);
        Map<String, Object> user = newUser(state, phone, phone);
        user.put("pwd", digest(text(body, "pwd")));
        Map<String, Object> answer = ok();
        answer.put("userid", user.get("userid"));
        answer.put("openid", user.get("openid"));
        return reply(answer);
    }

    // ------------------------------------------------------------------ wire format

    /** The JSON of an encrypted, signed request body; null when the sign does not match. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> readBody(StandInServer.Request request) throws Exception {
        String text = new DesDecryptor().decrypt(request.bodyText().trim());
        int split = text.lastIndexOf("&sign=");
        if (!text.startsWith("jsondata=") || split < 0) {
            throw new IllegalArgumentException("not a jsondata request");
        }
        String json = URLDecoder.decode(text.substring("jsondata=".length(), split), "UTF-8");
        if (!CryptoUtil.md5HexOfString(json).equals(text.substring(split + "&sign=".length()))) {
            return null;
        }
        return GSON.fromJson(json, Map.class);
    }

    private static Map<String, Object> ok() {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "0");
        answer.put("errorcode", "00000");
        return answer;
    }

    private static StandInServer.Response error(String code) throws Exception {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "1");
        answer.put("errorcode", code);
        return reply(answer);
    }

    /** The answer as the app reads it: encrypted "jsondata=<url-encoded JSON>&sign=<md5>". */
    private static StandInServer.Response reply(Map<String, Object> answer) throws Exception {
        String json = StandInServer.Response.toJson(answer);
        String text = "jsondata=" + URLEncoder.encode(json, "UTF-8") + "&sign=" + CryptoUtil.md5HexOfString(json);
        return StandInServer.Response.text(new DesEncryptor().encrypt(text));
    }

    private static String text(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? null : value instanceof Number ? String.valueOf(number(value)) : String.valueOf(value);
    }

    /** Whole numbers from the JSON (Gson reads them as Double) back as Long. */
    private static Object number(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return Long.valueOf(((Double) value).longValue());
        }
        return value;
    }

    private static int integer(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
