/* Part of the backend stand-in (see StubServer): partner home and invitations. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

public class PartnerApi {

    static void register() {
        // the partner's counts, facilitator and referrer, from the partner tree in partners.json
        StubServer.route("direct-selling-front/recommender/recommenderHomePage", req -> {
            JsonObject me = partner(req.user());
            JsonObject upper = node(str(me, "upper"));
            JsonObject agent = upper;
            while (agent != null && !agent.has("agent")) agent = node(str(agent, "upper"));
            JsonObject data = new JsonObject();
            int lower = 0, level = 0;
            for (JsonElement e : StubServer.State.get("partners").getAsJsonObject().getAsJsonArray("tree")) {
                String up = str(e.getAsJsonObject(), "upper");
                if (me.get("userId").getAsString().equals(up)) lower++;
                else if (isBelow(up, me.get("userId").getAsString())) level++;
            }
            data.addProperty("lowerRecommenderCount", String.valueOf(lower));
            data.addProperty("levelRecommenderCount", String.valueOf(level));
            data.addProperty("lowerCustomerCount", me.has("customers") ? me.get("customers").getAsString() : "0");
            data.addProperty("lowerDetailUrl", conf("detailUrl") + str(me, "userNo"));
            data.addProperty("upperRecommenderName", upper == null ? "" : str(upper, "name"));
            data.addProperty("upperRecommenderPhone", upper == null ? "" : str(upper, "phone"));
            data.addProperty("agentName", agent == null ? "" : str(agent, "name"));
            data.addProperty("agentPhone", agent == null ? "" : str(agent, "phone"));
            return data;
        });
        // the invite code, the income page and the share texts with the partner's name and code
        StubServer.route("direct-selling-front/recommender/inviteUrl", req -> {
            JsonObject user = req.user();
            JsonObject me = partner(user);
            String userNo = str(me, "userNo");
            JsonObject data = new JsonObject();
            data.addProperty("userNo", userNo);
            data.addProperty("explainIncomeUrl", conf("explainIncomeUrl"));
            data.addProperty("shareTitle", conf("shareTitle").replace("{name}", str(user, "name")).replace("{userNo}", userNo));
            data.addProperty("shareContent", conf("shareContent").replace("{name}", str(user, "name")).replace("{userNo}", userNo));
            data.addProperty("shareUrl", conf("inviteUrl") + userNo);
            data.addProperty("shareImage", conf("shareImage"));
            return data;
        });
        // the QR code of the partner's invite link, for the URL SendPartnerAty signs over its loginKey
        StubServer.route("direct-selling-front/recommender/inviteCode", req -> {
            JsonObject user = req.user();
            if (!StubServer.md5("loginKey=" + req.p("loginKey") + StubServer.SIGN_KEY).equals(req.p("sign"))) {
                throw new StubServer.Fail("1003", "签名错误");
            }
            String link = conf("inviteUrl") + str(partner(user), "userNo");
            BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 360, 360,
                    Collections.singletonMap(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StubServer.Raw("image/png", out.toByteArray());
        });
    }

    /** The user's node in the partner tree (name, phone and code from users.json where it has none). */
    static JsonObject node(String userId) {
        if (userId == null) return null;
        for (JsonElement e : StubServer.State.get("partners").getAsJsonObject().getAsJsonArray("tree")) {
            JsonObject n = e.getAsJsonObject();
            if (!userId.equals(n.get("userId").getAsString())) continue;
            if (!n.has("name")) {
                JsonObject user = StubServer.State.userById(userId);
                n.addProperty("name", str(user, "name"));
                n.addProperty("phone", str(user, "userName"));
                n.addProperty("userNo", str(user, "userNo"));
            }
            return n;
        }
        return null;
    }

    static JsonObject partner(JsonObject user) {
        JsonObject n = node(user.get("userId").getAsString());
        if (n == null) throw new StubServer.Fail("2001", "不是合伙人");
        return n;
    }

    /** Whether the partner userId lies somewhere below the partner top. */
    static boolean isBelow(String userId, String top) {
        for (String at = userId; at != null; at = str(node(at), "upper")) {
            if (at.equals(top)) return true;
        }
        return false;
    }

    static String conf(String name) {
        return StubServer.State.get("partners").getAsJsonObject().get(name).getAsString();
    }

    static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }
}
