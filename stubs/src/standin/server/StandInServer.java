/*
 * Stand-in for every server the app talks to: the account/points services (ua.service.example and
 * the other *.example hosts), the WiFi SDK servers (sdkapi.example, the fixed 203.0.113.x hosts and
 * the DKF host:port servers), the carrier portals (wlan.ct10000.com, 202.106.46.37, 221.176.1.140),
 * the H5 pages, Weibo's user call (api.weibo.com), the weather and IP lookups (61.4.185.48:81) and
 * the "is the Internet reachable" probe (www.baidu.com). One small HTTP server on this machine: the
 * app reaches it through com.jalsavel.content.ServerSettings (system property jalsavel.server), which turns
 * http://<host>[:port]/<path> into <server>/<host>[:port]/<path>. Data is kept in memory in one
 * State per server, and every answer is computed from the request and that state.
 */
package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static final String SERVER_PROPERTY = "jalsavel.server";
    public static final int DEFAULT_PORT = 18765;
    /** Host of a route that answers for every host. */
    public static final String ANY_HOST = "*";

    /** Answers one request; may read and change the shared state. Returning null answers 404. */
    public interface Handler {
        Response handle(Request request, State state) throws Exception;
    }

    private static class Route {
        final String host;
        final String pathPrefix;
        final Handler handler;

        Route(String host, String pathPrefix, Handler handler) {
            this.host = host;
            this.pathPrefix = pathPrefix;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<Route>();
    private final State state = new State();
    private HttpServer server;

    public StandInServer() {
        installInternetProbe();
        KsWifiEndpoints.register(this);
        PortalEndpoints.register(this);
        AccountEndpoints.register(this);
        AppEndpoints.register(this);
    }

    /**
     * Registers handler for requests to host (a name, a name:port, or ANY_HOST / null for every
     * host; a name without port matches every port) whose path starts with pathPrefix. The route
     * with the longest matching prefix wins, then one for the exact host, then the later one.
     */
    public synchronized StandInServer on(String host, String pathPrefix, Handler handler) {
        routes.add(new Route(host == null ? ANY_HOST : host, pathPrefix == null ? "/" : pathPrefix, handler));
        return this;
    }

    public State state() {
        return state;
    }

    /** Starts listening on 127.0.0.1:port (0 picks a free port). */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.start();
    }

    /** Stops listening; waits for the request in progress, which takes this lock to find its route. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** The value for the jalsavel.server setting, e.g. http://127.0.0.1:18765. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private synchronized Route find(Request request) {
        Route best = null;
        int bestScore = -1;
        for (Route route : routes) {
            boolean exact = route.host.equalsIgnoreCase(request.host)
                    || (route.host.indexOf(':') < 0 && route.host.equalsIgnoreCase(request.hostName));
            if ((!exact && !ANY_HOST.equals(route.host)) || !request.path.startsWith(route.pathPrefix)) {
                continue;
            }
            int score = route.pathPrefix.length() * 2 + (exact ? 1 : 0);
            if (score >= bestScore) {
                best = route;
                bestScore = score;
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = Request.read(exchange);
            Route route = find(request);
            response = null;
            if (route != null) {
                synchronized (state) {
                    response = route.handler.handle(request, state);
                }
            }
            if (response == null) {
                response = Response.status(404, "no stand-in answer for " + request.url());
            }
        } catch (Exception e) {
            response = Response.status(500, e.toString());
        }
        try {
            send(exchange, response, request == null ? null : request.host);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Response response, String host) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", response.contentType);
        String self = exchange.getRequestHeaders().getFirst("Host");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            String value = header.getValue();
            // a redirect must not lead a client that follows it out to the real network
            if ("Location".equalsIgnoreCase(header.getKey()) && self != null) {
                value = toLocal("http://" + self, value.startsWith("/") && host != null ? "http://" + host + value : value);
            }
            headers.add(header.getKey(), value);
        }
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        if (!head && response.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.close();
        }
    }

    /** The address of url on the server at base, as ServerSettings.resolve makes it. */
    static String toLocal(String base, String url) {
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0 || !url.regionMatches(true, 0, "http", 0, 4)) {
            return url;
        }
        int hostEnd = schemeEnd + 3;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0) {
            hostEnd++;
        }
        if (base.equalsIgnoreCase(url.substring(0, hostEnd))) {
            return url;
        }
        String rest = url.substring(hostEnd);
        return base + "/" + url.substring(schemeEnd + 3, hostEnd) + (rest.startsWith("/") ? rest : "/" + rest);
    }

    /**
     * The "is the Internet reachable" probe of the portal code (GET http://www.baidu.com): with no
     * portal in the way the search site's own home page comes back, 200 with no redirect, holding
     * "百度" and the link http://news.baidu.com that the callers look for. It answers the search
     * the request asks for (wd) and counts the probes per host in the state.
     */
    private void installInternetProbe() {
        Handler probe = new Handler() {
            @Override
            public Response handle(Request request, State state) {
                long count = state.nextId("probe:" + request.hostName);
                String query = request.param("wd");
                StringBuilder page = new StringBuilder();
                page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>百度一下，你就知道</title></head><body>");
                page.append("<a href=\"http://news.baidu.com\">新闻</a> <a href=\"http://map.baidu.com\">地图</a>");
                page.append("<form action=\"http://").append(request.host).append("/s\"><input name=\"wd\" value=\"")
                        .append(query == null ? "" : escapeHtml(query)).append("\"><input type=\"submit\" value=\"百度一下\"></form>");
                if (query != null && query.length() > 0) {
                    page.append("<p>百度为您找到“").append(escapeHtml(query)).append("”的相关结果</p>");
                }
                page.append("<!-- ").append(request.method).append(' ').append(escapeHtml(request.path))
                        .append(" #").append(count).append(" --></body></html>");
                return Response.html(page.toString());
            }
        };
        on("www.baidu.com", "/", probe);
        on("baidu.com", "/", probe);
    }

    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Runs the server on the port of the jalsavel.server setting (or the first argument) until killed. */
    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        String setting = System.getProperty(SERVER_PROPERTY);
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (setting != null && setting.matches(".*:\\d+/*")) {
            port = Integer.parseInt(setting.replaceAll(".*:(\\d+)/*", "$1"));
        }
        StandInServer standIn = new StandInServer();
        standIn.start(port);
        System.out.println("stand-in server listening; run the app with -D" + SERVER_PROPERTY + "=" + standIn.getBaseUrl());
        Thread.currentThread().join();
    }

    /** One request as the app sent it to http://<host>[:port]<path>. */
    public static class Request {
        public final String method;
        /** The original host as sent, with its port if it had one, e.g. 61.4.185.48:81. */
        public final String host;
        /** The original host without port. */
        public final String hostName;
        /** The original path, starting with "/". */
        public final String path;
        public final String query;
        public final byte[] body;
        /** Query, form and multipart text parameters, in order. */
        public final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
        /** Multipart file parts by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> fileNames = new LinkedHashMap<String, String>();
        private final Headers headers;

        private Request(String method, String host, String path, String query, byte[] body, Headers headers) {
            this.method = method;
            this.host = host;
            int colon = host.lastIndexOf(':');
            this.hostName = colon < 0 ? host : host.substring(0, colon);
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        static Request read(HttpExchange exchange) throws IOException {
            String rawPath = exchange.getRequestURI().getRawPath();
            String rest = rawPath == null || rawPath.length() == 0 ? "/" : rawPath.substring(1);
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);
            Request request = new Request(exchange.getRequestMethod(), host, path,
                    exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders());
            request.parseParams();
            return request;
        }

        private void parseParams() throws UnsupportedEncodingException {
            if (query != null) {
                addForm(query, "UTF-8");
            }
            String type = header("Content-Type");
            if (type == null || body.length == 0) {
                return;
            }
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                addForm(new String(body, "ISO-8859-1"), charset());
            } else if (lower.startsWith("multipart/form-data") && lower.contains("boundary=")) {
                addMultipart(type.substring(lower.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
            }
        }

        private void addForm(String form, String charset) throws UnsupportedEncodingException {
            for (String pair : form.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
                add(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
            }
        }

        private void addMultipart(String boundary) throws UnsupportedEncodingException {
            String all = new String(body, "ISO-8859-1");
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = headerValue(head, "name");
                if (name == null) {
                    continue;
                }
                String fileName = headerValue(head, "filename");
                byte[] bytes = content.getBytes("ISO-8859-1");
                if (fileName != null) {
                    files.put(name, bytes);
                    fileNames.put(name, fileName);
                } else {
                    add(name, new String(bytes, "UTF-8"));
                }
            }
        }

        private static String headerValue(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(name, values);
            }
            values.add(value);
        }

        private String charset() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
            return at < 0 ? "UTF-8" : type.substring(at + 8).replace("\"", "").split(";")[0].trim();
        }

        /** The first value of a query, form or multipart parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public String param(String name, String defaultValue) {
            String value = param(name);
            return value == null ? defaultValue : value;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as text, in the charset its Content-Type names (UTF-8 otherwise). */
        public String bodyText() {
            try {
                return new String(body, charset());
            } catch (UnsupportedEncodingException e) {
                return new String(body);
            }
        }

        /** The address the app asked for. */
        public String url() {
            return "http://" + host + path + (query == null ? "" : "?" + query);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** An answer: status, content type, headers and body. */
    public static class Response {
        int status = 200;
        String contentType;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        private Response(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(contentType, body == null ? new byte[0] : body);
        }

        private static Response utf8(String contentType, String text) {
            try {
                return bytes(contentType + "; charset=UTF-8", text == null ? null : text.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        public static Response text(String text) {
            return utf8("text/plain", text);
        }

        public static Response html(String html) {
            return utf8("text/html", html);
        }

        /** JSON text as it is. */
        public static Response json(String json) {
            return utf8("application/json", json);
        }

        /** JSON written from maps, lists, arrays, strings, numbers, booleans and null. */
        public static Response json(Object value) {
            return json(toJson(value));
        }

        public static Response status(int status, String text) {
            return text(text).withStatus(status);
        }

        /** A 302 to url (absolute, or "/path" on the same host); it is sent as its address on this server. */
        public static Response redirect(String url) {
            return html("<a href=\"" + escapeHtml(url) + "\">" + escapeHtml(url) + "</a>").withStatus(302).withHeader("Location", url);
        }

        public Response withStatus(int status) {
            this.status = status;
            return this;
        }

        public Response withHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public static String toJson(Object value) {
            StringBuilder sb = new StringBuilder();
            writeJson(sb, value);
            return sb.toString();
        }

        private static void writeJson(StringBuilder sb, Object value) {
            if (value == null) {
                sb.append("null");
            } else if (value instanceof Number || value instanceof Boolean) {
                sb.append(value);
            } else if (value instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    sb.append(first ? "" : ",");
                    writeJson(sb, String.valueOf(entry.getKey()));
                    sb.append(':');
                    writeJson(sb, entry.getValue());
                    first = false;
                }
                sb.append('}');
            } else if (value instanceof Iterable || value instanceof Object[]) {
                Iterable<?> items = value instanceof Object[] ? java.util.Arrays.asList((Object[]) value) : (Iterable<?>) value;
                sb.append('[');
                boolean first = true;
                for (Object item : items) {
                    sb.append(first ? "" : ",");
                    writeJson(sb, item);
                    first = false;
                }
                sb.append(']');
            } else {
                sb.append('"');
                for (char c : value.toString().toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            }
        }
    }

    /**
     * The server's in-memory data, shared by all handlers; requests are answered one at a time
     * while holding it. Named maps and lists are made empty on first use.
     */
    public static class State {
        private final Map<String, Object> values = new HashMap<String, Object>();
        private final Map<String, Long> counters = new HashMap<String, Long>();

        public synchronized Object get(String key) {
            return values.get(key);
        }

        public synchronized void put(String key, Object value) {
            values.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public synchronized <K, V> Map<K, V> map(String name) {
            Object map = values.get(name);
            if (map == null) {
                map = new LinkedHashMap<K, V>();
                values.put(name, map);
            }
            return (Map<K, V>) map;
        }

        @SuppressWarnings("unchecked")
        public synchronized <T> List<T> list(String name) {
            Object list = values.get(name);
            if (list == null) {
                list = new ArrayList<T>();
                values.put(name, list);
            }
            return (List<T>) list;
        }

        /** 1, 2, 3, ... per kind. */
        public synchronized long nextId(String kind) {
            Long last = counters.get(kind);
            long next = last == null ? 1 : last + 1;
            counters.put(kind, next);
            return next;
        }

        /** How many ids of this kind were given out. */
        public synchronized long count(String kind) {
            Long last = counters.get(kind);
            return last == null ? 0 : last;
        }

        public synchronized void clear() {
            values.clear();
            counters.clear();
        }
    }
}
