/* Part of the backend stand-in (see StubServer): the real-name check and face verification. */
package backend;

import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * A user's real name moves INIT/REJECT -> BASEINFO_INIT (form with ID photos kept) -> SUCCESS (face
 * check passed) or WAIT_AUDIT (hand-held ID photo sent for review). The submissions are kept per
 * userId in realNames.json's "byUser"; the status and the confirmed name are the user's own fields
 * (users.json: realNameStatus, name, idCardNo).
 * No model compares the faces: a face check passes when the faceCode issued for the submitted ID
 * comes back with the reference image it was issued with and a well-formed liveness package
 * (frame count, width, height, then one NV21 frame). Each identify call is an attempt; past
 * FACE_ATTEMPTS the answer carries "认证次数", which the app sends to the hand-held ID fallback.
 */
public class RealNameApi {

    static final int FACE_ATTEMPTS = 3;
    static final String APP = "KY_PARTNER";

    static void register() {
        String front = "direct-selling-front/";

        StubServer.route(front + "user/toRealName", req -> {
            JsonObject user = req.user();
            JsonObject saved = record(user, false);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"realName", "identityCardNo", "identityCardFilePath1", "identityCardFilePath2"}) {
                data.addProperty(key, saved == null ? "" : str(saved, key));
            }
            data.addProperty("protocolName", str(realNames(), "protocolName"));
            data.addProperty("protocolNameUrl", str(realNames(), "protocolNameUrl"));
            return data;
        });

        StubServer.route(front + "user/realName", req -> {
            JsonObject user = req.user();
            notDone(user);
            String name = req.need("realName", "姓名");
            String idNo = idNo(req.need("identityCardNo", "身份证号码"));
            JsonObject saved = record(user, true);
            String path1 = photo(req, saved, user, "1", "请上传身份证正面照");
            String path2 = photo(req, saved, user, "2", "请上传身份证反面照");
            saved.addProperty("realName", name);
            saved.addProperty("identityCardNo", idNo);
            saved.addProperty("identityCardFilePath1", path1);
            saved.addProperty("identityCardFilePath2", path2);
            saved.remove("faceCode");
            user.addProperty("realNameStatus", "BASEINFO_INIT");
            return null;
        });

        StubServer.route(front + "user/faceRecoIdentify", req -> {
            JsonObject user = req.user();
            notDone(user);
            app(req);
            JsonObject saved = submitted(user);
            int attempts = saved.has("faceAttempts") ? saved.get("faceAttempts").getAsInt() : 0;
            if (attempts >= FACE_ATTEMPTS) {
                throw new StubServer.Fail("1006", "人脸认证次数已达上限，请上传手持身份证照片");
            }
            saved.addProperty("faceAttempts", attempts + 1);
            if (!req.need("citizenId", "身份证号码").equalsIgnoreCase(str(saved, "identityCardNo"))
                    || !req.need("name", "姓名").equals(str(saved, "realName"))) {
                throw new StubServer.Fail("1001", "身份信息与实名信息不一致");
            }
            byte[] photo = StubServer.FILES.get(str(saved, "identityCardFilePath1"));
            if (photo == null) throw new StubServer.Fail("1001", "请上传身份证正面照");
            String faceCode = UUID.randomUUID().toString().replace("-", "");
            JsonObject issued = new JsonObject();
            issued.addProperty("faceCode", faceCode);
            issued.addProperty("identityCardNo", str(saved, "identityCardNo"));
            issued.addProperty("realName", str(saved, "realName"));
            issued.addProperty("databaseImageContent", Base64.getEncoder().encodeToString(photo));
            saved.add("faceCode", issued);
            JsonObject data = new JsonObject();
            data.addProperty("faceCode", faceCode);
            data.addProperty("databaseImageContent", str(issued, "databaseImageContent"));
            return data;
        });

        StubServer.route(front + "user/faceRecoPairVerify", req -> {
            JsonObject user = req.user();
            notDone(user);
            app(req);
            req.need("timeMark", "时间标记");
            JsonObject saved = submitted(user);
            JsonObject issued = saved.has("faceCode") ? saved.getAsJsonObject("faceCode") : null;
            // a faceCode serves one comparison
            saved.remove("faceCode");
            if (issued == null || !req.need("faceCode", "人脸识别码").equals(str(issued, "faceCode"))) {
                throw new StubServer.Fail("1001", "人脸识别码无效，请重新认证");
            }
            if (!str(issued, "identityCardNo").equals(str(saved, "identityCardNo"))
                    || !str(issued, "realName").equals(str(saved, "realName"))) {
                throw new StubServer.Fail("1001", "身份信息与实名信息不一致");
            }
            if (!req.p("database_image_content").equals(str(issued, "databaseImageContent"))) {
                throw new StubServer.Fail("1001", "比对底图不一致");
            }
            if (!facePackage(req.need("query_image_package", "人脸数据"))) {
                throw new StubServer.Fail("1001", "人脸数据无效");
            }
            user.addProperty("name", str(saved, "realName"));
            user.addProperty("idCardNo", str(saved, "identityCardNo"));
            user.addProperty("realNameStatus", "SUCCESS");
            return null;
        });

        StubServer.route(front + "user/toSubmitAudit", req -> {
            JsonObject saved = record(req.user(), false);
            JsonObject data = new JsonObject();
            data.addProperty("identityCardFilePath3", saved == null ? "" : str(saved, "identityCardFilePath3"));
            return data;
        });

        StubServer.route(front + "user/submitAudit", req -> {
            JsonObject user = req.user();
            notDone(user);
            JsonObject saved = submitted(user);
            saved.addProperty("identityCardFilePath3", photo(req, saved, user, "3", "请上传手持身份证照片"));
            user.addProperty("realNameStatus", "WAIT_AUDIT");
            return null;
        });

        // the agreement the form links to
        StubServer.route(front + "protocol/realName", req -> new StubServer.Raw("text/html;charset=UTF-8",
                ("<html><body><h3>" + str(realNames(), "protocolName")
                        + "</h3><p>您提交的姓名、身份证号码及照片仅用于实名认证。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    static JsonObject realNames() {
        return StubServer.State.get("realNames").getAsJsonObject();
    }

    /** The user's real-name submission; made empty when create is set. */
    static JsonObject record(JsonObject user, boolean create) {
        JsonObject byUser = realNames().getAsJsonObject("byUser");
        String id = user.get("userId").getAsString();
        if (!byUser.has(id) && create) byUser.add(id, new JsonObject());
        return byUser.has(id) ? byUser.getAsJsonObject(id) : null;
    }

    static JsonObject submitted(JsonObject user) {
        JsonObject saved = record(user, false);
        if (saved == null || str(saved, "identityCardNo").isEmpty()) {
            throw new StubServer.Fail("1001", "请先提交实名信息");
        }
        return saved;
    }

    static void notDone(JsonObject user) {
        switch (str(user, "realNameStatus")) {
            case "SUCCESS":
                throw new StubServer.Fail("1001", "您已通过实名认证");
            case "WAIT_AUDIT":
                throw new StubServer.Fail("1001", "实名认证审核中，请耐心等待");
        }
    }

    static void app(StubServer.Req req) {
        if (!APP.equals(req.p("source")) || !APP.equals(req.p("appCode"))) {
            throw new StubServer.Fail("1001", "来源不正确");
        }
    }

    static String idNo(String idNo) {
        if (!idNo.matches("\\d{17}[\\dXx]")) throw new StubServer.Fail("1001", "身份证号码格式不正确");
        return idNo.toUpperCase();
    }

    /**
     * Photo n of the form: a new JPEG file part identityCardFile<n>, kept, or the saved path sent
     * back as identityCardFilePath<n>.
     */
    static String photo(StubServer.Req req, JsonObject saved, JsonObject user, String n, String missing) {
        byte[] file = req.files.get("identityCardFile" + n);
        if (file != null) {
            if (file.length < 4 || (file[0] & 0xff) != 0xff || (file[1] & 0xff) != 0xd8) {
                throw new StubServer.Fail("1001", "照片格式不正确");
            }
            return StubServer.keepFile(user.get("userId").getAsString() + "-idcard" + n + ".jpg", file);
        }
        String path = req.p("identityCardFilePath" + n);
        if (path.isEmpty() || !path.equals(str(saved, "identityCardFilePath" + n)) || !StubServer.FILES.containsKey(path)) {
            throw new StubServer.Fail("1001", missing);
        }
        return path;
    }

    /** A liveness package: frame count, width, height (big-endian ints), then one NV21 frame. */
    static boolean facePackage(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bytes.length < 12) return false;
        ByteBuffer head = ByteBuffer.wrap(bytes);
        int frames = head.getInt(), width = head.getInt(), height = head.getInt();
        return frames > 0 && width > 0 && height > 0 && bytes.length == 12 + width * height * 3 / 2;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
