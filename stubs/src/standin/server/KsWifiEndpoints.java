package standin.server;

import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer): the KS WiFi server behind atom/net/ServerRequestThread and the SDK's own commands (85xxx), and the 3G/VPN commands.
 * <p>
 * The app sends each command as the hex of its JSON encrypted with the native portalSdk (wrapped as
 * jsondata=&lt;json&gt;&amp;sign=&lt;md5&gt; on all but the /kssdk/ address) and reads the answer the same way;
 * {@link #readKsRequest} and {@link #ksAnswer} do both sides. All commands sent to
 * http://sdkapi.example/sdk/sdkvisit.do go through one route: a command answers there once its
 * client_command is put in {@link #SDK_VISIT_COMMANDS}.
 */
final class KsWifiEndpoints {

    /** The KS SDK server's host, as SdkHelper names it. */
    static final String KS_HOST = "sdkapi.example";
    /** The key the app encrypts its requests with (ServerRequestThread). */
    private static final String REQUEST_KEY = "0000000000000000";
    /** The key the app decrypts the answers with (HttpClient2). */
    private static final String ANSWER_KEY = "YOUR_DECRYPT_KEY";

    /** One command of the KS SDK server: the answer's fields for the decoded request. */
    interface KsCommand {
        Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception;
    }

    /** The commands answered at /sdk/sdkvisit.do, by client_command. */
    static final Map<Integer, KsCommand> SDK_VISIT_COMMANDS = new HashMap<Integer, KsCommand>();

    /** 3G accounts by VPN user name: userId, vpnUser, vpnPwd, operator, totalKb, usedKb (the VPN gateway meters usedKb). */
    static final String ACCOUNTS_3G = "ks3g.accounts";
    /** A new 3G account's data plan: 1 GB. */
    static final long PLAN_3G_KB = 1024L * 1024L;
    private static final String CA_3G = "ks3g.ca";

    private KsWifiEndpoints() {
    }

    static void register(StandInServer server) {
        registerSdkVisit(server);
        register3g(server);
    }

    /** The shared route of http://sdkapi.example/sdk/sdkvisit.do; an unknown command gets no answer (404). */
    private static void registerSdkVisit(StandInServer server) {
        server.on(KS_HOST, "/sdk/sdkvisit.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                JsonObject json = readKsRequest(request);
                if (json == null) {
                    return StandInServer.Response.status(400, "unreadable KS request");
                }
                KsCommand command = SDK_VISIT_COMMANDS.get(json.has("client_command") ? json.get("client_command").getAsInt() : 0);
                return command == null ? null : ksAnswer(command.answer(json, state));
            }
        });
    }

    /**
     * The 3G "accelerate" VPN: 85270 (VPN parameters for the user's 3G account, made on first use),
     * the 85280 heartbeat at heart3g_service (data used and left), and the CA and key files that the
     * 85270 answer points at.
     */
    private static void register3g(StandInServer server) {
        SDK_VISIT_COMMANDS.put(85270, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return vpnParams3g(request, state);
            }
        });
        server.on(KS_HOST, "/sdk3g/server/sdk/ua/sdk/service/heart3g_service", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                JsonObject json = readKsRequest(request);
                if (json == null) {
                    return StandInServer.Response.status(400, "unreadable KS request");
                }
                return ksAnswer(heartbeat3g(json, state));
            }
        });
        server.on(KS_HOST, "/sdk3g/vpn/", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                if (request.path.equals("/sdk3g/vpn/ca.crt")) {
                    return StandInServer.Response.text(ca3g(state));
                }
                String prefix = "/sdk3g/vpn/key/";
                if (request.path.startsWith(prefix) && request.path.endsWith(".key")) {
                    String vpnUser = request.path.substring(prefix.length(), request.path.length() - 4);
                    if (state.map(ACCOUNTS_3G).containsKey(vpnUser)) {
                        return StandInServer.Response.text(pem("PRIVATE KEY", sha256(vpnUser + "\n" + ca3g(state))));
                    }
                }
                return null;
            }
        });
    }

    /**
     * 85270: needs the user id, the session and the operator (50031, 50038, 50035 otherwise). The
     * user's 3G account is made on the first request with a fresh password and a full plan; an
     * account with no data left gets 50032 and no VPN parameters.
     */
    private static Map<String, Object> vpnParams3g(JsonObject request, StandInServer.State state) throws Exception {
        String userId = str(request, "client_userid");
        String operator = str(request, "client_opearator");
        if (userId.isEmpty()) {
            return ksBase(request, 50031);
        }
        if (str(request, "client_session").isEmpty()) {
            return ksBase(request, 50038);
        }
        if (operator.isEmpty()) {
            return ksBase(request, 50035);
        }
        Map<String, Map<String, Object>> accounts = state.map(ACCOUNTS_3G);
        String vpnUser = "3g" + userId;
        Map<String, Object> account = accounts.get(vpnUser);
        if (account == null) {
            account = new LinkedHashMap<String, Object>();
            account.put("userId", userId);
            account.put("vpnUser", vpnUser);
            account.put("vpnPwd", md5(userId + "#" + state.nextId("ks3g.account") + "#" + System.nanoTime()).substring(0, 12));
            account.put("totalKb", PLAN_3G_KB);
            account.put("usedKb", 0L);
            accounts.put(vpnUser, account);
        }
        account.put("operator", operator);
        if (spareKb(account) <= 0) {
            return ksBase(request, 50032);
        }
        // one gateway per operator code 1, 2, 3 (any other value: the common one)
        int gateway = 30 + ("123".indexOf(operator) + 1);
        String ca = ca3g(state);
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("vpn_user", vpnUser);
        answer.put("vpn_pwd", account.get("vpnPwd"));
        answer.put("vpn_ip", "203.0.113." + gateway);
        answer.put("vpn_port", "1194");
        answer.put("vpn_protocal", "udp");
        answer.put("vpn_ca", "http://" + KS_HOST + "/sdk3g/vpn/ca.crt");
        answer.put("vpn_camd5", md5(ca));
        answer.put("vpn_key", "http://" + KS_HOST + "/sdk3g/vpn/key/" + vpnUser + ".key");
        answer.put("vpn_re_times", "3");
        answer.put("vpn_testurl", "10.8");
        answer.put("beat_time3g", "15");
        return answer;
    }

    /**
     * 85280: the data used (data_deduct) and left (data_spare), in KB, of the VPN user's account;
     * status 0 while data is left, 1 when it is used up. An unknown VPN user gets 50031.
     */
    private static Map<String, Object> heartbeat3g(JsonObject request, StandInServer.State state) {
        Map<String, Map<String, Object>> accounts = state.map(ACCOUNTS_3G);
        Map<String, Object> account = accounts.get(str(request, "vpn_user"));
        if (account == null) {
            Map<String, Object> answer = ksBase(request, 50031);
            answer.put("status", "1");
            answer.put("errorcode", "50031");
            return answer;
        }
        long spare = spareKb(account);
        account.put("heartbeats", state.nextId("ks3g.heartbeat:" + account.get("vpnUser")));
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("status", spare > 0 ? "0" : "1");
        answer.put("errorcode", "0");
        answer.put("data_deduct", String.valueOf(((Number) account.get("usedKb")).longValue()));
        answer.put("data_spare", String.valueOf(spare));
        return answer;
    }

    private static long spareKb(Map<String, Object> account) {
        return Math.max(0L, ((Number) account.get("totalKb")).longValue() - ((Number) account.get("usedKb")).longValue());
    }

    /** The 3G VPN servers' CA certificate, made once per server state. */
    private static String ca3g(StandInServer.State state) throws Exception {
        String ca = (String) state.get(CA_3G);
        if (ca == null) {
            ca = pem("CERTIFICATE", sha256("3g-ca#" + System.nanoTime()) + sha256("3g-ca#" + System.currentTimeMillis()));
            state.put(CA_3G, ca);
        }
        return ca;
    }

    private static String pem(String type, String hex) {
        byte[] bytes = hexToBytes(hex);
        return "-----BEGIN " + type + "-----\n" + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(bytes)
                + "\n-----END " + type + "-----\n";
    }

    /** The answer's common fields: the command, the user, the time and the error code. */
    static Map<String, Object> ksBase(JsonObject request, int errorCode) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("server_vername", "3.1");
        answer.put("server_vercode", 6);
        answer.put("server_command", request.has("client_command") ? request.get("client_command").getAsInt() : 0);
        answer.put("server_userid", str(request, "client_userid"));
        answer.put("server_timemillis", System.currentTimeMillis());
        answer.put("server_errorcode", errorCode);
        return answer;
    }

    /**
     * The JSON a KS request carries: the body (or the form field data) is hex, decrypted with the
     * request key; a jsondata=...&amp;sign=... wrapping is taken off. Null when the sign does not match.
     */
    static JsonObject readKsRequest(StandInServer.Request request) throws Exception {
        String hex = request.param("data");
        if (hex == null) {
            hex = request.bodyText().trim();
        }
        byte[] plain = new portalSdk().decryptByteArray(hexToBytes(hex), REQUEST_KEY.getBytes("UTF-8"));
        String text = new String(plain, "UTF-8");
        if (text.startsWith("jsondata=")) {
            int signAt = text.lastIndexOf("&sign=");
            if (signAt < 0) {
                return null;
            }
            String json = text.substring("jsondata=".length(), signAt);
            if (!md5(json).equalsIgnoreCase(text.substring(signAt + "&sign=".length()))) {
                return null;
            }
            text = json;
        }
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /** The answer as the app reads it: the JSON encrypted with the answer key, as hex. */
    static StandInServer.Response ksAnswer(Map<String, Object> answer) throws Exception {
        byte[] cipher = new portalSdk().encryptByteArray(StandInServer.Response.toJson(answer).getBytes("UTF-8"),
                ANSWER_KEY.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return StandInServer.Response.text(hex.toString());
    }

    static String str(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    static String md5(String text) throws Exception {
        return digest("MD5", text);
    }

    private static String sha256(String text) throws Exception {
        return digest("SHA-256", text);
    }

    private static String digest(String algorithm, String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
