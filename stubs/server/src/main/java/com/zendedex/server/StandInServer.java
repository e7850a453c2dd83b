// Stand-in for the app's server: a small working replacement on 127.0.0.1 (JDK HttpServer, data.json).
package com.zendedex.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the /interface/v3.6 JSON paths (with or without that prefix) on the loopback address from
 * the bundled data.json, whose {host} marks become this server's base URL, plus placeholder PNGs
 * and uploaded files, keeping accounts, tokens, codes, follows, paid orders and membership days in
 * static maps that start() clears. Each request's query, form, JSON or multipart fields merge into
 * one map (body fields override query ones), and the token header or field picks the caller.
 * route() returns either an envelope of code, msg, body and time or a Raw answer sent as it is.
 * Unknown paths get code 404 with HTTP 404, and exceptions give HTTP 500. start() must run before
 * any request, since data and uploads are set there, and a second start() returns the running port
 * without resetting state.
 */
public class StandInServer {
    private static final String V = "/interface/v3.6";
    private static final SecureRandom RND = new SecureRandom();
    private static HttpServer server;
    static String base;
    static JSONObject data;
    static long t0;
    static Path uploads;
    static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>(), refresh = new ConcurrentHashMap<>();
    static final Map<String, String[]> sms = new ConcurrentHashMap<>();
    static final Map<String, Long> verified = new ConcurrentHashMap<>();
    static final Map<String, String> inbox = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    static final Set<String> paid = ConcurrentHashMap.newKeySet();
    /** Paid membership days by phone: no payment completes here, so only a test grants one. */
    static final Map<String, Integer> vip = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger(10000);

    /** Starts on 127.0.0.1 (port 0: any free one) with fresh state and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int p = server.getAddress().getPort();
        base = "http://127.0.0.1:" + p;
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8).replace("{host}", base));
        }
        t0 = System.currentTimeMillis();
        uploads = Files.createTempDirectory("zendedex-uploads");
        for (Map<?, ?> m : new Map<?, ?>[]{users, tokens, refresh, sms, verified, inbox, follows, vip}) m.clear();
        paid.clear();
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return p;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last text message "sent" to a phone (the phone's stand-in; also printed to the log). */
    public static String inbox(String phone) {
        return inbox.get(phone);
    }

    // ---- HTTP plumbing ----

    static void handle(HttpExchange x) {
        try {
            byte[] body = readAll(x.getRequestBody());
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> q = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), q);
            byte[] file = null;
            if (ct.startsWith("multipart/")) {
                file = multipartFile(body, ct, q);
            } else if (body.length > 0) {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{")) JSON.parseObject(s).forEach((k, v) -> q.put(k, String.valueOf(v)));
                else form(s, q);
            }
            String tk = x.getRequestHeaders().getFirst("token");
            if (tk == null) tk = q.get("token");
            JSONObject me = tk == null || tokens.get(tk) == null ? null : users.get(tokens.get(tk));
            String path = x.getRequestURI().getPath();
            System.out.println("[server] " + x.getRequestMethod() + " " + x.getRequestURI());
            if (path.startsWith("/img/") || path.startsWith("/avatar/")) {
                send(x, 200, "image/png", png(path, q));
            } else if (path.startsWith("/upload/")) {
                Path f = uploads.resolve(path.substring(8).replaceAll("[^\\w.-]", ""));
                if (Files.isRegularFile(f)) send(x, 200, "application/octet-stream", Files.readAllBytes(f));
                else send(x, 404, "text/plain", new byte[0]);
            } else {
                String p = path.startsWith(V) ? path.substring(V.length()) : path;
                Object r = route(p.startsWith("/") ? p : "/" + p, q, me, file);
                if (r == null) r = fail("404", "没有这个接口");
                send(x, r instanceof Raw || !"404".equals(((JSONObject) r).getString("code")) ? 200 : 404,
                        "application/json; charset=utf-8", String.valueOf(r).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "application/json; charset=utf-8", fail("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            x.close();
        }
    }

    static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Takes the plain fields of a multipart body into q and returns the first file's bytes (name in q "_file"). */
    static byte[] multipartFile(byte[] body, String ct, Map<String, String> q) {
        String boundary = "--" + ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : s.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (file == null) {
                    file = content.getBytes(StandardCharsets.ISO_8859_1);
                    q.put("_file", head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                }
            } else if (!name.equals(head)) {
                q.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /** An answer sent as it is, without the envelope. */
    static final class Raw {
        final String s;

        Raw(Object o) {
            s = String.valueOf(o);
        }

        public String toString() {
            return s;
        }
    }

    static JSONObject ok(Object body) {
        return new JSONObject(true).fluentPut("code", "200").fluentPut("msg", "成功").fluentPut("body", body)
                .fluentPut("time", System.currentTimeMillis());
    }

    static JSONObject fail(String code, String msg) {
        return ok(null).fluentPut("code", code).fluentPut("msg", msg);
    }

    static int num(Map<String, String> q, String k, int def) {
        try {
            return Integer.parseInt(q.get(k).trim());
        } catch (Exception e) {
            return def;
        }
    }

    static <T> List<T> slice(List<T> l, int from, int n) {
        return new ArrayList<>(l.subList(Math.min(Math.max(from, 0), l.size()), Math.min(Math.max(from, 0) + Math.max(n, 0), l.size())));
    }

    static List<JSONObject> list(String key) {
        return data.getJSONArray(key).toJavaList(JSONObject.class);
    }

    // ---- routes ----

    static Object route(String p, Map<String, String> q, JSONObject me, byte[] file) throws Exception {
        switch (p) {
            case "/startpageX":
                return ok(data.getJSONObject("startpage"));
            case "/initx.json": {
                JSONObject x = data.getJSONObject("initx");
                return new Raw(String.valueOf(x.getIntValue("ver")).equals(q.get("ver")) ? "{}" : x);
            }
            case "/control/all": {
                JSONArray hide = new JSONArray();
                for (JSONObject r : list("control"))
                    if (match(r.getString("channel"), q.get("channel")) && match(r.getString("version"), q.get("version")))
                        hide.addAll(r.getJSONArray("hide"));
                return ok(new JSONObject().fluentPut("hide", hide));
            }
            case "/version":
                return ok(data.getJSONObject("version"));
            case "/activity_entry3":
                return ok(data.getJSONArray("activity"));
            case "/activity_entry4":
                return new Raw(new JSONObject().fluentPut("url", data.getString("chatRoom")));
            case "/account":
                return Accounts.account(q);
            case "/checkAuthCode":
                return Accounts.checkAuthCode(q);
            case "/userRegister":
                return Accounts.register(q);
            case "/account/refreshtoken":
                return Accounts.refresh(q);
            case "/user/info":
            case "/user/myinfo": {
                JSONObject u = q.containsKey("id") ? users.get(q.get("id")) : me;
                return u == null ? fail("201", "用户不存在") : ok(Accounts.view(u));
            }
            case "/feedback/upload":
            case "/oss/upload/pic":
                return file == null ? fail("201", "没有文件") : ok(store(file, q.get("_file")));
            case "/uploadpic":
                if (me == null) return fail("201", "请先登录");
                if (file == null) return fail("201", "没有文件");
                me.put("pic", store(file, q.get("_file")));
                return ok(Accounts.view(me));
            case "/xqty/index/selected/v2":
                return programme(Lists.withRecs(true), q);
            case "/xqty/rankingRecommend/v3":
                return programme(Lists.sortedRecs(num(q, "type", 1)), q);
            case "/xqty/specialRanking":
            case "/xqty/winRateRanking":
            case "/xqty/redRanking":
            case "/xqty/profitRanking":
                return programme(Lists.ranking(p.substring(6)), q);
            case "/v22/recommend/listOneSchedule":
                return Lists.match(q.get("matchId")) == null ? fail("201", "比赛不存在")
                        : ok(Lists.matchArticles(q.get("matchId"), num(q, "limitStart", 0), num(q, "limitNum", 10)));
            case "/news/v1.1/infolist":
                return ok(slice(Lists.intel(), (num(q, "page", 1) - 1) * 10, 10));
            case "/qtapi/airlive":
                return Lists.feed("airlive", q.get("matchid"));
            case "/pay/modelPay/new":
                return me == null ? fail("201", "请先登录") : ok(prepay());
            case "/order/newsPaySuccess":
                // No payment completes here (WeChat pay stays unpaid): only a test marks an order paid.
                return paid.contains(q.get("userId") + ":" + q.get("newsId")) ? ok("") : fail("201", "订单未支付");
        }
        if (p.startsWith("/jsbf/live/")) {
            String f = p.substring(11).replace(".json", "");
            if (f.startsWith("live_")) return new Raw(new JSONArray(new ArrayList<>(Lists.scores(f.substring(5)))));
            if (f.startsWith("newlive_")) return Lists.feed("newlive", f.substring(8));
            if (f.startsWith("newbacklive_")) return Lists.feed("newbacklive", f.substring(12));
        }
        if (me == null && p.matches("/(vip/index|wallet/myassets|user/message_panel/unread/count|pc/recommend/checkPublish|attentionSchedule/.*)"))
            return fail("201", "请先登录");
        switch (p) {
            case "/vip/index": {
                int days = vip.getOrDefault(me.getString("mobile"), 0);
                long end = me.getLongValue("_reg") + days * 86400000L;
                return ok(new JSONObject().fluentPut("open", end > System.currentTimeMillis())
                        .fluentPut("vipEndTime", days > 0 ? Lists.time("yyyy-MM-dd", end) : ""));
            }
            case "/wallet/myassets":
                return ok(new JSONObject().fluentPut("coupon", me.getIntValue("_coupon")).fluentPut("redPackage", me.getIntValue("_red"))
                        .fluentPut("coin", me.getIntValue("_coin")).fluentPut("canWithdraw", me.getIntValue("_coin") > 0).fluentPut("hasAlipay", false));
            case "/user/message_panel/unread/count":
                return ok(list("messages").stream().filter(m -> match(m.getString("to"), me.getString("mobile"))).count());
            case "/pc/recommend/checkPublish": {
                String state = data.getJSONObject("applications").getString(me.getString("mobile"));
                JSONArray c = data.getJSONObject("checkCodes").getJSONArray(state == null ? "none" : state);
                return "200".equals(c.getString(0)) ? ok(c.getString(1)) : fail(c.getString(0), c.getString(1));
            }
            case "/attentionSchedule/add":
            case "/attentionSchedule/del": {
                String sid = q.get("scheduleId");
                if (Lists.match(sid) == null) return fail("201", "比赛不存在");
                Set<String> f = follows.computeIfAbsent(me.getString("id"), k -> ConcurrentHashMap.newKeySet());
                if (p.endsWith("add")) f.add(sid);
                else f.remove(sid);
                return ok(new JSONArray(new ArrayList<>(f)));
            }
        }
        return null;
    }

    static boolean match(String rule, String value) {
        return "*".equals(rule) || rule != null && rule.equals(value);
    }

    static JSONObject programme(List<JSONObject> all, Map<String, String> q) {
        return ok(new JSONObject().fluentPut("rankingRecommend", slice(all, (num(q, "page", 1) - 1) * 10, 10)));
    }

    static String store(byte[] file, String name) throws IOException {
        String ext = name != null && name.matches(".*\\.\\w{1,5}") ? name.substring(name.lastIndexOf('.')) : ".png";
        String n = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(uploads.resolve(n), file);
        return base + "/upload/" + n;
    }

    static JSONObject prepay() throws Exception {
        JSONObject pay = data.getJSONObject("pay");
        JSONObject r = new JSONObject(true).fluentPut("appid", pay.getString("appid")).fluentPut("partnerid", pay.getString("partnerid"))
                .fluentPut("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("noncestr", Long.toHexString(RND.nextLong())).fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(r.values().toString().getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02X", b));
        return r.fluentPut("sign", sb.toString());
    }

    static String code6() {
        return String.format("%06d", RND.nextInt(1000000));
    }

    /** A placeholder PNG of w x h (default 64) in colour c (hex; default from the name). */
    static byte[] png(String name, Map<String, String> q) throws IOException {
        int w = Math.min(Math.max(num(q, "w", 64), 1), 1080), h = Math.min(Math.max(num(q, "h", 64), 1), 1920);
        int rgb;
        try {
            rgb = Integer.parseInt(q.get("c"), 16);
        } catch (Exception e) {
            rgb = name.hashCode() & 0xffffff;
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
