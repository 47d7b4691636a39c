// Part of the stub API server (stands in for the app's backend): the in-memory state, loaded from
// seed.json, with the small JSON helpers the handlers share. Seed strings "{base}" become the
// server's own URL; "@-90m" / "@+3d" / "@-2h" become epoch milliseconds relative to the start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final SecureRandom RND = new SecureRandom();
    private static final Pattern REL_TIME = Pattern.compile("@([+-]\\d+)([dhm])");

    final String base;
    final long start = System.currentTimeMillis();
    final JsonObject config;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** mobile -> the SMS code not yet used */
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    /** "kind:id:uId" for every like/praise/give a user has made. */
    final Set<String> likes = new HashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(File dir, String base) {
        this.base = base;
        String text;
        try {
            text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json in " + dir.getAbsolutePath(), e);
        }
        JsonObject seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        resolveTimes(seed);
        config = seed.getAsJsonObject("config");
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                if (el.isJsonObject()) rows.add(el.getAsJsonObject());
                else if (e.getKey().equals("likes")) likes.add(el.getAsString());
            }
            tables.put(e.getKey(), rows);
        }
    }

    private void resolveTimes(JsonElement el) {
        if (el.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    Matcher m = REL_TIME.matcher(v.getAsString());
                    if (m.matches()) {
                        long unit = m.group(2).equals("d") ? 86400000L : m.group(2).equals("h") ? 3600000L : 60000L;
                        e.setValue(new JsonPrimitive(start + Long.parseLong(m.group(1).replace("+", "")) * unit));
                    }
                } else {
                    resolveTimes(v);
                }
            }
        } else if (el.isJsonArray()) {
            for (JsonElement v : el.getAsJsonArray()) resolveTimes(v);
        }
    }

    // ---- tables

    List<JsonObject> t(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject find(String table, String key, long id) {
        for (JsonObject o : t(table)) if (l(o, key) == id && o.has(key)) return o;
        return null;
    }

    JsonObject findStr(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) if (value.equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : t(table)) if (p.test(o)) out.add(o);
        return out;
    }

    int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : t(table)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    JsonObject user(int uId) {
        JsonObject u = find("users", "uId", uId);
        if (u == null) throw new StubServer.Refusal(404, "用户不存在，请重新登录");
        return u;
    }

    long now() {
        return System.currentTimeMillis();
    }

    int cfg(String key) {
        return i(config, key);
    }

    String cfgs(String key) {
        return s(config, key);
    }

    int pageSize() {
        return cfg("pageSize") > 0 ? cfg("pageSize") : 10;
    }

    /** One page of rows: {page, size, total, <key>: [...]}, rows copied for output by conv. */
    JsonObject page(List<JsonObject> all, int page, int size, String key, java.util.function.Function<JsonObject, JsonObject> conv) {
        JsonArray arr = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) arr.add(conv.apply(all.get(k)));
        return obj("page", page, "size", size, "total", all.size(), key, arr);
    }

    // ---- likes

    boolean liked(String kind, long id, long uId) {
        return likes.contains(kind + ":" + id + ":" + uId);
    }

    /** Flips a like; adds +1/-1 to counter (if given) on row; returns the new state. */
    boolean toggleLike(String kind, long id, long uId, JsonObject row, String counter) {
        String k = kind + ":" + id + ":" + uId;
        boolean on = !likes.remove(k);
        if (on) likes.add(k);
        if (row != null && counter != null) row.addProperty(counter, Math.max(0, i(row, counter) + (on ? 1 : -1)));
        return on;
    }

    // ---- users

    String newKey() {
        return Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
    }

    int newReferralCode() {
        while (true) {
            int c = 100000 + RND.nextInt(900000);
            if (find("users", "uReferralCode", c) == null) return c;
        }
    }

    JsonObject newUser(String mobile, String nickname, int referrerId) {
        long now = now();
        int id = nextId("users", "uId");
        JsonObject u = obj("uId", id, "uKey", "", "uSource", 1, "uType", 1, "uMobile", mobile, "uNickname", nickname,
                "uUsername", mobile, "uMembershipStock", 0, "uUsedStock", 0, "uBalance", 0, "uCommission", 0,
                "uCommissionTotal", 0, "uBirthday", 0, "uGender", 3, "uAvatar", "", "uIsMobileActive", mobile.isEmpty() ? 0 : 1,
                "uStatus", 1, "uReferralCode", newReferralCode(), "uProvinceId", 0, "uCityId", 0, "uDistrictId", 0,
                "uProvince", "", "uCity", "", "uDistrict", "", "uAddress", "", "uIsVip", 0, "uVipEndTime", 0,
                "uRegTime", now, "uRegDate", now, "uCreateTime", now, "uUpdateTime", now, "uLoginTime", 0, "_referrerId", referrerId);
        t("users").add(u);
        return u;
    }

    /** VIP lapses when its end time has passed. */
    boolean isVip(JsonObject u) {
        if (i(u, "uIsVip") == 1 && l(u, "uVipEndTime") < now()) u.addProperty("uIsVip", 0);
        return i(u, "uIsVip") == 1;
    }

    List<JsonObject> referrals(int uId) {
        return where("users", o -> i(o, "_referrerId") == uId && uId != 0);
    }

    JsonObject userOut(JsonObject u) {
        isVip(u);
        JsonObject o = pub(u);
        o.addProperty("uPushCount", referrals(i(u, "uId")).size());
        o.addProperty("shareURI", base + "share/invite/" + i(u, "uId"));
        o.addProperty("inviteImageUrl", base + "img/invite-" + i(u, "uReferralCode") + ".png");
        return o;
    }

    /** TeamMember / transfer-receiver shape (uMobile as a number). */
    JsonObject memberOut(JsonObject u) {
        isVip(u);
        return obj("uId", i(u, "uId"), "uAvatar", s(u, "uAvatar"), "uType", i(u, "uType"), "uMobile", digits(s(u, "uMobile")),
                "uNickname", s(u, "uNickname"), "uIsVip", i(u, "uIsVip"), "uPushCount", referrals(i(u, "uId")).size(),
                "uReferralCode", i(u, "uReferralCode"), "uRegTime", l(u, "uRegTime"));
    }

    // ---- the activity centre's pages (share/centre/{actId}, opened in a WebView)

    String sharePage(String rest) {
        JsonObject o;
        try {
            o = rest.startsWith("centre/") ? find("centre", "actId", Long.parseLong(rest.substring(7))) : null;
        } catch (NumberFormatException e) {
            return null;
        }
        if (o == null) return null;
        String title = s(o, "actTitle");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>"
                + s(o, "actDescription") + s(o, "actContent") + "</body></html>";
    }

    // ---- JSON helpers

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], el(kv[k + 1]));
        return o;
    }

    static JsonArray arr(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> conv) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(conv.apply(o));
        return a;
    }

    /** A copy for output, without the server-only "_" fields. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonParser().parse(o.toString()).getAsJsonObject();
        List<String> drop = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : c.entrySet()) if (e.getKey().startsWith("_")) drop.add(e.getKey());
        for (String k : drop) c.remove(k);
        return c;
    }

    /** Digits of a mobile or card number as a long (0 when none or too long). */
    static long digits(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
