/* Part of the backend stand-in (see StubServer): log in, register, passwords, feedback, personal details. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PersonalApi {

    static void register() {
        String front = "direct-selling-front/";

        StubServer.route(front + "user/login", req -> {
            JsonObject user = StubServer.State.userByPhone(req.need("userName", "手机号"));
            if (user == null || !user.get("password").getAsString().equals(req.need("password", "密码"))) {
                throw new StubServer.Fail("1005", "手机号或密码错误");
            }
            return loginKey(user);
        });

        StubServer.route(front + "user/sendCheckCode", req -> {
            String phone = phone(req);
            String type = req.need("businessType", "业务类型");
            boolean known = StubServer.State.userByPhone(phone) != null;
            switch (type) {
                case "REGISTER":
                case "CHANGEPHONENO":
                    if (known) throw new StubServer.Fail("1001", "该手机号已注册");
                    break;
                case "FINDPASSWORD":
                    if (!known) throw new StubServer.Fail("1001", "该手机号未注册");
                    break;
                default:
                    throw new StubServer.Fail("1001", "业务类型不正确");
            }
            StubServer.sendCode(phone, type);
            return null;
        });

        StubServer.route(front + "user/register", req -> {
            String phone = phone(req);
            String password = req.need("password", "密码");
            String parentNo = req.need("parentUserNo", "上级代理人编号");
            String code = req.need("checkCode", "验证码");
            if (StubServer.State.userByPhone(phone) != null) throw new StubServer.Fail("1001", "该手机号已注册");
            if (userByNo(parentNo) == null) throw new StubServer.Fail("1001", "上级代理人编号不存在");
            StubServer.checkCode(phone, "REGISTER", code);
            JsonArray users = StubServer.State.array("users");
            // new partners are numbered from 100001, clear of the seeded ones
            int id = 100001;
            for (JsonElement u : users) id = Math.max(id, u.getAsJsonObject().get("userId").getAsInt() + 1);
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(id));
            user.addProperty("userName", phone);
            user.addProperty("password", password);
            user.addProperty("userNo", String.valueOf(9600000000L + id));
            user.addProperty("parentUserNo", parentNo);
            user.addProperty("name", "");
            user.addProperty("idCardNo", "");
            user.addProperty("realNameStatus", "INIT");
            user.addProperty("settleStatus", "INIT");
            user.addProperty("balance", "0.00");
            user.addProperty("levelName", "普通合伙人");
            user.addProperty("syncGradeName", "");
            user.addProperty("syncGradeStatus", "INIT");
            users.add(user);
            // the new partner joins the partner tree under the partner whose number it gave
            JsonObject node = new JsonObject();
            node.addProperty("userId", String.valueOf(id));
            node.addProperty("upper", userByNo(parentNo).get("userId").getAsString());
            StubServer.State.get("partners").getAsJsonObject().getAsJsonArray("tree").add(node);
            return loginKey(user);
        });

        StubServer.route(front + "user/findPassword", req -> {
            String phone = phone(req);
            if (StubServer.State.userByPhone(phone) == null) throw new StubServer.Fail("1001", "该手机号未注册");
            StubServer.checkCode(phone, "FINDPASSWORD", req.need("code", "验证码"));
            // the phone may now set a new password once (user/resetPassword)
            StubServer.State.array("passwordResets").add(phone);
            return null;
        });

        StubServer.route(front + "user/resetPassword", req -> {
            String phone = phone(req);
            String password = req.need("password", "密码");
            JsonObject user = StubServer.State.userByPhone(phone);
            if (user == null || !StubServer.State.array("passwordResets").remove(new JsonPrimitive(phone))) throw new StubServer.Fail("1001", "请先验证手机号");
            user.addProperty("password", password);
            return null;
        });

        StubServer.route(front + "user/updatePassword", req -> {
            JsonObject user = req.user();
            if (!user.get("password").getAsString().equals(req.need("password", "原密码"))) {
                throw new StubServer.Fail("1001", "原密码错误");
            }
            user.addProperty("password", req.need("newPassword", "新密码"));
            return null;
        });

        StubServer.route(front + "user/userInfo", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            // the name shows once the real name is confirmed
            data.addProperty("name", "SUCCESS".equals(str(user, "realNameStatus")) ? str(user, "name") : "");
            data.addProperty("amountTotal", str(user, "balance"));
            data.addProperty("levelName", str(user, "levelName"));
            data.addProperty("settleStatus", str(user, "settleStatus"));
            data.addProperty("syncGradeName", str(user, "syncGradeName"));
            data.addProperty("syncGradeStatus", str(user, "syncGradeStatus"));
            return data;
        });

        StubServer.route(front + "user/settleStatus", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            data.addProperty("settleStatus", str(user, "settleStatus"));
            data.addProperty("realNameStatus", str(user, "realNameStatus"));
            return data;
        });

        StubServer.route(front + "user/logout", req -> {
            req.user();
            StubServer.SESSIONS.remove(req.p("loginKey"));
            return null;
        });

        StubServer.route(front + "appPush/unbinding", req -> {
            req.user().remove("pushId");
            return null;
        });

        StubServer.route(front + "appFeedback/saveFeedback", req -> {
            JsonObject user = req.user();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", str(user, "userId"));
            feedback.addProperty("content", req.need("content", "反馈内容"));
            feedback.addProperty("createTime", System.currentTimeMillis());
            StubServer.State.array("feedback").add(feedback);
            return null;
        });

        StubServer.route(front + "user/toUserEdit", req -> {
            JsonObject user = req.user();
            JsonObject address = user.has("address") ? user.getAsJsonObject("address") : new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("realName", str(user, "name"));
            data.addProperty("identityNo", str(user, "idCardNo"));
            data.addProperty("userName", str(user, "userName"));
            data.addProperty("userNo", str(user, "userNo"));
            for (String key : new String[]{"addressId", "name", "phoneNo", "province", "provinceCode", "city", "cityCode", "receiveDetail"}) {
                data.addProperty(key, str(address, key));
            }
            return data;
        });

        StubServer.route(front + "user/changePhoneNo", req -> {
            JsonObject user = req.user();
            String phone = phone(req);
            if (StubServer.State.userByPhone(phone) != null) throw new StubServer.Fail("1001", "该手机号已注册");
            StubServer.checkCode(phone, "CHANGEPHONENO", req.need("code", "验证码"));
            user.addProperty("userName", phone);
            return null;
        });

        StubServer.route(front + "user/changeReceiveAddress", req -> {
            JsonObject user = req.user();
            JsonObject province = region(req.need("provinceCode", "省份"));
            JsonObject city = region(req.need("cityCode", "城市"));
            if (province == null || city == null || !str(city, "parent_code").equals(str(province, "code"))) {
                throw new StubServer.Fail("1001", "收货地址不正确");
            }
            JsonObject old = user.has("address") ? user.getAsJsonObject("address") : null;
            if (old != null && !str(old, "addressId").equals(req.p("addressId"))) {
                throw new StubServer.Fail("1001", "地址不存在");
            }
            JsonObject address = new JsonObject();
            address.addProperty("addressId", old != null ? str(old, "addressId") : "2" + str(user, "userId"));
            address.addProperty("name", req.need("name", "收件人"));
            address.addProperty("phoneNo", req.need("phoneNo", "电话"));
            address.addProperty("province", str(province, "name"));
            address.addProperty("provinceCode", str(province, "code"));
            address.addProperty("city", str(city, "name"));
            address.addProperty("cityCode", str(city, "code"));
            address.addProperty("receiveDetail", req.need("receiveDetail", "详细地址"));
            user.add("address", address);
            return null;
        });

        // the regions (stubs/server/data/regions.json): provinces, then the children of a code
        StubServer.route("dataservice/getAllProvince", req -> children("0"));
        StubServer.route("dataservice/getCity/*", req -> children(req.tail));
        StubServer.route("dataservice/getDistrict/*", req -> children(req.tail));

        // a user as the operator sees it on the backend, and the feedback a user left (tests read them)
        StubServer.route("stub/personal/user", req -> raw(StubServer.State.userByPhone(req.p("userName"))));
        StubServer.route("stub/personal/feedback", req -> {
            JsonObject user = StubServer.State.userByPhone(req.p("userName"));
            JsonArray mine = new JsonArray();
            for (JsonElement f : StubServer.State.array("feedback")) {
                if (user != null && str(f.getAsJsonObject(), "userId").equals(str(user, "userId"))) mine.add(f);
            }
            return raw(mine);
        });
        // a user's state changed on the backend (real-name review, settlement card, ...)
        StubServer.route("stub/personal/setUser", req -> {
            JsonObject user = StubServer.State.userByPhone(req.p("userName"));
            if (user == null) throw new StubServer.Fail("1001", "用户不存在");
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!"userName".equals(e.getKey())) user.addProperty(e.getKey(), e.getValue());
            }
            return raw(user);
        });
    }

    static JsonObject loginKey(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("loginKey", StubServer.openSession(user));
        return data;
    }

    static String phone(StubServer.Req req) {
        String phone = req.need("phoneNo", "手机号");
        if (!phone.matches("1[3-9]\\d{9}")) throw new StubServer.Fail("1001", "手机号格式不正确");
        return phone;
    }

    static JsonObject userByNo(String userNo) {
        for (JsonElement u : StubServer.State.array("users")) {
            if (userNo.equals(str(u.getAsJsonObject(), "userNo"))) return u.getAsJsonObject();
        }
        return null;
    }

    static JsonObject region(String code) {
        for (JsonElement r : StubServer.State.array("regions")) {
            if (code.equals(str(r.getAsJsonObject(), "code"))) return r.getAsJsonObject();
        }
        return null;
    }

    static JsonArray children(String parentCode) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : StubServer.State.array("regions")) {
            if (parentCode.equals(str(r.getAsJsonObject(), "parent_code"))) rows.add(r);
        }
        return rows;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static StubServer.Raw raw(JsonElement e) {
        return new StubServer.Raw("application/json;charset=UTF-8", StubServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }
}
