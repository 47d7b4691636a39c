// Test helper: what only test code may do to the stub server's state, make a user VIP and pay a
// ticket order. The stub server itself marks nothing paid and nobody VIP.
package stubserver;

import com.google.gson.JsonObject;

public final class TestPayments {

    private TestPayments() {
    }

    /** Makes the user VIP until endTime (ms); a past endTime ends VIP. */
    public static void makeVip(StubServer server, int uId, long endTime) {
        Store store = server.store();
        synchronized (store) {
            JsonObject u = store.user(uId);
            u.addProperty("uVipEndTime", endTime);
            u.addProperty("uIsVip", endTime > store.now() ? 1 : 0);
        }
    }

    /** Pays a ticket order (its ofTradeNo): its tickets join the buyer's in state 4 待领取. */
    public static boolean markOrderPaid(StubServer server, String orderNo) {
        Store s = server.store();
        synchronized (s) {
            JsonObject o = s.findStr("orders", "ofTradeNo", orderNo);
            if (o == null || Store.i(o, "ofStatus") != 0) return false;
            long now = s.now();
            o.addProperty("ofStatus", 1);
            o.addProperty("_paidAt", now);
            JsonObject u = s.user(Store.i(o, "uId"));
            JsonObject shop = s.find("tickets", "actShopId", Store.i(o, "pgId"));
            int n = Store.i(o, "ofNumber");
            shop.addProperty("actShopStock", Math.max(0, Store.i(shop, "actShopStock") - n));
            shop.addProperty("buyTotal", Store.i(shop, "buyTotal") + n);
            for (int k = 0; k < n; k++) {
                int id = s.nextId("orderInfo", "oiId");
                s.t("orderInfo").add(Store.obj("oiId", id, "oiKey", "oi" + id, "uId", Store.i(u, "uId"), "oldUId", 0, "uKey", "",
                        "ofId", Store.i(o, "ofId"), "oiTradeNo", orderNo + "-" + (k + 1), "ofTradeNo", orderNo, "oiNumber", 1, "oiStatus", 4,
                        "pgId", Store.i(shop, "actShopId"), "pgTitle", Store.s(shop, "actShopTitle"), "pgKey", Store.s(shop, "actShopKey"),
                        "pgThumb", Store.s(shop, "actShopThumb"), "pgPrice", Store.l(shop, "actShopPrice"), "oiUseTime", 0,
                        "oiCreateTime", now, "oiUpdateTime", now, "scanData", ""));
            }
            return true;
        }
    }
}
