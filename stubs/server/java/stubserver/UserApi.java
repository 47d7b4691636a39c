// Part of the stub API server (stands in for the app's backend): accounts, SMS codes, profile,
// notices, team, sign-in points, bank card, withdrawals and commissions, leaderboards.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.s;

final class UserApi {

    private final Supplier<Store> st;

    UserApi(Supplier<Store> st) {
        this.st = st;
    }

    private static StubServer.Refusal no(int code, String msg) {
        return new StubServer.Refusal(code, msg);
    }

    private static String mobile(StubServer.Req r) {
        String m = r.t("mobile");
        if (!m.matches("1\\d{10}")) throw no(400, "请输入正确的手机号");
        return m;
    }

    /** Checks and uses up the SMS code last sent to mobile. */
    private static void useCode(Store s, String mobile, String code) {
        String c = s.codes.get(mobile);
        if (c == null) throw no(400, "请先获取验证码");
        if (!c.equals(code == null ? "" : code.trim())) throw no(400, "验证码错误");
        s.codes.remove(mobile);
    }

    private static JsonObject loggedIn(Store s, JsonObject u) {
        u.addProperty("uKey", s.newKey());
        u.addProperty("uLoginTime", s.now());
        return s.userOut(u);
    }

    // ---- auth

    JsonElement getCode(StubServer.Req r) {
        Store s = st.get();
        String m = mobile(r);
        String code = String.format("%06d", Store.RND.nextInt(1000000));
        s.codes.put(m, code);
        s.lastCodes.put(m, code);
        // No SMS is actually sent: the six-digit code is only printed to the server console, so a
        // tester reads it from there.
        System.out.println("[stub-server] SMS code for " + m + ": " + code);
        return null;
    }

    JsonElement login(StubServer.Req r) {
        Store s = st.get();
        if (r.i("type", 1) != 1) throw no(400, "暂不支持该登录方式，请使用验证码登录");
        String m = mobile(r);
        JsonObject u = s.findStr("users", "uMobile", m);
        if (u == null) throw no(404, "该手机号尚未注册，请先注册");
        useCode(s, m, r.s("verifyCode"));
        return loggedIn(s, u);
    }

    JsonElement loginWx(StubServer.Req r) {
        Store s = st.get();
        String union = r.t("unionid"), open = r.t("openid");
        if (union.isEmpty() && open.isEmpty()) throw no(400, "微信授权失败，请重试");
        JsonObject u = s.findStr("users", "uUnionid", union);
        if (u == null) u = s.findStr("users", "uOpenid", open);
        if (u == null) {
            u = s.newUser("", r.t("nickname").isEmpty() ? "微信用户" : r.t("nickname"), 0);
            u.addProperty("uUnionid", union);
            u.addProperty("uOpenid", open);
            u.addProperty("uAvatar", r.t("headimgurl"));
            u.addProperty("uSource", 2);
            String sex = r.t("sex");
            u.addProperty("uGender", "1".equals(sex) || "男".equals(sex) ? 1 : "2".equals(sex) || "女".equals(sex) ? 2 : 3);
        }
        return loggedIn(s, u);
    }

    JsonElement register(StubServer.Req r) {
        Store s = st.get();
        String m = mobile(r);
        if (s.findStr("users", "uMobile", m) != null) throw no(400, "该手机号已注册，请直接登录");
        int referrer = 0;
        String ref = r.t("referralCode");
        if (!ref.isEmpty()) {
            JsonObject by = null;
            try {
                by = s.find("users", "uReferralCode", Long.parseLong(ref));
            } catch (NumberFormatException ignored) {
            }
            if (by == null) throw no(400, "邀请码不存在");
            referrer = i(by, "uId");
        }
        useCode(s, m, r.s("verifyCode"));
        JsonObject u = s.newUser(m, "用户" + m.substring(7), referrer);
        if (referrer != 0) {
            addSign(s, referrer, 4, s.cfg("inviteReward"), "邀请好友奖励");
        }
        return s.userOut(u);
    }

    JsonElement bindMobile(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        String m = mobile(r);
        JsonObject other = s.findStr("users", "uMobile", m);
        if (other != null && other != u && !s(other, "uUnionid").isEmpty() && !s(other, "uUnionid").equals(s(u, "uUnionid")))
            throw no(400, "该手机号已绑定其他微信账号");
        useCode(s, m, r.s("verifyCode"));
        if (other != null && other != u) {
            // the WeChat identity joins the account that already owns this mobile
            other.addProperty("uUnionid", s(u, "uUnionid"));
            other.addProperty("uOpenid", s(u, "uOpenid"));
            s.t("users").remove(u);
            u = other;
        }
        u.addProperty("uMobile", m);
        u.addProperty("uUsername", m);
        u.addProperty("uIsMobileActive", 1);
        return loggedIn(s, u);
    }

    // ---- member

    JsonElement getUserInfo(StubServer.Req r) {
        Store s = st.get();
        return s.userOut(s.user(r.need("uId")));
    }

    JsonElement editUserInfo(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        if (r.s("uNickname") != null) {
            String name = r.t("uNickname");
            if (name.isEmpty()) throw no(400, "昵称不能为空");
            if (name.length() > 20) throw no(400, "昵称不能超过20个字");
            u.addProperty("uNickname", name);
        }
        if (r.s("uProvinceId") != null) {
            int pid = r.i("uProvinceId", 0), cid = r.i("uCityId", 0);
            JsonObject prov = s.find("regions", "regionId", pid), city = null;
            if (pid != 0 && prov == null) throw no(400, "所选地区不存在");
            if (prov != null) {
                for (JsonElement c : prov.getAsJsonArray("city")) {
                    if (i(c.getAsJsonObject(), "regionId") == cid) city = c.getAsJsonObject();
                }
                if (cid != 0 && city == null) throw no(400, "所选城市不存在");
            }
            u.addProperty("uProvinceId", pid);
            u.addProperty("uCityId", city == null ? 0 : cid);
            u.addProperty("uDistrictId", r.i("uDistrictId", 0));
            u.addProperty("uProvince", s(prov, "regionName"));
            u.addProperty("uCity", s(city, "regionName"));
        }
        if (r.s("uGender") != null) u.addProperty("uGender", Math.max(0, Math.min(3, r.i("uGender", 0))));
        if (r.s("uBirthday") != null) u.addProperty("uBirthday", r.l("uBirthday", 0));
        if (!r.t("aAvatar").isEmpty()) u.addProperty("uAvatar", r.t("aAvatar"));
        u.addProperty("uUpdateTime", s.now());
        return s.userOut(u);
    }

    JsonElement changeMobile(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        String m = mobile(r);
        if (m.equals(s(u, "uMobile"))) throw no(400, "新手机号不能与原手机号相同");
        if (s.findStr("users", "uMobile", m) != null) throw no(400, "该手机号已被其他账号使用");
        useCode(s, m, r.s("verifyCode"));
        u.addProperty("uMobile", m);
        u.addProperty("uUsername", m);
        u.addProperty("uKey", "");
        return null;
    }

    JsonElement setPush(StubServer.Req r) {
        Store s = st.get();
        s.user(r.need("uId")).addProperty("uPushDevice", r.t("pushDevice"));
        return null;
    }

    JsonElement addFeedback(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        String text = r.t("content");
        if (text.isEmpty()) throw no(400, "请输入反馈内容");
        if (text.length() > 500) throw no(400, "反馈内容不能超过500字");
        s.t("feedback").add(obj("fbId", s.nextId("feedback", "fbId"), "uId", i(u, "uId"), "content", text, "createTime", s.now()));
        return null;
    }

    JsonElement getNotices(StubServer.Req r) {
        Store s = st.get();
        int uid = r.need("uId"), type = r.i("type", 2);
        List<JsonObject> rows = s.where("notices", n -> i(n, "nType") == type && (i(n, "uId") == uid || (type == 2 && i(n, "uId") == 0)));
        rows.sort(Comparator.comparingLong((JsonObject n) -> l(n, "nCreateTime")).reversed());
        return s.page(rows, r.page(), r.size(s.pageSize()), "notification", Store::pub);
    }

    JsonElement getConfigs(StubServer.Req r) {
        Store s = st.get();
        return obj("applyServiceCharge", s.cfgs("applyServiceCharge"), "cashDate", s.cfgs("cashDate"), "minimum", s.cfgs("minimum"));
    }

    JsonElement download(StubServer.Req r) {
        return obj("downloads", st.get().config.get("download"));
    }

    // ---- team: direct referrals (1), their referrals (2), VIP members among both (3)

    private List<JsonObject> team(Store s, int uid, int memberType) {
        List<JsonObject> l1 = s.referrals(uid), l2 = new ArrayList<>();
        for (JsonObject m : l1) l2.addAll(s.referrals(i(m, "uId")));
        List<JsonObject> out = new ArrayList<>();
        if (memberType == 1) out.addAll(l1);
        else if (memberType == 2) out.addAll(l2);
        else {
            for (JsonObject m : l1) if (s.isVip(m)) out.add(m);
            for (JsonObject m : l2) if (s.isVip(m)) out.add(m);
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> l(m, "uRegTime")).reversed());
        return out;
    }

    JsonElement getTeamAll(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        int uid = i(u, "uId");
        int n1 = team(s, uid, 1).size(), n2 = team(s, uid, 2).size(), n3 = team(s, uid, 3).size();
        JsonArray totals = new JsonArray();
        totals.add(obj("member", "直推成员（" + n1 + "人）", "memberType", 1));
        totals.add(obj("member", "间推成员（" + n2 + "人）", "memberType", 2));
        totals.add(obj("member", "VIP成员（" + n3 + "人）", "memberType", 3));
        int used = i(u, "uUsedStock");
        return obj("allNumber", n1 + n2, "used", used, "notUsed", Math.max(0, i(u, "uMembershipStock") - used), "teamTotal", totals);
    }

    JsonElement getMembers(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        int type = r.i("memberType", 1);
        return s.page(team(s, i(u, "uId"), type), r.page(), r.size(s.pageSize()), "userTeam", s::memberOut);
    }

    /** Leaderboard: 1/2 new referrals in the last 7/30 days; 3/4 commissions (sales) in the last 7/30 days. */
    JsonElement listTeam(StubServer.Req r) {
        Store s = st.get();
        int type = r.i("listType", 1);
        long from = s.now() - (type % 2 == 1 ? 7L : 30L) * 86400000L;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : s.t("users")) {
            int uid = i(u, "uId");
            int n = type <= 2
                    ? s.where("users", o -> i(o, "_referrerId") == uid && l(o, "uRegTime") >= from).size()
                    : s.where("commissions", o -> i(o, "uId") == uid && l(o, "createTime") >= from).size();
            if (n > 0) rows.add(obj("u", u, "n", n));
        }
        rows.sort((a, b) -> i(b, "n") != i(a, "n") ? i(b, "n") - i(a, "n") : i(a.getAsJsonObject("u"), "uId") - i(b.getAsJsonObject("u"), "uId"));
        Calendar c = Calendar.getInstance();
        JsonArray out = new JsonArray();
        for (int k = 0; k < Math.min(50, rows.size()); k++) {
            JsonObject u = rows.get(k).getAsJsonObject("u");
            out.add(obj("uId", i(u, "uId"), "uNickname", s(u, "uNickname"), "uAvatar", s(u, "uAvatar"), "pushTotal", i(rows.get(k), "n"),
                    "number", k + 1, "listType", type, "years", c.get(Calendar.YEAR), "month", c.get(Calendar.MONTH) + 1,
                    "weeks", c.get(Calendar.WEEK_OF_YEAR), "createTime", Store.fmt(s.now(), "yyyy-MM-dd HH:mm:ss")));
        }
        return obj("listTeam", out);
    }

    // ---- sign-in and points. usType: 1 daily, 2 study reward, 3 share reward, 4 invite reward

    private static void addSign(Store s, int uid, int type, int points, String message) {
        s.t("signs").add(obj("usId", s.nextId("signs", "usId"), "uId", uid, "usType", type, "usSignNumber", points,
                "usMessage", message, "usCreateTime", s.now()));
    }

    private static List<JsonObject> signsToday(Store s, int uid, int type) {
        long day = Store.dayStart(s.now());
        return s.where("signs", o -> i(o, "uId") == uid && i(o, "usType") == type && l(o, "usCreateTime") >= day);
    }

    /** Study: distinct courses studied today (taskType other than 2); share: shares today (taskType 2). */
    private static int tasksToday(Store s, int uid, boolean share) {
        long day = Store.dayStart(s.now());
        Set<Integer> courses = new HashSet<>();
        int shares = 0;
        for (JsonObject o : s.where("tasks", o -> i(o, "uId") == uid && l(o, "time") >= day)) {
            if (i(o, "taskType") == 2) shares++;
            else courses.add(i(o, "pgId"));
        }
        return share ? shares : courses.size();
    }

    JsonElement getUserSign(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        int total = 0, today = 0;
        long day = Store.dayStart(s.now());
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(day);
        week.setFirstDayOfWeek(Calendar.SUNDAY);
        week.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        long weekStart = week.getTimeInMillis();
        JsonArray history = new JsonArray();
        JsonObject todaySign = null;
        for (JsonObject o : s.where("signs", o -> i(o, "uId") == uid)) {
            long t = l(o, "usCreateTime");
            total += i(o, "usSignNumber");
            if (t >= day) today += i(o, "usSignNumber");
            if (i(o, "usType") == 1 && t >= weekStart && t < weekStart + 7 * 86400000L) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(t);
                history.add(obj("uId", uid, "weekday", c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
                if (t >= day) todaySign = o;
            }
        }
        JsonObject out = obj("integration", total, "usSignNumber", today, "signHistory", history,
                "studyTotal", tasksToday(s, uid, false), "studySign", s.cfg("studySign"),
                "shareTotal", tasksToday(s, uid, true), "shareSign", s.cfg("shareSign"),
                "inviteTotal", s.referrals(uid).size(),
                "isStudySign", signsToday(s, uid, 2).isEmpty() ? 0 : 1, "isShareSign", signsToday(s, uid, 3).isEmpty() ? 0 : 1,
                "studySignText", s.cfgs("studySignText"), "shareSignText", s.cfgs("shareSignText"), "inviteSignText", s.cfgs("inviteSignText"));
        if (todaySign != null) {
            out.add("userSign", obj("uId", uid, "usType", 1, "usSignNumber", i(todaySign, "usSignNumber"),
                    "usSignDay", Store.fmt(l(todaySign, "usCreateTime"), "yyyy-MM-dd"),
                    "usUpdateTime", Store.fmt(l(todaySign, "usCreateTime"), "yyyy-MM-dd HH:mm:ss")));
        }
        return out;
    }

    JsonElement setUserSign(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        int type = r.i("usType", 1);
        if (type == 1) {
            if (!signsToday(s, uid, 1).isEmpty()) throw no(400, "今天已经签到过了，明天再来吧");
            addSign(s, uid, 1, s.cfg("signDaily"), "每日签到");
        } else if (type == 2 || type == 3) {
            boolean share = type == 3;
            if (!signsToday(s, uid, type).isEmpty()) throw no(400, "今日奖励已领取");
            if (tasksToday(s, uid, share) < s.cfg(share ? "shareSign" : "studySign")) throw no(400, share ? "分享任务尚未完成" : "学习任务尚未完成");
            addSign(s, uid, type, s.cfg(share ? "shareReward" : "studyReward"), share ? "分享任务奖励" : "学习任务奖励");
        } else {
            throw no(400, "签到类型错误");
        }
        return null;
    }

    JsonElement getSignHistory(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        String month = r.t("searchDay");
        List<JsonObject> rows = s.where("signs", o -> i(o, "uId") == uid
                && (!month.matches("\\d{4}-\\d{2}") || Store.fmt(l(o, "usCreateTime"), "yyyy-MM").equals(month)));
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "usCreateTime")).reversed());
        return s.page(rows, r.page(), r.size(s.pageSize()), "signHistory", Store::pub);
    }

    JsonElement courseTask(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        int pg = r.need("pgId");
        if (s.find("courses", "pgId", pg) == null) throw no(404, "课程不存在");
        s.t("tasks").add(obj("uId", uid, "pgId", pg, "taskType", r.i("taskType", 1), "time", s.now()));
        return null;
    }

    // ---- wallet

    JsonElement getCard(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        JsonObject card = s.find("cards", "uId", uid);
        return obj("userBank", card == null ? obj("ubId", 0, "uId", uid) : Store.pub(card));
    }

    JsonElement getBank(StubServer.Req r) {
        Store s = st.get();
        return obj("bank", Store.arr(s.where("banks", b -> i(b, "bankStatus") == 1), Store::pub));
    }

    JsonElement bindCard(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        String m = mobile(r), no = r.t("bankNo").replace(" ", ""), name = r.t("username"), id = r.t("idCard");
        JsonObject bank = s.find("banks", "id", r.i("bankId", -1));
        if (bank == null) throw no(400, "请选择开户银行");
        if (name.isEmpty()) throw no(400, "请输入持卡人姓名");
        JsonObject old = s.find("cards", "uId", uid);
        if (old != null) s.t("cards").remove(old);
        long now = s.now();
        JsonObject card = obj("ubId", s.nextId("cards", "ubId"), "uId", uid, "mobile", m, "cardNo", no, "cardName", name,
                "bankId", i(bank, "id"), "bankEname", s(bank, "enName"), "bankName", s(bank, "bankName"),
                "createTime", now, "updateTime", now, "_idCard", id);
        s.t("cards").add(card);
        return obj("userBank", Store.pub(card));
    }

    JsonElement setApply(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        int uid = i(u, "uId");
        if (!s.isVip(u)) throw no(403, "请购买VIP获得提现权限");
        JsonObject card = s.find("cards", "uId", uid);
        if (card == null) throw no(400, "请先绑定银行卡");
        int fen;
        try {
            BigDecimal yuan = new BigDecimal(r.t("amount"));
            if (yuan.scale() > 2 || yuan.signum() <= 0) throw new NumberFormatException();
            fen = yuan.movePointRight(2).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw no(400, "请输入正确的提现金额");
        }
        if (fen < s.cfg("withdrawMinFen")) throw no(400, s.cfgs("minimum"));
        if (fen > i(u, "uCommission")) throw no(400, "可提现余额不足");
        u.addProperty("uCommission", i(u, "uCommission") - fen);
        long now = s.now();
        int id = s.nextId("applies", "_id");
        JsonObject a = obj("_id", id, "udKey", "ud" + id, "uId", uid, "uKey", s(u, "uKey"), "udType", 1, "udAmount", fen, "udAlipay", "",
                "bankId", i(card, "bankId"), "bankName", s(card, "bankName"), "bankBranch", "", "bankCode", "",
                "bankcard", Store.digits(s(card, "cardNo")), "username", s(card, "cardName"), "mobile", Store.digits(s(card, "mobile")),
                "udStatus", 0, "udReason", "", "udReasonDate", 0, "auId", 0, "auUsername", "",
                "udCreateTime", now, "udUpdateTime", now, "udDeleteTime", 0);
        s.t("applies").add(a);
        return obj("apply", Store.pub(a));
    }

    JsonElement getApply(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        List<JsonObject> rows = s.where("applies", o -> i(o, "uId") == uid);
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "udCreateTime")).reversed());
        return s.page(rows, r.page(), s.pageSize(), "apply", Store::pub);
    }

    JsonElement getCommission(StubServer.Req r) {
        Store s = st.get();
        JsonObject u = s.user(r.need("uId"));
        int uid = i(u, "uId");
        List<JsonObject> rows = s.where("commissions", o -> i(o, "uId") == uid);
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "createTime")).reversed());
        return s.page(rows, r.page(), s.pageSize(), "commission", o -> {
            JsonObject c = Store.pub(o);
            c.addProperty("uNickname", s(u, "uNickname"));
            c.addProperty("uUsername", s(u, "uUsername"));
            c.addProperty("uMobile", Store.digits(s(u, "uMobile")));
            return c;
        });
    }
}
