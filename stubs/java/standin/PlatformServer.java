/*
 * Imitates the merchant payment platform with every account, session, bill and refund held in
 * memory, rebuilt from the seed by reset() and lost when the process ends, and reachable only on
 * the loopback address; unlike the real platform, no money moves and no message leaves the
 * process.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import cn.velsalin.BCSecurityUtil;

/**
 * Stands in for the merchant payment platform the app and its SDK talk to: an HTTP server on the
 * JDK's com.sun.net.httpserver, state in memory, seeded from /standin/seed.json. Replies are JSON
 * (result_code 0 = OK, else err_detail). Paths:
 * rest/account/login, rest/subaccount/login (password = HmacMD5(password, key=account) hex; new
 * session_id), rest/subaccount/verification, rest/account/passcode (code logged, see
 * {@link #lastPasscode}), PUT rest/account/password (reset by verify_message or change by
 * session_id + old_password), rest/subaccount/list, rest/account/wx_official_account,
 * GET rest/analysis?para=JSON; GET /software/wallet/android/version on any host (proxied requests
 * carry absolute URIs); SDK calls signed with app_sign = MD5(app_id + timestamp + secret):
 * rest/offline/qrcode (replies code_url), rest/offline/pay, rest/offline/status,
 * rest/offline/revert, rest/refund, rest/bills, rest/refunds; GET /pay/&lt;bill_no&gt; (the QR
 * text) is the customer paying the bill.
 * <p>
 * For tests: {@link #startInProcess()}, {@link #reset()}, {@link #lastPasscode}, {@link #bill},
 * {@link #bills()}, {@link #refunds()}.
 */
public class PlatformServer {

    static final Logger LOG = Logger.getLogger("standin.PlatformServer");
    private static PlatformServer inProcess;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> mains = new LinkedHashMap<>();
    private final Map<String, JsonObject> subs = new LinkedHashMap<>();
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final Map<String, String> appOwner = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> passcodes = new HashMap<>();
    private final Map<String, Map<String, Object>> bills = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> refunds = new LinkedHashMap<>();
    private long seq;

    /** Binds 127.0.0.1:port (0 = a free port) with the seed state; start with {@link #start(boolean)}. */
    public PlatformServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
    }

    /** Starts serving; a daemon server does not keep the JVM alive (its dispatcher inherits the flag). */
    public PlatformServer start(boolean daemon) throws InterruptedException {
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        starter.join();
        LOG.info("payment platform stand-in on http://127.0.0.1:" + port());
        return this;
    }

    public static void main(String[] args) throws Exception {
        new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765).start(false);
    }

    /**
     * Starts a fresh server on a free port (stopping the one this method started before) and points
     * the app at it: payhub.host = http://127.0.0.1:port/, http.proxyHost = 127.0.0.1,
     * http.proxyPort = port (so the app's fixed update/picture hosts reach it).
     */
    public static synchronized PlatformServer startInProcess() throws Exception {
        if (inProcess != null) {
            inProcess.server.stop(0);
        }
        inProcess = new PlatformServer(0).start(true);
        String port = String.valueOf(inProcess.port());
        System.setProperty("payhub.host", "http://127.0.0.1:" + port + "/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return inProcess;
    }

    private int port() {
        return server.getAddress().getPort();
    }

    /** Back to the seed: accounts, apps and seed bills; no sessions, passcodes, other bills or refunds. */
    public synchronized void reset() {
        mains.clear(); subs.clear(); apps.clear(); appOwner.clear();
        sessions.clear(); passcodes.clear(); bills.clear(); refunds.clear();
        JsonObject seed;
        try (InputStream in = PlatformServer.class.getResourceAsStream("/standin/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject main = e.getAsJsonObject();
            String name = string(main, "account");
            mains.put(name, digest(main));
            for (JsonElement a : main.getAsJsonArray("apps")) {
                apps.put(string(a.getAsJsonObject(), "app_id"), a.getAsJsonObject());
                appOwner.put(string(a.getAsJsonObject(), "app_id"), name);
            }
            for (JsonElement sub : main.getAsJsonArray("sub_accounts")) {
                sub.getAsJsonObject().addProperty("parent", name);
                subs.put(string(sub.getAsJsonObject(), "account"), digest(sub.getAsJsonObject()));
            }
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            Map<String, Object> bill = newBill(apps.get(string(b, "app_id")), b, string(b, "sub_channel"));
            // Seed bills are dated minutes_ago before each reset(), so their ages are the same
            // whenever tests run; the real platform has no seeded history.
            bill.put("created_time", now - b.get("minutes_ago").getAsLong() * 60000L);
            bill.put("pay_result", b.get("paid").getAsBoolean());
        }
    }

    /** The verification code last handed out for account (null if none is pending). */
    public synchronized String lastPasscode(String account) {
        return passcodes.get(account);
    }

    /**
     * A copy of one bill: app_id, bill_no, seller_id, title, channel (WX/ALI), sub_channel (a
     * BCChannelTypes name), total_fee (Integer cents), created_time (Long ms), pay_result,
     * revert_result, refund_result (Boolean), optional (Map), code_url (QR bills: GET it to pay).
     */
    public synchronized Map<String, Object> bill(String billNo) {
        return bills.containsKey(billNo) ? new LinkedHashMap<>(bills.get(billNo)) : null;
    }

    /** Copies of all bills, oldest first. */
    public synchronized List<Map<String, Object>> bills() {
        return copies(bills);
    }

    /** Copies of all refunds, oldest first: refund_no, bill_no, refund_fee, operator_id, refund_reason and the bill's fields. */
    public synchronized List<Map<String, Object>> refunds() {
        return copies(refunds);
    }

    private static List<Map<String, Object>> copies(Map<String, Map<String, Object>> from) {
        List<Map<String, Object>> list = new ArrayList<>();
        from.values().forEach(o -> list.add(new LinkedHashMap<>(o)));
        return list;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (path.equals("/software/wallet/android/version")) {
                try (InputStream in = PlatformServer.class.getResourceAsStream("/standin/version.json")) {
                    send(ex, 200, "application/json", readAll(in));
                }
            } else if (path.startsWith("/pay/") && method.equals("GET")) {
                payPage(ex, path.substring(5));
            } else if (path.startsWith("/rest/")) {
                JsonObject in;
                if (path.equals("/rest/analysis")) {
                    String q = ex.getRequestURI().getRawQuery();
                    String para = q != null && q.startsWith("para=") ? URLDecoder.decode(q.substring(5), "UTF-8") : "{}";
                    in = JsonParser.parseString(para).getAsJsonObject();
                } else {
                    String body = readAll(ex.getRequestBody());
                    in = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                }
                JsonObject out = dispatch(method + " " + path.substring(6), in, ex);
                if (out == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(out));
                }
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    private synchronized JsonObject dispatch(String route, JsonObject in, HttpExchange ex) {
        try {
            switch (route) {
                case "POST account/login": return login(in, true);
                case "POST subaccount/login": return login(in, false);
                case "POST subaccount/verification": return verify(in);
                case "POST account/passcode": return passcode(in);
                case "PUT account/password": return password(in);
                case "POST subaccount/list": return subList(in);
                case "POST account/wx_official_account": return wxBind(in);
                case "GET analysis": return analysis(in);
                case "POST offline/qrcode": return qrBill(in, ex);
                case "POST offline/pay": return charge(in);
                case "POST offline/status": return status(in);
                case "POST offline/revert": return revert(in);
                case "POST refund": return refund(in);
                case "POST bills": return query(in, false);
                case "POST refunds": return query(in, true);
                default: return null;
            }
        } catch (Fail f) {
            return reply(f.code, "FAIL", f.getMessage());
        }
    }

    private void payPage(HttpExchange ex, String billNo) throws IOException {
        int code = 200;
        String text = "This bill is already paid.";
        synchronized (this) {
            Map<String, Object> bill = bills.get(billNo);
            if (bill == null || !bill.containsKey("code_url")) {
                code = 404;
                text = "No such bill.";
            } else if (Boolean.TRUE.equals(bill.get("revert_result"))) {
                code = 409;
                text = "This bill was closed.";
            } else if (!Boolean.TRUE.equals(bill.get("pay_result"))) {
                // Any GET of the code_url marks the bill paid with no payer behind it; on the real
                // platform the payer scans the QR text in the WeChat or Alipay app and confirms
                // there, and fetching the text pays nothing.
                bill.put("pay_result", true);
                text = String.format("Paid %.2f to %s.", (Integer) bill.get("total_fee") / 100.0, bill.get("seller_id"));
            }
        }
        send(ex, code, "text/html; charset=utf-8", "<html><body>" + text + "</body></html>");
    }

    private JsonObject login(JsonObject in, boolean main) {
        String name = string(in, main ? "parent_account" : "account");
        JsonObject acc = name == null ? null : (main ? mains : subs).get(name);
        check(acc != null && string(acc, "digest").equalsIgnoreCase(String.valueOf(string(in, "password"))), 1, "wrong account or password");
        check(!flag(acc, "refused"), 1, "this sub-account refused the invitation");
        String ownerName = main ? name : parent(name);
        JsonObject owner = mains.get(ownerName);
        String session = UUID.randomUUID().toString();
        sessions.put(session, name);
        JsonObject out = ok();
        out.addProperty("verify_status", flag(owner, "verify_status"));
        out.addProperty("active", main || flag(acc, "active"));
        out.addProperty("session_id", session);
        out.addProperty("object_id", string(acc, "object_id"));
        out.addProperty("parent_account", ownerName);
        out.addProperty("account_name", main ? string(acc, "name") : string(acc, "nick_name"));
        out.add("wx_official_account", acc.get("wx_official_account"));
        out.add("upload_user_photo_date", acc.get("upload_user_photo_date"));
        JsonArray detail = new JsonArray();
        for (JsonElement e : owner.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject().deepCopy();
            JsonObject acl = main ? app : acl(acc, string(app, "app_name"));
            if (acl != null) {
                app.add("acl_query", acl.get("acl_query"));
                app.add("acl_refund", acl.get("acl_refund"));
                detail.add(app);
            }
        }
        out.add("detail", detail);
        return out;
    }

    private JsonObject verify(JsonObject in) {
        String name = string(in, "account");
        JsonObject acc = name == null ? null : subs.get(name);
        check(acc != null, 1, "no such sub-account");
        session(in, name);
        check(string(acc, "object_id").equals(string(in, "object_id")), 1, "object_id does not match the account");
        check(!flag(acc, "active") && !flag(acc, "refused"), 1, "this sub-account was already verified");
        if (flag(in, "agree")) {
            check(!isEmpty(string(in, "new_password")), 1, "new_password missing");
            acc.addProperty("digest", string(in, "new_password"));
            acc.addProperty("active", true);
        } else {
            acc.addProperty("refused", true);
        }
        return ok();
    }

    private JsonObject passcode(JsonObject in) {
        String name = string(in, "account");
        check(name != null && any(name) != null, 1, "no such account");
        String code = String.format("%06d", random.nextInt(1000000));
        passcodes.put(name, code);
        // The code is only written to the log and kept for lastPasscode; unlike the real platform,
        // nothing is sent to the account holder.
        LOG.info("verification code for " + name + ": " + code);
        return ok();
    }

    private JsonObject password(JsonObject in) {
        String name = string(in, "account");
        JsonObject acc = name == null ? null : any(name);
        check(acc != null, 1, "no such account");
        check(!isEmpty(string(in, "new_password")), 1, "new_password missing");
        if (in.has("verify_message")) {
            check(string(in, "verify_message").equals(passcodes.get(name)), 4, "wrong verification code");
            passcodes.remove(name);
        } else {
            session(in, name);
            check(string(acc, "digest").equalsIgnoreCase(String.valueOf(string(in, "old_password"))), 5, "wrong old password");
        }
        acc.addProperty("digest", string(in, "new_password"));
        return ok();
    }

    private JsonObject subList(JsonObject in) {
        String name = string(in, "account");
        session(in, name);
        String owner = mains.containsKey(name) ? name : parent(name);
        String appName = string(in, "app_name");
        boolean found = false;
        for (JsonElement e : mains.get(owner).getAsJsonArray("apps")) {
            found |= string(e.getAsJsonObject(), "app_name").equals(appName);
        }
        check(found, 6, "no such app of this account");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> e : subs.entrySet()) {
            JsonObject sub = e.getValue();
            if (owner.equals(parent(e.getKey())) && !flag(sub, "refused") && acl(sub, appName) != null) {
                JsonObject item = new JsonObject();
                item.addProperty("account", e.getKey());
                item.addProperty("nick_name", string(sub, "nick_name"));
                list.add(item);
            }
        }
        return ok("sub_accounts", list);
    }

    private JsonObject wxBind(JsonObject in) {
        String name = string(in, "account");
        session(in, name);
        check(!isEmpty(string(in, "wx_office_account")), 1, "wx_office_account missing");
        any(name).addProperty("wx_official_account", string(in, "wx_office_account"));
        return ok();
    }

    private JsonObject analysis(JsonObject in) {
        JsonObject app = app(in);
        boolean admin = flag(in, "is_admin");
        String seller = string(in, "seller_id");
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = LocalDate.now(zone);
        long[] starts = {
                today.atStartOfDay(zone).toInstant().toEpochMilli(),
                today.with(DayOfWeek.MONDAY).atStartOfDay(zone).toInstant().toEpochMilli(),
                today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli()};
        String[] names = {"day_analysis", "week_analysis", "month_analysis"};
        JsonObject out = ok();
        for (int i = 0; i < 3; i++) {
            JsonObject period = new JsonObject();
            for (String key : new String[]{"", "wx", "ali"}) {
                long fee = 0, count = 0;
                for (Map<String, Object> bill : bills.values()) {
                    if (bill.get("app_id").equals(string(app, "app_id")) && Boolean.TRUE.equals(bill.get("pay_result"))
                            && (admin || Objects.equals(bill.get("seller_id"), seller)) && (Long) bill.get("created_time") >= starts[i]
                            && (key.isEmpty() || key.equalsIgnoreCase((String) bill.get("channel")))) {
                        fee += (Integer) bill.get("total_fee");
                        count++;
                    }
                }
                period.addProperty("total_" + key + "succfee", fee);
                period.addProperty("total_" + key + "succtrade", count);
            }
            out.add(names[i], period);
        }
        return out;
    }

    private JsonObject qrBill(JsonObject in, HttpExchange ex) {
        JsonObject app = app(in);
        String channel = string(in, "channel");
        check("WX_NATIVE".equals(channel) || "ALI_OFFLINE_QRCODE".equals(channel), 6, "channel not for QR bills: " + channel);
        Map<String, Object> bill = newBill(app, in, channel);
        // code_url points back at this server's /pay/ path rather than at a WeChat or Alipay
        // payment link, so only a GET handled by payPage can settle the bill.
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/pay/" + string(in, "bill_no");
        bill.put("code_url", url);
        return ok("code_url", url);
    }

    private JsonObject charge(JsonObject in) {
        JsonObject app = app(in);
        String channel = string(in, "channel");
        check("WX_SCAN".equals(channel) || "ALI_SCAN".equals(channel), 6, "channel not for auth codes: " + channel);
        Map<String, Object> bill = newBill(app, in, channel);
        String code = String.valueOf(string(in, "auth_code"));
        boolean wx = channel.startsWith("WX");
        // The bill stays on record unpaid when the code is refused, so it can be reverted.
        check(wx ? code.matches("1[0-5]\\d{16}") : code.matches("(2[5-9]|30)\\d{14,22}"), 7, wx
                ? "not a WeChat pay code (18 digits starting 10-15): " + code
                : "not an Alipay pay code (16-24 digits starting 25-30): " + code);
        // Only the digit pattern above is checked, and the bill is paid at once; on the real
        // platform WeChat or Alipay redeems the code against the payer's wallet, which can decline
        // it or wait for the payer to confirm.
        bill.put("pay_result", true);
        return ok();
    }

    private JsonObject status(JsonObject in) {
        Map<String, Object> bill = appBill(app(in), in);
        JsonObject out = ok();
        out.addProperty("pay_result", (Boolean) bill.get("pay_result"));
        out.addProperty("revert_result", (Boolean) bill.get("revert_result"));
        return out;
    }

    private JsonObject revert(JsonObject in) {
        Map<String, Object> bill = appBill(app(in), in);
        check(!Boolean.TRUE.equals(bill.get("pay_result")), 8, "the bill is paid; refund it instead");
        bill.put("revert_result", true);
        return ok("revert_status", true);
    }

    private JsonObject refund(JsonObject in) {
        JsonObject app = app(in);
        Map<String, Object> bill = appBill(app, in);
        String refundNo = string(in, "refund_no");
        String operator = string(in, "operator_id");
        long fee = in.has("refund_fee") ? in.get("refund_fee").getAsLong() : 0;
        check(bill.get("channel").equals(string(in, "channel")), 9, "the bill was not paid through " + string(in, "channel"));
        check(Boolean.TRUE.equals(bill.get("pay_result")), 9, "the bill is not paid");
        check(!Boolean.TRUE.equals(bill.get("refund_result")), 9, "the bill was already refunded");
        check(!isEmpty(refundNo) && !refunds.containsKey(refundNo), 9, "refund_no missing or already used");
        check(fee > 0 && fee <= (Integer) bill.get("total_fee"), 9, "refund_fee must be 1.." + bill.get("total_fee"));
        int acl = aclRefund(app, operator);
        check(acl == 2 || (acl == 1 && Objects.equals(bill.get("seller_id"), operator)), 10, "no refund right for " + operator);
        Map<String, Object> refund = new LinkedHashMap<>(bill);
        refund.remove("code_url");
        refund.put("refund_no", refundNo);
        refund.put("refund_fee", (int) fee);
        refund.put("operator_id", operator);
        refund.put("refund_reason", string(in, "refund_reason"));
        refund.put("optional", map(in.get("optional")));
        refund.put("created_time", System.currentTimeMillis());
        refund.put("refund_result", true);
        refund.put("seq", ++seq);
        refunds.put(refundNo, refund);
        bill.put("refund_result", true);
        return ok("refund_result", true);
    }

    private JsonObject query(JsonObject in, boolean refundMode) {
        String appId = string(app(in), "app_id");
        String channel = string(in, "channel");
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> o : (refundMode ? refunds : bills).values()) {
            if (o.get("app_id").equals(appId)
                    && (channel == null || channel.equals("ALL") || channel.equals(o.get(channel.contains("_") ? "sub_channel" : "channel")))
                    && (refundMode || matches(in, "pay_result", o))
                    && matches(in, "refund_result", o)
                    && matches(in, "seller_id", o)
                    && (!refundMode || matches(in, "operator_id", o))) {
                hits.add(o);
            }
        }
        hits.sort((a, b) -> {
            int c = Long.compare((Long) b.get("created_time"), (Long) a.get("created_time"));
            return c != 0 ? c : Long.compare((Long) b.get("seq"), (Long) a.get("seq"));
        });
        int skip = in.has("skip") ? Math.max(0, in.get("skip").getAsInt()) : 0;
        int limit = in.has("limit") ? Math.min(50, Math.max(1, in.get("limit").getAsInt())) : 10;
        JsonArray page = new JsonArray();
        for (Map<String, Object> o : hits.subList(Math.min(skip, hits.size()), Math.min(skip + limit, hits.size()))) {
            JsonObject item = gson.toJsonTree(o).getAsJsonObject();
            item.addProperty("optional", gson.toJson(o.get("optional")));
            page.add(item);
        }
        JsonObject out = ok();
        out.add(refundMode ? "refunds" : "bills", page);
        out.addProperty("count", page.size());
        return out;
    }

    private Map<String, Object> newBill(JsonObject app, JsonObject in, String subChannel) {
        String billNo = string(in, "bill_no");
        check(billNo != null && billNo.matches("[\\w-]{1,64}"), 4, "bill_no must be 1-64 letters, digits, _ or -");
        check(!bills.containsKey(billNo), 4, "bill_no already used: " + billNo);
        long fee = in.has("total_fee") ? in.get("total_fee").getAsLong() : 0;
        check(fee > 0 && fee <= Integer.MAX_VALUE, 4, "total_fee must be a positive number of cents");
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("app_id", string(app, "app_id"));
        bill.put("bill_no", billNo);
        bill.put("seller_id", string(in, "seller_id"));
        bill.put("title", string(in, "title"));
        bill.put("channel", subChannel.startsWith("WX") ? "WX" : "ALI");
        bill.put("sub_channel", subChannel);
        bill.put("total_fee", (int) fee);
        bill.put("created_time", System.currentTimeMillis());
        bill.put("pay_result", false);
        bill.put("revert_result", false);
        bill.put("refund_result", false);
        bill.put("wx_sub_mch", flag(in, "wx_sub_mch"));
        bill.put("optional", map(in.get("optional")));
        bill.put("seq", ++seq);
        bills.put(billNo, bill);
        return bill;
    }

    private Map<String, Object> appBill(JsonObject app, JsonObject in) {
        Map<String, Object> bill = bills.get(String.valueOf(string(in, "bill_no")));
        check(bill != null && bill.get("app_id").equals(string(app, "app_id")), 5, "no such bill: " + string(in, "bill_no"));
        return bill;
    }

    /** The app named by app_id, when app_sign = MD5(app_id + timestamp + app_secret). */
    private JsonObject app(JsonObject in) {
        JsonObject app = apps.get(String.valueOf(string(in, "app_id")));
        check(app != null, 2, "unknown app_id");
        check(BCSecurityUtil.getMessageMD5Digest(string(in, "app_id") + string(in, "timestamp") + string(app, "app_secret")).equalsIgnoreCase(String.valueOf(string(in, "app_sign"))),
                2, "app_sign does not match");
        return app;
    }

    private int aclRefund(JsonObject app, String operator) {
        String owner = appOwner.get(string(app, "app_id"));
        if (owner.equals(operator)) {
            return app.get("acl_refund").getAsInt();
        }
        JsonObject acl = operator != null && owner.equals(parent(operator)) ? acl(subs.get(operator), string(app, "app_name")) : null;
        return acl == null ? 0 : acl.get("acl_refund").getAsInt();
    }

    private static JsonObject acl(JsonObject sub, String appName) {
        JsonObject acl = sub.getAsJsonObject("acl");
        return acl != null && acl.has(appName) ? acl.getAsJsonObject(appName) : null;
    }

    private void session(JsonObject in, String account) {
        check(account != null && account.equals(sessions.get(String.valueOf(string(in, "session_id")))), 3, "invalid session");
    }

    private String parent(String sub) {
        return subs.containsKey(sub) ? string(subs.get(sub), "parent") : null;
    }

    private JsonObject any(String account) {
        return mains.containsKey(account) ? mains.get(account) : subs.get(account);
    }

    private static boolean matches(JsonObject in, String key, Map<String, Object> o) {
        return !in.has(key) || in.get(key).isJsonNull() || string(in, key).equals(String.valueOf(o.get(key)));
    }

    private Map<String, String> map(JsonElement e) {
        Map<String, String> m = e == null || !e.isJsonObject() ? null
                : gson.fromJson(e, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
        return m == null ? new LinkedHashMap<String, String>() : m;
    }

    /** Turns the seed's plain password into the digest the app sends: HmacMD5(password, key=account). */
    private static JsonObject digest(JsonObject acc) {
        acc.addProperty("digest", BCSecurityUtil.getHmacDigest(string(acc, "password"), string(acc, "account"), "HmacMD5"));
        acc.remove("password");
        return acc;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private JsonObject ok() {
        return reply(0, "OK", "");
    }

    private JsonObject ok(String key, Object value) {
        JsonObject out = ok();
        out.add(key, gson.toJsonTree(value));
        return out;
    }

    private static JsonObject reply(int code, String msg, String detail) {
        JsonObject out = new JsonObject();
        out.addProperty("result_code", code);
        out.addProperty("result_msg", msg);
        out.addProperty("err_detail", detail);
        return out;
    }

    private static void check(boolean condition, int code, String detail) {
        if (!condition) {
            throw new Fail(code, detail);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    /** A refused request: result_code and err_detail of the reply. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String detail) {
            super(detail);
            this.code = code;
        }
    }
}
