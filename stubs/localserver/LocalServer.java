/*
 * Stands in for the servers the app talks to, which can't be reached here: the content server
 * (WordPress "unipress" API, ?unipress-api=...), its user API (api/rest-auth/..., api/...), the
 * subscription server (<appId>/options, push, subscription) and IssueM. One HTTP listener answers
 * every host that target.config names; a second HTTPS listener (self-signed certificate from
 * data/server.p12) serves the same paths for the PDF links, which the app only fetches over https.
 * Every answer is computed from the JSON files in the data folder and what earlier calls stored.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LocalServer {

    static final String UPLOADS = "/wp-content/uploads/";
    private static final String STORE_PASSWORD = "changeit";
    private static final Pattern SUBSCRIPTION_PATH = Pattern.compile("^/(?:[^/]+/)?([^/]+)/(options|push/([^/]+)|subscription/([^/]+))/?$");

    private final File dataDir;
    private final Accounts accounts;
    private final Content content;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public LocalServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.accounts = new Accounts(dataDir);
        this.content = new Content(dataDir, accounts);
    }

    public void start(int port) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "localserver");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, port == 0 ? 0 : port + 1), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverSslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public int getHttpsPort() {
        return https.getAddress().getPort();
    }

    /**
     * Issues a Play purchase token the subscription server will accept for the given SKU, so a test
     * can hand it to the store stand-in.
     */
    public String issueReceipt(String sku, boolean expired) {
        synchronized (this) {
            return accounts.issueReceipt(sku, expired);
        }
    }

    /** The push ids the device registered (RegisterPushRequest), oldest first. */
    public List<String> pushRegistrations(String deviceId) {
        synchronized (this) {
            return accounts.pushRegistrations(deviceId);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        File data = new File("stubs/localserver/data");
        for (String arg : args) {
            if (arg.matches("\\d+")) {
                port = Integer.parseInt(arg);
            } else {
                data = new File(arg);
            }
        }
        LocalServer server = new LocalServer(data);
        server.start(port);
        System.out.println("LocalServer: http://127.0.0.1:" + server.getPort() + "/ https://127.0.0.1:" + server.getHttpsPort()
                + "/ data " + data.getAbsolutePath());
        Thread.currentThread().join();
    }

    private SSLContext serverSslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir, "server.p12"))) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, getHttpsPort());
            if (call.path.startsWith(UPLOADS) && !call.path.startsWith(UPLOADS + "comments/")) {
                reply = file(call.path.substring(UPLOADS.length()));
            } else {
                synchronized (this) {
                    reply = route(call);
                }
            }
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            reply = Reply.json(500, error);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.getResponseHeaders().set("Cache-Control", reply.cacheControl);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Call c) {
        String api = c.q("unipress-api");
        if (api != null) {
            return unipress(api, c);
        }
        if ("user".equals(c.q("unipress-extra"))) {
            return accounts.userByDevice(c);
        }
        if (c.path.startsWith(UPLOADS + "comments/")) {
            return content.commentAttachment(c.path.substring((UPLOADS + "comments/").length()));
        }
        if (c.path.startsWith("/api/")) {
            return rest(c.path.substring("/api/".length()), c);
        }
        Matcher m = SUBSCRIPTION_PATH.matcher(c.path);
        if (m.matches()) {
            if (!accounts.isKnownApp(m.group(1), c.q("secretkey"))) {
                return Reply.error(404, "Unknown application or secret key");
            }
            if (m.group(2).equals("options")) {
                return accounts.options();
            }
            if (!c.method.equals("PUT")) {
                return Reply.error(405, "PUT expected");
            }
            return m.group(3) != null ? accounts.registerPush(m.group(3), c) : accounts.createSubscription(m.group(4), c);
        }
        return Reply.error(404, "Not found: " + c.path);
    }

    private Reply unipress(String api, Call c) {
        switch (api) {
            case "get-subscription": return accounts.subscription(c.q("device-id"));
            case "get-css": return content.css();
            case "get-js": return content.js();
            case "get-offline-reading-mode": return content.offlineMode();
            case "get-menu": return content.menu(c);
            case "get-content-list": return content.list(c);
            case "get-article": return content.article(c);
            case "get-comments": return content.comments(c);
            case "add-comment": return content.addComment(c);
            case "get-ad-data": return content.ads(c);
            case "get-issues": return content.issues(c);
            case "get-issue": return content.issue(c, c.q("issue-id"));
            case "get-current-issue": return content.issue(c, null);
            case "verify-device-id": return accounts.verifyDevice(c);
            case "authorize-device": return accounts.authorizeDevice(c);
            case "login-user": return accounts.loginUser(c);
            case "logout": return accounts.logout(c);
            case "create-user": return accounts.createUser(c);
            case "get-push-categories": return accounts.pushCategories(c);
            case "set-push-categories": return accounts.savePushCategories(c);
            case "update-subscriber": return accounts.updateSubscriber(c);
            default: return Reply.error(400, "Unknown unipress-api call: " + api);
        }
    }

    private Reply rest(String path, Call c) {
        if (path.startsWith("post-comments/")) {
            return content.commentsWithReplies(path.substring("post-comments/".length()).replace("/", ""), c);
        }
        if (path.startsWith("comments/")) {
            return content.editComment(path.substring("comments/".length()).replace("/", ""), c);
        }
        switch (path) {
            case "rest-auth/login/": return accounts.dkLogin(c);
            case "rest-auth/logout/": return accounts.dkLogout(c);
            case "rest-auth/password/reset/": return accounts.dkPasswordReset(c);
            case "rest-auth/password/change/": return accounts.dkPasswordChange(c);
            case "rest-auth/user/": return c.method.equals("PUT") ? accounts.dkUpdateUser(c) : accounts.dkUser(c);
            case "set-registration-details/": return accounts.dkRegister(c);
            case "set-subscription/": return accounts.dkTokenForDevice(c);
            case "comment-like/": return content.likeComment(c);
            case "comment-submit/": return content.submitComment(c);
            default: return Reply.error(404, "Not found: /api/" + path);
        }
    }

    private Reply file(String relative) throws IOException {
        File root = new File(dataDir, "uploads").getCanonicalFile();
        File file = new File(root, relative).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            return Reply.error(404, "No such file: " + relative);
        }
        String name = file.getName();
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        return new Reply(200, type, Files.readAllBytes(file.toPath()), "max-age=86400");
    }

    static JsonElement readJson(File dataDir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    /** One request: method, path, decoded query values, headers and body. */
    static final class Call {
        final String method;
        final String path;
        final String host;
        final int httpsPort;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final HttpExchange exchange;
        final byte[] body;

        Call(HttpExchange exchange, int httpsPort) throws IOException {
            this.exchange = exchange;
            this.httpsPort = httpsPort;
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            int amp = raw.indexOf('&');
            if (amp >= 0) {
                rawQuery = raw.substring(amp + 1) + (rawQuery == null ? "" : "&" + rawQuery);
                raw = raw.substring(0, amp);
            }
            path = decode(raw);
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.computeIfAbsent(key, k -> new ArrayList<>()).add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        private static String decode(String value) {
            // Query values here keep a plus sign as a literal plus, so "a+b" arrives as "a+b". The
            // WordPress server this stands in for decodes query strings the PHP way, where "+"
            // becomes a space and the same value would arrive as "a b".
            return URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
        }

        /** First value of a query parameter; an empty value or the text "null" counts as absent. */
        String q(String key) {
            List<String> values = query.get(key);
            String value = values == null ? null : values.get(0);
            return value == null || value.isEmpty() || value.equals("null") ? null : value;
        }

        int qInt(String key, int fallback) {
            try {
                return q(key) == null ? fallback : Integer.parseInt(q(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token of an "Authorization: Token <key>" header. */
        String authToken() {
            String value = header("Authorization");
            return value != null && value.startsWith("Token ") ? value.substring(6).trim() : null;
        }

        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** Base of absolute URLs, on the host and port the client used. */
        String base() {
            return "http://" + host;
        }

        String httpsBase() {
            String name = host.startsWith("[") ? host.substring(0, host.indexOf(']') + 1) : host.split(":")[0];
            return "https://" + name + ":" + httpsPort;
        }

        /** Parts of a multipart/form-data body by name: the text value, or the bytes for files. */
        Map<String, byte[]> multipart() {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String type = header("Content-Type");
            if (type == null || !type.startsWith("multipart/form-data") || !type.contains("boundary=")) {
                return parts;
            }
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(Pattern.quote("--" + boundary))) {
                int split = chunk.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(chunk);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                String data = chunk.substring(split + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                parts.put(name.group(1), data.getBytes(StandardCharsets.ISO_8859_1));
            }
            return parts;
        }
    }

    /** A response: status, content type, body and cache policy. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final String cacheControl;

        Reply(int code, String type, byte[] body, String cacheControl) {
            this.code = code;
            this.type = type;
            this.body = body;
            this.cacheControl = cacheControl;
        }

        static Reply json(int code, JsonElement json) {
            return new Reply(code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8), "no-store");
        }

        static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), "no-store");
        }

        /** A Django-rest style error: {"detail": message}. */
        static Reply detail(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("detail", message);
            return json(code, o);
        }

        static Reply error(int code, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error", message);
            return json(code, error);
        }
    }
}
