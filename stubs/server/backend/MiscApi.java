/* Part of the backend stand-in (see StubServer): the test module's calls and the SMS platform. */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class MiscApi {

    static final String LOGIN = "direct-selling-front/agentmobile/recommender/login";

    static void register() throws IOException {
        // loginWithForm posts a plain form (unsigned), loginWithBody a JSON body that RequestInterceptor signs
        StubServer.UNSIGNED.add(LOGIN);
        StubServer.route(LOGIN, req -> answer(() -> {
            if (req.params.containsKey("sign")) StubServer.checkSign(req.params);
            String mobile = req.need("mobile", "手机号");
            String password = req.need("password", "密码");
            JsonObject user = StubServer.State.userByPhone(mobile);
            if (user == null || !user.get("password").getAsString().equals(password)) {
                throw new StubServer.Fail("1005", "用户名或密码错误");
            }
            double lat = number(req, "Lat", "lat"), lng = number(req, "Lng", "lng");
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw new StubServer.Fail("1001", "经纬度错误");
            user.addProperty("mobileId", req.p("mobileId"));
            user.addProperty("loginIP", req.p("IP"));
            JsonObject content = new JsonObject();
            content.addProperty("loginKey", StubServer.openSession(user));
            return content;
        }));
        // registerPushMsg reads the {code, msg, data} answer of the other calls
        StubServer.route("direct-selling-front/alliance-front/allianceMessage/register", req -> {
            JsonObject user = req.user();
            user.addProperty("osType", req.need("osType", "系统类型"));
            user.addProperty("pushId", req.p("pushId"));
            return null;
        });

        // the SMS platform (sms.properties' server.host:server.port): takes an SMS, records it, prints it
        HttpServer sms = HttpServer.create(new InetSocketAddress("127.0.0.1", 8090), 10);
        sms.createContext("/sms/send", ex -> {
            Map<String, String> form = new LinkedHashMap<>();
            StubServer.parseQuery(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String to = String.valueOf(form.get("to")), content = form.get("content");
            boolean taken = "POST".equals(ex.getRequestMethod()) && to.matches("1\\d{10}(,1\\d{10})*")
                    && content != null && !content.trim().isEmpty();
            if (taken) {
                JsonObject record = new JsonObject();
                record.addProperty("to", to);
                record.addProperty("content", content);
                record.addProperty("flag", form.get("flag"));
                synchronized (MiscApi.class) {
                    StubServer.State.array("smsSent").add(record);
                }
            }
            System.out.println("[stub sms platform] " + (taken ? "sent" : "refused") + " to " + to + ": " + content);
            StubServer.send(ex, 200, "text/plain", (taken ? "SUCCESS" : "FAIL").getBytes(StandardCharsets.UTF_8));
        });
        sms.start();
        System.out.println("[stub] SMS platform on http://127.0.0.1:8090/sms/send");
        // the text of the last SMS the platform took for a number, as its owner reads it
        StubServer.route("stub/smsSent", req -> {
            String last = "null";
            synchronized (MiscApi.class) {
                for (com.google.gson.JsonElement e : StubServer.State.array("smsSent")) {
                    JsonObject r = e.getAsJsonObject();
                    if (("," + r.get("to").getAsString() + ",").contains("," + req.p("to") + ",")) {
                        last = r.get("content").getAsString();
                    }
                }
            }
            return new StubServer.Raw("text/plain;charset=UTF-8", last.getBytes(StandardCharsets.UTF_8));
        });
    }

    interface Body {
        Object content() throws Exception;
    }

    /** The test module's answer form: {responseCode ("0" is success), showMsg, content}. */
    static StubServer.Raw answer(Body body) throws Exception {
        JsonObject out = new JsonObject();
        try {
            Object content = body.content();
            out.addProperty("responseCode", "0");
            out.addProperty("showMsg", "成功");
            out.add("content", content == null ? null : StubServer.GSON.toJsonTree(content));
        } catch (StubServer.Fail f) {
            out.addProperty("responseCode", f.code);
            out.addProperty("showMsg", f.getMessage());
            out.add("content", null);
        }
        return new StubServer.Raw("application/json;charset=UTF-8", StubServer.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** A coordinate sent under either spelling (the form says Lat/Lng, the JSON body lat/lng). */
    static double number(StubServer.Req req, String name, String other) {
        String v = req.p(name).isEmpty() ? req.p(other) : req.p(name);
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("1001", "经纬度错误");
        }
    }
}
