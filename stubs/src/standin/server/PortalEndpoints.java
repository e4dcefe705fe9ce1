/*
 * Part of the stand-in server (see StandInServer): the carrier portals (ChinaNet, CMCC, China Unicom, the dallario and evtatix portal/card servers).
 */
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PortalEndpoints {

    private PortalEndpoints() {
    }

    static void register(StandInServer server) {
        registerCarrierPortals(server);
        registerDkfServers(server);
        registerWifiin(server);
        registerUnicomClient(server);
    }

    // ------------------------------------------------------------------ carrier web portals
    //
    // The ChinaNet, CMCC and ChinaUnicom web portals that the own-card login logs in at
    // (kuaishanglib/atom/connect/ChinaNetAuth, CmccPortalAuth, ChinaUnicomAuth), in the forms those
    // parsers read. A device on a carrier's Wi-Fi is told apart by the User-Agent of that carrier's
    // client; while it has no session at the carrier's portal, its Internet probe (www.baidu.com)
    // is answered with the portal's redirect instead of the search page. State, per carrier
    // (chinanet, cmcc, unicom):
    //   portal.<carrier>.accounts   card number -> password (the cards the portal knows; whoever
    //                               issues a card puts it here)
    //   portal.unicom.provinces     card number -> province code the card was opened in (optional;
    //                               when given, the login must name it)
    //   portal.<carrier>.online     session id -> {user, since, lastSeen, logins}; a login of a card
    //                               that is online keeps its session (the keep-alive re-login)

    static final String CHINANET_HOST = "wlan.ct10000.com";
    static final String CMCC_HOST = "221.176.1.140";
    static final String UNICOM_HOST = "202.106.46.37";

    /** The province codes the ChinaUnicom login form offers, with their names. */
    private static final String[][] UNICOM_PROVINCES = {
            {"bj", "北京"}, {"tj", "天津"}, {"he", "河北"}, {"sd", "山东"}, {"sh", "上海"}, {"js", "江苏"},
            {"zj", "浙江"}, {"gd", "广东"}, {"hb", "湖北"}, {"hn", "湖南"}, {"sc", "四川"}, {"ln", "辽宁"}};

    private static void registerCarrierPortals(StandInServer server) {
        StandInServer.Handler probe = new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                return carrierProbe(request, state);
            }
        };
        server.on("www.baidu.com", "/", probe);
        server.on("baidu.com", "/", probe);
        server.on(CHINANET_HOST, "/portal/ClientPortal.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return chinaNetPortalPage();
            }
        });
        server.on(CHINANET_HOST, "/portal/ClientLogin.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return chinaNetLogin(request, state);
            }
        });
        server.on(CHINANET_HOST, "/portal/ClientLogout.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return chinaNetLogout(request, state);
            }
        });
        server.on(CMCC_HOST, "/wlan/portal.php", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return cmccPortalPage(request, state);
            }
        });
        server.on(CMCC_HOST, "/wlan/login.php", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return cmccLogin(request, state);
            }
        });
        server.on(CMCC_HOST, "/wlan/logout.php", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return cmccLogout(request, state);
            }
        });
        server.on(UNICOM_HOST, "/portal/index.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomLoginPage(request, null, 200);
            }
        });
        server.on(UNICOM_HOST, "/portal/login.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomLogin(request, state);
            }
        });
        server.on(UNICOM_HOST, "/portal/logout.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomLogout(request, state);
            }
        });
    }

    /** The carrier whose client sent the request, by its User-Agent, or null. */
    static String carrierOf(StandInServer.Request request) {
        String agent = request.header("User-Agent");
        if (agent == null) {
            return null;
        } else if (agent.contains("CDMA+WLAN")) {
            return "chinanet";
        } else if (agent.contains("G3WLAN")) {
            return "cmcc";
        } else if (agent.startsWith("Chinaunicom")) {
            return "unicom";
        }
        return null;
    }

    /**
     * The Internet probe: a carrier client without a session at its portal gets the portal's
     * redirect; everyone else the search page (with "百度" and the news link the callers look for).
     */
    static StandInServer.Response carrierProbe(StandInServer.Request request, StandInServer.State state) throws Exception {
        String carrier = carrierOf(request);
        if (carrier != null && state.map("portal." + carrier + ".online").isEmpty()) {
            String userIp = "127.0.0.1";
            if ("chinanet".equals(carrier)) {
                String portal = "http://" + CHINANET_HOST + "/portal/ClientPortal.do?wlanuserip=" + userIp;
                return StandInServer.Response.html("<html><head><meta http-equiv=\"Refresh\" content=\"0;url=" + portal
                        + "\"><title>ChinaNet</title></head>\n<body>\nRefresh: <a href=\"" + portal + "\">ChinaNet</a>\n</body></html>");
            } else if ("cmcc".equals(carrier)) {
                return StandInServer.Response.html("<html><head><title>CMCC</title></head>" + cmccPortalFrame("CMCC-AC-0001", userIp)
                        + "</frameset></html>");
            }
            return StandInServer.Response.redirect("http://" + UNICOM_HOST + "/portal/index.do?wlanacname=BJ-UNICOM-AC&wlanuserip=" + userIp);
        }
        long count = state.nextId("probe:" + request.hostName);
        String query = request.param("wd");
        return StandInServer.Response.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>百度一下，你就知道</title></head><body>"
                + "<a href=\"http://news.baidu.com\">新闻</a> <a href=\"http://map.baidu.com\">地图</a>"
                + (query == null || query.length() == 0 ? "" : "<p>百度为您找到“" + StandInServer.escapeHtml(query) + "”的相关结果</p>")
                + "<!-- " + request.method + " " + StandInServer.escapeHtml(request.path) + " #" + count + " --></body></html>");
    }

    /** A user name without its realm ("13312345678@wlan.sh.chntel.com" is card 13312345678). */
    private static String cardOf(String userName) {
        if (userName == null) {
            return "";
        }
        int at = userName.indexOf('@');
        return at < 0 ? userName : userName.substring(0, at);
    }

    private static boolean passwordMatches(StandInServer.State state, String carrier, String card, String password) {
        Object known = state.map("portal." + carrier + ".accounts").get(card);
        return known != null && known.equals(password);
    }

    /**
     * Opens a session for card at carrier's portal, or, when the card is online already, keeps its
     * session (counts the login and notes the time). sessionId names the session where the portal
     * keys it by the user's address; null numbers it. Returns the session id.
     */
    private static String logIn(StandInServer.State state, String carrier, String card, String sessionId) {
        Map<String, Map<String, Object>> online = state.map("portal." + carrier + ".online");
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Map<String, Object>> session : online.entrySet()) {
            if (card.equals(session.getValue().get("user")) && (sessionId == null || sessionId.equals(session.getKey()))) {
                session.getValue().put("lastSeen", now);
                session.getValue().put("logins", ((Integer) session.getValue().get("logins")) + 1);
                return session.getKey();
            }
        }
        String id = sessionId != null ? sessionId : String.valueOf(state.nextId("portal." + carrier + ".session"));
        Map<String, Object> session = new LinkedHashMap<String, Object>();
        session.put("user", card);
        session.put("since", now);
        session.put("lastSeen", now);
        session.put("logins", 1);
        online.put(id, session);
        return id;
    }

    /** Ends the session; false when there is none of that id. */
    private static boolean logOut(StandInServer.State state, String carrier, String sessionId) {
        return sessionId != null && state.map("portal." + carrier + ".online").remove(sessionId) != null;
    }

    // ChinaNet: WISPr. The probe's redirect page names the portal page in a Refresh link; the portal
    // page holds the LoginURL; the login answers ResponseCode 50 with the LogoffURL (100 when the
    // card or password is wrong); the logoff answers 150 (255 for an unknown session).

    private static StandInServer.Response chinaNetPortalPage() {
        return StandInServer.Response.html("<html><head><title>ChinaNet</title></head><body>\n<!--\n"
                + "<WISPAccessGatewayParam xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n<Redirect>\n"
                + "<AccessProcedure>1.0</AccessProcedure>\n<AccessLocation>ChinaNet</AccessLocation>\n"
                + "<LocationName>ChinaNet</LocationName>\n"
                + "<LoginURL>http://" + CHINANET_HOST + "/portal/ClientLogin.do</LoginURL>\n"
                + "<MessageType>100</MessageType>\n<ResponseCode>0</ResponseCode>\n"
                + "</Redirect>\n</WISPAccessGatewayParam>\n-->\n</body></html>");
    }

    private static StandInServer.Response chinaNetLogin(StandInServer.Request request, StandInServer.State state) {
        String card = cardOf(request.param("UserName"));
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<WISPAccessGatewayParam>\n<AuthenticationReply>\n"
                + "<MessageType>120</MessageType>\n");
        if (passwordMatches(state, "chinanet", card, request.param("Password"))) {
            String session = logIn(state, "chinanet", card, null);
            reply.append("<ResponseCode>50</ResponseCode>\n<LogoffURL>http://").append(CHINANET_HOST)
                    .append("/portal/ClientLogout.do?session=").append(session).append("</LogoffURL>\n");
        } else {
            reply.append("<ResponseCode>100</ResponseCode>\n<ReplyMessage>Login failed</ReplyMessage>\n");
        }
        return StandInServer.Response.text(reply.append("</AuthenticationReply>\n</WISPAccessGatewayParam>").toString());
    }

    private static StandInServer.Response chinaNetLogout(StandInServer.Request request, StandInServer.State state) {
        String code = logOut(state, "chinanet", request.param("session")) ? "150" : "255";
        return StandInServer.Response.text("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<WISPAccessGatewayParam>\n<LogoffReply>\n"
                + "<MessageType>130</MessageType>\n<ResponseCode>" + code + "</ResponseCode>\n</LogoffReply>\n</WISPAccessGatewayParam>");
    }

    // CMCC: the probe's redirect is a frameset whose frame is the portal page; its form posts the
    // static-password login (or username/password) with the gateway fields; a session is the
    // gateway (wlanacname) and the user's address (wlanuserip). The login answers the page that asks
    // to keep the window open, whose form names the logout; an error page carries var errmsg.

    /** The opening of the frameset whose frame is the portal page of gateway acName for userIp. */
    private static String cmccPortalFrame(String acName, String userIp) throws Exception {
        return "<frameset rows=\"100%\"><frame src=\"http://" + CMCC_HOST + "/wlan/portal.php?wlanacname="
                + StandInServer.escapeHtml(java.net.URLEncoder.encode(acName, "UTF-8")) + "&amp;wlanuserip="
                + StandInServer.escapeHtml(java.net.URLEncoder.encode(userIp, "UTF-8")) + "&amp;ssid=CMCC-WEB\">";
    }

    private static StandInServer.Response cmccPortalPage(StandInServer.Request request, StandInServer.State state) {
        String acName = StandInServer.escapeHtml(request.param("wlanacname", ""));
        String userIp = StandInServer.escapeHtml(request.param("wlanuserip", ""));
        long uaId = state.nextId("portal.cmcc.ua");
        return StandInServer.Response.html("<html><head><title>CMCC WLAN</title></head><body>\n"
                + "<form name=\"loginform\" method=\"post\" action=\"http://" + CMCC_HOST + "/wlan/login.php\">\n"
                + "<input type=\"text\" name=\"staticusername\" value=\"\">\n<input type=\"password\" name=\"staticpassword\" value=\"\">\n"
                + "<input type=\"hidden\" name=\"wlanacip\" value=\"" + CMCC_HOST + "\">\n"
                + "<input type=\"hidden\" name=\"wlanacname\" value=\"" + acName + "\">\n"
                + "<input type=\"hidden\" name=\"wlanuserip\" value=\"" + userIp + "\">\n"
                + "<input type=\"hidden\" name=\"wlanacssid\" value=\"CMCC-WEB\">\n"
                + "<input type=\"hidden\" name=\"uaId\" value=\"ua" + uaId + "\">\n"
                + "<input type=\"submit\" value=\"登录\">\n</form>\n</body></html>");
    }

    private static StandInServer.Response cmccLogin(StandInServer.Request request, StandInServer.State state) {
        String card = request.param("staticusername", request.param("username"));
        String password = request.param("staticpassword", request.param("password"));
        String acName = request.param("wlanacname", "");
        String userIp = request.param("wlanuserip", "");
        String error;
        if (acName.length() == 0 || userIp.length() == 0) {
            error = "参数错误";
        } else if (!passwordMatches(state, "cmcc", card, password)) {
            error = "用户名或密码错误";
        } else {
            logIn(state, "cmcc", card, acName + "|" + userIp);
            return StandInServer.Response.html("<html><head><title>CMCC WLAN</title></head><body>\n"
                    + "<p>认证成功，上网过程中不要关闭该窗口</p>\n"
                    + "<form name=\"logoutform\" method=\"get\" action=\"http://" + CMCC_HOST + "/wlan/logout.php\">\n"
                    + "<input type=\"submit\" value=\"下线\">\n</form>\n</body></html>");
        }
        return StandInServer.Response.html("<html><head><title>CMCC WLAN</title><script type=\"text/javascript\">var errmsg = '"
                + error + "';</script></head><body></body></html>");
    }

    private static StandInServer.Response cmccLogout(StandInServer.Request request, StandInServer.State state) {
        String key = request.param("wlanacname", "") + "|" + request.param("wlanuserip", "");
        return StandInServer.Response.html(logOut(state, "cmcc", key) ? "<html><body>下线成功</body></html>"
                : "<html><body>下线失败：用户不在线</body></html>");
    }

    // ChinaUnicom: the probe is redirected (302) to the login page (its base names the portal as
    // http://host:port/, with port 80 when the address has none), whose form posts username,
    // password, the province (userOpenAddress) and hidden fields. A post without user name answers
    // the login page again; a wrong card, password or province answers 401. A login answers the
    // page whose form posts the logout and whose script names the logout address (var url) and its
    // parameters (var paramter); the logout answers SUCCESS (400 for an unknown session).

    private static StandInServer.Response unicomLoginPage(StandInServer.Request request, String message, int status) {
        StringBuilder page = new StringBuilder("<html><head><title>中国联通WLAN</title><base href=\"http://")
                .append(request.host.indexOf(':') < 0 ? request.host + ":80" : request.host).append("/\"></head><body>\n");
        if (message != null) {
            page.append("<p class=\"error\">").append(StandInServer.escapeHtml(message)).append("</p>\n");
        }
        page.append("<form name=\"loginForm\" method=\"post\" action=\"http://").append(UNICOM_HOST).append("/portal/login.do\">\n")
                .append("<input type=\"text\" name=\"username\" value=\"\">\n<input type=\"password\" name=\"password\" value=\"\">\n")
                .append("<select name=\"userOpenAddress\">");
        for (String[] province : UNICOM_PROVINCES) {
            page.append("<option value=\"").append(province[0]).append("\">").append(province[1]).append("</option>");
        }
        page.append("</select>\n")
                .append("<input type=\"hidden\" name=\"wlanacname\" value=\"").append(StandInServer.escapeHtml(request.param("wlanacname", ""))).append("\">\n")
                .append("<input type=\"hidden\" name=\"wlanuserip\" value=\"").append(StandInServer.escapeHtml(request.param("wlanuserip", ""))).append("\">\n")
                .append("<input type=\"hidden\" name=\"basPushUrl\" value=\"http://").append(UNICOM_HOST).append("/portal/\">\n")
                .append("</form>\n</body></html>");
        return StandInServer.Response.html(page.toString()).withStatus(status);
    }

    private static StandInServer.Response unicomLogin(StandInServer.Request request, StandInServer.State state) {
        String card = request.param("username", "");
        if (card.length() == 0) {
            return unicomLoginPage(request, null, 200);
        }
        String refusal = unicomRefusal(request, state, card);
        if (refusal != null) {
            return unicomLoginPage(request, refusal, 401);
        }
        String session = logIn(state, "unicom", card, null);
        String logout = "http://" + UNICOM_HOST + "/portal/logout.do";
        return StandInServer.Response.html("<html><head><title>中国联通WLAN</title>\n<script type=\"text/javascript\">\n"
                + "var url = \"" + logout + "\";\nvar paramter = \"?session=" + session + "\";\n</script></head><body>\n"
                + "<p>登录成功</p>\n<form name=\"logoutForm\" method=\"post\" action=\"" + logout + "\">\n"
                + "<input type=\"hidden\" name=\"session\" value=\"" + session + "\">\n"
                + "<input type=\"hidden\" name=\"basPushUrl\" value=\"http://" + UNICOM_HOST + "/portal/\">\n"
                + "<input type=\"submit\" value=\"下线\">\n</form>\n</body></html>");
    }

    /** Why the portal refuses the login of card (wrong province or password), or null. */
    private static String unicomRefusal(StandInServer.Request request, StandInServer.State state, String card) {
        String province = request.param("userOpenAddress", "");
        boolean knownProvince = false;
        for (String[] offered : UNICOM_PROVINCES) {
            knownProvince |= offered[0].equals(province);
        }
        Object openedIn = state.map("portal.unicom.provinces").get(card);
        if (!knownProvince || (openedIn != null && !openedIn.equals(province))) {
            return "请选择正确的归属地";
        }
        return passwordMatches(state, "unicom", card, request.param("password")) ? null : "用户名或密码错误";
    }

    private static StandInServer.Response unicomLogout(StandInServer.Request request, StandInServer.State state) {
        if (logOut(state, "unicom", request.param("session", request.param("useronline_id")))) {
            return StandInServer.Response.html("<html><body>SUCCESS</body></html>");
        }
        return StandInServer.Response.html("<html><body>FAILED</body></html>").withStatus(400);
    }

    // ------------------------------------------------------------------ DKF card servers
    //
    // The card and heartbeat servers of the ChinaNet card SDK (com.dallario.wifi: request/* and
    // portal/PortalLogin, driven by PortalClient), at the host:port addresses of WifiSession
    // (203.0.113.10: 20006 card manager, 20005 heartbeat; 20003 activation). Form POSTs with
    // compCode/applCode/requestTime/packName/signature; answers are the JSON that DkfResponse reads:
    // statusCode "0000" or a DKF error code, statusMessage, and the card fields. An opened card's
    // account is put into the ChinaNet portal's accounts, so PortalLogin can log it in there. State:
    //   dkf.cards      card code -> {member, account, password, termCode, cardType, opened, expires,
    //                  status, heartbeats, lastHeartbeat}
    //   dkf.members    member (memId, else termCode, else imei|mac) -> card code
    //   portal.chinanet.accounts   (see above) account -> password of every card that is out

    static final String DKF_HOST = "203.0.113.10";
    /** How long an opened card can be used. */
    private static final long DKF_CARD_MILLIS = 2 * 60 * 60 * 1000L;

    private static void registerDkfServers(StandInServer server) {
        server.on(DKF_HOST, "/cardmanage/service/foreign/AccountOpenServlet", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return dkfOpenCard(request, state);
            }
        });
        server.on(DKF_HOST, "/cardmanage/service/foreign/AccountStatusServlet", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return dkfCardStatus(request, state);
            }
        });
        server.on(DKF_HOST, "/heartbeat/service/foreign/AccountHeartBeatServlet", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return dkfHeartBeat(request, state);
            }
        });
    }

    private static Map<String, Object> dkfAnswer(String statusCode, String statusMessage) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("statusCode", statusCode);
        answer.put("statusMessage", statusMessage);
        return answer;
    }

    /** The card of cardCode that can still be used, or null. */
    private static Map<String, Object> dkfUsableCard(StandInServer.State state, String cardCode) {
        Map<String, Map<String, Object>> cards = state.map("dkf.cards");
        Map<String, Object> card = cardCode == null ? null : cards.get(cardCode);
        return card != null && (Long) card.get("expires") > System.currentTimeMillis() ? card : null;
    }

    /** Takes the card out of use: its member no longer holds it and the portal no longer knows it. */
    private static void dkfRelease(StandInServer.State state, String cardCode) {
        Map<String, Object> card = state.<String, Map<String, Object>>map("dkf.cards").remove(cardCode);
        if (card != null) {
            state.map("dkf.members").remove(card.get("member"));
            state.map("portal.chinanet.accounts").remove(card.get("account"));
        }
    }

    /**
     * Open card: the member's card while it lasts, else a new card (a new account and password,
     * known to the ChinaNet portal from now on). A request without app key is refused (0010).
     */
    private static StandInServer.Response dkfOpenCard(StandInServer.Request request, StandInServer.State state) {
        if (request.param("applCode", "").length() == 0) {
            return StandInServer.Response.json(dkfAnswer("0010", "应用厂商不允许开卡"));
        }
        String member = request.param("memId", "");
        if (member.length() == 0) {
            member = request.param("termCode", "");
        }
        if (member.length() == 0) {
            member = request.param("imei", "") + "|" + request.param("mac", "");
        }
        Map<String, String> members = state.map("dkf.members");
        long now = System.currentTimeMillis();
        Map<String, Object> card = dkfUsableCard(state, members.get(member));
        if (card == null) {
            if (members.containsKey(member)) {
                dkfRelease(state, members.get(member));
            }
            long n = state.nextId("dkf.card");
            String cardCode = String.format("8986%016d", n);
            card = new LinkedHashMap<String, Object>();
            card.put("member", member);
            card.put("account", String.format("153%08d", n));
            card.put("password", String.format("%06d", new java.util.Random().nextInt(1000000)));
            card.put("cardType", 1);
            card.put("opened", now);
            card.put("expires", now + DKF_CARD_MILLIS);
            card.put("status", "1");
            card.put("heartbeats", 0);
            state.<String, Map<String, Object>>map("dkf.cards").put(cardCode, card);
            members.put(member, cardCode);
            state.map("portal.chinanet.accounts").put(card.get("account"), card.get("password"));
        }
        String termCode = request.param("termCode", "");
        if (termCode.length() == 0) {
            termCode = card.containsKey("termCode") ? (String) card.get("termCode") : "T" + state.nextId("dkf.terminal");
        }
        card.put("termCode", termCode);
        long expires = (Long) card.get("expires");
        Map<String, Object> answer = dkfAnswer("0000", "开卡成功");
        answer.put("termCode", termCode);
        answer.put("cardCode", members.get(member));
        answer.put("accountCardCode", card.get("account"));
        answer.put("accountCardPwd", card.get("password"));
        answer.put("cardType", card.get("cardType"));
        answer.put("accountLeftTime", (expires - now) / 1000);
        answer.put("accountTime", DKF_CARD_MILLIS / 1000);
        answer.put("accountValidTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(expires)));
        return StandInServer.Response.json(answer);
    }

    /** Card status report; status 2 gives the card back. An unknown card answers 0002. */
    private static StandInServer.Response dkfCardStatus(StandInServer.Request request, StandInServer.State state) {
        String cardCode = request.param("cardCode", "");
        Map<String, Object> card = state.<String, Map<String, Object>>map("dkf.cards").get(cardCode);
        if (card == null) {
            return StandInServer.Response.json(dkfAnswer("0002", "该会员无效或套餐已经过期"));
        }
        String status = request.param("cardStatus", "");
        card.put("status", status);
        if ("2".equals(status)) {
            dkfRelease(state, cardCode);
        }
        return StandInServer.Response.json(dkfAnswer("0000", "OK"));
    }

    /**
     * Heartbeat of a card: 0000 with the time left while its account has a session at the ChinaNet
     * portal, 0019 (no need to go on) when it has none, 0002 for a card that is gone or expired.
     */
    private static StandInServer.Response dkfHeartBeat(StandInServer.Request request, StandInServer.State state) {
        Map<String, Object> card = dkfUsableCard(state, request.param("cardCode"));
        if (card == null) {
            return StandInServer.Response.json(dkfAnswer("0002", "该会员无效或套餐已经过期"));
        }
        boolean online = false;
        for (Map<String, Object> session : state.<String, Map<String, Object>>map("portal.chinanet.online").values()) {
            online |= card.get("account").equals(session.get("user"));
        }
        if (!online) {
            return StandInServer.Response.json(dkfAnswer("0019", "无需继续发送心跳"));
        }
        long now = System.currentTimeMillis();
        card.put("heartbeats", (Integer) card.get("heartbeats") + 1);
        card.put("lastHeartbeat", now);
        Map<String, Object> answer = dkfAnswer("0000", "OK");
        answer.put("accountLeftTime", ((Long) card.get("expires") - now) / 1000);
        return StandInServer.Response.json(answer);
    }

    // ------------------------------------------------------------------ Wifiin SDK server and hotspot
    //
    // The Wifiin SDK's server (com.evtatix.net.ServerConnector) at the addresses its native library
    // names (JNI get*URL, from the WIFIIN_SERVER setting), and the carrier hotspot a device joins
    // with the SDK (com.evtatix.net.PortalLogin / PortalAuthenticator). Both ways the bodies are
    // JSON that the same library encrypts (JNI.getEncrypt/getDecrypt); the answers are the
    // ServiceDate JSON the SDK reads: status ("1" ok, "-5" not logged in, "-503" no account free,
    // "-1" bad request), msg and fields. The carrier accounts the server hands out are the cards
    // the portals know (portal.<carrier>.accounts above). Without the library these routes are
    // left out. State:
    //   wifiin.users      user id -> {deviceId, token, partnerKey, partnerUserId, online}
    //   wifiin.reports    what the SDK reported: {call, body} in order (notify, apinfo, event)
    //   portal.hotspot    the carrier ("chinanet", "cmcc", "unicom") whose hotspot the device is on, set by
    //                     whoever puts the device there (a test). While the device has no session
    //                     at that carrier, every request to the Internet probe (the SDK's own
    //                     reachability checks and ping included) is sent (302) to the carrier's
    //                     portal; the CMCC one is the client portal below (/wlan/index.php), whose
    //                     page and answers carry the "cmcccs|..." lines the SDK's CMCC client reads,
    //                     and whose page frames the web portal's login page for the own-card login.

    private static void registerWifiin(StandInServer server) {
        final com.evtatix.jni.JNI jni;
        String[][] calls;
        try {
            jni = com.evtatix.jni.JNI.getInstance();
            calls = new String[][] {{"activate", jni.getActivateURL()}, {"login", jni.getUserLoginURL()},
                    {"retrieve", jni.getRetriveAccountURL()}, {"update", jni.getAccountUpdateURL()},
                    {"offline", jni.getOfflineURL()}, {"notify", jni.getNotifyConnectionURL()},
                    {"apinfo", jni.getUpLoadApInfoURL()}, {"event", jni.getUploadEventURL()}};
        } catch (Throwable e) {
            return;
        }
        for (final String[] call : calls) {
            java.net.URI uri = java.net.URI.create(call[1]);
            server.on(uri.getRawAuthority(), uri.getRawPath(), new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                    String body = jni.getDecrypt(request.bodyText().trim());
                    com.google.gson.JsonObject in = body == null || body.length() == 0 ? new com.google.gson.JsonObject()
                            : com.google.gson.JsonParser.parseString(body).getAsJsonObject();
                    return StandInServer.Response.text(jni.getEncrypt(StandInServer.Response.toJson(wifiinAnswer(call[0], in, body, jni, state))));
                }
            });
        }
        StandInServer.Handler probe = new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                return hotspotProbe(request, state);
            }
        };
        server.on("www.baidu.com", "/", probe);
        server.on("baidu.com", "/", probe);
        server.on(CMCC_HOST, "/wlan/index.php", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                return cmccClientPortal(request, state);
            }
        });
    }

    private static String text(com.google.gson.JsonObject in, String name) {
        com.google.gson.JsonElement value = in.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Map<String, Object> wifiinStatus(String status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    /** The user the request names, when its token is that user's; else null. */
    private static Map<String, Object> wifiinUser(com.google.gson.JsonObject in, StandInServer.State state) {
        Map<String, Object> user = state.<String, Map<String, Object>>map("wifiin.users").get(text(in, "userId"));
        return user != null && user.get("token") != null && user.get("token").equals(text(in, "token")) ? user : null;
    }

    /** The carrier whose hotspot an apid names (1, 4, 7 CMCC; 2 ChinaUnicom; 3, 6 ChinaNet), or null. */
    private static String carrierOfApid(String apid) {
        if ("1".equals(apid) || "4".equals(apid) || "7".equals(apid)) {
            return "cmcc";
        } else if ("2".equals(apid)) {
            return "unicom";
        } else if ("3".equals(apid) || "6".equals(apid)) {
            return "chinanet";
        }
        return null;
    }

    private static Map<String, Object> wifiinAnswer(String call, com.google.gson.JsonObject in, String body,
            com.evtatix.jni.JNI jni, StandInServer.State state) {
        Map<String, Map<String, Object>> users = state.map("wifiin.users");
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        if ("activate".equals(call) || "login".equals(call)) {
            String deviceId = text(in, "deviceId");
            if (deviceId.length() == 0 || !jni.getVerifyCode(deviceId, text(in, "time")).equals(text(in, "verify"))) {
                return wifiinStatus("-1", "校验失败");
            }
            String userId = null;
            for (Map.Entry<String, Map<String, Object>> user : users.entrySet()) {
                if (deviceId.equals(user.getValue().get("deviceId"))) {
                    userId = user.getKey();
                }
            }
            if (userId == null && "login".equals(call)) {
                return wifiinStatus("-5", "设备未激活");
            } else if (userId == null) {
                userId = String.valueOf(state.nextId("wifiin.user"));
                users.put(userId, new LinkedHashMap<String, Object>());
                users.get(userId).put("deviceId", deviceId);
            }
            Map<String, Object> user = users.get(userId);
            user.put("partnerKey", text(in, "sdkPartnerKey"));
            fields.put("userId", userId);
            if ("login".equals(call)) {
                String token = jni.getVerifyCode(userId, String.valueOf(state.nextId("wifiin.token")));
                user.put("token", token);
                user.put("partnerUserId", text(in, "sdkPartnerUserId"));
                fields.put("token", token);
                fields.put("loginType", 0);
                fields.put("points", "0");
                fields.put("level", "1");
            }
        } else if ("update".equals(call)) {
            // the local accounts: every card of every portal under each apid of its carrier's hotspots,
            // for logins while the server is not reachable
            List<Map<String, Object>> list = new java.util.ArrayList<Map<String, Object>>();
            for (int apid = 1; apid <= 7; apid++) {
                String carrier = carrierOfApid(String.valueOf(apid));
                if (carrier == null) {
                    continue;
                }
                for (Map.Entry<String, Object> card : state.<String, Object>map("portal." + carrier + ".accounts").entrySet()) {
                    Map<String, Object> account = new LinkedHashMap<String, Object>();
                    account.put("apid", Integer.valueOf(apid));
                    account.put("account", card.getKey());
                    account.put("password", card.getValue());
                    account.put("authRegion", provinceName(state.map("portal.unicom.provinces").get(card.getKey())));
                    list.add(account);
                }
            }
            String version = String.valueOf(list.size());
            boolean same = version.equals(text(in, "accountVersion"));
            fields.put("accountVersion", version);
            fields.put("clientAccountList", same ? new java.util.ArrayList<Object>() : list);
            Map<String, Object> answer = wifiinStatus(same ? "0" : "1", same ? "已是最新" : "OK");
            answer.put("fields", fields);
            return answer;
        } else {
            Map<String, Object> user = wifiinUser(in, state);
            if (user == null && ("retrieve".equals(call) || "offline".equals(call))) {
                return wifiinStatus("-5", "登录已失效");
            } else if ("retrieve".equals(call)) {
                String carrier = carrierOfApid(text(in, "apid"));
                if (carrier == null) {
                    return wifiinStatus("-1", "不支持的热点");
                }
                List<Map<String, Object>> accounts = new java.util.ArrayList<Map<String, Object>>();
                int id = 0;
                for (Map.Entry<String, Object> card : state.<String, Object>map("portal." + carrier + ".accounts").entrySet()) {
                    Map<String, Object> account = new LinkedHashMap<String, Object>();
                    account.put("id", ++id);
                    account.put("account", card.getKey());
                    account.put("password", card.getValue());
                    account.put("authRegion", "unicom".equals(carrier)
                            ? provinceName(state.map("portal.unicom.provinces").get(card.getKey())) : text(in, "province"));
                    accounts.add(account);
                }
                if (accounts.isEmpty()) {
                    return wifiinStatus("-503", "当前人数太多");
                }
                user.put("online", Boolean.TRUE);
                fields.put("accounts", accounts);
            } else if ("offline".equals(call)) {
                user.put("online", Boolean.FALSE);
            } else {
                Map<String, Object> report = new LinkedHashMap<String, Object>();
                report.put("call", call);
                report.put("body", body);
                state.list("wifiin.reports").add(report);
            }
        }
        Map<String, Object> answer = wifiinStatus("1", "OK");
        answer.put("fields", fields);
        return answer;
    }

    /** The province name of a ChinaUnicom province code, "" for none. */
    private static String provinceName(Object code) {
        for (String[] province : UNICOM_PROVINCES) {
            if (province[0].equals(code)) {
                return province[1];
            }
        }
        return "";
    }

    /**
     * The Internet probe while the device is on a carrier hotspot without a session there: a 302
     * to the carrier's portal. Otherwise the carrier web portals' probe answers.
     */
    private static StandInServer.Response hotspotProbe(StandInServer.Request request, StandInServer.State state) throws Exception {
        Object hotspot = state.get("portal.hotspot");
        if (hotspot != null && state.map("portal." + hotspot + ".online").isEmpty()) {
            if ("chinanet".equals(hotspot)) {
                return StandInServer.Response.redirect("http://" + CHINANET_HOST + "/portal/ClientPortal.do?wlanuserip=127.0.0.1");
            } else if ("cmcc".equals(hotspot)) {
                return StandInServer.Response.redirect("http://" + CMCC_HOST + "/wlan/index.php?wlanacname=CMCC-AC-0001&wlanuserip=127.0.0.1");
            } else if ("unicom".equals(hotspot)) {
                return StandInServer.Response.redirect("http://" + UNICOM_HOST + "/portal/index.do?wlanacname=BJ-UNICOM-AC&wlanuserip=127.0.0.1");
            }
        }
        return carrierProbe(request, state);
    }

    /**
     * The CMCC client portal: GET is the login page, a frameset whose frame is the web portal's page
     * (portal.php, for the own-card login) and whose noframes part holds "cmcccs|login_req" and the
     * loginform; a POST of the form logs in (actiontype LOGIN: "cmcccs|login_res|0|<session>|" and
     * the form that logs out, or a non-zero code with the reason) or out (actiontype LOGOUT:
     * "cmcccs|offline_res|0|", 1 for a session that is not there). Pages are GB2312, as the client
     * reads them.
     */
    private static StandInServer.Response cmccClientPortal(StandInServer.Request request, StandInServer.State state) throws Exception {
        String acName = request.param("wlanacname", "");
        String userIp = request.param("wlanuserip", "");
        String action = request.param("actiontype", "");
        boolean loginPage = !"LOGIN".equals(action) && !"LOGOUT".equals(action);
        StringBuilder page = new StringBuilder("<html><head><title>CMCC WLAN</title></head>");
        if (loginPage) {
            // The web portal's login (own cards) follows the frame; the client reads the noframes part.
            page.append(cmccPortalFrame(acName, userIp)).append("<noframes>");
        }
        page.append("<body>\n");
        if ("LOGOUT".equals(action)) {
            page.append("<!--cmcccs|offline_res|").append(logOut(state, "cmcc", acName + "|" + userIp) ? 0 : 1).append("|-->\n");
        } else if ("LOGIN".equals(action) && (acName.length() == 0 || userIp.length() == 0)) {
            page.append("<!--cmcccs|login_res|2|参数错误|-->\n");
        } else if ("LOGIN".equals(action) && !passwordMatches(state, "cmcc", request.param("USER", ""), request.param("PWD"))) {
            page.append("<!--cmcccs|login_res|1|用户名或密码错误|-->\n");
        } else {
            if ("LOGIN".equals(action)) {
                String session = logIn(state, "cmcc", request.param("USER", ""), acName + "|" + userIp);
                page.append("<!--cmcccs|login_res|0|").append(StandInServer.escapeHtml(session.replace('|', '-'))).append("|-->\n");
            } else {
                page.append("<!--cmcccs|login_req|-->\n");
            }
            page.append("<form name=\"loginform\" method=\"post\" action=\"http://").append(CMCC_HOST).append("/wlan/index.php\">\n");
            if (!"LOGIN".equals(action)) {
                page.append("<input type=\"text\" name=\"USER\" value=\"\">\n<input type=\"password\" name=\"PWD\" value=\"\">\n");
            }
            page.append("<input type=\"hidden\" name=\"wlanacname\" value=\"").append(StandInServer.escapeHtml(acName)).append("\">\n")
                    .append("<input type=\"hidden\" name=\"wlanuserip\" value=\"").append(StandInServer.escapeHtml(userIp)).append("\">\n")
                    .append("<input type=\"hidden\" name=\"actiontype\" value=\"").append("LOGIN".equals(action) ? "LOGOUT" : "LOGIN")
                    .append("\">\n</form>\n");
        }
        page.append("</body>").append(loginPage ? "</noframes></frameset>" : "").append("</html>");
        return StandInServer.Response.bytes("text/html; charset=GB2312", page.toString().getBytes("GB2312"));
    }

    // ------------------------------------------------------------------ ChinaUnicom client API
    //
    // The ChinaUnicom portal as the Wifiin SDK's client (com.evtatix.net.UnicomPortalAuthenticator)
    // speaks to it, at the root of the portal that the login page's base names (http://host:port/):
    // the province list (the login page's options) at /index.do, the login at /login.do (a POST of
    // localArea, username, userOpenAddress, password), answered as JSON {"userInfo":{...}} whose
    // isLogin is "true" or "false" with the message, and the logout at /logout.do
    // (synLogout=y&useronline_id=<session>&basname=...&wlanuserip=...), answered as above.

    private static void registerUnicomClient(StandInServer server) {
        server.on(UNICOM_HOST, "/index.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomLoginPage(request, null, 200);
            }
        });
        server.on(UNICOM_HOST, "/login.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomClientLogin(request, state);
            }
        });
        server.on(UNICOM_HOST, "/logout.do", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return unicomLogout(request, state);
            }
        });
    }

    private static StandInServer.Response unicomClientLogin(StandInServer.Request request, StandInServer.State state) {
        String card = request.param("username", "");
        String province = request.param("userOpenAddress", "");
        String refusal = unicomRefusal(request, state, card);
        String session = refusal == null ? logIn(state, "unicom", card, null) : "";
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("basName", "BJ-UNICOM-AC");
        info.put("sessionId", session);
        info.put("userinfoId", card);
        info.put("useronlineId", session);
        info.put("keepAliveTime", "600");
        info.put("userName", card);
        info.put("isLogin", String.valueOf(refusal == null));
        info.put("message", refusal == null ? "登录成功" : refusal);
        info.put("setUserOnline", String.valueOf(refusal == null));
        info.put("userOpenAdress", province);
        info.put("timelong", "0");
        info.put("openAdress", province);
        info.put("sap", request.param("sap", ""));
        info.put("wlanuserip", "127.0.0.1");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("userInfo", info);
        return StandInServer.Response.json(answer);
    }
}
