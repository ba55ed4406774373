/* Part of the backend stand-in (see StubServer): the settlement card, bank lookups. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class CardApi {

    static final String LOGO_URL = "https://ds.example/direct-selling-front/bankCard/logo/";
    static final String[] CARD_FIELDS = {"alliedBankCode", "bankAccountName", "bankAccountNo", "bankCode", "bankName",
            "city", "province", "sabkCode", "cityName", "provinceName"};

    static void register() {
        // the holder (from the real-name data) and the bound card, dressed in its bank's colours
        StubServer.route("direct-selling-front/user/findInformation", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            data.addProperty("name", text(user, "name"));
            data.addProperty("identityNo", text(user, "idCardNo"));
            JsonElement card = cards().get(user.get("userId").getAsString());
            if (card == null) {
                data.addProperty("startColour", "#9e9e9e");
                data.addProperty("endColour", "#616161");
                data.addProperty("imgUrl", "");
                data.add("settleCardBean", JsonNull.INSTANCE);
                return data;
            }
            JsonObject bound = card.getAsJsonObject();
            JsonObject[] hit = lookUp(bound.get("bankAccountNo").getAsString());
            data.addProperty("startColour", hit[0].get("startColour").getAsString());
            data.addProperty("endColour", hit[0].get("endColour").getAsString());
            data.addProperty("imgUrl", LOGO_URL + hit[0].get("providerCode").getAsString());
            JsonObject bean = new JsonObject();
            bean.addProperty("headBankName", hit[0].get("agencyName").getAsString());
            bean.addProperty("cardCategory", hit[1].get("cardCategory").getAsString());
            bean.addProperty("bankAccountNo", bound.get("bankAccountNo").getAsString());
            bean.addProperty("bankAccountName", bound.get("bankAccountName").getAsString());
            bean.addProperty("province", bound.get("provinceName").getAsString());
            bean.addProperty("city", bound.get("cityName").getAsString());
            bean.addProperty("bankName", bound.get("bankName").getAsString());
            data.add("settleCardBean", bean);
            return data;
        });
        // the bank a card number belongs to, by its leading digits
        StubServer.route("direct-selling-front/bankCard/findSabkNameByCardNo", req -> {
            req.user();
            JsonObject bank = lookUp(req.need("cardNo", "卡号"))[0];
            JsonObject data = new JsonObject();
            data.addProperty("agencyName", bank.get("agencyName").getAsString());
            data.addProperty("agencyCode", bank.get("agencyCode").getAsString());
            data.addProperty("providerCode", bank.get("providerCode").getAsString());
            return data;
        });
        // the branches of a bank in a city whose names hold the typed text
        StubServer.route("direct-selling-front/bankCard/findAllBankInfo", req -> {
            req.user();
            String typed = req.p("bankName").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : StubServer.State.array("branches")) {
                JsonObject branch = e.getAsJsonObject();
                if (branch.get("bankCode").getAsString().equals(req.p("bankCode"))
                        && branch.get("areaCode").getAsString().equals(req.p("areaCode"))
                        && branch.get("name").getAsString().contains(typed)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", branch.get("name").getAsString());
                    row.addProperty("code", branch.get("code").getAsString());
                    row.addProperty("clearingBankCode", branch.get("clearingBankCode").getAsString());
                    out.add(row);
                }
            }
            return out;
        });
        // binds (or replaces) the user's settlement card; the settle status becomes SUCCESS
        StubServer.route("direct-selling-front/user/editInformation", req -> {
            JsonObject user = req.user();
            req.need("bankAccountName", "开户人姓名");
            JsonObject bank = lookUp(req.need("bankAccountNo", "银行卡卡号"))[0];
            if (!bank.get("providerCode").getAsString().equals(req.p("bankCode"))) {
                throw new StubServer.Fail("1001", "银行卡号与开户行不符");
            }
            req.need("province", "开户行省份");
            req.need("city", "开户行城市");
            req.need("bankName", "开户行分行名称");
            req.need("sabkCode", "开户行联行号");
            JsonObject card = new JsonObject();
            for (String f : CARD_FIELDS) card.addProperty(f, req.p(f).trim());
            cards().add(user.get("userId").getAsString(), card);
            user.addProperty("settleStatus", "SUCCESS");
            return null;
        });
        // a bank's logo: a small picture in the bank's colour
        StubServer.route("direct-selling-front/bankCard/logo/*", req -> {
            for (JsonElement e : StubServer.State.array("banks")) {
                JsonObject bank = e.getAsJsonObject();
                if (bank.get("providerCode").getAsString().equals(req.tail)) {
                    BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.decode(bank.get("logo").getAsString()).getRGB();
                    for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", png);
                    return new StubServer.Raw("image/png", png.toByteArray());
                }
            }
            throw new StubServer.Fail("1001", "文件不存在");
        });
    }

    /** The bank and its card kind for a card number, by the longest known prefix; else refused. */
    static JsonObject[] lookUp(String cardNo) {
        String no = cardNo.replace(" ", "");
        JsonObject[] best = null;
        int bestLength = 0;
        for (JsonElement e : StubServer.State.array("banks")) {
            for (JsonElement kind : e.getAsJsonObject().getAsJsonArray("cards")) {
                String prefix = kind.getAsJsonObject().get("prefix").getAsString();
                if (no.startsWith(prefix) && prefix.length() > bestLength) {
                    best = new JsonObject[]{e.getAsJsonObject(), kind.getAsJsonObject()};
                    bestLength = prefix.length();
                }
            }
        }
        if (best == null) throw new StubServer.Fail("1001", "暂不支持该银行卡，请核对卡号");
        return best;
    }

    /** The bound cards by userId. */
    static JsonObject cards() {
        return StubServer.State.get("settleCards").getAsJsonObject();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
