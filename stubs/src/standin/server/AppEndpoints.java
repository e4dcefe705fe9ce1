package standin.server;

/**
 * Part of the stand-in server (see StandInServer): the app's other servers: H5 pages, feedback, app/update server, weather, downloads.
 */
final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StandInServer server) {
        registerH5Pages(server);
    }

    // ------------------------------------------------------------------ H5 pages of the tabs
    //
    // The pages under /NH5/WEBH5/ on the H5 host (AppContext's setting jalsavel.h5, by default
    // api.service.example): the find page, the activity page and the pages of the "mine" rows.
    // With a signed-in user's token (query "token", as ChannelHelper.buildAuthUrl sends it) a page
    // shows that user's numbers from the account state (AccountEndpoints: acc.tokens, acc.users,
    // balances "balance<acctype>"); without one it offers the login of the "ksuser" bridge.
    // State: app.activities  the activities of the activity page (title, text), made on first use
    //        app.gifts, app.hotspots  phone -> the user's prizes / shared hotspots (names), put there
    //                     by whoever runs the server

    static final String H5 = "/NH5/WEBH5/";

    /** The "mine" row pages: path, title, account type shown or the state list ("app.*") shown, unit. */
    private static final String[][] USER_PAGES = {
            {"integral/IntegralList.html", "我的积分", "70", "积分"},
            {"integral/lottery.html", "积分有奖", "70", "积分"},
            {"integral/GiftList.html", "我的奖品", "app.gifts", ""},
            {"flowManager/flowManager_wifi.html", "WiFi时长", "97", "秒"},
            {"flowManager/flowManager_3G.html", "3G/4G流量", "80", "KB"},
            {"earning/earnIndex.htm", "今日收益", "81", "元"},
            {"myhot/myhot.html", "我的热点", "app.hotspots", ""},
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
            server.on(StandInServer.ANY_HOST, H5 + page[0], new StandInServer.Handler() {
                @Override
                public StandInServer.Response handle(StandInServer.Request request, StandInServer.State state) {
                    return userPage(request, state, page);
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
}
