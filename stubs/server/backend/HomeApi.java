/* Part of the backend stand-in (see StubServer): home menus, activities, earnings. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class HomeApi {

    static final String IMG = "https://ds.example/direct-selling-front/img/";

    static void register() {
        // the menus of home.json, each right with its state for the caller (logged out: LOGIN not TRUE)
        StubServer.route("direct-selling-front/appMenu/findAllMenu", req -> {
            JsonObject user = req.p("loginKey").isEmpty() ? null : req.user();
            JsonArray menus = new JsonArray();
            for (JsonElement e : home().getAsJsonArray("menus")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject menu = new JsonObject();
                for (String key : new String[]{"id", "menuName", "jumpType", "h5Url", "androidUrl"}) {
                    menu.add(key, m.get(key));
                }
                menu.addProperty("imgUrl", IMG + m.get("img").getAsString() + ".png");
                JsonArray rights = new JsonArray();
                for (JsonElement r : m.getAsJsonArray("rights")) {
                    String type = r.getAsString();
                    JsonObject right = new JsonObject();
                    right.addProperty("rightType", type);
                    if ("LOGIN".equals(type)) {
                        right.addProperty("rightStatus", user == null ? "FALSE" : "TRUE");
                    } else if ("REAL_NAME".equals(type)) {
                        right.addProperty("rightStatus", user == null ? "INIT" : user.get("realNameStatus").getAsString());
                    } else {
                        right.addProperty("rightStatus", "TRUE");
                    }
                    rights.add(right);
                }
                menu.add("menuRights", rights);
                menus.add(menu);
            }
            return menus;
        });
        // the activities of home.json running today
        StubServer.route("direct-selling-front/wonderfulActivity/homePageActivity", req -> {
            String today = LocalDate.now().toString();
            JsonArray list = new JsonArray();
            for (JsonElement e : home().getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject();
                if (today.compareTo(activity.get("start").getAsString()) < 0 || today.compareTo(activity.get("end").getAsString()) > 0) continue;
                JsonObject item = new JsonObject();
                item.addProperty("imgUrl", IMG + activity.get("img").getAsString() + ".png");
                item.add("h5Url", activity.get("h5Url"));
                list.add(item);
            }
            return list;
        });
        // yesterday's earnings by business (a visitor has none)
        StubServer.route("direct-selling-front/recommender/findYesterdayInfo", req ->
                req.p("loginKey").isEmpty() ? new JsonArray() : yesterday(req.user()));
        // the pictures the menus, activities and share name: a plain block in the colour home.json gives
        StubServer.route("direct-selling-front/img/*", req -> {
            JsonElement rgb = home().getAsJsonObject("images").get(req.tail.replace(".png", ""));
            if (rgb == null) throw new StubServer.Fail("1001", "文件不存在");
            boolean banner = req.tail.startsWith("activity_");
            BufferedImage img = new BufferedImage(banner ? 720 : 96, banner ? 240 : 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Integer.parseInt(rgb.getAsString(), 16)));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new StubServer.Raw("image/png", out.toByteArray());
        });
    }

    /**
     * Yesterday's income entries (account.json history, daysAgo 1) by business: the partner's own
     * sum and count, and the sum the partners below them in partners.json earned in that business.
     */
    static JsonArray yesterday(JsonObject user) {
        String me = user.get("userId").getAsString();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> acc : StubServer.State.get("account").getAsJsonObject().getAsJsonObject("accounts").entrySet()) {
            boolean own = acc.getKey().equals(me);
            if (!own && !PartnerApi.isBelow(PartnerApi.str(PartnerApi.node(acc.getKey()), "upper"), me)) continue;
            for (JsonElement e : acc.getValue().getAsJsonObject().getAsJsonArray("history")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.has("daysAgo") || entry.get("daysAgo").getAsInt() != 1 || !"ADD".equals(entry.get("symbol").getAsString())
                        || "WITHDRAW".equals(entry.get("bussinessType").getAsString())) continue;
                JsonObject row = rows.computeIfAbsent(entry.get("bussinessType").getAsString(), k -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("businessName", entry.get("bussinessName").getAsString());
                    r.addProperty("incomeAmount", "0.00");
                    r.addProperty("customerCount", "0");
                    r.addProperty("customerAmount", "0.00");
                    r.addProperty("levelAmount", "0.00");
                    return r;
                });
                BigDecimal amount = new BigDecimal(entry.get("amount").getAsString());
                if (own) {
                    add(row, "incomeAmount", amount);
                    add(row, "customerAmount", amount);
                    row.addProperty("customerCount", String.valueOf(row.get("customerCount").getAsInt() + 1));
                } else {
                    add(row, "levelAmount", amount);
                }
            }
        }
        return StubServer.GSON.toJsonTree(rows.values()).getAsJsonArray();
    }

    static void add(JsonObject row, String name, BigDecimal amount) {
        row.addProperty(name, new BigDecimal(row.get(name).getAsString()).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    static JsonObject home() {
        return StubServer.State.get("home").getAsJsonObject();
    }
}
