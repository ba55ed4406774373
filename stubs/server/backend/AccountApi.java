/*
 * Part of the backend stand-in (see StubServer): balance, history, withdrawals.
 * State: account.json holds the fee rate, the dictionaries (IncomeQueryType) and, per userId, the
 * account state (accStatus), the history entries and the withdraw requests; the balance is the
 * user's "balance" in users.json, the settle state its "settleStatus", and the settle card the one
 * CardApi keeps (settleCards.json).
 * Seeded dates are given as "daysAgo" (and "doneDaysAgo") and become "date" ("doneDate") when
 * first read, so "yesterday" is yesterday whenever the tests run.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {

    static final String SUCCESS = "SUCCESS";
    static final String WITHDRAW = "WITHDRAW";
    private static int sequence;

    static void register() {
        route("direct-selling-front/acc/accountInfo", req -> {
            JsonObject user = req.user();
            JsonObject out = new JsonObject();
            out.addProperty("balance", new DecimalFormat("#,##0.00").format(balance(user)));
            out.addProperty("accStatus", account(user).get("accStatus").getAsString());
            return out;
        });
        route("direct-selling-front/acc/validateWithdrawStatus", req -> {
            JsonObject user = req.user();
            String status = withdrawStatus(user);
            JsonObject out = new JsonObject();
            out.addProperty("withdrawStatus", status);
            if (!"NO_SETTLE_CARD".equals(status)) {
                JsonObject card = settleCard(user);
                out.addProperty("bankName", card.get("bankName").getAsString());
                out.addProperty("bankAccountNo", card.get("bankAccountNo").getAsString());
            }
            return out;
        });
        route("direct-selling-front/dict/getDictByType", req -> {
            req.user();
            JsonElement dict = StubServer.State.get("account").getAsJsonObject().getAsJsonObject("dicts")
                    .get(req.need("dictType", "字典类型"));
            return dict == null ? new JsonArray() : dict;
        });
        // entries on or before startDate ("" for all; "2024-3-5" and "2024-03-05" both read),
        // of the type busCode ("ALL" for all), newest first, one section per month
        route("direct-selling-front/acc/history", req -> {
            JsonObject user = req.user();
            String type = req.p("busCode");
            LocalDate until = req.p("startDate").trim().isEmpty() ? null : day(req.p("startDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : history(user.get("userId").getAsString())) {
                JsonObject entry = e.getAsJsonObject();
                boolean typeOk = type.isEmpty() || "ALL".equals(type) || type.equals(entry.get("bussinessType").getAsString());
                if (typeOk && (until == null || !LocalDate.parse(entry.get("date").getAsString()).isAfter(until))) {
                    rows.add(entry);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("date").getAsString() + " " + r.get("time").getAsString()).reversed());
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (JsonObject entry : rows) {
                LocalDate date = LocalDate.parse(entry.get("date").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("bussinessType", entry.get("bussinessType").getAsString());
                item.addProperty("bussinessName", entry.get("bussinessName").getAsString());
                item.addProperty("paymentId", entry.has("paymentId") ? entry.get("paymentId").getAsString() : "");
                item.addProperty("countDate", entry.get("date").getAsString() + " " + entry.get("time").getAsString());
                item.addProperty("symbol", entry.get("symbol").getAsString());
                item.addProperty("amount", entry.get("amount").getAsString());
                months.computeIfAbsent(date.getYear() + "年" + date.getMonthValue() + "月", m -> new JsonArray()).add(item);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> month : months.entrySet()) {
                JsonObject section = new JsonObject();
                section.addProperty("month", month.getKey());
                section.add("accList", month.getValue());
                out.add(section);
            }
            return out;
        });
        route("direct-selling-front/acc/withdrawFee", req -> {
            req.user();
            JsonObject out = new JsonObject();
            out.addProperty("fee", fee(amount(req.need("amount", "提现金额"))).toPlainString());
            return out;
        });
        route("direct-selling-front/acc/withdraw", req -> {
            JsonObject user = req.user();
            BigDecimal amount = amount(req.need("amount", "提现金额"));
            if (!"TRUE".equals(withdrawStatus(user))) throw new StubServer.Fail("2001", "当前账户暂不能提现");
            BigDecimal balance = balance(user);
            if (amount.compareTo(balance) > 0) throw new StubServer.Fail("2002", "提现金额不得大于账户余额");
            BigDecimal fee = fee(amount);
            user.addProperty("balance", balance.subtract(amount).toPlainString());
            JsonObject account = account(user);
            JsonObject card = settleCard(user);
            LocalDateTime now = LocalDateTime.now();
            String requestId = "W" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++sequence);
            String date = now.toLocalDate().toString();
            String time = now.format(DateTimeFormatter.ofPattern("HH:mm"));

            JsonObject request = new JsonObject();
            request.addProperty("requestId", requestId);
            request.addProperty("amount", amount.toPlainString());
            request.addProperty("fee", fee.toPlainString());
            request.addProperty("status", "PROCESSING");
            request.addProperty("date", date);
            request.addProperty("time", time);
            request.addProperty("bankName", card.get("bankName").getAsString());
            request.addProperty("bankAccountNo", card.get("bankAccountNo").getAsString());
            account.getAsJsonArray("withdrawals").add(request);

            JsonObject entry = new JsonObject();
            entry.addProperty("date", date);
            entry.addProperty("time", time);
            entry.addProperty("amount", amount.toPlainString());
            entry.addProperty("bussinessType", WITHDRAW);
            entry.addProperty("bussinessName", "提现");
            entry.addProperty("symbol", "SUBTRACT");
            entry.addProperty("paymentId", requestId);
            account.getAsJsonArray("history").add(entry);

            JsonObject out = new JsonObject();
            out.addProperty("bankCardNo", card.get("bankAccountNo").getAsString());
            out.addProperty("bankName", card.get("bankName").getAsString());
            out.addProperty("fee", fee.toPlainString());
            out.addProperty("remitAmount", amount.toPlainString());
            out.addProperty("settleAmount", amount.subtract(fee).toPlainString());
            out.addProperty("settleResult", "PROCESSING");
            out.addProperty("settleTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return out;
        });
        route("direct-selling-front/acc/withdrawProcess", req -> {
            JsonObject user = req.user();
            String requestId = req.need("requestId", "提现流水号");
            history(user.get("userId").getAsString());
            for (JsonElement e : account(user).getAsJsonArray("withdrawals")) {
                JsonObject request = e.getAsJsonObject();
                if (!requestId.equals(request.get("requestId").getAsString())) continue;
                String asked = request.get("date").getAsString() + " " + request.get("time").getAsString();
                JsonObject out = new JsonObject();
                out.addProperty("remitBillStatus", request.get("status").getAsString());
                out.addProperty("remitAmount", request.get("amount").getAsString());
                out.addProperty("withdrawDate", asked);
                out.addProperty("lastUpdateDate", request.has("doneDate")
                        ? request.get("doneDate").getAsString() + " " + request.get("doneTime").getAsString() : asked);
                out.addProperty("failReason", request.has("failReason") ? request.get("failReason").getAsString() : "");
                out.addProperty("bankName", request.get("bankName").getAsString());
                out.addProperty("bankAccountNo", request.get("bankAccountNo").getAsString());
                return out;
            }
            throw new StubServer.Fail("1001", "提现记录不存在");
        });
        // for tests: puts a seeded user's settle state and account state as another screen or the
        // back office would (GET stub/account/state?userName=..&settleStatus=..&accStatus=..)
        route("stub/account/state", req -> {
            JsonObject user = StubServer.State.userByPhone(req.need("userName", "用户名"));
            if (!req.p("settleStatus").isEmpty()) user.addProperty("settleStatus", req.p("settleStatus"));
            if (!req.p("accStatus").isEmpty()) account(user).addProperty("accStatus", req.p("accStatus"));
            return new StubServer.Raw("text/plain", "ok".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /**
     * The user's history entries, each {date "yyyy-MM-dd", time "HH:mm", amount "36.80",
     * bussinessType (PROFIT, ACTIVATE, RECOMMEND, WITHDRAW), bussinessName, symbol ("ADD" money
     * in, "SUBTRACT" money out), paymentId (withdrawals only)}, in no set order. Other Api files
     * may read them through this (e.g. a day's earnings: the ADD entries of that date).
     */
    public static synchronized JsonArray history(String userId) {
        JsonObject account = account(StubServer.State.userById(userId));
        LocalDate today = LocalDate.now();
        for (String list : new String[]{"history", "withdrawals"}) {
            for (JsonElement e : account.getAsJsonArray(list)) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.has("daysAgo")) {
                    entry.addProperty("date", today.minusDays(entry.remove("daysAgo").getAsInt()).toString());
                }
                if (entry.has("doneDaysAgo")) {
                    entry.addProperty("doneDate", today.minusDays(entry.remove("doneDaysAgo").getAsInt()).toString());
                }
            }
        }
        return account.getAsJsonArray("history");
    }

    /** Every call runs alone, as the calls read and change the same state. */
    static void route(String path, StubServer.Endpoint endpoint) {
        StubServer.route(path, req -> {
            synchronized (AccountApi.class) {
                return endpoint.handle(req);
            }
        });
    }

    /** The user's account in account.json, made empty and NORMAL for a user it does not list. */
    static JsonObject account(JsonObject user) {
        JsonObject accounts = StubServer.State.get("account").getAsJsonObject().getAsJsonObject("accounts");
        String id = user.get("userId").getAsString();
        if (!accounts.has(id)) {
            JsonObject account = new JsonObject();
            account.addProperty("accStatus", "NORMAL");
            account.add("history", new JsonArray());
            account.add("withdrawals", new JsonArray());
            accounts.add(id, account);
        }
        return accounts.getAsJsonObject(id);
    }

    static BigDecimal balance(JsonObject user) {
        return user.has("balance") ? new BigDecimal(user.get("balance").getAsString()).setScale(2) : new BigDecimal("0.00");
    }

    /** The settle card the user bound (CardApi keeps it), under its bank's name; null when none. */
    static JsonObject settleCard(JsonObject user) {
        JsonObject bound = CardApi.cards().getAsJsonObject(user.get("userId").getAsString());
        if (bound == null) return null;
        JsonObject card = new JsonObject();
        card.addProperty("bankName", CardApi.lookUp(bound.get("bankAccountNo").getAsString())[0].get("agencyName").getAsString());
        card.addProperty("bankAccountNo", bound.get("bankAccountNo").getAsString());
        return card;
    }

    /** NO_SETTLE_CARD without a settled card, FALSE while the account is not NORMAL, else TRUE. */
    static String withdrawStatus(JsonObject user) {
        JsonObject account = account(user);
        if (!user.has("settleStatus") || !SUCCESS.equals(user.get("settleStatus").getAsString()) || settleCard(user) == null) {
            return "NO_SETTLE_CARD";
        }
        return "NORMAL".equals(account.get("accStatus").getAsString()) ? "TRUE" : "FALSE";
    }

    static BigDecimal fee(BigDecimal amount) {
        BigDecimal rate = new BigDecimal(StubServer.State.get("account").getAsJsonObject().get("feeRate").getAsString());
        return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    /** A positive amount of yuan with at most two decimals. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            if (amount.signum() > 0 && amount.scale() <= 2) return amount.setScale(2);
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new StubServer.Fail("1001", "提现金额不正确");
    }

    /** A date written year-month-day, with or without leading zeros. */
    static LocalDate day(String text) {
        try {
            String[] part = text.trim().split("-");
            if (part.length == 3) {
                return LocalDate.of(Integer.parseInt(part[0]), Integer.parseInt(part[1]), Integer.parseInt(part[2]));
            }
        } catch (NumberFormatException | DateTimeException e) {
            // answered below
        }
        throw new StubServer.Fail("1001", "查询日期不正确");
    }
}
