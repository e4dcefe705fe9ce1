package standin.server;

/**
 * Part of the stand-in server (see StandInServer): the app's other servers: H5 pages, feedback, app/update server, weather, downloads.
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StandInServer server) {
        registerH5Pages(server);
        registerApkDownloads(server);
        PointsAndFeedback.register(server);
    }

    // ------------------------------------------------------------------ H5 pages of the tabs
    //
    // The pages under /NH5/WEBH5/ on the H5 host (api.service.example, as AppContext.buildUrl
    // places it through the server setting): the find page, the activity page and the pages of the "mine" rows;
    // the other version's pages under /h5/WEBH5/ (UrlConstants.H5_BASE_URL, MY_HOT_URL, WIFI_HOLD_URL) and the
    // agreements under userProvacy/; the pages that show no user data are plain pages with their title.
    // With a signed-in user's token (query "token", as ChannelHelper.buildAuthUrl sends it) a page
    // shows that user's numbers from the account state (AccountEndpoints: acc.tokens, acc.users,
    // balances "balance<acctype>"); without one it offers the login of the "ksuser" bridge.
    // State: app.activities  the activities of the activity page (title, text), made on first use
    //        app.gifts, app.hotspots  phone -> the user's prizes / shared hotspots (names), put there
    //                     by whoever runs the server

    static final String H5 = "/NH5/WEBH5/";
    static final String OLD_H5 = "/h5/WEBH5/";

    /** The pages of a user's data: path, title, account type shown or the state list ("app.*") shown, unit. */
    private static final String[][] USER_PAGES = {
            {H5 + "integral/IntegralList.html", "我的积分", "70", "积分"},
            {H5 + "integral/lottery.html", "积分有奖", "70", "积分"},
            {H5 + "integral/GiftList.html", "我的奖品", "app.gifts", ""},
            {H5 + "flowManager/flowManager_wifi.html", "WiFi时长", "97", "秒"},
            {H5 + "flowManager/flowManager_3G.html", "3G/4G流量", "80", "KB"},
            {H5 + "earning/earnIndex.htm", "今日收益", "81", "元"},
            {H5 + "myhot/myhot.html", "我的热点", "app.hotspots", ""},
            {OLD_H5 + "integral/IntegralList.html", "积分明细", "70", "积分"},
            {OLD_H5 + "integral/lottery_new.html", "积分转轮", "70", "积分"},
            {OLD_H5 + "integral/GiftList.html", "我的奖品", "app.gifts", ""},
            {OLD_H5 + "flowManage/flowManage.html", "流量管理", "80", "KB"},
            {OLD_H5 + "myhot/myhot.html", "我的热点", "app.hotspots", ""},
    };

    /** The pages that show no user data: path, title. */
    private static final String[][] PLAIN_PAGES = {
            {H5 + "description/agreement.htm", "服务协议"},
            {H5 + "description/policy.htm", "隐私政策"},
            {H5 + "description/raider.htm", "用户攻略"},
            {H5 + "passWord/FixPassword.html", "修改密码"},
            {H5 + "myhot/tradeMessage.html", "商家占领"},
            {H5 + "myhot/personalMessage.html", "个人占领"},
            {H5 + "advert/defalut.html", "广告"},
            {H5 + "5share/index.htm", "分享"},
            {OLD_H5 + "passWord/FixPassword.html", "修改密码"},
            {OLD_H5 + "wifihold/wifihold.html", "热点占领排行榜"},
            {"/quickUpServer/userProvacy/privacyAgreement.html", "隐私政策"},
            {"/quickUpServer/userProvacy/register.html", "用户服务协议"},
            {"/quickUpServer/userProvacy/wifiShare.html", "WiFi分享协议"},
            {"/appServer/userProvacy/privacyAgreement.html", "隐私政策"},
            {"/appServer/userProvacy/register.html", "服务协议"},
    };

    private static void registerH5Pages(StandInServer server) {
        server.on(StandInServer.ANY_HOST, H5 + "find.html", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return findPage(request, state);
            }
        });
        server.on(StandInServer.ANY_HOST, H5 + "active/", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return activityPage(state);
            }
        });
        for (final String[] page : USER_PAGES) {
            server.on(StandInServer.ANY_HOST, page[0], new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                    return userPage(request, state, page);
                }
            });
        }
        for (final String[] page : PLAIN_PAGES) {
            server.on(StandInServer.ANY_HOST, page[0], new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                    return StandInServer.Response.html(page(page[1], ""));
                }
            });
        }
    }

    /** The signed-in user of the request's token, or null. */
    private static java.util.Map<String, Object> user(StandInServer.Request request, StandInServer.State state) {
        String token = request.param("token");
        String key = token == null ? null : state.<String, String>map("acc.tokens").get(token);
        return key == null ? null : state.<String, java.util.Map<String, Object>>map("acc.users").get(key);
    }

    private static long balance(java.util.Map<String, Object> user, String acctype) {
        Object amount = user.get("balance" + acctype);
        return amount instanceof Number ? ((Number) amount).longValue() : 0L;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + StandInServer.escapeHtml(title)
                + "</title></head><body><h1>" + StandInServer.escapeHtml(title) + "</h1>" + body + "</body></html>";
    }

    /** A link that opens a page beside this one in the app's web screen. */
    private static String openLink(String title, String path) {
        return "<p><a href=\"#\" onclick=\"ksuser.openUrl('" + title + "', new URL('" + path
                + "', location.href).href);return false;\">" + StandInServer.escapeHtml(title) + "</a></p>";
    }

    private static StandInServer.Response findPage(StandInServer.Request request, StandInServer.State state) {
        StringBuilder body = new StringBuilder();
        java.util.Map<String, Object> user = user(request, state);
        String userId = request.param("userid", "");
        if (user != null) {
            body.append("<p id=\"user\">欢迎, ").append(StandInServer.escapeHtml(String.valueOf(user.get("mphone"))))
                    .append("</p><p id=\"points\">积分: ").append(balance(user, "70")).append("</p>");
        } else if (userId.length() > 0) {
            body.append("<p id=\"user\">用户 ").append(StandInServer.escapeHtml(userId))
                    .append(" <a href=\"#\" onclick=\"ksuser.getBaseUser();return false;\">查看我的积分</a></p>");
        } else {
            body.append("<p id=\"user\"><a href=\"#\" onclick=\"ksuser.login();return false;\">登录</a></p>");
        }
        body.append(openLink("活动", "active/index.html"));
        body.append(openLink("积分有奖", "integral/lottery.html"));
        body.append(openLink("我的奖品", "integral/GiftList.html"));
        return StandInServer.Response.html(page("发现", body.toString()));
    }

    private static StandInServer.Response activityPage(StandInServer.State state) {
        java.util.List<String[]> activities = state.list("app.activities");
        if (activities.isEmpty()) {
            activities.add(new String[] {"签到送积分", "每天签到可得积分"});
            activities.add(new String[] {"分享得流量", "分享给好友, 好友登录后双方得3G/4G流量"});
        }
        StringBuilder body = new StringBuilder("<ul>");
        for (String[] activity : activities) {
            body.append("<li><b>").append(StandInServer.escapeHtml(activity[0])).append("</b> ")
                    .append(StandInServer.escapeHtml(activity[1])).append("</li>");
        }
        body.append("</ul>");
        return StandInServer.Response.html(page("活动", body.toString()));
    }

    private static StandInServer.Response userPage(StandInServer.Request request, StandInServer.State state, String[] spec) {
        java.util.Map<String, Object> user = user(request, state);
        String body;
        if (user == null) {
            body = "<p><a href=\"#\" onclick=\"ksuser.getBaseUser();return false;\">请先登录</a></p>";
        } else if (!spec[2].startsWith("app.")) {
            body = "<p id=\"amount\">" + balance(user, spec[2]) + " " + spec[3] + "</p>";
        } else {
            java.util.List<String> items = state.<String, java.util.List<String>>map(spec[2]).get(String.valueOf(user.get("mphone")));
            StringBuilder list = new StringBuilder("<p id=\"amount\">" + (items == null ? 0 : items.size()) + "</p><ul>");
            if (items != null) {
                for (String item : items) {
                    list.append("<li>").append(StandInServer.escapeHtml(item)).append("</li>");
                }
            }
            body = list.append("</ul>").toString();
        }
        return StandInServer.Response.html(page(spec[1], body));
    }

    // ------------------------------------------------------------------ APK downloads
    //
    // GET /quickUpServer/apk/<name>.apk (any host, e.g. http://api.service.example/quickUpServer/apk/jalsavel.apk):
    // the newest published release of the app, newer than the query's "versionCode" when it has one;
    // 404 when there is none. The self-update service downloads it (AppVersionUpdateService).
    // State: app.releases  version code (Integer) -> the APK's bytes, put there by whoever runs the server

    private static void registerApkDownloads(StandInServer server) {
        server.on(StandInServer.ANY_HOST, "/quickUpServer/apk/", new StandInServer.Handler() {
            @Override
            public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                return newestRelease(request, state);
            }
        });
    }

    private static StandInServer.Response newestRelease(StandInServer.Request request, StandInServer.State state) {
        int installed = Integer.parseInt(request.param("versionCode", "0"));
        Integer newest = null;
        java.util.Map<Integer, byte[]> releases = state.map("app.releases");
        for (Integer code : releases.keySet()) {
            if (code > installed && (newest == null || code > newest)) {
                newest = code;
            }
        }
        if (newest == null) {
            return StandInServer.Response.status(404, "no release newer than " + installed);
        }
        return StandInServer.Response.bytes("application/vnd.android.package-archive", releases.get(newest));
    }

    // ------------------------------------------------------------------ points, gifts, feedback, update check, password change
    //
    // The servers of the other version's screens (IntegralCenterActivity, IntegralDetailFragment(2),
    // FeedbackActivity, ChangePWActivity, AboutFragment, gsondata/ServerTestActivity).
    // ua services, in ApiRequest's wire format as in AccountEndpoints (encrypted "jsondata=<url-encoded
    // JSON>&sign=<md5>" both ways); the user is the account of AccountEndpoints whose openid is "bappuid":
    //   integral/integral_list_service    id and memo of the points activities asked for (actarray)
    //   gift/integral_service             the points of activity "persentid" to the user; a daily one
    //                                     (10, the sign-in) once a day
    //   integral/integral_detail_service  the user's points trades of [starttime, endtime) (yyyyMMddHHmmss),
    //                                     of one "tradesubcode" (4011 earned, 4012 spent) or all, newest first
    //   gift/gift_list_service            the user's prizes won in [starttime, endtime), of one "status"
    //                                     (3 to redeem, 0 redeemed) or all, newest first
    //   gift/gift_convert_service         redeems the user's prize "gpid"; a card gift (type 3 or 4) gets a card code
    //   reg/bus_user_pwd_service (host ua.service.example)  password change of the account of phone
    //                                     "bappuid", proven by the old one; both come as url-encoded md5Base64,
    //                                     the form of the account's one password "pwd" (AccountEndpoints)
    // Paged answers (pageindex, pagesize) carry "hasnext" 0 while rows follow the page and 1 on the last
    // page: the app reads 0 as yes, as it reads status "0" as success.
    // HttpManager services (form parameters; the answer is DesEncryptor's text of the JSON):
    //   feedbackServer/addFeedBack.do     "c" = RequestSigner's query of userId, connecType, context and token
    //   appServer/update.do               packageName, versionCode [, versionName, token]: the newest release
    //                                     of app.releases above versionCode, with its download address
    // A RequestSigner token is checked with the key the app signs with; a wrong one is refused.
    // State: pts.activities  id -> {points, memo, daily}, made on first use: 10 sign-in (5 points, daily),
    //                        20 share (10 points)
    //        pts.trades      openid -> the user's trades (id, tradesubcode, amount, name, desc, persentid,
    //                        updatetime "yyyy-MM-dd HH:mm:ss", sumbalance); points also go to the
    //                        account's "balance70"
    //        pts.daily       openid + "/" + activity id -> day ("yyyy-MM-dd") the daily activity was given
    //        pts.gifts       giftid -> gift (giftid, gifttype, giftname, needamount, exprietime, memo)
    //        pts.prizes      prizes won (gpid, giftid, userid = openid, status 3 or 0, actionname,
    //                        createtime, gctime = when it last changed, gcid once a card code is given)
    //        pts.cards       giftid -> the card codes not given yet (gcid, gfcode, memo)
    //                        these three put there by whoever runs the server
    //        pts.issued      gcid -> the card code given with a prize
    //        app.feedback    the feedback received (userId, connecType, context, time)
    //        app.releaseNotes  version code (Integer) -> text of that release, the update's description

    static final class PointsAndFeedback {
        private static final String UA = "/ua/server/app/ua/service";
        private static final String NOT_FOUND = "10001";
        private static final String PARAM_ERROR = "10004";
        private static final String BAD_DATA = "10007";
        private static final String SNATCHED = "10015";
        private static final String EXPIRED = "10017";
        private static final String REDEEMED = "10020";
        private static final String PASSWORD_ERROR = "10031";
        private static final String ACTIVITY_ERROR = "10051";
        private static final String POINTS_LIMIT = "11031";
        private static final String TIME = "yyyy-MM-dd HH:mm:ss";

        private PointsAndFeedback() {
        }

        static void register(StandInServer server) {
            String[] services = {"/integral/integral_list_service", "/gift/integral_service",
                    "/integral/integral_detail_service", "/gift/gift_list_service", "/gift/gift_convert_service"};
            for (String service : services) {
                onUa(server, StandInServer.ANY_HOST, service);
            }
            onUa(server, "ua.service.example", "/reg/bus_user_pwd_service");
            server.on(StandInServer.ANY_HOST, "/feedbackServer/addFeedBack.do", new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                    return feedback(request, state);
                }
            });
            server.on(StandInServer.ANY_HOST, "/appServer/update.do", new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                    return update(request, state);
                }
            });
        }

        private static void onUa(StandInServer server, String host, final String service) {
            server.on(host, UA + service, new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) throws Exception {
                    java.util.Map<String, Object> body = readBody(request);
                    return body == null ? error(BAD_DATA) : reply(answer(service, body, state));
                }
            });
        }

        private static java.util.Map<String, Object> answer(String service, java.util.Map<String, Object> body,
                                                            StandInServer.State state) throws Exception {
            if (service.equals("/integral/integral_list_service")) {
                return activityList(body, state);
            } else if (service.equals("/reg/bus_user_pwd_service")) {
                return changePassword(body, state);
            }
            java.util.Map<String, Object> user = null;
            for (java.util.Map<String, Object> account : state.<String, java.util.Map<String, Object>>map("acc.users").values()) {
                if (account.get("openid") != null && account.get("openid").equals(body.get("bappuid"))) {
                    user = account;
                }
            }
            if (user == null) {
                return status(NOT_FOUND);
            } else if (service.equals("/gift/integral_service")) {
                return givePoints(user, body, state);
            } else if (service.equals("/integral/integral_detail_service")) {
                return trades(user, body, state);
            } else if (service.equals("/gift/gift_list_service")) {
                return prizes(user, body, state);
            }
            return redeem(user, body, state);
        }

        private static java.util.Map<String, java.util.Map<String, Object>> activities(StandInServer.State state) {
            java.util.Map<String, java.util.Map<String, Object>> activities = state.map("pts.activities");
            if (activities.isEmpty()) {
                activities.put("10", activity("每日签到", 5, true));
                activities.put("20", activity("分享快上", 10, false));
            }
            return activities;
        }

        private static java.util.Map<String, Object> activity(String name, int points, boolean daily) {
            java.util.Map<String, Object> activity = new java.util.LinkedHashMap<String, Object>();
            activity.put("name", name);
            activity.put("points", points);
            activity.put("memo", name + "送" + points + "积分");
            activity.put("daily", daily);
            return activity;
        }

        private static java.util.Map<String, Object> activityList(java.util.Map<String, Object> body, StandInServer.State state) {
            if (!(body.get("actarray") instanceof java.util.List)) {
                return status(PARAM_ERROR);
            }
            java.util.List<Object> parray = new java.util.ArrayList<Object>();
            for (Object id : (java.util.List<?>) body.get("actarray")) {
                String key = String.valueOf(integer(id, -1));
                java.util.Map<String, Object> activity = activities(state).get(key);
                if (activity != null) {
                    java.util.Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
                    item.put("id", Integer.valueOf(key));
                    item.put("memo", activity.get("memo"));
                    parray.add(item);
                }
            }
            java.util.Map<String, Object> answer = status(null);
            answer.put("parray", parray);
            return answer;
        }

        private static java.util.Map<String, Object> givePoints(java.util.Map<String, Object> user, java.util.Map<String, Object> body,
                                                                StandInServer.State state) {
            String id = text(body, "persentid");
            java.util.Map<String, Object> activity = id == null ? null : activities(state).get(id);
            if (activity == null) {
                return status(ACTIVITY_ERROR);
            }
            String openId = String.valueOf(user.get("openid"));
            if (Boolean.TRUE.equals(activity.get("daily"))) {
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
                if (today.equals(state.<String, String>map("pts.daily").put(openId + "/" + id, today))) {
                    return status(POINTS_LIMIT);
                }
            }
            long points = ((Number) activity.get("points")).longValue();
            Object old = user.get("balance70");
            long balance = (old instanceof Number ? ((Number) old).longValue() : 0L) + points;
            user.put("balance70", balance);
            java.util.Map<String, Object> trade = new java.util.LinkedHashMap<String, Object>();
            trade.put("id", "T" + state.nextId("pts.trade"));
            trade.put("tradesubcode", "4011");
            trade.put("amount", String.valueOf(points));
            trade.put("name", activity.get("name"));
            trade.put("desc", activity.get("memo"));
            trade.put("persentid", id);
            trade.put("updatetime", new java.text.SimpleDateFormat(TIME, java.util.Locale.US).format(new java.util.Date()));
            trade.put("sumbalance", balance);
            tradesOf(state, openId).add(trade);
            java.util.Map<String, Object> sum = new java.util.LinkedHashMap<String, Object>();
            sum.put("acctype", 70);
            sum.put("sumbalance", balance);
            java.util.Map<String, Object> answer = status(null);
            answer.put("amount", points);
            answer.put("tradeid", trade.get("id"));
            answer.put("sumblance", balance);
            answer.put("sumarray", java.util.Collections.singletonList(sum));
            return answer;
        }

        private static java.util.List<java.util.Map<String, Object>> tradesOf(StandInServer.State state, String openId) {
            java.util.Map<String, java.util.List<java.util.Map<String, Object>>> all = state.map("pts.trades");
            if (!all.containsKey(openId)) {
                all.put(openId, new java.util.ArrayList<java.util.Map<String, Object>>());
            }
            return all.get(openId);
        }

        private static java.util.Map<String, Object> trades(java.util.Map<String, Object> user, java.util.Map<String, Object> body,
                                                            StandInServer.State state) {
            String subcode = text(body, "tradesubcode");
            java.util.List<java.util.Map<String, Object>> matching = new java.util.ArrayList<java.util.Map<String, Object>>();
            for (java.util.Map<String, Object> trade : tradesOf(state, String.valueOf(user.get("openid")))) {
                if ((subcode == null || subcode.equals(trade.get("tradesubcode"))) && inRange(trade.get("updatetime"), body)) {
                    matching.add(trade);
                }
            }
            return page(matching, "updatetime", "tradearray", body);
        }

        private static java.util.Map<String, Object> prizes(java.util.Map<String, Object> user, java.util.Map<String, Object> body,
                                                            StandInServer.State state) {
            String status = body.get("status") == null ? null : String.valueOf(integer(body.get("status"), -1));
            java.util.List<java.util.Map<String, Object>> matching = new java.util.ArrayList<java.util.Map<String, Object>>();
            for (java.util.Map<String, Object> prize : state.<java.util.Map<String, Object>>list("pts.prizes")) {
                if (user.get("openid").equals(prize.get("userid")) && inRange(prize.get("createtime"), body)
                        && (status == null || status.equals(String.valueOf(integer(prize.get("status"), -1))))) {
                    matching.add(prize);
                }
            }
            java.util.Map<String, Object> answer = page(matching, "createtime", "lotarray", body);
            java.util.Map<String, Object> gifts = new java.util.LinkedHashMap<String, Object>();
            java.util.List<Object> cards = new java.util.ArrayList<Object>();
            for (Object item : (java.util.List<?>) answer.get("lotarray")) {
                java.util.Map<?, ?> prize = (java.util.Map<?, ?>) item;
                gifts.put(String.valueOf(prize.get("giftid")), state.<String, Object>map("pts.gifts").get(prize.get("giftid")));
                if (prize.get("gcid") != null) {
                    cards.add(state.<String, Object>map("pts.issued").get(prize.get("gcid")));
                }
            }
            answer.put("garray", new java.util.ArrayList<Object>(gifts.values()));
            answer.put("gcarray", cards);
            return answer;
        }

        private static java.util.Map<String, Object> redeem(java.util.Map<String, Object> user, java.util.Map<String, Object> body,
                                                            StandInServer.State state) throws Exception {
            java.util.Map<String, Object> prize = null;
            for (java.util.Map<String, Object> item : state.<java.util.Map<String, Object>>list("pts.prizes")) {
                if (user.get("openid").equals(item.get("userid")) && item.get("gpid") != null && item.get("gpid").equals(body.get("gpid"))) {
                    prize = item;
                }
            }
            java.util.Map<String, Object> gift = prize == null ? null : state.<String, java.util.Map<String, Object>>map("pts.gifts").get(prize.get("giftid"));
            if (gift == null) {
                return status(PARAM_ERROR);
            } else if (integer(prize.get("status"), -1) == 0) {
                return status(REDEEMED);
            } else if (gift.get("exprietime") != null
                    && new java.text.SimpleDateFormat(TIME, java.util.Locale.US).parse(String.valueOf(gift.get("exprietime"))).before(new java.util.Date())) {
                return status(EXPIRED);
            }
            java.util.Map<String, Object> answer = status(null);
            int type = integer(gift.get("gifttype"), 0);
            if (type == 3 || type == 4) {
                java.util.List<java.util.Map<String, Object>> codes = state.<String, java.util.List<java.util.Map<String, Object>>>map("pts.cards").get(prize.get("giftid"));
                if (codes == null || codes.isEmpty()) {
                    return status(SNATCHED);
                }
                java.util.Map<String, Object> card = codes.remove(0);
                state.<Object, Object>map("pts.issued").put(card.get("gcid"), card);
                prize.put("gcid", card.get("gcid"));
                answer.put("gcode", card);
            }
            prize.put("status", 0);
            prize.put("gctime", new java.text.SimpleDateFormat(TIME, java.util.Locale.US).format(new java.util.Date()));
            return answer;
        }

        /** Whether the time ("yyyy-MM-dd HH:mm:ss") lies in the request's [starttime, endtime) (yyyyMMddHHmmss); an absent bound is open. */
        private static boolean inRange(Object time, java.util.Map<String, Object> body) {
            try {
                String at = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US)
                        .format(new java.text.SimpleDateFormat(TIME, java.util.Locale.US).parse(String.valueOf(time)));
                String start = text(body, "starttime");
                String end = text(body, "endtime");
                return (start == null || at.compareTo(start) >= 0) && (end == null || at.compareTo(end) < 0);
            } catch (java.text.ParseException e) {
                return false;
            }
        }

        /** One page (pageindex from 1, pagesize) of the rows, newest first by the time field, under key. */
        private static java.util.Map<String, Object> page(java.util.List<java.util.Map<String, Object>> rows, final String timeField,
                                                          String key, java.util.Map<String, Object> body) {
            java.util.Collections.sort(rows, new java.util.Comparator<java.util.Map<String, Object>>() {
                @Override
                public int compare(java.util.Map<String, Object> a, java.util.Map<String, Object> b) {
                    return String.valueOf(b.get(timeField)).compareTo(String.valueOf(a.get(timeField)));
                }
            });
            int size = Math.max(1, integer(body.get("pagesize"), 20));
            int from = Math.min(rows.size(), (Math.max(1, integer(body.get("pageindex"), 1)) - 1) * size);
            int to = Math.min(rows.size(), from + size);
            java.util.Map<String, Object> answer = status(null);
            answer.put(key, new java.util.ArrayList<java.util.Map<String, Object>>(rows.subList(from, to)));
            answer.put("hasnext", to < rows.size() ? 0 : 1);
            return answer;
        }

        private static java.util.Map<String, Object> changePassword(java.util.Map<String, Object> body, StandInServer.State state) throws Exception {
            String phone = text(body, "bappuid");
            java.util.Map<String, Object> user = phone == null ? null : state.<String, java.util.Map<String, Object>>map("acc.users").get(phone);
            if (user == null) {
                return status(NOT_FOUND);
            }
            String oldDigest = text(body, "oldpwd") == null ? null : java.net.URLDecoder.decode(text(body, "oldpwd"), "UTF-8");
            String newDigest = text(body, "newpwd") == null ? null : java.net.URLDecoder.decode(text(body, "newpwd"), "UTF-8");
            if (user.get("pwd") == null || !user.get("pwd").equals(oldDigest)) {
                return status(PASSWORD_ERROR);
            } else if (newDigest == null || newDigest.isEmpty() || newDigest.equals(oldDigest)) {
                return status(PARAM_ERROR);
            }
            user.put("pwd", newDigest);
            return status(null);
        }

        private static StandInServer.Response feedback(StandInServer.Request request, StandInServer.State state) throws Exception {
            java.util.Map<String, String> params = new java.util.LinkedHashMap<String, String>();
            for (String pair : request.param("c", "").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String token = params.remove("token");
            if (token == null || !token.equals(seud.wo1m.message.api.RequestSigner.signParams("YOUR_KEY", params))) {
                return StandInServer.Response.status(403, "bad token");
            } else if (params.get("context") == null || params.get("context").trim().isEmpty()) {
                return StandInServer.Response.status(400, "no feedback text");
            }
            java.util.Map<String, Object> item = new java.util.LinkedHashMap<String, Object>(params);
            item.put("time", new java.text.SimpleDateFormat(TIME, java.util.Locale.US).format(new java.util.Date()));
            state.<java.util.Map<String, Object>>list("app.feedback").add(item);
            java.util.Map<String, Object> answer = new java.util.LinkedHashMap<String, Object>();
            answer.put("status", 1);
            answer.put("id", state.<Object>list("app.feedback").size());
            return StandInServer.Response.text(new com.jalsavel.content.DesEncryptor().encrypt(StandInServer.Response.toJson(answer)));
        }

        private static StandInServer.Response update(StandInServer.Request request, StandInServer.State state) throws Exception {
            java.util.Map<String, Object> answer = new java.util.LinkedHashMap<String, Object>();
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<String, Object>();
            java.util.Map<String, String> params = new java.util.LinkedHashMap<String, String>();
            for (String name : request.params.keySet()) {
                params.put(name, request.param(name));
            }
            String token = params.remove("token");
            int installed = integer(params.get("versionCode"), -1);
            if (installed < 0 || params.get("packageName") == null
                    || (token != null && !token.equals(seud.wo1m.message.api.RequestSigner.signParams("YOUR_DES_KEY", params)))) {
                answer.put("status", 0);
                answer.put("msg", "bad request");
            } else {
                Integer newest = null;
                for (Integer code : state.<Integer, byte[]>map("app.releases").keySet()) {
                    if (code > installed && (newest == null || code > newest)) {
                        newest = code;
                    }
                }
                answer.put("status", 1);
                data.put("update", newest == null ? "0" : "1");
                if (newest != null) {
                    String notes = state.<Integer, String>map("app.releaseNotes").get(newest);
                    data.put("versionCode", newest);
                    data.put("appDownloadUrl", "http://" + request.host + "/quickUpServer/apk/" + params.get("packageName") + "-" + newest + ".apk");
                    data.put("appDesc", notes == null ? "版本 " + newest : notes);
                }
            }
            answer.put("data", data);
            return StandInServer.Response.text(new com.jalsavel.content.DesEncryptor().encrypt(StandInServer.Response.toJson(answer)));
        }

        // ---------------------------------------------------------- ApiRequest's wire format

        /** The JSON of an encrypted, signed request body; null when the sign does not match. */
        @SuppressWarnings("unchecked")
        private static java.util.Map<String, Object> readBody(StandInServer.Request request) throws Exception {
            String text = new com.jalsavel.content.DesDecryptor().decrypt(request.bodyText().trim());
            int split = text.lastIndexOf("&sign=");
            if (!text.startsWith("jsondata=") || split < 0) {
                throw new IllegalArgumentException("not a jsondata request");
            }
            String json = java.net.URLDecoder.decode(text.substring("jsondata=".length(), split), "UTF-8");
            if (!com.fenbelor.framework.util.CryptoUtil.md5HexOfString(json).equals(text.substring(split + "&sign=".length()))) {
                return null;
            }
            return new com.google.gson.Gson().fromJson(json, java.util.Map.class);
        }

        /** status "0" / errorcode "00000", or status "1" with the error code. */
        private static java.util.Map<String, Object> status(String errorCode) {
            java.util.Map<String, Object> answer = new java.util.LinkedHashMap<String, Object>();
            answer.put("status", errorCode == null ? "0" : "1");
            answer.put("errorcode", errorCode == null ? "00000" : errorCode);
            return answer;
        }

        private static StandInServer.Response error(String code) throws Exception {
            return reply(status(code));
        }

        private static StandInServer.Response reply(java.util.Map<String, Object> answer) throws Exception {
            String json = StandInServer.Response.toJson(answer);
            String text = "jsondata=" + java.net.URLEncoder.encode(json, "UTF-8") + "&sign="
                    + com.fenbelor.framework.util.CryptoUtil.md5HexOfString(json);
            return StandInServer.Response.text(new com.jalsavel.content.DesEncryptor().encrypt(text));
        }

        private static String text(java.util.Map<String, Object> body, String key) {
            Object value = body.get(key);
            if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return value == null ? null : String.valueOf(value);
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
}
