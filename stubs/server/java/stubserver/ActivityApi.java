// Part of the stub API server (stands in for the app's backend): centre activities, event tickets
// and owned tickets (claims, transfers), PK activities and teams, payment methods, VIP and ticket
// orders. Orders are made unpaid; only test code (TestPayments under src/test) pays them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.s;

final class ActivityApi {

    private final Supplier<Store> st;

    ActivityApi(Supplier<Store> st) {
        this.st = st;
    }

    private static StubServer.Refusal no(int code, String msg) {
        return new StubServer.Refusal(code, msg);
    }

    // ---- centre

    JsonElement centreList(StubServer.Req r) {
        Store s = st.get();
        int type = r.i("actType", 1);
        List<JsonObject> rows = s.where("centre", c -> i(c, "actType") == type && i(c, "actStatus") == 1);
        rows.sort(Comparator.comparingLong((JsonObject c) -> l(c, "createTime")).reversed());
        return s.page(rows, r.page(), s.pageSize(), "activity", Store::pub);
    }

    // ---- event tickets: status 1 recent (not yet ended), 2 past

    JsonElement ticketList(StubServer.Req r) {
        Store s = st.get();
        boolean past = r.i("status", 1) == 2;
        long now = s.now();
        String q = r.t("actShopTitle");
        List<JsonObject> rows = s.where("tickets", t -> i(t, "actShopStatus") == 1 && (l(t, "classEndTime") < now) == past
                && (q.isEmpty() || s(t, "actShopTitle").contains(q) || s(t, "teacherName").contains(q)));
        rows.sort(Comparator.comparingLong((JsonObject t) -> l(t, "classStartTime") * (past ? -1 : 1)));
        return s.page(rows, r.page(), s.pageSize(), "activityShoping", t -> {
            JsonObject o = Store.pub(t);
            o.remove("actShopWonderful");
            return o;
        });
    }

    /** The detail model holds its four times as int: they are sent in epoch seconds. */
    JsonElement ticketDetail(StubServer.Req r) {
        Store s = st.get();
        JsonObject t = s.find("tickets", "actShopId", r.need("actShopId"));
        if (t == null || i(t, "actShopStatus") != 1) throw no(404, "活动不存在或已下架");
        JsonObject o = Store.pub(t);
        for (String k : new String[]{"signStartTime", "signEndTime", "classStartTime", "classEndTime"}) o.addProperty(k, (int) (l(t, k) / 1000));
        o.addProperty("shareUrl", s.base + "share/ticket/" + i(t, "actShopId"));
        o.addProperty("accessKeyId", s.cfgs("vodAccessKeyId"));
        o.addProperty("accessKeySecret", s.cfgs("vodAccessKeySecret"));
        return obj("activityShoping", o);
    }

    /** Owned tickets: 4 待领取 (paid or received), 3 待使用 (claimed), 5 已使用, 6 已过期. */
    JsonElement myTickets(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), status = r.i("status", 4);
        long now = s.now();
        for (JsonObject oi : s.where("orderInfo", o -> i(o, "uId") == uid)) {
            JsonObject shop = s.find("tickets", "actShopId", i(oi, "pgId"));
            int oiStatus = i(oi, "oiStatus");
            if ((oiStatus == 3 || oiStatus == 4) && shop != null && l(shop, "classEndTime") < now) oi.addProperty("oiStatus", 6);
        }
        List<JsonObject> rows = s.where("orderInfo", o -> i(o, "uId") == uid && i(o, "oiStatus") == status);
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "oiUpdateTime")).reversed());
        return s.page(rows, r.page(), s.pageSize(), "orderInfo", Store::pub);
    }

    private static JsonObject owned(Store s, int uid, int oiId) {
        JsonObject oi = s.find("orderInfo", "oiId", oiId);
        if (oi == null || i(oi, "uId") != uid) throw no(404, "票券不存在");
        return oi;
    }

    JsonElement claimTicket(StubServer.Req r) {
        Store s = st.get();
        JsonObject oi = owned(s, i(s.user(r.need("uId")), "uId"), r.need("orderId"));
        if (i(oi, "oiStatus") != 4) throw no(400, "该票券已领取或不可领取");
        oi.addProperty("oiStatus", 3);
        oi.addProperty("scanData", "WNCCC-TICKET:" + s(oi, "oiTradeNo") + ":" + s.newKey().substring(0, 8));
        oi.addProperty("oiUpdateTime", s.now());
        return null;
    }

    JsonElement findReceiver(StubServer.Req r) {
        Store s = st.get();
        String q = r.t("uName");
        if (q.isEmpty()) throw no(400, "请输入对方昵称、手机号或推广码");
        List<JsonObject> rows = s.where("users", u -> s(u, "uNickname").contains(q) || s(u, "uMobile").equals(q)
                || String.valueOf(i(u, "uReferralCode")).equals(q));
        return obj("userInfo", Store.arr(rows.subList(0, Math.min(20, rows.size())), s::memberOut));
    }

    JsonElement transferTicket(StubServer.Req r) {
        Store s = st.get();
        int from = i(s.user(r.need("sendUid")), "uId");
        JsonObject to = s.user(r.need("toUid"));
        JsonObject oi = owned(s, from, r.need("orderId"));
        if (i(oi, "oiStatus") != 3 && i(oi, "oiStatus") != 4) throw no(400, "该票券不可转让");
        if (i(to, "uId") == from) throw no(400, "不能转让给自己");
        long now = s.now();
        oi.addProperty("uId", i(to, "uId"));
        oi.addProperty("oldUId", from);
        oi.addProperty("oiStatus", 4);
        oi.addProperty("scanData", "");
        oi.addProperty("oiUpdateTime", now);
        s.t("transfers").add(obj("id", s.nextId("transfers", "id"), "sendUid", from, "toUid", i(to, "uId"), "oiId", i(oi, "oiId"), "time", now));
        return null;
    }

    /** Tickets the user transferred: status 1 not yet claimed by the receiver, 2 claimed. */
    JsonElement transferHistory(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), status = r.i("status", 1);
        List<JsonObject> rows = s.where("transfers", t -> {
            JsonObject oi = s.find("orderInfo", "oiId", i(t, "oiId"));
            boolean waiting = oi != null && i(oi, "uId") == i(t, "toUid") && i(oi, "oiStatus") == 4;
            return i(t, "sendUid") == uid && oi != null && waiting == (status == 1);
        });
        rows.sort(Comparator.comparingLong((JsonObject t) -> l(t, "time")).reversed());
        return s.page(rows, r.page(), s.pageSize(), "orderInfo", t -> {
            JsonObject o = Store.pub(s.find("orderInfo", "oiId", i(t, "oiId")));
            o.addProperty("oldUId", uid);
            o.addProperty("uId", i(t, "toUid"));
            return o;
        });
    }

    // ---- PK. A member's recommend total: users they referred who registered within the PK period.

    private static int recommends(Store s, JsonObject member, JsonObject act) {
        int uid = i(member, "uId");
        long from = l(act, "pkActStartTime"), to = l(act, "pkEndTime");
        return s.where("users", u -> i(u, "_referrerId") == uid && l(u, "uRegTime") >= from && l(u, "uRegTime") <= to).size();
    }

    private static JsonObject act(Store s, int id) {
        JsonObject a = s.find("pkActs", "pkActId", id);
        if (a == null) throw no(404, "PK活动不存在");
        return a;
    }

    private static JsonObject actOut(Store s, JsonObject a) {
        JsonObject o = Store.pub(a);
        List<JsonObject> members = s.where("pkMembers", m -> i(m, "pkActId") == i(a, "pkActId"));
        int push = 0;
        for (JsonObject m : members) push += recommends(s, m, a);
        o.addProperty("pkActUserTotal", members.size());
        o.addProperty("teamPushTotal", push);
        return o;
    }

    /** Members ranked by recommend total (ties by join time), numbered from 1. */
    private static JsonArray ranked(Store s, List<JsonObject> members, JsonObject act) {
        members.sort(Comparator.comparingInt((JsonObject m) -> -recommends(s, m, act)).thenComparingLong(m -> l(m, "pktuCreateTime")));
        JsonArray out = new JsonArray();
        int n = 1;
        for (JsonObject m : members) {
            JsonObject u = s.find("users", "uId", i(m, "uId"));
            if (u == null) continue;
            JsonObject o = Store.pub(m);
            o.addProperty("userRecommendTotal", recommends(s, m, act));
            o.addProperty("uAvatar", s(u, "uAvatar"));
            o.addProperty("uMobile", Store.mask(s(u, "uMobile")));
            o.addProperty("uReferralCode", i(u, "uReferralCode"));
            o.addProperty("uIsVip", s.isVip(u) ? 1 : 0);
            o.addProperty("number", n++);
            out.add(o);
        }
        return out;
    }

    private static JsonObject teamOut(Store s, JsonObject team, JsonObject act) {
        JsonObject o = actOut(s, act);
        for (java.util.Map.Entry<String, JsonElement> e : Store.pub(team).entrySet()) o.add(e.getKey(), e.getValue());
        List<JsonObject> members = s.where("pkMembers", m -> i(m, "pkTeamId") == i(team, "pkTeamId"));
        int push = 0;
        for (JsonObject m : members) push += recommends(s, m, act);
        o.addProperty("pkTeamUserTotal", members.size());
        o.addProperty("pkTeamUserRecommendTotal", push);
        o.remove("teamPushTotal");
        return o;
    }

    JsonElement pkList(StubServer.Req r) {
        Store s = st.get();
        List<JsonObject> rows = s.where("pkActs", a -> i(a, "pkActStatus") == 1);
        rows.sort(Comparator.comparingInt((JsonObject a) -> i(a, "pkActId")));
        return s.page(rows, r.page(), s.pageSize(), "pkActivity", a -> actOut(s, a));
    }

    /** checked: 1 joined this team, 0 may join, -1 cannot (joined another team, or joining is closed). */
    JsonElement pkTeams(StubServer.Req r) {
        Store s = st.get();
        JsonObject act = act(s, r.need("pkActId"));
        int uid = r.i("uId", -1);
        long now = s.now();
        List<JsonObject> mine = s.where("pkMembers", m -> i(m, "pkActId") == i(act, "pkActId") && i(m, "uId") == uid);
        boolean open = now >= l(act, "pkActStartTime") && now < l(act, "pkActEndTime");
        JsonArray out = new JsonArray();
        for (JsonObject team : s.where("pkTeams", t -> i(t, "pkActId") == i(act, "pkActId"))) {
            JsonObject o = teamOut(s, team, act);
            int checked = !mine.isEmpty() ? (i(mine.get(0), "pkTeamId") == i(team, "pkTeamId") ? 1 : -1) : open ? 0 : -1;
            o.addProperty("checked", checked);
            out.add(o);
        }
        return out;
    }

    JsonElement pkJoin(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        JsonObject team = s.find("pkTeams", "pkTeamId", r.need("pkTeamId"));
        if (team == null) throw no(404, "战队不存在");
        JsonObject act = act(s, i(team, "pkActId"));
        long now = s.now();
        if (now < l(act, "pkActStartTime")) throw no(400, "活动尚未开始");
        if (now >= l(act, "pkActEndTime")) throw no(400, "加入时间已截止");
        List<JsonObject> mine = s.where("pkMembers", m -> i(m, "pkActId") == i(act, "pkActId") && i(m, "uId") == uid);
        if (!mine.isEmpty()) throw no(400, i(mine.get(0), "pkTeamId") == i(team, "pkTeamId") ? "您已加入该战队" : "您已加入本次活动的其他战队");
        if (!s(team, "_code").equals(r.t("pkTeamCode"))) throw no(400, "战队验证码错误");
        s.t("pkMembers").add(obj("uId", uid, "pkActId", i(act, "pkActId"), "pkTeamId", i(team, "pkTeamId"), "userPkteamStatus", 1,
                "pktuCreateTime", now, "pktuUpdateTime", now));
        return null;
    }

    JsonElement pkTeamDetail(StubServer.Req r) {
        Store s = st.get();
        JsonObject team = s.find("pkTeams", "pkTeamId", r.need("pkTeamId"));
        if (team == null) throw no(404, "战队不存在");
        JsonObject act = act(s, i(team, "pkActId"));
        JsonObject o = teamOut(s, team, act);
        o.add("teamUsers", ranked(s, s.where("pkMembers", m -> i(m, "pkTeamId") == i(team, "pkTeamId")), act));
        return o;
    }

    JsonElement pkRanking(StubServer.Req r) {
        Store s = st.get();
        JsonObject act = act(s, r.need("pkActId"));
        return obj("pkActivity", actOut(s, act),
                "teamUsers", ranked(s, s.where("pkMembers", m -> i(m, "pkActId") == i(act, "pkActId")), act));
    }

    // ---- payment

    JsonElement payments(StubServer.Req r) {
        return obj("payment", Store.arr(st.get().t("payments"), Store::pub));
    }

    JsonElement purchase(StubServer.Req r) {
        return st.get().config.get("purchase");
    }

    /** payType is a payment's payId (1 alipay, 2 wxpay in the seed). */
    private static JsonObject payment(Store s, int payType) {
        JsonObject p = s.find("payments", "payId", payType);
        if (p == null || i(p, "enabled") != 1) throw no(400, "不支持的支付方式");
        return p;
    }

    private static JsonObject newOrder(Store s, JsonObject u, int source, int pgId, int price, int n, JsonObject pay, String prefix) {
        long now = s.now();
        int id = s.nextId("orders", "ofId");
        String no = prefix + Store.fmt(now, "yyyyMMddHHmmss") + String.format("%04d", Store.RND.nextInt(10000));
        JsonObject o = obj("ofId", id, "ofKey", "of" + id, "ofTradeNo", no, "ofTransactionId", "", "uId", i(u, "uId"), "uKey", s(u, "uKey"),
                "ofSource", source, "ofFree", 0, "pgId", pgId, "pgPrice", price, "ofStatus", 0, "ofPayType", i(pay, "payId"),
                "ofRemarks", "", "ofNumber", n, "ofAmount", price * n, "ofPayAmount", price * n, "ofIsInovice", 0,
                "ofIsReservation", 0, "ofIsComment", 0, "ofReferer", "app", "ofDate", now, "ofConfirmTime", 0, "ofPayTime", 0,
                "ofStartTime", 0, "ofFinishTime", 0, "ofCreateTime", now, "ofUpdateTime", now, "ofDeleteTime", 0);
        s.t("orders").add(o);
        return o;
    }

    /** Payment parameters for the app's SDK call: an Alipay order string or WeChat PayReq fields. */
    private static void payParams(Store s, JsonObject out, JsonObject order, JsonObject pay, String subject) {
        // The Alipay order string built here carries no sign or sign_type, and the WeChat fields
        // carry no sign. The Alipay and WeChat Pay app SDKs both require a signature on these
        // parameters, so the app cannot complete a real payment with them.
        String no = s(order, "ofTradeNo");
        String amount = String.format("%.2f", i(order, "ofPayAmount") / 100.0);
        if ("alipay".equals(s(pay, "payCode"))) {
            String q = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no + "&total_amount=" + amount
                    + "&subject=" + subject + "&timestamp=" + Store.fmt(s.now(), "yyyy-MM-dd HH:mm:ss");
            out.addProperty("alipay", q);
        } else {
            String nonce = s.newKey().substring(0, 16);
            long ts = s.now() / 1000;
            String prepay = "wx" + Store.fmt(s.now(), "ddHHmmss") + no;
            out.add("weixin", obj("returnCode", "SUCCESS", "returnMsg", "OK", "appid", s.cfgs("wxAppId"), "mchId", s.cfg("wxMchId"),
                    "nonceStr", nonce, "resultCode", "SUCCESS", "prepayId", prepay, "tradeType", "APP",
                    "timestamp", ts, "package", "Sign=WXPay"));
        }
    }

    JsonElement purchaseVip(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        JsonObject pay = payment(s, r.i("payType", 0));
        JsonObject price = s.config.getAsJsonObject("purchase");
        int amount = (int) l(price, "alipay".equals(s(pay, "payCode")) ? "aliPrice" : "wxPrice");
        JsonObject order = newOrder(s, u, 1, 0, amount, 1, pay, "VIP");
        JsonObject out = Store.pub(order);
        payParams(s, out, order, pay, "VIP会员");
        return out;
    }

    JsonElement addActivityOrder(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        JsonObject shop = s.find("tickets", "actShopId", r.need("actShopId"));
        if (shop == null || i(shop, "actShopStatus") != 1) throw no(404, "活动不存在或已下架");
        JsonObject pay = payment(s, r.i("payType", 0));
        int n = r.i("buyTotal", 0);
        long now = s.now();
        if (l(shop, "classEndTime") < now) throw no(400, "活动已结束");
        if (l(shop, "signEndTime") < now) throw no(400, "报名已截止");
        if (n < 1) throw no(400, "请选择购买数量");
        if (i(shop, "astrictNum") > 0 && n > i(shop, "astrictNum")) throw no(400, "每人限购" + i(shop, "astrictNum") + "张");
        if (n > i(shop, "actShopStock")) throw no(400, "名额不足");
        JsonObject order = newOrder(s, u, 2, i(shop, "actShopId"), (int) l(shop, "actShopPrice"), n, pay, "ACT");
        JsonObject out = obj("order", Store.pub(order));
        payParams(s, out, order, pay, s(shop, "actShopTitle"));
        return out;
    }
}
