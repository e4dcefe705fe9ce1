/*
 * Part of the stand-in server (see StandInServer): the KS WiFi server behind atom/net/ServerRequestThread and the SDK's own commands (85xxx), and the 3G/VPN commands.
 *
 * The app sends each command as the hex of its JSON encrypted with the native portalSdk (wrapped as
 * jsondata=<json>&sign=<md5> on all but the /kssdk/ address) and reads the answer the same way;
 * readKsRequest and ksAnswer do both sides. All commands sent to
 * http://sdkapi.example/sdk/sdkvisit.do go through one route: a command answers there once its
 * client_command is put in SDK_VISIT_COMMANDS.
 */
package standin.server;

import com.fenbelor.kuaishanglib.jni.portalSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
    /**
     * 3G/4G data bought (KB) by user id, put there by a test or whoever runs the server: a new 3G
     * account has this plan, or none.
     */
    static final String PLANS_3G = "ks3g.plans";
    private static final String CA_3G = "ks3g.ca";

    private KsWifiEndpoints() {
    }

    static void register(StandInServer server) {
        registerSdkVisit(server);
        register3g(server);
        registerSdkCommands(server);
        registerSpeedTestFile(server);
    }

    /** Size of the file the speed test (ui.ShareActivity's DownloadTask, through ApkDownloader) downloads. */
    static final int SPEED_TEST_FILE_BYTES = 512 * 1024;

    /**
     * The file the speed test times (ApkDownloader.DOWNLOAD_URL, host 221.204.198.36): bytes made
     * from the MD5 chain of the path asked, so each path gives its own content.
     */
    private static void registerSpeedTestFile(StandInServer server) {
        server.on("221.204.198.36", "/dd.myapp.com/", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] file = new byte[SPEED_TEST_FILE_BYTES];
                byte[] block = md5.digest(request.path.getBytes("UTF-8"));
                for (int i = 0; i < file.length; i += block.length) {
                    System.arraycopy(block, 0, file, i, Math.min(block.length, file.length - i));
                    block = md5.digest(block);
                }
                return StandInServer.Response.bytes("application/vnd.android.package-archive", file);
            }
        });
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
     * user's 3G account is made on the first request with a fresh password and the plan bought
     * (PLANS_3G); an account with no data left gets 50032 and no VPN parameters.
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
            Object plan = state.map(PLANS_3G).get(userId);
            account.put("totalKb", plan instanceof Number ? ((Number) plan).longValue() : 0L);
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

    /** KS users by user id: userId, appKey, openId, session, accounts (wifi type -> {hava, deduct, unitid}). */
    static final String KS_USERS = "ks.users";
    /** Networks the server knows, by wifi id: shared ones (ssid, bssid, password, pattern, shop name and type, sharer) and their occupier. */
    static final String KS_WIFIS = "ks.wifis";
    /** Open online orders by order id: userId, wifiId, card. */
    static final String KS_ORDERS = "ks.orders";
    /** Login failures the SDK reported: userId, wifiId, ssid, bssid, errorcode. */
    static final String KS_FAILURES = "ks.failures";
    /** Portal login scripts by portal id: portalid, portaldate, template (the script in the clear). */
    static final String KS_PORTALS = "ks.portals";
    /**
     * The carrier cards the server hands out, by card number: carrier (chinanet, unicom, cmcc), batchNo,
     * password and holder (the user id it was issued to). The number picks the client's connector: "dkf..."
     * the ChinaNet SDK's card, "wfi..." a Wifiin member, any other an own card that logs in at the carrier's
     * portal (issuing one puts it into that portal's accounts).
     */
    static final String KS_CARDS = "ks.cards";
    /** The carrier of each carrier hotspot's SSID. */
    private static final Map<String, String> CARRIER_SSIDS = new HashMap<String, String>();

    static {
        CARRIER_SSIDS.put("ChinaNet", "chinanet");
        CARRIER_SSIDS.put("ChinaNet-edu", "chinanet");
        CARRIER_SSIDS.put("ChinaUnicom", "unicom");
        CARRIER_SSIDS.put("CMCC-WEB", "cmcc");
        CARRIER_SSIDS.put("CMCC-edu", "cmcc");
    }
    /** The host the occupation photos are uploaded to (WifiShareUploader). */
    static final String UPLOAD_HOST = "upload-server.example";
    /** The key the SDK decrypts server passwords and portal scripts with (ConnectAdmin). */
    private static final String CREDENTIAL_KEY = "5C283F96796343A3";
    /** Minutes credited to the sharer of a new network. */
    static final long SHARE_AWARD_MINUTES = 30L;

    /**
     * The SDK's own commands at /sdk/sdkvisit.do: 85130 bind, 85140 list (the known networks among the
     * scanned ones; 50028 when none is known), 85150/85160/85170 online, renew and offline notices,
     * 85200 failures, 85210 accounts, 85220 params, 85230 share, 85250 portal config; and 85260 occupy
     * at occ_wifi_service, after its photo went to the upload host.
     */
    private static void registerSdkCommands(StandInServer server) {
        SDK_VISIT_COMMANDS.put(85130, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return bind(request, state);
            }
        });
        SDK_VISIT_COMMANDS.put(85140, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                // without a user (not logged in) the list comes without passwords
                boolean anonymous = str(request, "client_userid").isEmpty();
                if (!anonymous && sessionUser(request, state) == null) {
                    return ksBase(request, userError(request, state));
                }
                List<Map<String, Object>> known = knownWifis(request, state, str(request, "client_userid"));
                if (anonymous) {
                    for (Map<String, Object> entry : known) {
                        entry.put("password", "");
                    }
                }
                Map<String, Object> answer = ksBase(request, known.isEmpty() ? 50028 : 0);
                answer.put("server_ssidlist", known);
                return answer;
            }
        });
        KsCommand notice = new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return notice(request, state);
            }
        };
        SDK_VISIT_COMMANDS.put(85150, notice);
        SDK_VISIT_COMMANDS.put(85160, notice);
        SDK_VISIT_COMMANDS.put(85170, notice);
        SDK_VISIT_COMMANDS.put(85200, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return failures(request, state);
            }
        });
        SDK_VISIT_COMMANDS.put(85210, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return accounts(request, state);
            }
        });
        SDK_VISIT_COMMANDS.put(85220, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return params(request, state);
            }
        });
        SDK_VISIT_COMMANDS.put(85230, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return share(request, state);
            }
        });
        SDK_VISIT_COMMANDS.put(85250, new KsCommand() {
            @Override
            public Map<String, Object> answer(JsonObject request, StandInServer.State state) throws Exception {
                return portalConfig(request, state);
            }
        });
        server.on(KS_HOST, "/wifiserver/server/sdk/wifi/service/occ_wifi_service", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                JsonObject json = readKsRequest(request);
                if (json == null) {
                    return StandInServer.Response.status(400, "unreadable KS request");
                }
                // this service answers in the jsondata=...&sign=... form
                String answer = StandInServer.Response.toJson(occupy(json, state));
                return ksTextAnswer("jsondata=" + answer + "&sign=" + md5(answer));
            }
        });
        server.on(UPLOAD_HOST, "/up/upload/sdk/wifi/service/occ_upload_service", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                return StandInServer.Response.json(occupyPhoto(request, state));
            }
        });
    }

    /**
     * The photo of an occupation (multipart: jsondata, the URL-encoded JSON of user, wifi id, phone
     * and date; imageFile, a JPEG), kept with the network until the occupation (85260) comes. Answers
     * status 0, or 1 with the error code: unknown user 50031, unknown network 50051, no photo 50021.
     */
    private static Map<String, Object> occupyPhoto(StandInServer.Request request, StandInServer.State state) throws Exception {
        String jsondata = request.param("jsondata", "");
        JsonElement parsed = jsondata.isEmpty() ? null : JsonParser.parseString(URLDecoder.decode(jsondata, "UTF-8"));
        JsonObject json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        byte[] image = request.files.get("imageFile");
        Map<String, Map<String, Object>> wifis = state.map(KS_WIFIS);
        Map<String, Object> wifi = wifis.get(str(json, "client_wifiid"));
        int error = 0;
        if (user(json, state) == null) {
            error = 50031;
        } else if (wifi == null) {
            error = 50051;
        } else if (image == null || image.length == 0) {
            error = 50021;
        } else {
            wifi.put("occPhoto", image);
            wifi.put("occPhotoBy", str(json, "client_userid"));
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", error == 0 ? 0 : 1);
        answer.put("errorcode", error);
        return answer;
    }

    /**
     * 85130: the user of the app key and open id (client_username); made with an empty time account
     * (its minutes "hava" are put there by a test or whoever runs the server) when client_iscreate
     * is "true", else 50031. Each bind starts a new session; the answer lists the known networks
     * among the scanned ones.
     */
    private static Map<String, Object> bind(JsonObject request, StandInServer.State state) throws Exception {
        String appKey = str(request, "client_appkey");
        String openId = str(request, "client_username");
        if (appKey.isEmpty()) {
            return ksBase(request, 50025);
        }
        if (openId.isEmpty()) {
            return ksBase(request, 50035);
        }
        Map<String, Map<String, Object>> users = state.map(KS_USERS);
        Map<String, Object> user = null;
        for (Map<String, Object> each : users.values()) {
            if (appKey.equals(each.get("appKey")) && openId.equals(each.get("openId"))) {
                user = each;
            }
        }
        if (user == null) {
            if (!"true".equals(str(request, "client_iscreate"))) {
                return ksBase(request, 50031);
            }
            user = new LinkedHashMap<String, Object>();
            user.put("userId", String.valueOf(10000 + state.nextId("ks.user")));
            user.put("appKey", appKey);
            user.put("openId", openId);
            Map<String, Map<String, Object>> accounts = new LinkedHashMap<String, Map<String, Object>>();
            accounts.put("1", account(0L, "1"));
            user.put("accounts", accounts);
            users.put((String) user.get("userId"), user);
        }
        user.put("session", md5(user.get("userId") + "#" + state.nextId("ks.session") + "#" + System.nanoTime()).substring(0, 16));
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("server_userid", user.get("userId"));
        answer.put("server_session", user.get("session"));
        answer.put("server_ssidlist", knownWifis(request, state, (String) user.get("userId")));
        return answer;
    }

    private static Map<String, Object> account(long hava, String unitId) {
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        account.put("hava", hava);
        account.put("deduct", 0L);
        account.put("unitid", unitId);
        return account;
    }

    /** The user of client_userid, or null. */
    private static Map<String, Object> user(JsonObject request, StandInServer.State state) {
        Map<String, Map<String, Object>> users = state.map(KS_USERS);
        return users.get(str(request, "client_userid"));
    }

    /** The user of client_userid when client_session is that user's session, or null. */
    private static Map<String, Object> sessionUser(JsonObject request, StandInServer.State state) {
        Map<String, Object> user = user(request, state);
        return user != null && str(request, "client_session").equals(user.get("session")) ? user : null;
    }

    /** 50031 for an unknown user, 50038 for a known user with another session. */
    private static int userError(JsonObject request, StandInServer.State state) {
        return user(request, state) == null ? 50031 : 50038;
    }

    /**
     * The known networks among the request's client_ssidlist (same SSID and BSSID), as the SDK reads
     * them: the password encrypted for it, the sharer and the occupier; and each carrier hotspot, with
     * the card of userId for its carrier (none without a user or a card), number and password encrypted.
     */
    private static List<Map<String, Object>> knownWifis(JsonObject request, StandInServer.State state, String userId) throws Exception {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        JsonArray scanned = request.has("client_ssidlist") ? request.getAsJsonArray("client_ssidlist") : new JsonArray();
        Map<String, Map<String, Object>> wifis = state.map(KS_WIFIS);
        Map<String, Map<String, Object>> users = state.map(KS_USERS);
        for (JsonElement element : scanned) {
            JsonObject seen = element.getAsJsonObject();
            String ssid = URLDecoder.decode(str(seen, "ssid"), "UTF-8");
            for (Map<String, Object> wifi : wifis.values()) {
                if (!ssid.equals(wifi.get("ssid")) || !str(seen, "bssid").equalsIgnoreCase((String) wifi.get("bssid"))) {
                    continue;
                }
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("wifiid", wifi.get("wifiId"));
                entry.put("ssid", URLEncoder.encode(ssid, "UTF-8"));
                entry.put("bssid", wifi.get("bssid"));
                entry.put("strength", seen.has("strength") ? seen.get("strength").getAsInt() : 0);
                String password = (String) wifi.get("password");
                entry.put("password", password.isEmpty() ? "" : hex(new portalSdk().encryptByteArray(password.getBytes("UTF-8"), CREDENTIAL_KEY.getBytes("UTF-8"))));
                entry.put("priority", 1);
                entry.put("atttypeid", wifi.get("pattern"));
                entry.put("wifitypeid", wifi.get("pattern"));
                entry.put("shareid", wifi.get("shareId"));
                Map<String, Object> sharer = users.get(wifi.get("sharerUserId"));
                entry.put("sharephone", sharer == null ? "" : sharer.get("openId"));
                Map<String, Object> occupier = users.get(wifi.get("occUserId"));
                entry.put("occuserid", occupier == null ? "" : occupier.get("openId"));
                entry.put("occuserphone", occupier == null ? "" : wifi.get("occPhone"));
                entry.put("occstatus", occupier == null ? "" : "1");
                list.add(entry);
            }
            String carrier = CARRIER_SSIDS.get(ssid);
            if (carrier != null) {
                String number = userId.isEmpty() ? null : carrierCard(state, userId, carrier);
                Map<String, Object> card = number == null ? null : state.<String, Map<String, Object>>map(KS_CARDS).get(number);
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("ssid", URLEncoder.encode(ssid, "UTF-8"));
                entry.put("bssid", str(seen, "bssid"));
                entry.put("strength", seen.has("strength") ? seen.get("strength").getAsInt() : 0);
                entry.put("cardno", card == null ? "" : encrypt(number));
                entry.put("batchno", card == null ? "" : card.get("batchNo"));
                entry.put("password", card == null ? "" : encrypt((String) card.get("password")));
                entry.put("priority", 1);
                entry.put("wifitypeid", "1");
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * The number of the user's card for carrier: the one issued before, else the first free one of the
     * pool, now the user's (an own card goes into the carrier portal's accounts); null when none is free.
     */
    private static String carrierCard(StandInServer.State state, String userId, String carrier) {
        String free = null;
        for (Map.Entry<String, Map<String, Object>> card : state.<String, Map<String, Object>>map(KS_CARDS).entrySet()) {
            if (!carrier.equals(card.getValue().get("carrier"))) {
                continue;
            } else if (userId.equals(card.getValue().get("holder"))) {
                return card.getKey();
            } else if (free == null && card.getValue().get("holder") == null) {
                free = card.getKey();
            }
        }
        if (free != null) {
            Map<String, Object> card = state.<String, Map<String, Object>>map(KS_CARDS).get(free);
            card.put("holder", userId);
            if (!free.startsWith("dkf") && !free.startsWith("wfi")) {
                state.map("portal." + carrier + ".accounts").put(free, card.get("password"));
            }
        }
        return free;
    }

    /** A credential as the SDK reads it: encrypted for it, as hex. */
    private static String encrypt(String text) throws Exception {
        return hex(new portalSdk().encryptByteArray(text.getBytes("UTF-8"), CREDENTIAL_KEY.getBytes("UTF-8")));
    }

    /**
     * 85150 online opens an order for the user's network and card, 85160 renew replaces it, 85170
     * offline closes it and deducts its minutes (client_time, in seconds, rounded up) from the user's
     * time account. Each answers the order id; a renew or offline of an unknown order gets 50044.
     */
    private static Map<String, Object> notice(JsonObject request, StandInServer.State state) throws Exception {
        Map<String, Object> user = user(request, state);
        if (user == null) {
            return ksBase(request, 50031);
        }
        int command = request.get("client_command").getAsInt();
        Map<String, Map<String, Object>> orders = state.map(KS_ORDERS);
        String previous = str(request, "client_feeorderidprev");
        if (command != 85150 && !orders.containsKey(previous)) {
            return ksBase(request, 50044);
        }
        String orderId = previous;
        if (command == 85170) {
            orders.remove(previous);
            String time = str(request, "client_time");
            long seconds = time.isEmpty() ? 0L : Long.parseLong(time);
            @SuppressWarnings("unchecked")
            Map<String, Object> account = ((Map<String, Map<String, Object>>) user.get("accounts")).get("1");
            account.put("deduct", ((Number) account.get("deduct")).longValue() + (seconds + 59) / 60);
        } else {
            orderId = "KS" + state.nextId("ks.order");
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("userId", user.get("userId"));
            order.put("wifiId", str(request, "client_wifiid"));
            order.put("cards", request.has("client_cardlist") ? request.get("client_cardlist").toString() : "[]");
            order.put("first", command == 85150 ? orderId : str(request, "client_feeorderidfirst"));
            orders.remove(previous);
            orders.put(orderId, order);
        }
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("server_feeorderid", orderId);
        return answer;
    }

    /** 85200: records each reported failure and answers the server's current entries for those networks. */
    private static Map<String, Object> failures(JsonObject request, StandInServer.State state) throws Exception {
        if (user(request, state) == null) {
            return ksBase(request, 50031);
        }
        List<Map<String, Object>> failures = state.list(KS_FAILURES);
        JsonArray reported = request.has("client_ssidlist") ? request.getAsJsonArray("client_ssidlist") : new JsonArray();
        for (JsonElement element : reported) {
            JsonObject item = element.getAsJsonObject();
            Map<String, Object> failure = new LinkedHashMap<String, Object>();
            failure.put("userId", str(request, "client_userid"));
            failure.put("wifiId", str(item, "wifiid"));
            failure.put("ssid", URLDecoder.decode(str(item, "ssid"), "UTF-8"));
            failure.put("bssid", str(item, "bssid"));
            failure.put("errorcode", str(item, "errorcode"));
            failures.add(failure);
        }
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("server_procresult", true);
        answer.put("server_ssidlist", knownWifis(request, state, str(request, "client_userid")));
        return answer;
    }

    /** 85210: the user's accounts (all, or the one of client_wifitype): had, used and left. */
    private static Map<String, Object> accounts(JsonObject request, StandInServer.State state) {
        Map<String, Object> user = user(request, state);
        if (user == null) {
            return ksBase(request, 50031);
        }
        String wifiType = str(request, "client_wifitype");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> accounts = (Map<String, Map<String, Object>>) user.get("accounts");
        for (Map.Entry<String, Map<String, Object>> account : accounts.entrySet()) {
            if (!wifiType.isEmpty() && !wifiType.equals(account.getKey())) {
                continue;
            }
            long hava = ((Number) account.getValue().get("hava")).longValue();
            long deduct = ((Number) account.getValue().get("deduct")).longValue();
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("server_wifitype", account.getKey());
            item.put("server_hava", String.valueOf(hava));
            item.put("server_deduct", String.valueOf(deduct));
            item.put("server_spare", String.valueOf(Math.max(0L, hava - deduct)));
            item.put("server_unitid", account.getValue().get("unitid"));
            list.add(item);
        }
        Map<String, Object> answer = ksBase(request, list.isEmpty() ? 50024 : 0);
        answer.put("server_accountlist", list);
        return answer;
    }

    /**
     * 85220: the SDK's global parameters of the app key, kept per key in the state (made with the
     * server's defaults on the first request); no app key gets 50025.
     */
    private static Map<String, Object> params(JsonObject request, StandInServer.State state) {
        String appKey = str(request, "client_appkey");
        if (appKey.isEmpty()) {
            return ksBase(request, 50025);
        }
        Map<String, Map<String, Object>> all = state.map("ks.params");
        Map<String, Object> params = all.get(appKey);
        if (params == null) {
            params = new LinkedHashMap<String, Object>();
            params.put("server_intelligentnetwork", "1");
            params.put("server_networkremind", "1");
            params.put("server_autoreturn", true);
            params.put("server_maxssidcnt", "20");
            params.put("server_maxremindlistcnt", "5");
            params.put("server_ordertime", "30");
            params.put("server_autoremind", true);
            params.put("server_autoreturnssid", false);
            all.put(appKey, params);
        }
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("server_procresult", true);
        answer.putAll(params);
        return answer;
    }

    /**
     * 85230: stores a shared network (SSID, BSSID, password, pattern 31 secured / 32 open, the shop's
     * name and type) so later lists carry it. A network shared by another user gets 50049; a first
     * share credits the sharer with SHARE_AWARD_MINUTES on the time account (the answer's award and balance).
     */
    private static Map<String, Object> share(JsonObject request, StandInServer.State state) throws Exception {
        Map<String, Object> user = user(request, state);
        if (user == null) {
            return ksBase(request, 50031);
        }
        String ssid = URLDecoder.decode(str(request, "client_ssid"), "UTF-8");
        String bssid = str(request, "client_bssid");
        String password = str(request, "client_password");
        String pattern = str(request, "client_wifitype");
        if (ssid.isEmpty() || bssid.isEmpty() || ("31".equals(pattern) && password.isEmpty())) {
            return ksBase(request, 50035);
        }
        Map<String, Map<String, Object>> wifis = state.map(KS_WIFIS);
        Map<String, Object> wifi = null;
        for (Map<String, Object> each : wifis.values()) {
            if (ssid.equals(each.get("ssid")) && bssid.equalsIgnoreCase((String) each.get("bssid"))) {
                wifi = each;
            }
        }
        if (wifi != null && !user.get("userId").equals(wifi.get("sharerUserId"))) {
            return ksBase(request, 50049);
        }
        boolean first = wifi == null;
        if (first) {
            wifi = new LinkedHashMap<String, Object>();
            wifi.put("wifiId", String.valueOf(state.nextId("ks.wifi")));
            wifi.put("shareId", "S" + state.nextId("ks.share"));
            wifi.put("sharerUserId", user.get("userId"));
            wifi.put("ssid", ssid);
            wifi.put("bssid", bssid);
            wifis.put((String) wifi.get("wifiId"), wifi);
        }
        wifi.put("password", password);
        wifi.put("pattern", pattern);
        wifi.put("source", str(request, "client_wifiName"));
        wifi.put("busType", str(request, "client_wifiBusType"));
        @SuppressWarnings("unchecked")
        Map<String, Object> account = ((Map<String, Map<String, Object>>) user.get("accounts")).get("1");
        List<Map<String, Object>> awards = new ArrayList<Map<String, Object>>();
        if (first) {
            account.put("hava", ((Number) account.get("hava")).longValue() + SHARE_AWARD_MINUTES);
            Map<String, Object> award = new LinkedHashMap<String, Object>();
            award.put("apppresentid", "1");
            award.put("wifitypeid", "1");
            award.put("apppresentamount", String.valueOf(SHARE_AWARD_MINUTES));
            award.put("persentid", "P" + wifi.get("shareId"));
            awards.add(award);
        }
        Map<String, Object> balance = new LinkedHashMap<String, Object>();
        balance.put("acctype", "1");
        balance.put("sumbalance", String.valueOf(((Number) account.get("hava")).longValue() - ((Number) account.get("deduct")).longValue()));
        List<Map<String, Object>> balances = new ArrayList<Map<String, Object>>();
        balances.add(balance);
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("share_result", true);
        answer.put("occ_result", wifi.get("occUserId") != null);
        answer.put("wifiid", wifi.get("wifiId"));
        answer.put("ssid", URLEncoder.encode(ssid, "UTF-8"));
        answer.put("bssid", bssid);
        answer.put("password", password);
        answer.put("presnent", awards);
        answer.put("sumarray", balances);
        return answer;
    }

    /**
     * 85250: the portal login script of client_protal with its date, encrypted for the SDK as the
     * list's passwords are; an unknown portal gets 50045.
     */
    private static Map<String, Object> portalConfig(JsonObject request, StandInServer.State state) throws Exception {
        if (user(request, state) == null) {
            return ksBase(request, 50031);
        }
        Map<String, Map<String, Object>> portals = state.map(KS_PORTALS);
        Map<String, Object> portal = portals.get(str(request, "client_protal"));
        if (portal == null) {
            return ksBase(request, 50045);
        }
        String script = URLEncoder.encode((String) portal.get("template"), "UTF-8");
        Map<String, Object> answer = ksBase(request, 0);
        answer.put("server_portalid", portal.get("portalid"));
        answer.put("server_portaldate", portal.get("portaldate"));
        answer.put("server_template", hex(new portalSdk().encryptByteArray(script.getBytes("UTF-8"), CREDENTIAL_KEY.getBytes("UTF-8"))));
        return answer;
    }

    /**
     * 85260: the user occupies (claims as a merchant) a shared network by its wifi id; later lists show
     * the user as its occupier. Unknown network 50051, a wrong password 50054, a network another user
     * holds 50046. Answers status 0 (done) or 1.
     */
    private static Map<String, Object> occupy(JsonObject request, StandInServer.State state) throws Exception {
        Map<String, Object> user = user(request, state);
        int error = 0;
        Map<String, Map<String, Object>> wifis = state.map(KS_WIFIS);
        Map<String, Object> wifi = wifis.get(str(request, "client_wifi_id"));
        if (user == null) {
            error = 50031;
        } else if (wifi == null) {
            error = 50051;
        } else if (!((String) wifi.get("password")).isEmpty() && !wifi.get("password").equals(plainPassword(str(request, "wifi_pwd")))) {
            error = 50054;
        } else if (wifi.get("occUserId") != null && !wifi.get("occUserId").equals(user.get("userId"))) {
            error = 50046;
        } else {
            wifi.put("occUserId", user.get("userId"));
            wifi.put("occPhone", str(request, "occ_phone"));
            wifi.put("merchant", str(request, "m_name"));
            wifi.put("merchantPhone", str(request, "m_phone"));
            wifi.put("merchantAddress", str(request, "m_add"));
            wifi.put("industry", str(request, "ind_name"));
            wifi.put("occDate", str(request, "occ_date"));
        }
        Map<String, Object> answer = ksBase(request, error);
        answer.put("status", error == 0 ? 0 : 1);
        answer.put("errorcode", error);
        return answer;
    }

    /** An answer text as the app reads it: encrypted with the answer key, as hex. */
    private static StandInServer.Response ksTextAnswer(String text) throws Exception {
        return StandInServer.Response.text(hex(new portalSdk().encryptByteArray(text.getBytes("UTF-8"), ANSWER_KEY.getBytes("UTF-8"))));
    }

    /** A password as the SDK may send it back: in the clear, or the encrypted copy the lists gave it. */
    private static String plainPassword(String password) throws Exception {
        if (password.isEmpty() || password.length() % 2 != 0 || !password.matches("[0-9A-Fa-f]+")) {
            return password;
        }
        return new String(new portalSdk().decryptByteArray(hexToBytes(password), CREDENTIAL_KEY.getBytes("UTF-8")), "UTF-8");
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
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
