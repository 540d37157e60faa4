// Backend stand-in: routes of the 3D cases (案例), join structures, goods (with the goods API's token and spec groups), and of the viewer's collections (收藏), history (记录), comments and likes.
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class CaseRoutes {

    private CaseRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // Both pickers auto-select element [1], so a "全部" entry (id "" = no filter) leads a non-empty level.
        s.route("exampleclass", p -> picker(st, "case_classes", "exampleclass", p(p, "pid")));
        s.route("joinclass", p -> picker(st, "join_classes", "joinclass", p(p, "pid")));

        // status "0": this user may open the case; otherwise viplevel stars are needed.
        s.route("examplelist", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            JsonArray list = new JsonArray();
            for (JsonObject c : Routes.page(inClasses(st.rows("cases"), p), p(p, "page"))) {
                JsonObject o = Routes.pick(c, "id", "title", "pic", "url", "viplevel");
                o.addProperty("status", mayOpen(st, user, "1", c) ? "0" : "1");
                list.add(o);
            }
            JsonObject o = ok("");
            o.add("examplelist", list);
            return o;
        });
        s.route("getsviewe", p -> {
            JsonObject c = st.byId("cases", p(p, "id"));
            if (c == null) {
                return err("0", "案例不存在");
            }
            JsonObject o = ok("");
            o.addProperty("sview", s(c, "sview"));
            return o;
        });
        // "2" (VIP required) when the user's stars do not reach the case's; opening it is logged as history.
        s.route("getsviewe_two", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            JsonObject c = st.byId("cases", p(p, "id"));
            if (c == null) {
                return err("0", "案例不存在");
            }
            if (!mayOpen(st, user, "1", c)) {
                return err("2", "请购买" + s(c, "viplevel") + "星或以上会员");
            }
            if (user != null) {
                visit(st, s(user, "id"), "1", s(c, "id"));
            }
            JsonObject o = ok("");
            o.addProperty("sview", s(c, "sview"));
            return o;
        });

        s.route("joinlist", p -> {
            JsonObject o = ok("");
            o.add("joinlist", array(Routes.page(inClasses(st.rows("joins"), p), p(p, "page")), "id", "title", "pic"));
            return o;
        });
        s.route("getsviewj", p -> {
            JsonObject j = st.byId("joins", p(p, "id"));
            if (j == null) {
                return err("0", "结构不存在");
            }
            JsonObject o = ok("");
            o.addProperty("sview", s(j, "sview"));
            return o;
        });
        s.route("goodslist", p -> {
            List<JsonObject> goods = Routes.where(st.rows("goods"), "classid", p(p, "classid"));
            JsonObject o = ok("");
            o.add("goodslist", array(Routes.page(Routes.containing(goods, "remark", p(p, "search")), p(p, "page")),
                    "productid2", "remark", "pic"));
            return o;
        });
        s.route("product", p -> {
            if (st.first("goods", "productid2", p(p, "pid")) == null) {
                return err("0", "产品不存在");
            }
            JsonObject o = ok("");
            o.add("sview", array(st.where("goods_views", "pid", p(p, "pid")), "productid3", "sview"));
            return o;
        });

        // The goods API's token: the app sends placeholder credentials, so any are taken; the token is kept for getGoodsList.
        s.route("getToken", p -> {
            JsonObject row = new JsonObject();
            row.addProperty("token", UUID.randomUUID().toString());
            row.addProperty("add_time", now());
            st.insert("api_tokens", row);
            JsonObject data = new JsonObject();
            data.addProperty("token", s(row, "token"));
            JsonObject o = new JsonObject();
            o.addProperty("status", 200);
            o.add("data", data);
            return o;
        });
        // The spec groups of data.goodsCatCode as data.list.<code>.specList.<group> {spec_name, value[]}; values in data.spec are selected.
        s.route("getGoodsList", p -> {
            if (st.first("api_tokens", "token", p(p, "token")) == null) {
                return status("401", "token 无效");
            }
            JsonObject data = p(p, "data").isEmpty() ? new JsonObject() : JsonParser.parseString(p(p, "data")).getAsJsonObject();
            String code = s(data, "goodsCatCode");
            JsonArray chosen = data.has("spec") ? data.getAsJsonArray("spec") : new JsonArray();
            JsonObject groups = new JsonObject();
            for (JsonObject r : st.where("goods_specs", "code", code)) {
                if (!groups.has(s(r, "group"))) {
                    JsonObject g = new JsonObject();
                    g.addProperty("spec_name", s(r, "spec_name"));
                    g.add("value", new JsonArray());
                    groups.add(s(r, "group"), g);
                }
                JsonObject v = Routes.pick(r, "spec_value_name", "input_value");
                v.addProperty("selected", chosen.contains(r.get("input_value")) ? "1" : "0");
                groups.getAsJsonObject(s(r, "group")).getAsJsonArray("value").add(v);
            }
            if (groups.size() == 0) {
                return status("404", "分类不存在");
            }
            JsonObject cat = new JsonObject();
            cat.add("specList", groups);
            JsonObject list = new JsonObject();
            list.add(code, cat);
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            JsonObject o = status("200", "");
            o.add("data", answer);
            return o;
        });

        s.route("add_collection", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (p(p, "type_id").isEmpty()) {
                return err("0", "内容不存在");
            }
            if (find(st, "collections", s(user, "id"), p(p, "type"), p(p, "type_id")) == null) {
                st.insert("collections", keyed(s(user, "id"), p(p, "type"), p(p, "type_id")));
            }
            return ok("收藏成功");
        });
        s.route("del_collection", p -> remove(st, "collections", p, "已取消收藏", "未收藏"));
        s.route("del_record", p -> remove(st, "records", p, "已删除", "记录不存在"));
        s.route("collection_list", p -> joined(st, "collections", p));
        s.route("record_list", p -> joined(st, "records", p));

        // Counters of the viewer and the comment page; a logged-in user's call on an existing item logs history.
        s.route("comment_list", p -> {
            String uid = p(p, "uid");
            String type = p(p, "type");
            String typeId = p(p, "type_id");
            JsonObject user = st.byId("users", uid);
            if (user != null && item(st, type, typeId) != null) {
                visit(st, uid, type, typeId);
            }
            List<JsonObject> comments = Routes.where(st.where("comments", "type_id", typeId), "type", type);
            // The page replaces the shown list, so page N holds the rows of pages 1 to N.
            List<JsonObject> shown = newestFirst(comments);
            shown = shown.subList(0, Math.min(shown.size(), Math.max(1, num(p(p, "p"), 1)) * Routes.PAGE_SIZE));
            JsonArray data = new JsonArray();
            for (JsonObject c : shown) {
                JsonObject author = st.byId("users", s(c, "user_id"));
                JsonObject o = Routes.pick(c, "id", "title");
                o.addProperty("user_name", author == null ? "" : s(author, s(author, "name").isEmpty() ? "phone" : "name"));
                o.addProperty("dz_num", String.valueOf(st.where("comment_likes", "comment_id", s(c, "id")).size()));
                o.addProperty("dz_status", commentLike(st, uid, s(c, "id")) == null ? "0" : "1");
                data.add(o);
            }
            JsonObject o = ok("");
            o.addProperty("count", String.valueOf(comments.size()));
            o.addProperty("num", String.valueOf(objectLikes(st, type, typeId).size()));
            o.addProperty("status", find(st, "likes", uid, type, typeId) == null ? 0 : 1);
            o.addProperty("collection", find(st, "collections", uid, type, typeId) == null ? 0 : 1);
            o.add("data", data);
            return o;
        });
        s.route("add_comment", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (p(p, "title").isEmpty()) {
                return err("0", "请输入评论内容");
            }
            if (p(p, "type_id").isEmpty()) {
                return err("0", "内容不存在");
            }
            JsonObject row = keyed(s(user, "id"), p(p, "type"), p(p, "type_id"));
            row.addProperty("title", p(p, "title"));
            st.insert("comments", row);
            return ok("评论成功");
        });
        // Toggles: dz "1" likes comment_id (status as text), otherwise the item itself (status as number).
        s.route("add_dz", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            String uid = s(user, "id");
            JsonObject o = ok("");
            if (p(p, "dz").equals("1")) {
                JsonObject c = st.byId("comments", p(p, "comment_id"));
                if (c == null) {
                    return err("0", "评论不存在");
                }
                boolean liked = commentLike(st, uid, s(c, "id")) == null;
                if (liked) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", uid);
                    row.addProperty("comment_id", s(c, "id"));
                    row.addProperty("add_time", now());
                    st.insert("comment_likes", row);
                } else {
                    st.delete("comment_likes", r -> s(r, "user_id").equals(uid) && s(r, "comment_id").equals(s(c, "id")));
                }
                o.addProperty("num", String.valueOf(st.where("comment_likes", "comment_id", s(c, "id")).size()));
                o.addProperty("status", liked ? "1" : "0");
                return o;
            }
            String type = p(p, "type");
            String typeId = p(p, "type_id");
            if (typeId.isEmpty()) {
                return err("0", "内容不存在");
            }
            boolean liked = find(st, "likes", uid, type, typeId) == null;
            if (liked) {
                st.insert("likes", keyed(uid, type, typeId));
            } else {
                st.delete("likes", r -> isKey(r, uid, type, typeId));
            }
            o.addProperty("num", String.valueOf(objectLikes(st, type, typeId).size()));
            o.addProperty("status", liked ? 1 : 0);
            return o;
        });
    }

    /** An answer of the goods API, which gives status (not code) and msg. */
    private static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /** The children of pid, led by "全部" when there are any. */
    private static JsonObject picker(Store st, String table, String nameField, String pid) {
        JsonArray list = new JsonArray();
        List<JsonObject> children = st.where(table, "pid", pid);
        if (!children.isEmpty()) {
            JsonObject all = new JsonObject();
            all.addProperty("id", "");
            all.addProperty(nameField, "全部");
            list.add(all);
            list.addAll(array(children, "id", nameField));
        }
        JsonObject o = ok("");
        o.add("sview", list);
        return o;
    }

    /** Rows in the classes sent as class1, class2 and class (level 3); a level not sent does not filter. */
    private static List<JsonObject> inClasses(List<JsonObject> rows, Map<String, String> p) {
        String[][] levels = {{"class1", "class1"}, {"class2", "class2"}, {"class", "class3"}};
        for (String[] level : levels) {
            if (!p(p, level[0]).isEmpty()) {
                rows = Routes.where(rows, level[1], p(p, level[0]));
            }
        }
        return rows;
    }

    /** The item a viewer type points at: "1" a 3D case, "2" a manual (style 1), "3" a VIP manual (style 2). */
    private static JsonObject item(Store st, String type, String id) {
        if (type.equals("1")) {
            return st.byId("cases", id);
        }
        JsonObject m = st.byId("manuals", id);
        boolean match = m != null && (type.equals("2") && s(m, "style").equals("1") || type.equals("3") && s(m, "style").equals("2"));
        return match ? m : null;
    }

    /** Stars the item needs: a case's viplevel, a VIP manual's class jibie, none for a manual. */
    private static String stars(Store st, String type, JsonObject item) {
        if (type.equals("1")) {
            return s(item, "viplevel");
        }
        JsonObject cls = type.equals("3") ? st.byId("manual_classes", s(item, "class_id")) : null;
        return cls == null ? "0" : s(cls, "jibie");
    }

    private static boolean mayOpen(Store st, JsonObject user, String type, JsonObject item) {
        int need = num(stars(st, type, item), 0);
        int vip = user == null ? 0 : num(s(user, "vip"), 0);
        return need <= 0 || vip > 0 && vip >= need;
    }

    /** The user's collected or visited items of one type, newest first, joined with the items; missing items are left out. */
    private static JsonObject joined(Store st, String table, Map<String, String> p) {
        JsonObject user = st.byId("users", p(p, "uid"));
        if (user == null) {
            return err("0", "用户不存在");
        }
        String type = p(p, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : Routes.where(st.where(table, "user_id", s(user, "id")), "type", type)) {
            if (item(st, type, s(r, "type_id")) != null) {
                rows.add(r);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject r : Routes.page(newestFirst(rows), p(p, "p"))) {
            JsonObject it = item(st, type, s(r, "type_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", s(it, "id"));
            o.addProperty("type_id", s(it, "id"));
            o.addProperty("title", s(it, "title"));
            o.addProperty("img", s(it, "pic"));
            o.addProperty("sview", s(it, "sview"));
            o.addProperty("url", s(it, "url"));
            o.addProperty("adv_img", s(it, "advert_pic"));
            o.addProperty("adv_url", s(it, "advert_url"));
            o.addProperty("status", mayOpen(st, user, type, it) ? "0" : "1");
            o.addProperty("viplevel", stars(st, type, it));
            data.add(o);
        }
        JsonObject o = ok("");
        o.add("data", data);
        return o;
    }

    private static JsonObject remove(Store st, String table, Map<String, String> p, String done, String none) {
        String uid = p(p, "user_id");
        if (st.byId("users", uid) == null) {
            return err("0", "用户不存在");
        }
        int n = st.delete(table, r -> isKey(r, uid, p(p, "type"), p(p, "type_id")));
        return n > 0 ? ok(done) : err("0", none);
    }

    /** Logs a visit in the history, or moves the existing entry to now. */
    private static void visit(Store st, String uid, String type, String typeId) {
        JsonObject r = find(st, "records", uid, type, typeId);
        if (r == null) {
            st.insert("records", keyed(uid, type, typeId));
        } else {
            r.addProperty("add_time", now());
        }
    }

    private static JsonObject keyed(String uid, String type, String typeId) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", uid);
        row.addProperty("type", type);
        row.addProperty("type_id", typeId);
        row.addProperty("add_time", now());
        return row;
    }

    private static boolean isKey(JsonObject r, String uid, String type, String typeId) {
        return s(r, "user_id").equals(uid) && s(r, "type").equals(type) && s(r, "type_id").equals(typeId);
    }

    private static JsonObject find(Store st, String table, String uid, String type, String typeId) {
        for (JsonObject r : st.where(table, "user_id", uid)) {
            if (isKey(r, uid, type, typeId)) {
                return r;
            }
        }
        return null;
    }

    private static List<JsonObject> objectLikes(Store st, String type, String typeId) {
        return Routes.where(st.where("likes", "type_id", typeId), "type", type);
    }

    private static JsonObject commentLike(Store st, String uid, String commentId) {
        List<JsonObject> rows = Routes.where(st.where("comment_likes", "user_id", uid), "comment_id", commentId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Newest add_time first; among equal times the later row first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return Routes.newestFirst(list, "add_time");
    }
}
