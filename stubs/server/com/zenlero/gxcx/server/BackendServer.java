/*
 * Stand-in for the operator's backend (http://203.0.113.10:9999/app/ in ApiClient): the server that keeps
 * members, rides, cards and orders and hands out the keys of the bikes' locks. A JDK HttpServer on
 * localhost answering the endpoints of ApiService (POST, query, form or multipart parameters, JSON
 * {code, msg, time, data}) from an in-memory store and backend.csv (bikes, lock keys: LockKeys).
 * The SMS gateway's part is printed (and readable by smsCode); payments stay unpaid until pay(orderNo).
 * start() picks a free port and points the app's base URL setting (system property gxcx.baseUrl) at it.
 */
package com.zenlero.gxcx.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The app's base URL setting (read by com.zenlero.gxcx.api.BaseUrl). */
    public static final String URL_PROPERTY = "gxcx.baseUrl";

    private static final int PAGE = 10;
    private static final int MAX_UNLOCKS_A_DAY = 10;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object STORE = new Object();

    private static HttpServer server;
    private static String url;

    // ---- the store ----
    private static final Map<Long, Map<String, Object>> members = new HashMap<>();
    private static final Map<String, Long> phones = new HashMap<>();
    private static final Map<Long, String> sessions = new HashMap<>();      // member -> device UUID
    private static final Map<String, String> codes = new HashMap<>();      // phone -> SMS code
    private static final List<Map<String, Object>> rides = new ArrayList<>();
    private static final Map<String, double[]> bikeAt = new HashMap<>();   // plate -> lat, lon
    private static final Map<String, Integer> openTimes = new HashMap<>();
    private static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static final Map<Long, Map<String, Object>> rechargeCards = new HashMap<>();
    private static final Map<String, Map<String, Object>> entityCards = new HashMap<>(); // card no -> bound card
    private static final Map<Long, List<Map<String, Object>>> notifications = new HashMap<>();
    private static final Map<Long, List<Map<String, Object>>> credits = new HashMap<>();
    private static final Map<Long, List<Map<String, Object>>> launches = new HashMap<>();
    private static final Map<Long, Boolean> notificationsRead = new HashMap<>();
    private static final Map<Long, Boolean> activitiesSeen = new HashMap<>();
    private static final List<Map<String, Object>> reports = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static long nextId = 1000;

    private BackendServer() {
    }

    /** Starts the server once per JVM on a free localhost port; returns its URL and sets gxcx.baseUrl. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            s.createContext("/app/", BackendServer::handle);
            s.createContext("/main/html/app/", BackendServer::page);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            url = "http://127.0.0.1:" + s.getAddress().getPort() + "/app/";
            System.out.println("[backend] listening on " + url);
        }
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last SMS or voice code sent to this phone (what the SMS gateway delivered); null if none. */
    public static String smsCode(String phone) {
        synchronized (STORE) {
            return codes.get(phone);
        }
    }

    /**
     * The payment provider's notice that an order was paid (Alipay/WeChat stay unpaid until then):
     * orderNo is the order number (out_trade_no) or the Alipay order text that holds it.
     */
    public static void pay(String orderNo) {
        synchronized (STORE) {
            Map<String, Object> o = orders.get(orderNo.replaceAll(".*\"out_trade_no\":\"([^\"]+)\".*", "$1"));
            if (o == null || (int) o.get("tradeResult") == 1) return;
            o.put("tradeResult", 1);
            o.put("tradeTime", now());
            o.put("updateTime", now());
            long m = (long) o.get("memberId");
            String biz = (String) o.get("bizType");
            if (biz.equals("1")) {
                String[] t = cardType((String) o.get("bizData"));
                addCardDays(m, t[1], Integer.parseInt(t[5]) + Integer.parseInt(t[6]), (String) o.get("tradeMoney"), true);
            } else if (biz.equals("3")) {
                for (Map<String, Object> r : rides) {
                    if (r.get("id").equals(o.get("bizData"))) r.put("tradeResult", 1);
                }
            }
            notify(m, "支付成功", "订单" + o.get("orderNo") + "已支付" + o.get("tradeMoney") + "元");
        }
    }

    // ---- dispatch ----

    /** A refused request: answered with its code and message. */
    static final class Refused extends RuntimeException {
        final int code;
        final Object data;

        Refused(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its parameters (query, form or multipart), uploaded files, device UUID and address. */
    static final class Call {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String uuid, ip;

        String p(String name) {
            String v = p.get(name);
            if (v == null || v.isEmpty()) throw new Refused(400, "缺少参数" + name, null);
            return v;
        }

        String opt(String name) {
            return p.get(name);
        }
    }

    interface Api {
        Object answer(Call c);
    }

    private static final Map<String, Api> apis = new HashMap<>();

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/app/".length());
        byte[] body = readAll(ex.getRequestBody());
        if (ex.getRequestMethod().equals("GET")) {
            byte[] f;
            synchronized (STORE) {
                f = files.get(path);
            }
            if (f == null && path.startsWith("img/")) f = picture(path);
            if (f == null && path.matches("files/gxcx-.*\\.apk")) f = update(path);
            if (path.equals("journey") || path.endsWith(".html")) {
                f = path.equals("journey") ? ridePage(ex.getRequestURI().getQuery()) : linkPage(path);
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "text/html; charset=utf-8");
                return;
            }
            send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, path.endsWith(".png") ? "image/png"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
            return;
        }
        Call c = new Call();
        c.uuid = ex.getRequestHeaders().getFirst("UUID");
        c.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        String q = ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            q = (q == null ? "" : q + "&") + new String(body, StandardCharsets.UTF_8);
        }
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) c.p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        if (type != null && type.startsWith("multipart/")) multipart(c, body, type);

        Map<String, Object> answer = new LinkedHashMap<>();
        Api api = apis.get(path);
        int code = 200;
        String msg = "成功";
        Object data = null;
        if (api == null) {
            code = 404;
            msg = "接口不存在: " + path;
        } else {
            try {
                synchronized (STORE) {
                    data = api.answer(c);
                }
            } catch (Refused r) {
                code = r.code;
                msg = r.getMessage();
                data = r.data;
            } catch (RuntimeException e) {
                code = 500;
                msg = "服务器错误: " + e;
            }
        }
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("time", System.currentTimeMillis());
        if (data != null) answer.put("data", data);
        send(ex, 200, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** The operator's web pages (user guide, rules) that the app shows in a WebView: backend.csv's "page" rows. */
    private static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/main/html/app/".length());
        for (String[] p : LockKeys.rows("page")) {
            if (p[1].equals(name)) {
                send(ex, 200, html(p[2], p[3]), "text/html; charset=utf-8");
                return;
            }
        }
        send(ex, 404, new byte[0], "text/html");
    }

    /** A finished ride's page (the journey detail): its bike, times and distance; the app adds duration and avatar. */
    private static byte[] ridePage(String query) {
        String id = query == null ? "" : query.replaceAll("(^|.*&)id=([^&]*).*", "$2");
        synchronized (STORE) {
            for (Map<String, Object> r : rides) {
                if (String.valueOf(r.get("id")).equals(id) && (int) r.get("status") == 2) {
                    return html("行程", "车辆" + r.get("bicycleId") + "，" + r.get("startTime") + " 至 " + r.get("endTime")
                            + "，骑行" + r.get("rideDistance") + "米");
                }
            }
        }
        return null;
    }

    /** The page an activity or an ad links to (their url in backend.csv): its title and text. */
    private static byte[] linkPage(String path) {
        for (String[] a : LockKeys.rows("activity")) {
            if (a[4].equals("{base}" + path)) return html(a[1], a[2]);
        }
        for (String[] a : LockKeys.rows("ad")) {
            if (a[3].equals("{base}" + path)) return html(a[1], a[1]);
        }
        return null;
    }

    /** An offered update's file (the operator's build, unsigned here): 64 KiB that name the version. */
    private static byte[] update(String path) {
        // An update download is a package archive, which is a zip file. These bytes are the
        // request path followed by zeros, with no zip structure, so a package installer cannot
        // open them.
        byte[] f = new byte[64 * 1024];
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, f, 0, name.length);
        return f;
    }

    private static byte[] html(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The catalogue's pictures (ads, activities): a plain picture, its colour from the name. */
    private static byte[] picture(String name) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(72, 128,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 72, 128);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Form fields and files of a multipart body (okhttp's MultipartBody). */
    private static void multipart(Call c, byte[] body, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                c.files.put(name.group(1), raw);
            } else {
                c.p.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String day(int plusDays) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    static double num(Call c, String name) {
        try {
            return Double.parseDouble(c.p(name));
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数" + name + "格式错误", null);
        }
    }

    static String base(String s) {
        return s.replace("{base}", url);
    }

    /** A page (1-based index) of a list: {current, pageCount, totalCount, data}. */
    static Map<String, Object> page(List<?> all, int index) {
        int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE);
        int from = Math.min(all.size(), (Math.max(index, 1) - 1) * PAGE);
        return map("current", index, "pageCount", pages, "totalCount", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE))));
    }

    static <T> List<T> newestFirst(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    /** The member a request acts for (parameter memberId or id): it must be logged in on this device. */
    static Map<String, Object> member(Call c) {
        String id = c.opt("memberId") != null ? c.opt("memberId") : c.p("id");
        Map<String, Object> m;
        try {
            m = members.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            m = null;
        }
        if (m == null) throw new Refused(401, "请先登录", null);
        String device = sessions.get((Long) m.get("id"));
        if (device == null) throw new Refused(401, "登录已失效，请重新登录", null);
        if (!device.equals(c.uuid)) throw new Refused(401, "您的账号已在其他设备登录", null);
        return m;
    }

    static long id(Map<String, Object> m) {
        return (Long) m.get("id");
    }

    static void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) throw new Refused(400, "验证码错误", null);
        codes.remove(phone);
    }

    static void checkFreePhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Refused(400, "手机号码格式不正确", null);
        if (phones.containsKey(phone)) throw new Refused(400, "该手机号已被注册", null);
    }

    static void notify(long member, String title, String content) {
        notifications.computeIfAbsent(member, k -> new ArrayList<>()).add(map("id", nextId++,
                "notificationTitle", title, "notificationContent", content, "createTime", now(), "updateTime", now()));
        notificationsRead.put(member, false);
    }

    static void credit(Map<String, Object> m, int change, String why) {
        int score = (Integer) m.get("creditScore") + change;
        m.put("creditScore", score);
        credits.computeIfAbsent(id(m), k -> new ArrayList<>()).add(map("optionText", why,
                "changeScore", "" + score, "creditScore", "" + (score - change), "createTime", now())); // after, before
    }

    static String[] cardType(String type) {
        for (String[] t : LockKeys.rows("type")) {
            if (t[1].equals(type)) return t;
        }
        throw new Refused(400, "会员卡类型不存在", null);
    }

    /**
     * Adds days to the member's card (made on first use): a bought card's days (endTime, paid money
     * refundable) or an activated entity card's days (prepaidEndTime). startTime is set by the first ride.
     */
    static void addCardDays(long member, String type, int days, String paid, boolean bought) {
        Map<String, Object> rc = rechargeCards.get(member);
        if (rc == null) {
            rc = map("cardType", "1", "cardMoney", "0.00", "chargeTimes", 0, "chargeable", true, "memberId", member,
                    "moneySource", 2, "refundable", false, "refundableMoney", "0.00", "refundMsg", "",
                    "endTime", day(-1), "prepaidEndTime", day(-1), "createTime", now());
            rechargeCards.put(member, rc);
        }
        String key = bought ? "endTime" : "prepaidEndTime";
        rc.put(key, day(Math.max(0, daysLeft((String) rc.get(key))) + days - 1));
        if (type != null) rc.put("cardType", type);
        rc.put("updateTime", now());
        if (bought) {
            double money = Double.parseDouble(paid);
            rc.put("chargeTimes", (int) rc.get("chargeTimes") + 1);
            rc.put("lastCardDays", days);
            rc.put("lastChargeMoney", paid);
            rc.put("lastChargeTime", day(0));
            rc.put("cardMoney", money(Double.parseDouble((String) rc.get("cardMoney")) + money));
            rc.put("refundableMoney", money(Double.parseDouble((String) rc.get("refundableMoney")) + money));
            rc.put("refundable", true);
            rc.put("refundMsg", "可退款" + rc.get("refundableMoney") + "元");
        }
    }

    /** Whether a card covers the member's rides today. */
    static boolean hasCard(long member) {
        Map<String, Object> rc = rechargeCards.get(member);
        return rc != null && (daysLeft((String) rc.get("endTime")) > 0 || daysLeft((String) rc.get("prepaidEndTime")) > 0);
    }

    static int daysLeft(String endDay) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endDay).getTime();
            long today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day(0)).getTime();
            return (int) ((end - today) / 86400000L) + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    static Map<String, Object> myCards(long member) {
        Map<String, Object> rc = rechargeCards.get(member);
        if (rc != null) {
            rc.put("expiryDays", Math.max(0, daysLeft((String) rc.get("endTime"))));
            rc.put("prepaidCardDays", Math.max(0, daysLeft((String) rc.get("prepaidEndTime"))));
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        int inactive = 0;
        for (Map<String, Object> e : entityCards.values()) {
            if (e.get("memberId").equals(member)) {
                mine.add(e);
                if ((int) e.get("status") == 0) inactive++;
            }
        }
        return map("count", inactive, "size", mine.size(), "RechargeCard", rc, "EntityCard", mine);
    }

    static Map<String, Object> ride(long member, int... status) {
        for (Map<String, Object> r : rides) {
            if (r.get("memberId").equals(member)) {
                for (int s : status) {
                    if ((int) r.get("status") == s && (s != 2 || (int) r.get("tradeResult") == 0)) return r;
                }
            }
        }
        return null;
    }

    /** A new order and the payment provider's answer for it: Alipay order text, or WeChat H5 data. */
    static Object order(long member, String bizType, String bizData, String money, Call c) {
        String style = c.p("tradeStyle");
        if (!style.matches("[124]")) throw new Refused(400, "不支持的支付方式", null);
        String no = "GX" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (nextId++);
        orders.put(no, map("memberId", member, "orderNo", no, "bizType", bizType, "bizData", bizData,
                "tradeType", 1, "tradeStyle", Integer.parseInt(style), "tradeMoney", money, "tradeResult", 0,
                "appIp", c.opt("appIp"), "bizStatus", "0", "memberOrderStatus", new ArrayList<>(),
                "createTime", now(), "updateTime", now()));
        if (style.equals("2")) {
            // The order text here carries a fixed app_id and no sign field, although it names
            // sign_type=RSA2. Alipay's app payment takes an order string signed over its other
            // fields, so only the app's own parsing can use this one. The order stays unpaid until
            // pay is called with this text or its out_trade_no.
            return "app_id=2017000000000001&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2"
                    + "&timestamp=" + now().replace(' ', '+') + "&version=1.0&biz_content="
                    + GSON.toJson(map("out_trade_no", no, "total_amount", money, "subject", "gxcx", "product_code",
                    "QUICK_MSECURITY_PAY"));
        }
        // WeChat H5 payment hands back an mweb_url on WeChat Pay's own checkout page. This mwebUrl
        // instead points at this server's app/pay/h5 path, where a GET matches no file, picture,
        // update or page, so it gets an empty 404.
        return map("out_trade_no", no, "mwebUrl", url + "pay/h5?out_trade_no=" + no);
    }

    /**
     * The member who holds a bike: riding it, or unlocking it (a handshake of the last two minutes;
     * an older one that never opened the lock is void).
     */
    static Long holder(String plate) {
        for (Map<String, Object> r : rides) {
            if (!r.get("bicycleId").equals(plate)) continue;
            int status = (int) r.get("status");
            if (status == 0 && System.currentTimeMillis() - millis((String) r.get("createTime")) > 120000) {
                r.put("status", -1);
            } else if (status == 0 || status == 1) {
                return (Long) r.get("memberId");
            }
        }
        return null;
    }

    static void mustExist(String plate) {
        if (LockKeys.byPlate(plate) == null) throw new Refused(400, "车辆编号不存在", null);
    }

    static String store(Call c, String prefix) {
        byte[] f = c.files.get("dataFile");
        if (f == null) return null;
        String name = "files/" + prefix + "-" + (nextId++) + ".jpg";
        files.put(name, f);
        return url + name;
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double[] where(LockKeys.Lock l) {
        return bikeAt.computeIfAbsent(l.plate, k -> new double[]{l.lat, l.lon});
    }

    static void on(String path, Api api) {
        apis.put(path, api);
    }

    // ---- the endpoints (ApiService) ----
    static {
        // members
        Api sms = c -> {
            String phone = c.p("phone");
            if (!phone.matches("1\\d{10}")) throw new Refused(400, "手机号码格式不正确", null);
            if ("5".equals(c.opt("bizType"))) checkFreePhone(phone);
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[backend] " + ("2".equals(c.opt("msgType")) ? "voice" : "SMS") + " code to "
                    + phone + ": " + code);
            return null;
        };
        on("msgs.api", sms);
        on("tts.api", sms);
        on("login.api", c -> {
            String phone = c.p("account");
            checkCode(phone, c.p("password"));
            Long id = phones.get(phone);
            Map<String, Object> m;
            if (id == null) {
                id = nextId++;
                m = map("id", id, "phone", phone, "nickName", phone.substring(0, 3) + "****" + phone.substring(7),
                        "isRealName", 0, "vip", 0, "creditScore", 0, "createTime", now());
                members.put(id, m);
                phones.put(phone, id);
                credit(m, 100, "注册送积分");
                notify(id, "欢迎使用", "注册成功，送您100信用分");
            }
            m = members.get(id);
            String idCard = c.opt("idCard");
            if (idCard != null) {
                if (m.get("idCard") != null && !idCard.equalsIgnoreCase((String) m.get("idCard")))
                    throw new Refused(400, "身份证号与账户不符", null);
                m.put("idCard", idCard);
            }
            sessions.put(id, c.uuid == null ? "" : c.uuid);
            return map("userInfo", m);
        });
        on("logout.api", c -> {
            if (!sessions.values().remove(c.uuid)) throw new Refused(401, "未登录", null);
            return null;
        });
        on("member/getUserInfo.api", BackendServer::member);
        on("member/modifyUserInfo.api", c -> {
            Map<String, Object> m = member(c);
            for (String k : new String[]{"nickName", "birthDay", "locationProvince", "locationCity", "locationArea"}) {
                if (c.opt(k) != null) m.put(k, c.opt(k));
            }
            if (c.opt("sex") != null) {
                if (!c.opt("sex").matches("[12]")) throw new Refused(400, "性别错误", null);
                m.put("sex", Integer.parseInt(c.opt("sex")));
            }
            return null;
        });
        on("member/uploadPhoto.api", c -> {
            Map<String, Object> m = member(c);
            String avatar = store(c, "avatar");
            if (avatar == null) throw new Refused(400, "没有图片", null);
            m.put("avatar", avatar);
            return map("avatar", avatar, "bizeCode", "avatar");
        });
        on("member/authentication.api", c -> {
            Map<String, Object> m = member(c);
            String idCard = c.p("idCard").toUpperCase();
            if (!validIdCard(idCard)) throw new Refused(400, "身份证号码有误", null);
            if (Integer.valueOf(1).equals(m.get("isRealName"))) throw new Refused(400, "已实名认证", null);
            m.put("realName", c.p("realName"));
            m.put("idCard", idCard);
            m.put("isRealName", 1);
            credit(m, 10, "实名认证");
            notify(id(m), "实名认证", "实名认证成功，送您10信用分");
            return null;
        });
        on("member/updatePhoneByIdCard.api", c -> {
            Long id = phones.get(c.p("orderPhone"));
            Map<String, Object> m = id == null ? null : members.get(id);
            if (m == null) throw new Refused(400, "原手机号未注册", null);
            if (!c.p("realname").equals(m.get("realName")) || !c.p("idCard").equalsIgnoreCase((String) m.get("idCard")))
                throw new Refused(400, "身份信息与账户不符", null);
            String phone = c.p("newPhone");
            checkFreePhone(phone);
            phones.remove(m.get("phone"));
            phones.put(phone, id);
            m.put("phone", phone);
            sessions.remove(id);
            return null;
        });
        on("member/updatePhoneByPhone.api", c -> {
            Map<String, Object> m = member(c);
            String phone = c.p("account");
            checkFreePhone(phone);
            checkCode(phone, c.p("password"));
            phones.remove(m.get("phone"));
            phones.put(phone, id(m));
            m.put("phone", phone);
            return null;
        });
        on("member/registrationId.api", c -> {
            member(c).put("registrationId", c.p("registrationId"));
            return null;
        });

        // bikes, locks and rides
        on("map/cardAndBicycle.api", c -> {
            double lat = num(c, "mapLat"), lon = num(c, "mapLon");
            List<Map<String, Object>> near = new ArrayList<>();
            for (LockKeys.Lock l : LockKeys.all()) {
                double[] at = where(l);
                double d = meters(lat, lon, at[0], at[1]);
                if (d <= 3000 && holder(l.plate) == null) {
                    near.add(map("id", l.plate, "name", "共享单车" + l.plate, "status", "0",
                            "distance", "" + Math.round(d), "cardId", l.plate, "lat", "" + at[0], "lon", "" + at[1],
                            "bicycleType", l.type));
                }
            }
            near.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")),
                    Long.parseLong((String) b.get("distance"))));
            int size = c.opt("pageSize") == null ? PAGE : (int) num(c, "pageSize");
            int from = Math.min(near.size(), Math.max(0, ((int) num(c, "pageIndex") - 1) * size));
            return map("cardData", near.size(), "bicycleData", near.subList(from, Math.min(near.size(), from + size)));
        });
        on("v1/plateNumbers.api", c -> {
            LockKeys.Lock l = LockKeys.byPlate(c.p("bicycleNumber"));
            if (l == null) throw new Refused(409, "车辆编号不存在", null);
            Long by = holder(l.plate);
            if (by != null && !sessions.getOrDefault(by, "").equals(c.uuid))
                throw new Refused(409, "该车辆正在使用中", null);
            return map("mac", l.mac, "macKey", l.macKey, "checkinKey", l.keySerial, "lockSatus", "0",
                    "openLockTimes", "" + openTimes.getOrDefault(l.plate, 0), "unLockKey", "");
        });
        on("lock/handshakeone.api", c -> {
            Map<String, Object> m = member(c);
            long mid = id(m);
            LockKeys.Lock l = LockKeys.find(c.p("mac"));
            if (l == null) throw new Refused(409, "车锁不存在", null);
            if (!l.keySerial.equalsIgnoreCase(c.p("keySerial"))) throw new Refused(409, "车锁密钥序号不符", null);
            int keys = (int) num(c, "timeStamp");
            Map<String, Object> unpaid = ride(mid, 2);
            if (unpaid != null) throw new Refused(402, "您有未支付的行程", unpaid);
            if (ride(mid, 1) != null) throw new Refused(409, "您有正在进行的行程", null);
            Long by = holder(l.plate);
            if (by != null && by != mid) throw new Refused(409, "该车辆正在使用中", null);
            Map<String, Object> pending = ride(mid, 0);
            if (pending != null) {
                rides.remove(pending);
            }
            int today = 0;
            for (Map<String, Object> r : rides) {
                if (r.get("memberId").equals(mid) && ((String) r.get("createTime")).startsWith(day(0))) today++;
            }
            if (today >= MAX_UNLOCKS_A_DAY) throw new Refused(409, "你已达到每日最大开锁次数", null);
            Map<String, Object> r = map("id", "R" + (nextId++), "memberId", mid, "bicycleId", l.plate,
                    "startTime", now(), "startLat", c.p("lati"), "startLong", c.p("longi"), "status", 0,
                    "tradeResult", 0, "createTime", now());
            rides.add(r);
            Map<String, Object> d = new LinkedHashMap<>(r);
            d.remove("id");
            d.put("keys", keys);
            d.put("encryptionKey", LockKeys.encryptionKey(l.mac, keys));
            return d;
        });
        on("member/tinerary/updateOpenStatus.api", c -> {
            Map<String, Object> r = ride(id(member(c)), 0);
            if (r == null) throw new Refused(409, "没有待开锁的行程", null);
            r.put("status", 1);
            r.put("startTime", now());
            openTimes.merge((String) r.get("bicycleId"), 1, Integer::sum);
            return null;
        });
        on("member/tinerary/finish.api", c -> {
            Map<String, Object> m = member(c);
            Map<String, Object> r = ride(id(m), 1);
            if (r == null) throw new Refused(409, "没有进行中的行程", null);
            double lat = num(c, "endLat"), lon = num(c, "endLong");
            String end = now();
            long minutes = Math.max(1, (millis(end) - millis((String) r.get("startTime")) + 59999) / 60000);
            boolean card = hasCard(id(m));
            if (card && rechargeCards.get(id(m)).get("startTime") == null) rechargeCards.get(id(m)).put("startTime", day(0));
            double price = card ? 0 : Math.ceil(minutes / 30.0);
            r.put("endTime", end);
            r.put("endLat", "" + lat);
            r.put("enLong", "" + lon);
            r.put("rideDistance", c.opt("rideDistance"));
            if (c.opt("consumeCalorie") != null) r.put("consumeCalorie", (int) num(c, "consumeCalorie"));
            r.put("tradeMoney", money(price));
            r.put("tradeResult", price == 0 ? 1 : 0);
            r.put("status", 2);
            r.put("url", url + "journey?id=" + r.get("id"));
            r.put("updateTime", end);
            bikeAt.put((String) r.get("bicycleId"), new double[]{lat, lon});
            credit(m, 1, "完成骑行");
            return r;
        });
        on("member/tinerary/query.api", c -> {
            long mid = id(member(c));
            List<Map<String, Object>> done = new ArrayList<>();
            for (Map<String, Object> r : rides) {
                if (r.get("memberId").equals(mid) && (int) r.get("status") == 2) done.add(r);
            }
            return page(newestFirst(done), (int) num(c, "pageIndex"));
        });

        // cards, orders, payments
        on("card/list.api", c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] t : LockKeys.rows("type")) {
                l.add(map("cardType", Integer.parseInt(t[1]), "typeName", t[2], "cardPrice", t[3], "salePrice", t[4],
                        "rideDays", Integer.parseInt(t[5]), "giveDays", Integer.parseInt(t[6]), "particulars", t[7],
                        "msg1", t[2], "msg2", t[7], "msg3", t[6].equals("0") ? "" : "，赠送" + t[6] + "天"));
            }
            return page(l, 1);
        });
        on("card/buy.api", c -> {
            long mid = id(member(c));
            return order(mid, "1", c.p("cardType"), cardType(c.p("cardType"))[4], c);
        });
        on("treasure/charge.api", c -> {
            long mid = id(member(c));
            double money = num(c, "tradeMoney");
            if (money <= 0) throw new Refused(400, "充值金额错误", null);
            return order(mid, "2", "treasure", money(money), c);
        });
        on("order/forPay.api", c -> {
            long mid = id(member(c));
            Map<String, Object> r = ride(mid, 2);
            if (r == null) throw new Refused(409, "没有待支付的行程", null);
            return order(mid, "3", (String) r.get("id"), (String) r.get("tradeMoney"), c);
        });
        on("order/getState.api", c -> {
            long mid = id(member(c));
            Map<String, Object> o = orders.get(c.p("orderNo"));
            if (o == null || !o.get("memberId").equals(mid)) throw new Refused(400, "订单不存在", null);
            boolean paid = (int) o.get("tradeResult") == 1;
            return map("orderNo", o.get("orderNo"), "tradeMoney", o.get("tradeMoney"), "tradeResult",
                    o.get("tradeResult"), "tradeTime", o.get("tradeTime"), "tradeStyle", "" + o.get("tradeStyle"),
                    "remark", paid ? "支付成功" : "待支付");
        });
        on("card/myCards.api", c -> myCards(id(member(c))));
        on("card/charge.api", c -> {
            long mid = id(member(c));
            String no = c.p("cardNo");
            for (String[] e : LockKeys.rows("card")) {
                if (e[1].equals(no) && e[2].equals(c.p("password"))) {
                    if (entityCards.containsKey(no)) throw new Refused(409, "该卡已被使用", null);
                    entityCards.put(no, map("cardId", no, "memberId", mid, "status", 0, "days", Integer.parseInt(e[3]),
                            "prepaidCard", map("cardNo", no, "startDate", day(0), "endDate", day(Integer.parseInt(e[3]) - 1),
                                    "createTime", now()), "createTime", now()));
                    if (!rechargeCards.containsKey(mid)) addCardDays(mid, null, 0, "0.00", false); // the member's card record
                    return myCards(mid);
                }
            }
            throw new Refused(400, "卡号或密码错误", null);
        });
        on("card/activation.api", c -> {
            long mid = id(member(c));
            Map<String, Object> e = entityCards.get(c.p("cardNo"));
            if (e == null || !e.get("memberId").equals(mid)) throw new Refused(400, "没有这张卡", null);
            if ((int) e.get("status") == 1) throw new Refused(400, "该卡已激活", null);
            e.put("status", 1);
            e.put("activationTime", now());
            addCardDays(mid, null, (int) e.get("days"), "0.00", false);
            return myCards(mid);
        });
        on("card/refund.api", c -> {
            long mid = id(member(c));
            if (ride(mid, 0, 1, 2) != null) throw new Refused(409, "您有未完成或未支付的行程，暂不能退款", null);
            Map<String, Object> rc = rechargeCards.get(mid);
            if (rc == null || !(boolean) rc.get("refundable")) throw new Refused(400, "没有可退款的会员卡", null);
            String money = (String) rc.get("refundableMoney");
            String no = "RF" + (nextId++);
            orders.put(no, map("memberId", mid, "orderNo", no, "bizType", "1", "bizData", "refund", "tradeType", 2,
                    "tradeStyle", 2, "tradeMoney", money, "tradeResult", 1, "tradeTime", now(), "bizStatus", "1",
                    "memberOrderStatus", new ArrayList<>(Collections.singletonList(map("message", "退款申请已提交",
                            "createTime", now()))), "createTime", now(), "updateTime", now()));
            rc.put("refundable", false);
            rc.put("refundableMoney", "0.00");
            rc.put("refundMsg", "");
            rc.put("endTime", day(-1));
            notify(mid, "退款申请", "退款" + money + "元已提交");
            return "退款申请已提交，" + money + "元将原路退回";
        });
        on("order/list.api", c -> {
            long mid = id(member(c));
            String biz = c.p("bizType");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if (o.get("memberId").equals(mid) && o.get("bizType").equals(biz) && (int) o.get("tradeResult") == 1)
                    l.add(o);
            }
            return page(newestFirst(l), (int) num(c, "pageIndex"));
        });
        on("treasure/appshow.api", c -> {
            long mid = id(member(c));
            double total = 0, month = 0, week = 0, yesterday = 0;
            long riding = 0;
            for (Map<String, Object> o : orders.values()) {
                if (!o.get("memberId").equals(mid) || !o.get("bizType").equals("2") || (int) o.get("tradeResult") != 1)
                    continue;
                double v = Double.parseDouble((String) o.get("tradeMoney"));
                String t = (String) o.get("tradeTime");
                total += v;
                if (t.startsWith(day(0).substring(0, 7))) month += v;
                if (t.compareTo(day(-6)) >= 0) week += v;
                if (t.startsWith(day(-1))) yesterday += v;
            }
            for (Map<String, Object> r : rides) {
                if (r.get("memberId").equals(mid) && (int) r.get("status") == 2)
                    riding += (millis((String) r.get("endTime")) - millis((String) r.get("startTime"))) / 60000;
            }
            return map("memberId", mid, "totalMoney", money(total), "monthMoney", money(month), "weekMoney", money(week),
                    "yesterdayMoney", money(yesterday), "totalRiding", "" + riding);
        });
        on("member/credit/getHistory.api", c -> {
            long mid = id(member(c));
            return page(newestFirst(credits.getOrDefault(mid, new ArrayList<>())), (int) num(c, "pageIndex"));
        });

        // messages, the app, put-ins, reports
        on("notification/query.api", c -> {
            long mid = id(member(c));
            notificationsRead.put(mid, true);
            return page(newestFirst(notifications.getOrDefault(mid, new ArrayList<>())), 1);
        });
        on("notification/queryNewMessage.api", c -> {
            long mid = id(member(c));
            List<Map<String, Object>> n = notifications.getOrDefault(mid, new ArrayList<>());
            List<Map<String, Object>> a = activities();
            return map("notificationStatus", notificationsRead.getOrDefault(mid, true) ? 1 : 0,
                    "activityStatus", activitiesSeen.getOrDefault(mid, false) ? 1 : 0,
                    "newNotification", n.isEmpty() ? null : n.get(n.size() - 1),
                    "newActivity", a.isEmpty() ? null : a.get(0));
        });
        on("message/activity/list.api", c -> {
            activitiesSeen.put(id(member(c)), true);
            return page(activities(), 1);
        });
        on("advertising/query.api", c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] a : LockKeys.rows("ad")) {
                l.add(map("advertisingTitle", a[1], "advertisingImg", base(a[2]), "advertisingUri", base(a[3])));
            }
            return map("data", l);
        });
        on("appVersion/get.api", c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] v : LockKeys.rows("version")) {
                if (v[1].equalsIgnoreCase(c.p("platform"))) {
                    l.add(map("version", v[2], "versionCode", Integer.parseInt(v[3]), "content", v[4], "appSize", v[5],
                            "url", url.substring("http://".length()) + "files/gxcx-" + v[2] + ".apk")); // no scheme
                }
            }
            Map<String, Object> p = page(l, 1);
            for (String k : new String[]{"current", "pageCount", "totalCount"}) p.put(k, "" + p.get(k));
            return p;
        });
        Api cities = c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] t : LockKeys.rows("city")) {
                l.add(map("cityName", t[1], "lat", t[2], "lng", t[3], "sort", t[4]));
            }
            Map<String, Object> p = page(l, 1);
            for (String k : new String[]{"current", "pageCount", "totalCount"}) p.put(k, "" + p.get(k));
            return p;
        };
        on("launchcity/queryLisy.api", cities);
        on("launchcity/list.api", cities);
        on("brand/list.api", c -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] b : LockKeys.rows("brand")) l.add(map("brandName", b[1]));
            return map("data", l, "totalCount", l.size());
        });
        on("launch/price.api", c -> Long.parseLong(LockKeys.rows("price").get(0)[1]));
        on("launch/upload.api", c -> {
            String f = store(c, "launch");
            if (f == null) throw new Refused(400, "没有图片", null);
            return f;
        });
        on("launch/doLaunch.api", c -> {
            long mid = id(member(c));
            if (!c.p("phone").matches("1\\d{10}")) throw new Refused(400, "手机号码格式不正确", null);
            if (!c.p("bicycleCount").matches("[1-9]\\d*")) throw new Refused(400, "投放数量错误", null);
            Map<String, Object> l = map("status", "0", "createTime", now());
            for (String k : new String[]{"launchType", "linkman", "phone", "contactAddress", "memberCompanyName",
                    "idCardFront", "idCardBack", "zone", "bicycleCount", "unitPrice", "wx"}) {
                l.put(k, c.opt(k));
            }
            launches.computeIfAbsent(mid, k -> new ArrayList<>()).add(l);
            return null;
        });
        on("launch/qurey.api", c -> {
            long mid = id(member(c));
            return page(newestFirst(launches.getOrDefault(mid, new ArrayList<>())), (int) num(c, "pageIndex"));
        });
        on("accusation/update.api", c -> report(c, "bicycleNumber", "data"));
        on("bicycleBarrier/update.api", c -> report(c, "bicycleId", "barrier"));
        on("util/ip.api", c -> c.ip);
    }

    static Object report(Call c, String bikeField, String textField) {
        long mid = id(member(c));
        mustExist(c.p(bikeField));
        reports.add(map("memberId", mid, "bicycleId", c.p(bikeField), "text", c.opt(textField), "lat", c.opt("lat"),
                "lon", c.opt("lon"), "photo", store(c, "report"), "createTime", now()));
        return null;
    }

    static List<Map<String, Object>> activities() {
        List<Map<String, Object>> l = new ArrayList<>();
        long n = 1;
        for (String[] a : LockKeys.rows("activity")) {
            l.add(map("id", n++, "activityName", a[1], "activityContent", a[2], "activityImg", base(a[3]),
                    "activityUrl", base(a[4]), "logo", base(a[5]), "createTime", now()));
        }
        return l;
    }

    /** The 18-character resident ID number with its check character (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}
