// Part of the stub API server (stands in for the app's backend): navigation, home sections, course
// lists, the search page and detail, gives, collections, comments and praise, business-together videos, materials,
// excellent courses, coupons, helpers, ads and regions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static stubserver.Store.i;
import static stubserver.Store.l;
import static stubserver.Store.obj;
import static stubserver.Store.s;

final class CourseApi {

    private final Supplier<Store> st;

    CourseApi(Supplier<Store> st) {
        this.st = st;
    }

    private static StubServer.Refusal no(int code, String msg) {
        return new StubServer.Refusal(code, msg);
    }

    private static JsonObject course(Store s, int pgId) {
        JsonObject c = s.find("courses", "pgId", pgId);
        if (c == null || i(c, "pgStatus") != 1) throw no(404, "课程不存在或已下架");
        return c;
    }

    private static Comparator<JsonObject> desc(String key) {
        return Comparator.comparingLong((JsonObject o) -> l(o, key)).reversed();
    }

    // ---- common

    JsonElement ads(StubServer.Req r) {
        Store s = st.get();
        int type = r.i("adType", 0);
        return Store.arr(s.where("ads", a -> i(a, "adType") == type && i(a, "adStatus") == 1), Store::pub);
    }

    JsonElement city(StubServer.Req r) {
        return obj("region", Store.arr(st.get().t("regions"), Store::pub));
    }

    JsonElement helpers(StubServer.Req r) {
        Store s = st.get();
        List<JsonObject> rows = s.where("helpers", h -> i(h, "hStatus") == 1);
        return s.page(rows, r.page(), r.size(s.pageSize()), "helpers", Store::pub);
    }

    // ---- navigation and home

    JsonElement navigation(StubServer.Req r) {
        Store s = st.get();
        int type = r.need("pcType");
        return obj("navigation", Store.arr(s.where("navigation", n -> i(n, "pcType") == type), Store::pub));
    }

    JsonElement home(StubServer.Req r) {
        Store s = st.get();
        int type = r.need("pcType");
        JsonArray out = new JsonArray();
        for (JsonObject n : s.where("navigation", n -> i(n, "pcType") == type && i(n, "_home") == 1)) {
            List<JsonObject> list = courses(s, c -> i(c, "pcId") == i(n, "navigationId"));
            list.sort(Comparator.comparingInt((JsonObject c) -> i(c, "pgIndex")));
            JsonObject classify = obj("navigationId", i(n, "navigationId"), "navigationType", i(n, "navigationType"),
                    "navigationName", s(n, "navigationName"), "navigationKeywords", s(n, "navigationKeywords"),
                    "navigationMobileIcon", s(n, "navigationMobileIcon"), "navigationStyle", i(n, "navigationStyle"));
            out.add(obj("classify", classify, "course", Store.arr(list.subList(0, Math.min(6, list.size())), Store::pub)));
        }
        return out;
    }

    // ---- course lists

    private static List<JsonObject> courses(Store s, Predicate<JsonObject> p) {
        return s.where("courses", c -> i(c, "pgStatus") == 1 && p.test(c));
    }

    private static void order(List<JsonObject> rows, String orderBy) {
        if ("1".equals(orderBy)) rows.sort(desc("pgCreateTime"));
        else if ("2".equals(orderBy)) rows.sort(desc("pgClickCount"));
        else rows.sort(Comparator.comparingInt((JsonObject c) -> i(c, "pcId")).thenComparingInt(c -> i(c, "pgIndex")));
    }

    private static int filter(StubServer.Req r, String k) {
        int v = r.i(k, 0);
        return v > 0 ? v : 0;
    }

    JsonElement listAll(StubServer.Req r) {
        Store s = st.get();
        int type = filter(r, "pcType"), pc = filter(r, "pcId"), pay = filter(r, "pgIsPay");
        String kw = r.t("keywords");
        List<JsonObject> rows = courses(s, c -> (type == 0 || i(c, "pcType") == type) && (pc == 0 || i(c, "pcId") == pc)
                && (pay == 0 || i(c, "pgIsPay") == pay)
                && (kw.isEmpty() || (s(c, "pgTitle") + s(c, "pgSummary") + s(c, "teacherName") + s(c, "pgTags")).contains(kw)));
        order(rows, r.t("orderBy"));
        return s.page(rows, r.page(), r.size(s.pageSize()), "products", Store::pub);
    }

    /**
     * The search page WebSearchActivity loads (query userName): the courses matching the words as listAll's keywords
     * do, of type 2 only, since a tap asks the app (JsBridge handler toStudyLesson) to open the course's category in
     * FamilyListActivity, which lists type 2.
     */
    String searchPage(String kw) {
        Store s = st.get();
        List<JsonObject> rows = courses(s, c -> i(c, "pcType") == 2
                && (s(c, "pgTitle") + s(c, "pgSummary") + s(c, "teacherName") + s(c, "pgTags")).contains(kw));
        order(rows, "");
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>搜索</title></head><body>");
        if (rows.isEmpty()) b.append("<p>没有找到相关课程</p>");
        for (JsonObject c : rows) {
            b.append("<p onclick=\"toStudyLesson(").append(i(c, "pcId")).append(")\"><b>").append(esc(s(c, "pgTitle")))
                    .append("</b><br>").append(esc(s(c, "pcName"))).append(" · 讲师：").append(esc(s(c, "teacherName"))).append("</p>");
        }
        return b.append("<script>function toStudyLesson(id){WebViewJavascriptBridge.callHandler('toStudyLesson',String(id));}</script>")
                .append("</body></html>").toString();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    JsonElement bestCourse(StubServer.Req r) {
        Store s = st.get();
        List<JsonObject> rows = courses(s, c -> i(c, "pgIsBest") == 1);
        order(rows, r.t("orderBy"));
        return s.page(rows, r.page(), r.size(s.pageSize()), "products", Store::pub);
    }

    /** topType: 1 free, 2 hottest, 3 newest, 4 best, 5 you-may-like (most given); no page. */
    JsonElement topCourse(StubServer.Req r) {
        Store s = st.get();
        int pc = filter(r, "pcId"), top = r.i("topType", 0);
        List<JsonObject> rows = courses(s, c -> (pc == 0 || i(c, "pcId") == pc) && (top != 1 || i(c, "pgIsPay") == 1)
                && (top != 4 || i(c, "pgIsBest") == 1));
        if (top == 1 || top == 2) rows.sort(desc("pgClickCount"));
        else if (top == 3) rows.sort(desc("pgCreateTime"));
        else if (top == 5) rows.sort(desc("pgGives"));
        else order(rows, "");
        return s.page(rows, 1, r.size(20), "products", Store::pub);
    }

    JsonElement detail(StubServer.Req r) {
        Store s = st.get();
        JsonObject c = course(s, r.need("pgId"));
        int uid = r.i("uId", -1), pg = i(c, "pgId");
        c.addProperty("pgClickCount", l(c, "pgClickCount") + 1);
        JsonObject out = Store.pub(c);
        out.addProperty("isCollection", s.where("collections", o -> i(o, "uId") == uid && i(o, "collectionValue") == pg).isEmpty() ? 0 : 1);
        out.addProperty("isGive", s.liked("give", pg, uid) ? 1 : 0);
        out.addProperty("pgCommentNumber", s.where("comments", o -> i(o, "commentType") == 1 && i(o, "commentValue") == pg).size());
        out.addProperty("shareURI", s.base + "share/course/" + pg);
        List<JsonObject> videos = s.where("videos", v -> i(v, "pgId") == pg);
        videos.sort(Comparator.comparingInt((JsonObject v) -> i(v, "pvOrder")));
        out.add("video", Store.arr(videos, v -> {
            JsonObject o = Store.pub(v);
            o.addProperty("accessKeyId", s.cfgs("vodAccessKeyId"));
            o.addProperty("accessKeySecret", s.cfgs("vodAccessKeySecret"));
            return o;
        }));
        return obj("products", out);
    }

    JsonElement giveProduct(StubServer.Req r) {
        Store s = st.get();
        JsonObject c = course(s, r.need("pgId"));
        s.toggleLike("give", i(c, "pgId"), i(s.user(r.need("uId")), "uId"), c, "pgGives");
        return null;
    }

    // ---- collections

    JsonElement setCollection(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        int pg = i(course(s, r.need("collectionValue")), "pgId");
        if (!s.where("collections", o -> i(o, "uId") == uid && i(o, "collectionValue") == pg).isEmpty()) throw no(400, "您已收藏过该课程");
        long now = s.now();
        int id = s.nextId("collections", "ucId");
        s.t("collections").add(obj("ucId", id, "ucKey", "uc" + id, "uId", uid, "ucType", 1, "collectionValue", pg,
                "ucCreateTime", now, "ucUpdateTime", now));
        return null;
    }

    JsonElement delCollection(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), pg = r.need("collectionValue");
        List<JsonObject> rows = s.where("collections", o -> i(o, "uId") == uid && i(o, "collectionValue") == pg);
        if (rows.isEmpty()) throw no(404, "未收藏该课程");
        s.t("collections").removeAll(rows);
        return null;
    }

    JsonElement clearCollection(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), type = r.i("ucType", 0);
        s.t("collections").removeAll(s.where("collections", o -> i(o, "uId") == uid && (type == 0 || i(o, "ucType") == type)));
        return null;
    }

    JsonElement collection(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        List<JsonObject> rows = s.where("collections", o -> i(o, "uId") == uid && s.find("courses", "pgId", i(o, "collectionValue")) != null);
        rows.sort(desc("ucCreateTime"));
        return s.page(rows, r.page(), s.pageSize(), "collection", o -> {
            JsonObject c = s.find("courses", "pgId", i(o, "collectionValue")), out = Store.pub(o);
            out.addProperty("pgId", i(c, "pgId"));
            out.addProperty("pgTitle", s(c, "pgTitle"));
            out.addProperty("pgSummary", s(c, "pgSummary"));
            out.addProperty("pgThumb", s(c, "pgThumb"));
            return out;
        });
    }

    // ---- comments. commentType 1: course (commentValue pgId), 2: business video (commentValue id),
    // 3: reply (commentValue = the comment replied to). classifyId in a query matches the target id
    // or, for courses, the target's category; teacherId (when > 0) the course teacher.

    JsonElement getComments(StubServer.Req r) {
        Store s = st.get();
        int uid = r.i("uId", -1), type = r.i("commentType", 1), target = r.i("classifyId", 0), teacher = r.i("teacherId", 0);
        List<JsonObject> tops = s.where("comments", c -> i(c, "_parentId") == 0 && i(c, "commentType") == type
                && (target <= 0 || i(c, "commentValue") == target || (type != 2 && i(c, "classifyId") == target))
                && (teacher <= 0 || i(c, "teacherId") == teacher));
        tops.sort(desc("createTime"));
        if (r.i("orderBy", 0) == 1) tops.sort(Comparator.comparingInt((JsonObject c) -> i(c, "praiseTotal")).reversed());
        int page = r.page(), size = s.pageSize();
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(tops.size(), page * size); k++) {
            JsonObject top = tops.get(k);
            int id = i(top, "commentId");
            List<JsonObject> replies = s.where("comments", c -> i(c, "_parentId") == id);
            replies.sort(Comparator.comparingLong((JsonObject c) -> l(c, "createTime")));
            out.add(commentOut(s, top, uid, replies.size()));
            for (JsonObject rep : replies) out.add(commentOut(s, rep, uid, 0));
        }
        return obj("comments", out, "total", String.valueOf(tops.size()), "page", page);
    }

    private static JsonObject commentOut(Store s, JsonObject c, int uid, int replies) {
        JsonObject u = s.find("users", "uId", i(c, "uId"));
        boolean reply = i(c, "_parentId") != 0;
        int id = i(c, "commentId");
        return obj("commentId", id, "commentType", i(c, "commentType"), "commentValue", i(c, "commentValue"),
                "classifyId", i(c, "classifyId"), "teacherId", i(c, "teacherId"), "content", s(c, "content"),
                "createTime", l(c, "createTime"), "displayType", i(c, "displayType"), "isReplay", reply ? -1 : 0,
                "replayId", reply ? id : 0, "replayTotal", replies, "praiseTotal", i(c, "praiseTotal"),
                "isPraise", s.liked("comment", id, uid) ? 1 : 0,
                "uNickname", u == null ? "已注销用户" : s(u, "uNickname"), "uAvatar", u == null ? "" : s(u, "uAvatar"));
    }

    JsonElement setComment(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), type = r.i("commentType", 0), value = r.i("commentValue", 0);
        String text = r.t("content");
        if (text.isEmpty()) throw no(400, "评论内容不能为空");
        if (text.length() > 150) throw no(400, "评论内容不能超过150字");
        int classify, teacher = 0, parent = 0;
        if (type == 1) {
            JsonObject c = course(s, value);
            classify = i(c, "pcId");
            teacher = i(c, "teacherId");
        } else if (type == 2) {
            JsonObject e = s.find("entrepreneurship", "id", value);
            if (e == null) throw no(404, "视频不存在");
            classify = i(e, "classId");
        } else if (type == 3) {
            JsonObject p = s.find("comments", "commentId", value);
            if (p == null) throw no(404, "评论不存在");
            parent = i(p, "_parentId") != 0 ? i(p, "_parentId") : value;
            classify = i(p, "classifyId");
            teacher = i(p, "teacherId");
        } else {
            throw no(400, "评论类型错误");
        }
        s.t("comments").add(obj("commentId", s.nextId("comments", "commentId"), "uId", uid, "commentType", type, "commentValue", value,
                "classifyId", classify, "teacherId", teacher, "content", text, "createTime", s.now(), "displayType", 1,
                "praiseTotal", 0, "_parentId", parent));
        return null;
    }

    JsonElement setPraise(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        JsonObject c = s.find("comments", "commentId", r.need("commentId"));
        if (c == null) throw no(404, "评论不存在");
        s.toggleLike("comment", i(c, "commentId"), uid, c, "praiseTotal");
        return null;
    }

    // ---- business together

    JsonElement bizClassify(StubServer.Req r) {
        return obj("classify", Store.arr(st.get().t("bizClassify"), Store::pub));
    }

    JsonElement entrepreneurship(StubServer.Req r) {
        Store s = st.get();
        int uid = r.i("uId", -1), cls = r.i("classId", 0);
        List<JsonObject> rows = s.where("entrepreneurship", e -> cls <= 0 || i(e, "classId") == cls);
        rows.sort(desc("createTime"));
        return s.page(rows, r.page(), s.pageSize(), "entrepreneurship", e -> {
            JsonObject o = Store.pub(e);
            o.addProperty("isGive", s.liked("ent", i(e, "id"), uid) ? 1 : 0);
            o.addProperty("accessKeyId", s.cfgs("vodAccessKeyId"));
            o.addProperty("accessKeySecret", s.cfgs("vodAccessKeySecret"));
            return o;
        });
    }

    JsonElement entrepreneurshipGive(StubServer.Req r) {
        Store s = st.get();
        JsonObject e = s.find("entrepreneurship", "id", r.need("id"));
        if (e == null) throw no(404, "视频不存在");
        s.toggleLike("ent", i(e, "id"), i(s.user(r.need("uId")), "uId"), e, "gives");
        return null;
    }

    // ---- materials (classType 1 images, 2 videos) and excellent courses

    JsonElement materialClassify(StubServer.Req r) {
        Store s = st.get();
        int type = r.i("classType", 1);
        return obj("classify", Store.arr(s.where("materialClassify", c -> i(c, "classType") == type),
                c -> obj("id", s(c, "id"), "mcName", s(c, "mcName"))));
    }

    private static boolean sameDay(String day, long ms) {
        return !day.matches("\\d{4}-\\d{2}-\\d{2}") || Store.fmt(ms, "yyyy-MM-dd").equals(day);
    }

    JsonElement materials(StubServer.Req r) {
        Store s = st.get();
        int uid = r.i("uId", -1), type = r.i("classType", 1);
        String cls = r.t("classId"), day = r.t("searchDay");
        List<JsonObject> rows = s.where("materials", m -> i(m, "classType") == type && i(m, "mStatus") == 1
                && (cls.isEmpty() || cls.equals(s(m, "classId"))) && sameDay(day, l(m, "updateTime")));
        rows.sort(desc("updateTime"));
        return s.page(rows, r.page(), s.pageSize(), "material", m -> {
            JsonObject o = Store.pub(m);
            o.addProperty("createTime", String.valueOf(l(m, "createTime")));
            o.addProperty("updateTime", String.valueOf(l(m, "updateTime")));
            JsonObject c = s.findStr("materialClassify", "id", s(m, "classId"));
            o.addProperty("mcName", s(c, "mcName"));
            o.addProperty("isPraise", s.liked("mat", i(m, "id"), uid) ? 1 : 0);
            return o;
        });
    }

    /** mpClass 1 image material, 2 video material (mId = material id), 3 excellent course (mId = pgId). */
    JsonElement praise(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId"), id = r.need("mId"), kind = r.i("mpClass", 0);
        if (kind == 1 || kind == 2) {
            JsonObject m = s.find("materials", "id", id);
            if (m == null) throw no(404, "素材不存在");
            s.toggleLike("mat", id, uid, m, "praise");
        } else if (kind == 3) {
            List<JsonObject> rows = s.where("excellent", e -> i(e, "pgId") == id);
            if (rows.isEmpty()) throw no(404, "课程不存在");
            boolean on = s.toggleLike("exc", id, uid, null, null);
            for (JsonObject e : rows) e.addProperty("pgGives", Math.max(0, i(e, "pgGives") + (on ? 1 : -1)));
        } else {
            throw no(400, "点赞类型错误");
        }
        return null;
    }

    JsonElement excellentCourses(StubServer.Req r) {
        Store s = st.get();
        int uid = r.i("uId", -1);
        String day = r.t("searchDay");
        List<JsonObject> rows = s.where("excellent", e -> s.find("courses", "pgId", i(e, "pgId")) != null && sameDay(day, l(e, "pgCreateTime")));
        rows.sort(desc("pgCreateTime"));
        JsonObject page = s.page(rows, r.page(), s.pageSize(), "products", e -> {
            JsonObject o = Store.pub(s.find("courses", "pgId", i(e, "pgId")));
            for (String k : new String[]{"pgCopywriting", "username", "avatar", "isVip", "pgGives", "pgForward"}) o.add(k, e.get(k));
            o.addProperty("pgClickCount", (int) Math.min(Integer.MAX_VALUE, l(o, "pgClickCount")));
            o.addProperty("pgCreateTime", String.valueOf(l(e, "pgCreateTime")));
            o.addProperty("pgUpdateTime", String.valueOf(l(e, "pgCreateTime")));
            o.addProperty("isPraise", s.liked("exc", i(e, "pgId"), uid) ? 1 : 0);
            o.addProperty("shareURI", s.base + "share/course/" + i(e, "pgId"));
            return o;
        });
        page.addProperty("uId", uid);
        page.addProperty("searchDay", day);
        return page;
    }

    // ---- coupons: isUse 1 unused, 2 used, 3 expired

    JsonElement coupons(StubServer.Req r) {
        Store s = st.get();
        int uid = i(s.user(r.need("uId")), "uId");
        long now = s.now();
        List<JsonObject> rows = s.where("coupons", c -> i(c, "uId") == uid);
        for (JsonObject c : rows) c.addProperty("isUse", i(c, "_used") == 1 ? 2 : l(c, "couponUseEnd") < now ? 3 : 1);
        rows.sort(Comparator.comparingInt((JsonObject c) -> i(c, "isUse")).thenComparingLong(c -> l(c, "couponUseEnd")));
        return s.page(rows, r.page(), s.pageSize(), "coupons", c -> {
            JsonObject o = Store.pub(c);
            for (String k : new String[]{"couponUseStart", "couponUseEnd", "couponCreateTime", "couponUpdateTime"})
                o.addProperty(k, Store.fmt(l(c, k), "yyyy-MM-dd HH:mm:ss"));
            o.addProperty("isUseStatus", i(c, "isUse"));
            return o;
        });
    }
}
