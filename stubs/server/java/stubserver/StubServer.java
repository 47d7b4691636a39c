// Stand-in for the app's backend HTTP API (not available here): a small working server written for
// this app from data/source/remote/*Repository. JDK HttpServer + Gson; state in memory, loaded from
// seed.json beside it. Start: java -cp <out>:gson.jar stubserver.StubServer [port]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer {

    /** A refusal: answered with HTTP 200 and this code and message in the envelope. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    /** An uploaded file part. */
    static final class Part {
        final String filename, contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request: its form fields (query, url-encoded body or multipart text parts) and files. */
    static final class Req {
        final String method, path;
        final Map<String, String> form = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        /** The user key header (uKey) the app sends with every request. */
        String key;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        String s(String k) {
            return form.get(k);
        }

        /** Trimmed text, "" when absent. */
        String t(String k) {
            String v = form.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(t(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(t(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int need(String k) {
            try {
                return Integer.parseInt(t(k));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "参数错误：" + k);
            }
        }

        int page() {
            return Math.max(1, i("page", 1));
        }

        int size(int def) {
            int n = i("size", 0);
            return n > 0 ? Math.min(n, 100) : def;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dir;
    private final String base;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private volatile Store store;

    /** Data folder: system property stubserver.dir, default stubs/server (relative to the working directory). */
    public StubServer(int port) {
        this(port, new File(System.getProperty("stubserver.dir", "stubs/server")));
    }

    public StubServer(int port, File dataDir) {
        System.setProperty("java.awt.headless", "true");
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        dir = dataDir;
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(dir, base);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        registerRoutes();
    }

    private void registerRoutes() {
        UserApi u = new UserApi(this::store);
        CourseApi c = new CourseApi(this::store);
        ActivityApi a = new ActivityApi(this::store);
        // auth and member
        route("POST v1/auth/getCode", u::getCode);
        route("POST v1/auth/login", u::login);
        route("POST v1/auth/loginWx", u::loginWx);
        route("POST v1/auth/register", u::register);
        route("POST v1/auth/bindMobile", u::bindMobile);
        route("POST v1/member/getUserInfo", u::getUserInfo);
        route("POST v1/member/editUserInfo", u::editUserInfo);
        route("POST v1/member/changeMobile", u::changeMobile);
        route("POST v1/member/setPush", u::setPush);
        route("POST v1/member/addFeedback", u::addFeedback);
        route("POST v1/member/getNotices", u::getNotices);
        route("POST v1/member/getTeamAll", u::getTeamAll);
        route("POST v1/member/getMembers", u::getMembers);
        route("POST v1/common/configs", u::getConfigs);
        route("POST v1/common/download", u::download);
        // sign-in and points
        route("POST v1/account/getUserSign", u::getUserSign);
        route("POST v1/account/setUserSign", u::setUserSign);
        route("POST v1/account/getSignHistory", u::getSignHistory);
        route("POST v1/course/courseTask", u::courseTask);
        // wallet
        route("POST v1/account/getCard", u::getCard);
        route("GET v1/account/getBank", u::getBank);
        route("POST v1/account/bindCard", u::bindCard);
        route("POST v1/account/setApply", u::setApply);
        route("POST v1/account/getApply", u::getApply);
        route("POST v1/account/getCommission", u::getCommission);
        route("POST v1/account/listTeam", u::listTeam);
        // common
        route("POST v1/common/upload", this::upload);
        route("POST v1/common/ads", c::ads);
        route("GET v1/common/city", c::city);
        route("POST v1/course/getHelpers", c::helpers);
        // courses, comments, collections (classify also serves CourseRepository.getCourseClassify)
        route("POST v1/course/classify", c::navigation);
        route("POST v1/course/home", c::home);
        route("POST v1/course/listAll", c::listAll);
        route("POST v1/course/bestCourse", c::bestCourse);
        route("POST v1/course/topCourse", c::topCourse);
        route("POST v1/course/detail", c::detail);
        route("POST v1/course/giveProduct", c::giveProduct);
        route("POST v1/member/setCollection", c::setCollection);
        route("POST v1/member/delCollection", c::delCollection);
        route("POST v1/member/clearCollection", c::clearCollection);
        route("POST v1/member/collection", c::collection);
        route("POST v1/comment/getComments", c::getComments);
        route("POST v1/comment/setComment", c::setComment);
        route("POST v1/comment/setPraise", c::setPraise);
        route("POST v1/entrepreneurial/classify", c::bizClassify);
        route("POST v1/entrepreneurial/getEntrepreneurship", c::entrepreneurship);
        route("POST v1/entrepreneurial/setEntrepreneurshipGive", c::entrepreneurshipGive);
        route("POST v1/source/classify", c::materialClassify);
        route("POST v1/source/listAll", c::materials);
        route("POST v1/source/praise", c::praise);
        route("POST v1/source/courseList", c::excellentCourses);
        route("POST v1/Coupon/couponList", c::coupons);
        // activities, tickets, PK, payment
        route("POST v1/source/activityList", a::centreList);
        route("POST v1/activity/activityShopingList", a::ticketList);
        route("POST v1/activity/activityShopingDetail", a::ticketDetail);
        route("POST v1/activity/activityShopingMy", a::myTickets);
        route("POST v1/activity/drawActivityShoping", a::claimTicket);
        route("POST v1/activity/activitySendWho", a::findReceiver);
        route("POST v1/activity/sendActivityShoping", a::transferTicket);
        route("POST v1/activity/sendActivityHistory", a::transferHistory);
        route("POST v1/activity/activityList", a::pkList);
        route("POST v1/activity/teamList", a::pkTeams);
        route("POST v1/activity/checkTeam", a::pkJoin);
        route("POST v1/activity/teamDetail", a::pkTeamDetail);
        route("POST v1/activity/teamRanking", a::pkRanking);
        route("GET v1/common/payments", a::payments);
        route("GET v1/member/purchase", a::purchase);
        route("POST v1/member/purchaseVip", a::purchaseVip);
        route("POST v1/activity/addActivityOrder", a::addActivityOrder);
    }

    private void route(String key, Handler h) {
        routes.put(key, h);
    }

    Store store() {
        return store;
    }

    // ---- lifecycle

    public void start() {
        http.start();
        System.out.println("[stub-server] listening on " + base + " (data " + dir.getAbsolutePath() + ")");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return base;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        s.start();
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    // ---- test-only methods (no HTTP endpoint reaches these)

    /** The last SMS code made for this mobile, or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    /** The trade number of the user's latest order, or null. */
    public String lastOrderNo(int uId) {
        synchronized (store) {
            String no = null;
            for (JsonObject o : store.t("orders")) {
                if (Store.i(o, "uId") == uId) no = Store.s(o, "ofTradeNo");
            }
            return no;
        }
    }

    /** Marks an owned ticket used (state 5 已使用), as a scan at the door would. */
    public boolean markTicketUsed(int oiId) {
        synchronized (store) {
            JsonObject oi = store.find("orderInfo", "oiId", oiId);
            if (oi == null || Store.i(oi, "oiStatus") != 3) return false;
            oi.addProperty("oiStatus", 5);
            oi.addProperty("oiUseTime", store.now());
            return true;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("v1/")) {
                api(ex, method, path);
            } else {
                file(ex, method, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String path) throws IOException {
        Handler h = routes.get(method + " " + path);
        JsonObject env = new JsonObject();
        int status = 200;
        if (h == null) {
            status = 404;
            env.addProperty("code", status);
            env.addProperty("message", "接口不存在：" + path);
        } else {
            Req r = parse(ex, method, path);
            try {
                JsonElement result;
                synchronized (store) {
                    result = h.handle(r);
                }
                env.addProperty("code", 200);
                env.addProperty("message", "操作成功");
                if (result != null) env.add("result", result);
            } catch (Refusal e) {
                env.addProperty("code", e.code);
                env.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.addProperty("code", 500);
                env.addProperty("message", "服务器错误：" + e);
            }
        }
        System.out.println("[stub-server] " + method + " " + path + " -> " + env.get("code"));
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static Req parse(HttpExchange ex, String method, String path) throws IOException {
        Req r = new Req(method, path);
        r.key = ex.getRequestHeaders().getFirst("uKey");
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseForm(String text, Req r) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                r.form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "(?<![A-Za-z])name"), filename = attr(head, "filename");
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            if (name != null) {
                if (filename == null) r.form.put(name, new String(data, StandardCharsets.UTF_8));
                else r.files.put(name, new Part(filename, ct.find() ? ct.group(1).trim() : "", data));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---- upload (multipart: part "filename" is the file; text part "fileType" names its use: an "avatar"
    // becomes the avatar of the user whose key the request carries)

    private JsonElement upload(Req r) {
        Part p = r.files.get("filename");
        if (p == null) {
            for (Part e : r.files.values()) p = e;
        }
        if (p == null || p.data.length == 0) throw new Refusal(400, "请选择要上传的文件");
        String safe = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (store.uploads.size() + 1) + "-" + Long.toString(System.nanoTime(), 36) + "-" + (safe.isEmpty() ? "file" : safe);
        store.uploads.put(name, p.data);
        JsonObject user = store.findStr("users", "uKey", r.key);
        if ("avatar".equals(r.s("fileType")) && user != null) {
            user.addProperty("uAvatar", base + "uploads/" + name);
        }
        return Store.obj("url", base + "uploads/" + name, "message", "上传成功");
    }

    // ---- files: uploads, generated images, the centre's pages, the search page, the HTML pages in www/

    private void file(HttpExchange ex, String method, String path) throws IOException {
        String p = path;
        try {
            p = URLDecoder.decode(path, "UTF-8");
        } catch (IllegalArgumentException ignored) {
        }
        if (p.startsWith("uploads/")) {
            byte[] data = store.uploads.get(p.substring(8));
            if (data != null) {
                send(ex, 200, mime(p), data);
                return;
            }
        } else if (p.startsWith("img/") && p.endsWith(".png")) {
            send(ex, 200, "image/png", images.computeIfAbsent(p, StubServer::png));
            return;
        } else if (p.startsWith("media/")) {
            // Placeholder bytes: nothing here plays video; the app's stand-in player plays nothing.
            send(ex, 200, mime(p), ("stub media " + p).getBytes(StandardCharsets.UTF_8));
            return;
        } else if (p.equals("search")) {
            Req r = new Req(method, p);
            parseForm(ex.getRequestURI().getRawQuery(), r);
            String html;
            synchronized (store) {
                html = new CourseApi(this::store).searchPage(r.t("userName"));
            }
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (p.startsWith("share/")) {
            String html;
            synchronized (store) {
                html = store.sharePage(p.substring(6));
            }
            if (html != null) {
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else {
            File www = new File(dir, "www").getCanonicalFile();
            for (String cand : new String[]{p, p + ".html", p + "/index.html"}) {
                File f = new File(www, cand).getCanonicalFile();
                if (f.isFile() && f.getPath().startsWith(www.getPath() + File.separator)) {
                    send(ex, 200, mime(f.getName()), Files.readAllBytes(f.toPath()));
                    return;
                }
            }
        }
        send(ex, 404, "text/html; charset=UTF-8", "<html><body>404 页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html; charset=UTF-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".css")) return "text/css";
        if (n.endsWith(".js")) return "application/javascript";
        return "application/octet-stream";
    }

    /** A small solid picture whose colour follows its name, so each image URL shows distinctly. */
    private static byte[] png(String name) {
        int h = name.hashCode();
        Color c = Color.getHSBColor((h & 0xffff) / 65536f, 0.35f + ((h >>> 16) & 0xff) / 1024f, 0.85f);
        BufferedImage im = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = im.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 240, 160);
        g.setColor(c.darker());
        g.fillRect(0, 120, 240, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
