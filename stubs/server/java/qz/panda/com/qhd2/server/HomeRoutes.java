// Backend stand-in: routes of the manual (手册, style 1) and VIP manual (style 2) browsers: class trees, lists, search, recent lists, click counts.
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class HomeRoutes {

    /** How many newest manuals the "recent" strip above a class grid shows. */
    private static final int NEW_STRIP = 5;
    private static final String[] ITEM = {"id", "title", "pic", "sview", "url", "advert_pic", "advert_url"};

    private HomeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("topClass", p -> {
            JsonObject o = ok("");
            o.add("list", array(classes(st, "1", p(p, "style"), null), "id", "title"));
            return o;
        });
        s.route("manualclass", p -> subClasses(st, "1", p(p, "classId")));
        s.route("vipOneClass", p -> subClasses(st, "2", p(p, "classId")));
        s.route("twoclass2_new", p -> grid(st, "1", p(p, "classid"), p(p, "page")));
        s.route("vipTwoClass_new", p -> grid(st, "2", p(p, "classid"), p(p, "page")));

        s.route("threeclass", p -> {
            JsonObject o = ok("");
            o.add("classlist", array(Routes.page(items(st, "1", p(p, "classid"), p(p, "search")), p(p, "page")), ITEM));
            return o;
        });
        s.route("manualnew", p -> {
            JsonObject o = ok("");
            o.add("manuallist", array(Routes.page(Routes.newestFirst(items(st, "1", "", ""), "add_time"), p(p, "page")), ITEM));
            return o;
        });
        s.route("vipNew", p -> {
            JsonObject o = ok("");
            o.add("manuallist", vipItems(st, Routes.page(Routes.newestFirst(items(st, "2", "", ""), "add_time"), p(p, "page")), null));
            return o;
        });
        // level/jibie: whether this user's stars reach the class's required stars (sent on every answer).
        s.route("vipThreeClass", p -> {
            JsonObject user = st.byId("users", p(p, "userid"));
            JsonObject cls = st.byId("manual_classes", p(p, "classid"));
            String jibie = cls == null ? "1" : s(cls, "jibie");
            JsonObject o = p(p, "classid").isEmpty() || cls != null ? ok("") : err("0", "分类不存在");
            o.addProperty("level", mayView(user, jibie) ? "1" : "0");
            o.addProperty("jibie", jibie);
            o.add("classlist", vipItems(st, Routes.page(items(st, "2", p(p, "classid"), p(p, "search")), p(p, "page")), user));
            return o;
        });

        s.route("add_click", p -> click(st, "1", p(p, "mid"), p(p, "type")));
        s.route("add_vip_click", p -> click(st, "2", p(p, "mid"), p(p, "type")));
    }

    /** Classes of a level and style, optionally under a parent. */
    private static List<JsonObject> classes(Store st, String level, String style, String pid) {
        List<JsonObject> list = Routes.where(Routes.where(st.rows("manual_classes"), "level", level), "style", style);
        return pid == null ? list : Routes.where(list, "pid", pid);
    }

    /** Level-2 classes under a top class; the app drops element 0, so a "全部" entry leads. */
    private static JsonObject subClasses(Store st, String style, String classId) {
        JsonObject top = st.byId("manual_classes", classId);
        if (top == null || !s(top, "level").equals("1") || !s(top, "style").equals(style)) {
            return err("0", "分类不存在");
        }
        JsonArray list = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("id", classId);
        all.addProperty("title", "全部");
        list.add(all);
        list.addAll(array(classes(st, "2", style, classId), "id", "title"));
        JsonObject o = ok("");
        o.add("classlist", list);
        return o;
    }

    /** The level-3 grid of a level-2 class, with its "recent" strip (show 1) or notice (showstr). */
    private static JsonObject grid(Store st, String style, String classid, String page) {
        JsonObject cls = st.byId("manual_classes", classid);
        if (cls == null || !s(cls, "level").equals("2") || !s(cls, "style").equals(style)) {
            return err("0", "分类不存在");
        }
        List<JsonObject> children = classes(st, "3", style, classid);
        List<JsonObject> recent = new ArrayList<>();
        for (JsonObject c : children) {
            recent.addAll(items(st, style, s(c, "id"), ""));
        }
        recent = Routes.newestFirst(recent, "add_time");
        recent = recent.subList(0, Math.min(NEW_STRIP, recent.size()));
        JsonObject o = ok("");
        o.addProperty("show", s(cls, "show"));
        o.addProperty("showstr", s(cls, "showstr"));
        o.add("newlist", style.equals("2") ? vipItems(st, recent, null) : array(recent, ITEM));
        o.add("classlist", array(Routes.page(children, page), "id", "title", "image"));
        return o;
    }

    /** Manuals of a style, filtered by level-3 class and by a word in the title (either may be ""). */
    private static List<JsonObject> items(Store st, String style, String classid, String search) {
        List<JsonObject> list = Routes.where(st.rows("manuals"), "style", style);
        if (!classid.isEmpty()) {
            list = Routes.where(list, "class_id", classid);
        }
        return Routes.containing(list, "title", search);
    }

    /**
     * VIP manual rows with vipstar (their class's required stars) and kankankan (may view). Without a
     * user (the search tab sends none) only one-star manuals count as viewable.
     */
    private static JsonArray vipItems(Store st, List<JsonObject> rows, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject cls = st.byId("manual_classes", s(row, "class_id"));
            String stars = cls == null ? "1" : s(cls, "jibie");
            JsonObject o = Routes.pick(row, ITEM);
            o.addProperty("vipstar", stars);
            o.addProperty("kankankan", (user == null ? num(stars, 1) <= 1 : mayView(user, stars)) ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    private static boolean mayView(JsonObject user, String stars) {
        int vip = user == null ? 0 : num(s(user, "vip"), 0);
        return vip > 0 && vip >= num(stars, 1);
    }

    /** type "2" counts an opening, "1" an advert tap; 3D case ids (table "cases") are counted too. */
    private static JsonObject click(Store st, String style, String mid, String type) {
        JsonObject row = st.byId("manuals", mid);
        if (row == null || !s(row, "style").equals(style)) {
            row = style.equals("1") ? st.byId("cases", mid) : null;
        }
        if (row == null) {
            return err("0", "内容不存在");
        }
        Routes.add(row, type.equals("1") ? "advert_clicks" : "clicks", 1);
        return ok("");
    }
}
