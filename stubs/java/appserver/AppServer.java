/*
 * Stands in for the app's server (the HTTP API that AbstractHttpClient calls at Config.URL_ROOT),
 * which is not here: a small working replacement on loopback (127.0.0.1), in memory.
 * Every answer is {"code": int, "msg": text, "data": payload or absent}; codes as ReturnCodeType.
 * SMS codes are printed to System.out, standing in for the SMS gateway.
 * Settings of the newest version: the public fields below, or the system properties
 * appserver.version, appserver.verName, appserver.verUrl, appserver.remarks, appserver.isMust.
 * Start: java -cp <classes>:<gson> appserver.AppServer [port]   (port 8080 when not given).
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppServer {
    static final int SUCCESS = 200, FAIL = 500, NOTLOGIN = 401, EXIST = 1001, NOTEXIST = 1002,
            RECOIDERROR = 1003, PSWDERROR = 1004;
    static final String[] VCODE_TYPES = {"REGISTER", "CODELOGIN", "ALTERPSWD", "AUTHTYPE", "ALTERPHONE"};
    /** Profile fields that updateMemberInfo.v1 takes over (UserInfoDTO property names). */
    static final String[] PROFILE = {"sex", "birthday", "nickName", "height", "weight", "avatar", "area",
            "mobile", "weChat", "email", "qqNumber", "address_now", "longitude", "latitude"};

    /** The newest version that getNewestAppVersion.v1 answers (UpdatedVersionDTO). */
    public volatile int version = Integer.getInteger("appserver.version", 1);
    public volatile String verName = System.getProperty("appserver.verName", "1.0");
    /** Null: urlRoot() + "download/app.apk". */
    public volatile String verUrl = System.getProperty("appserver.verUrl");
    public volatile String remarks = System.getProperty("appserver.remarks", "");
    public volatile String isMust = System.getProperty("appserver.isMust", "N");

    private interface Route {
        Object answer(Map<String, String> f, byte[] img) throws Exception;
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class User {
        final JsonObject p = new JsonObject(); // UserInfoDTO properties
        String password, openId;
        final Map<String, JsonObject> records = new HashMap<>(); // EcgAvgData by dataId
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[appserver] listening at " + s.urlRoot());
    }

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } finally {
                ex.close();
            }
        });
        routes();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String urlRoot() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone, of any type (null if none). */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    private void routes() {
        routes.put("api/member/sendSmsCode.v1", (f, img) -> {
            String phone = need(f, "mobileOrEmail"), type = need(f, "type");
            if (type.matches("\\d")) type = VCODE_TYPES[Integer.parseInt(type)]; // by name or by ordinal
            if (!Arrays.asList(VCODE_TYPES).contains(type)) throw new Fail(FAIL, "未知类型 " + type);
            User u = byMobile(phone);
            if (u != null && (type.equals("REGISTER") || type.equals("ALTERPHONE"))) throw new Fail(EXIST, "该号码已注册");
            if (u == null && type.equals("ALTERPSWD")) throw new Fail(NOTEXIST, "账号不存在");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "/" + type, code);
            lastCodes.put(phone, code);
            System.out.println("[appserver] SMS to " + phone + " (" + type + "): " + code);
            return null;
        });
        routes.put("api/member/checkSmsCode.v1", (f, img) -> {
            checkCode(need(f, "mobileOrEmail"), "AUTHTYPE", f.get("smsCode"));
            return null;
        });
        routes.put("api/member/login.v1", (f, img) -> {
            User u = byMobile(need(f, "account"));
            if (u == null) throw new Fail(NOTEXIST, "账号不存在");
            checkPassword(u, f.get("password"));
            return signIn(u);
        });
        routes.put("api/member/register.v1", (f, img) -> {
            String phone = need(f, "mobileOrEmail");
            if (byMobile(phone) != null) throw new Fail(EXIST, "该号码已注册");
            checkCode(phone, "REGISTER", f.get("smsCode"));
            User u = newUser(phone);
            u.password = need(f, "password");
            u.openId = f.get("userName");
            if (f.containsKey("nickName")) u.p.addProperty("nickName", f.get("nickName"));
            return signIn(u);
        });
        routes.put("api/member/registerBySmsCode.v1", (f, img) -> { // code sign-in; a new phone gets an account
            String phone = need(f, "mobileOrEmail");
            checkCode(phone, "CODELOGIN", f.get("smsCode"));
            User u = byMobile(phone);
            return signIn(u != null ? u : newUser(phone));
        });
        routes.put("api/member/loginByOpen.v1", (f, img) -> { // QQ / WeChat open id under "uId"
            String openId = need(f, "uId");
            for (User u : users) if (openId.equals(u.openId)) return signIn(u);
            User u = newUser(null);
            u.openId = openId;
            return signIn(u);
        });
        routes.put("api/member/updatePasswordBySmsCode.v1", (f, img) -> {
            String phone = need(f, "mobileOrEmail");
            User u = byMobile(phone);
            if (u == null) throw new Fail(NOTEXIST, "账号不存在");
            checkCode(phone, "ALTERPSWD", f.get("smsCode"));
            u.password = need(f, "password");
            return null;
        });
        routes.put("api/member/updatePassword.v1", (f, img) -> {
            User u = me(f);
            checkPassword(u, f.get("oldPassword"));
            u.password = need(f, "password");
            return null;
        });
        routes.put("api/member/updateMemberInfo.v1", (f, img) -> {
            User u = me(f);
            String mobile = f.get("mobile");
            User other = mobile == null || mobile.isEmpty() ? null : byMobile(mobile);
            if (other != null && other != u) throw new Fail(EXIST, "该号码已注册");
            for (String k : PROFILE) {
                String v = f.get(k);
                if (v == null) continue;
                if (!k.equals("height") && !k.equals("weight")) u.p.addProperty(k, v);
                else if (v.isEmpty()) u.p.remove(k);
                else u.p.addProperty(k, Math.round(Double.parseDouble(v)));
            }
            return u.p.deepCopy();
        });
        routes.put("api/member/updateMobileOrEamil.v1", (f, img) -> { // with "password" when updatePhone sends it
            User u = me(f);
            String phone = need(f, "mobileOrEmail");
            User other = byMobile(phone);
            if (other != null && other != u) throw new Fail(EXIST, "该号码已注册");
            if (f.containsKey("password")) checkPassword(u, f.get("password"));
            checkCode(phone, "ALTERPHONE", f.get("smsCode"));
            u.p.addProperty("mobile", phone);
            return u.p.deepCopy();
        });
        routes.put("api/file/uploadImg.v1", (f, img) -> {
            me(f);
            if (img == null) throw new Fail(FAIL, "缺少图片");
            String name = "files/" + (files.size() + 1) + ".png";
            files.put(name, img);
            return urlRoot() + name;
        });
        routes.put("api/version/getNewestAppVersion.v1", (f, img) -> {
            JsonObject v = new JsonObject();
            v.addProperty("version", version);
            v.addProperty("verName", verName);
            v.addProperty("remarks", remarks);
            v.addProperty("isMust", isMust);
            v.addProperty("url", verUrl != null ? verUrl : urlRoot() + "download/app.apk");
            return v;
        });
        routes.put("api/qt/addFeekBack.v1", (f, img) -> {
            User u = me(f);
            String content = need(f, "content");
            System.out.println("[appserver] feedback from user " + u.p.get("id").getAsString() + " (" + f.get("contacts")
                    + ", " + f.get("deviceInfo") + "): " + content);
            return null;
        });
        routes.put("api/model/deleteModel.v1", (f, img) -> {
            me(f);
            need(f, "modelIds");
            throw new Fail(NOTEXIST, "模块不存在"); // this server keeps no models
        });
        routes.put("api/data/saveData.v1", (f, img) -> {
            User u = me(f);
            JsonObject sync = gson.fromJson(need(f, "syncNewEcgData"), JsonObject.class);
            JsonArray list = sync.getAsJsonArray("EcgAvgData");
            if (list == null) throw new Fail(FAIL, "缺少数据");
            String id = u.p.get("id").getAsString();
            for (JsonElement e : list) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("userId", id);
                r.addProperty("isSync", true);
                if (!r.has("dataId")) r.addProperty("dataId", r.get("date").getAsString() + "_" + id);
                u.records.put(r.get("dataId").getAsString(), r);
            }
            return null;
        });
        routes.put("api/data/queryListEcgAvgData.v1", (f, img) -> {
            // "page" is the page number (from 1), "rows" the page size.
            User u = me(f);
            int pageNo = Math.max(1, Integer.parseInt(need(f, "page"))), size = Math.max(1, Integer.parseInt(need(f, "rows")));
            List<JsonObject> all = new ArrayList<>(u.records.values());
            all.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) page.add(all.get(i));
            return page;
        });
        routes.put("api/data/deleteEcgAvgData.v1", (f, img) -> {
            if (me(f).records.remove(need(f, "ecgAvgDataId")) == null) throw new Fail(NOTEXIST, "记录不存在");
            return null;
        });
        routes.put("api/friends/querySimpleFetchFriend", (f, img) -> {
            me(f);
            JsonArray list = new JsonArray();
            for (String id : f.getOrDefault("ids", "").split(","))
                for (User u : users)
                    if (u.p.get("id").getAsString().equals(id.trim())) {
                        JsonObject p = u.p.deepCopy();
                        p.remove("token");
                        p.remove("mobile");
                        list.add(p);
                    }
            return list;
        });
    }

    private User byMobile(String phone) {
        for (User u : users) if (u.p.has("mobile") && u.p.get("mobile").getAsString().equals(phone)) return u;
        return null;
    }

    private User newUser(String phone) {
        User u = new User();
        u.p.addProperty("id", String.valueOf(users.size() + 1));
        if (phone != null) u.p.addProperty("mobile", phone);
        users.add(u);
        return u;
    }

    private JsonObject signIn(User u) {
        u.p.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return u.p.deepCopy();
    }

    private User me(Map<String, String> f) {
        String token = f.get("token");
        if (token != null)
            for (User u : users) if (u.p.has("token") && u.p.get("token").getAsString().equals(token)) return u;
        throw new Fail(NOTLOGIN, "未登录");
    }

    private void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "/" + type))) throw new Fail(RECOIDERROR, "验证码错误");
        codes.remove(phone + "/" + type);
    }

    private static void checkPassword(User u, String password) {
        if (u.password == null || !u.password.equals(password)) throw new Fail(PSWDERROR, "密码错误");
    }

    private static String need(Map<String, String> f, String key) {
        String v = f.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(FAIL, "缺少 " + key);
        return v;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().trim().replaceFirst("^/+", "");
        byte[] body = readAll(ex.getRequestBody()), out;
        byte[] file;
        int status = 200;
        synchronized (this) {
            file = files.get(path);
        }
        if (file != null && "GET".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            out = file;
        } else {
            Route route = routes.get(path);
            if (route == null) status = 404;
            JsonObject ans = new JsonObject();
            int code = SUCCESS;
            String msg = "成功";
            Object data = null;
            try {
                if (route == null) throw new Fail(FAIL, "没有这个接口: " + path);
                Map<String, String> f = new LinkedHashMap<>();
                form(ex.getRequestURI().getRawQuery(), f);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] img = null;
                if (type != null && type.startsWith("multipart/")) img = multipart(body, type, f);
                else form(new String(body, StandardCharsets.UTF_8), f);
                synchronized (this) {
                    data = route.answer(f, img);
                }
            } catch (Fail e) {
                code = e.code;
                msg = e.getMessage();
            } catch (Exception e) {
                code = FAIL;
                msg = "失败: " + e;
            }
            ans.addProperty("code", code);
            ans.addProperty("msg", msg);
            if (data != null) ans.add("data", gson.toJsonTree(data));
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            out = ans.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String q, Map<String, String> f) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            f.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    /** Puts the text parts into f and returns the bytes of the "img" part (null if none). */
    private static byte[] multipart(byte[] body, String type, Map<String, String> f) {
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(body, StandardCharsets.ISO_8859_1);
        byte[] img = null;
        for (int i = s.indexOf(boundary), next; i >= 0; i = next) {
            int start = i + boundary.length();
            next = s.indexOf(boundary, start);
            int head = s.indexOf("\r\n\r\n", start);
            if (next < 0 || head < 0 || head > next) break;
            String name = s.substring(start, head).replaceFirst("(?s).*?; name=\"([^\"]*)\".*", "$1");
            byte[] content = s.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (name.equals("img")) img = content;
            else f.put(name, new String(content, StandardCharsets.UTF_8));
        }
        return img;
    }
}
