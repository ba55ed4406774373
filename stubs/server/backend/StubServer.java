/*
 * Stand-in for the app's backend (the real one can't be had here): a small working replacement
 * that serves https://ds.example/direct-selling-front/ and https://vip.example/dataservice/ on
 * https://127.0.0.1:443 (stubs/hosts maps the names here; target/stub.jks holds its certificate).
 * It checks each request's sign with SignUtil's rule and key, keeps its state in memory for the
 * run, seeded from the JSON files in stubs/server/data/, and answers {code, msg, data} ("0000" is
 * success, "1002" a login key that is no live session). Each module's calls live in an *Api file
 * beside this one.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** One call of the backend: returns the answer's data, or throws Fail. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** An answer other than success. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request as the app sent it: form or multipart fields, uploaded files, the path's tail. */
    public static class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String tail = "";

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** The value of a field that must not be empty. */
        public String need(String name, String label) {
            String v = p(name).trim();
            if (v.isEmpty()) throw new Fail("1001", label + "不能为空");
            return v;
        }

        /** The user whose live session the loginKey names, else the "1002" answer. */
        public JsonObject user() {
            String id = SESSIONS.get(p("loginKey"));
            if (id == null) throw new Fail("1002", "登录已失效，请重新登录");
            return State.userById(id);
        }
    }

    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Map<String, Endpoint> ROUTES = new HashMap<>();
    /** Calls that the app posts as a plain form, unsigned (RequestInterceptor signs JSON bodies only). */
    static final java.util.Set<String> UNSIGNED = new java.util.HashSet<>();
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, String> CODES = new ConcurrentHashMap<>();
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("stub.port", "443"));
        String keystore = System.getProperty("stub.keystore", "target/stub.jks");
        State.load();
        CommonApi.register();
        UpdateApi.register();
        PersonalApi.register();
        CardApi.register();
        AccountApi.register();
        RealNameApi.register();
        HomeApi.register();
        PartnerApi.register();
        MessageApi.register();
        MiscApi.register();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
        server.createContext("/", StubServer::serve);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("[stub] backend on https://127.0.0.1:" + port);
    }

    static SSLContext sslContext(String keystore) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // the first segment names the service (direct-selling-front, dataservice, ...)
            String[] seg = path.replaceFirst("^/", "").split("/", 2);
            String service = seg[0];
            String name = seg.length > 1 ? seg[1] : "";
            Req req = new Req();
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else if (type.contains("x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
            }
            Endpoint endpoint = ROUTES.get(service + "/" + name);
            if (endpoint == null) {
                int cut = name.lastIndexOf('/');
                if (cut > 0) {
                    endpoint = ROUTES.get(service + "/" + name.substring(0, cut) + "/*");
                    req.tail = name.substring(cut + 1);
                }
            }
            if (endpoint == null) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            String code = "0000", msg = "成功";
            try {
                if ("POST".equals(ex.getRequestMethod()) && !UNSIGNED.contains(service + "/" + name)) {
                    checkSign(req.params);
                }
                out = endpoint.handle(req);
            } catch (Fail f) {
                out = null;
                code = f.code;
                msg = f.getMessage();
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
                return;
            }
            if (out instanceof JsonArray && "dataservice".equals(service)) {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", code);
            answer.addProperty("msg", msg);
            answer.add("data", out == null ? null : GSON.toJsonTree(out));
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A body sent as it is (a file, a picture, a bare value). */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    static void checkSign(Map<String, String> params) throws Exception {
        String given = params.get("sign");
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (!"sign".equals(key)) sb.append(key).append('=').append(params.get(key));
        }
        if (given == null || !given.equals(md5(sb + SIGN_KEY))) {
            throw new Fail("1003", "签名错误");
        }
    }

    public static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Makes a check code for the phone and purpose, keeps it for one use and "sends" it. */
    public static void sendCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone + "|" + purpose, code);
        System.out.println("[stub sms] to " + phone + " (" + purpose + "): " + code);
    }

    public static void checkCode(String phone, String purpose, String code) {
        String kept = CODES.get(phone + "|" + purpose);
        if (kept == null || !kept.equals(code)) throw new Fail("1004", "验证码错误");
        CODES.remove(phone + "|" + purpose);
    }

    /** Opens a session for the user and gives its login key. */
    public static String openSession(JsonObject user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(key, user.get("userId").getAsString());
        return key;
    }

    /** Keeps an uploaded file and gives the path that file/downloadFile serves it back at. */
    public static String keepFile(String name, byte[] bytes) {
        String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "/" + name;
        FILES.put(path, bytes);
        return path;
    }

    static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.files.put(name, value);
                req.params.put(name + ".filename", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
            } else {
                req.params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
        // file names are not among the signed fields
        req.params.keySet().removeIf(k -> k.endsWith(".filename") && req.files.containsKey(k.substring(0, k.length() - 9)));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The in-memory state, seeded from stubs/server/data/*.json. */
    public static class State {
        static JsonObject db;

        static synchronized void load() throws IOException {
            Path dir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
            db = new JsonObject();
            try (java.util.stream.Stream<Path> files = Files.list(dir)) {
                for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                    if (!f.toString().endsWith(".json")) continue;
                    String name = f.getFileName().toString().replace(".json", "");
                    db.add(name, JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)));
                }
            }
            SESSIONS.clear();
            CODES.clear();
        }

        public static JsonElement get(String name) {
            return db.get(name);
        }

        public static JsonArray array(String name) {
            if (!db.has(name)) db.add(name, new JsonArray());
            return db.getAsJsonArray(name);
        }

        public static JsonObject userById(String id) {
            for (JsonElement u : array("users")) {
                if (u.getAsJsonObject().get("userId").getAsString().equals(id)) return u.getAsJsonObject();
            }
            throw new Fail("1002", "登录已失效，请重新登录");
        }

        public static JsonObject userByPhone(String phone) {
            for (JsonElement u : array("users")) {
                if (u.getAsJsonObject().get("userName").getAsString().equals(phone)) return u.getAsJsonObject();
            }
            return null;
        }
    }
}
