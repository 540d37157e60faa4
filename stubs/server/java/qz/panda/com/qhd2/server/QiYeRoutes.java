// Backend stand-in: routes of the enterprise directory (企业): category tree, company lists and detail, follow, bump, red packets, products.
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.pick;
import static qz.panda.com.qhd2.server.Routes.s;

final class QiYeRoutes {

    private static final String[] DETAIL = {"id", "user_id", "title", "tit", "province", "city", "area", "logo",
            "business", "comp_des", "app_url", "wx_img", "realname", "tel", "wx_num", "wx", "qq", "address", "lat",
            "lng", "show_info", "status", "fbtime", "edit_time"};
    private static final String[] PRODUCT = {"id", "comp_id", "logo", "title", "desc", "des", "x_num", "g_num",
            "caizhi", "waiguan", "price", "fahuo", "address", "xuexi", "js", "3d", "shouce", "2d", "fa_url"};

    private QiYeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("workindex", p -> {
            JsonObject cfg = st.rows("qiye_config").get(0);
            List<JsonObject> listed = listed(st);
            JsonObject data = pick(cfg, "xiaohao", "daka", "dashang");
            JsonObject own = st.first("companies", "user_id", p(p, "user_id"));
            data.addProperty("shuaxin", String.valueOf(own == null ? num(s(cfg, "shuaxin"), 0) : Routes.freeBumps(st, own)));
            data.add("menu", array(st.rows("qiye_menus"), "name", "pic"));
            JsonArray hangye = new JsonArray();
            for (JsonObject type : Routes.where(st.rows("biz_types"), "level", "1")) {
                JsonObject o = pick(type, "id", "pic");
                o.addProperty("name", s(type, "type_name"));
                o.addProperty("num", String.valueOf(inType(st, listed, s(type, "id")).size()));
                hangye.add(o);
            }
            data.add("hangye", hangye);
            JsonArray tongji = new JsonArray();
            for (JsonObject row : st.rows("qiye_tongji")) {
                JsonObject o = pick(row, "name", "pic");
                o.addProperty("num", String.valueOf(today(listed, s(row, "name")).size()));
                tongji.add(o);
            }
            data.add("tongji", tongji);
            Map<String, Integer> provinces = new TreeMap<>();
            for (JsonObject c : listed) {
                provinces.merge(s(c, "province"), 1, Integer::sum);
            }
            JsonArray provice = new JsonArray();
            for (Map.Entry<String, Integer> e : provinces.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("pro_id", e.getKey());
                o.addProperty("name", Routes.regionName(st, e.getKey()));
                o.addProperty("pic", s(cfg, "province_pic"));
                o.addProperty("num", String.valueOf(e.getValue()));
                provice.add(o);
            }
            data.add("provice", provice);
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });

        s.route("workbusinesstype", p -> types(Routes.where(st.rows("biz_types"), "level", "1")));
        s.route("two_types", p -> types(children(st, p(p, "type_id"))));
        s.route("three_types", p -> types(children(st, p(p, "type_id"))));
        s.route("four_types", p -> types(children(st, p(p, "type_id"))));
        // Level 2 under a level-1 type, each with its level 3 (sanji) and the count of listed companies.
        s.route("workbusinesstypes", p -> {
            List<JsonObject> listed = listed(st);
            JsonArray data = new JsonArray();
            for (JsonObject two : children(st, p(p, "type_id"))) {
                JsonObject o = pick(two, "id", "type_name");
                JsonArray sanji = new JsonArray();
                for (JsonObject three : children(st, s(two, "id"))) {
                    JsonObject t = pick(three, "id", "type_name", "pic");
                    t.addProperty("qiyecount", String.valueOf(inType(st, listed, s(three, "id")).size()));
                    sanji.add(t);
                }
                o.add("sanji", sanji);
                data.add(o);
            }
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
        s.route("search_type", p -> {
            List<JsonObject> found = Routes.containing(st.rows("biz_types"), "type_name", p(p, "title"));
            JsonObject o = ok("");
            o.add("data", array(Routes.page(found, p(p, "page")), "id", "type_name"));
            return o;
        });
        s.route("worktypere", p -> {
            if (st.byId("users", p(p, "user_id")) == null) {
                return err("0", "用户不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", p(p, "user_id"));
            boolean any = false;
            for (String f : new String[]{"type1", "type2", "type3", "type4"}) {
                row.addProperty(f, p(p, f));
                any |= !p(p, f).isEmpty();
            }
            if (!any) {
                return err("0", "请填写反馈信息");
            }
            row.addProperty("add_time", now());
            st.insert("category_suggestions", row);
            return ok("提交成功");
        });

        // types "0" keyword search, "2"/"3"/"11" a category of any level (type_id); title filters in every mode.
        s.route("workbusiness", p -> {
            List<JsonObject> list = listed(st);
            if (!p(p, "types").equals("0") && !p(p, "type_id").isEmpty()) {
                list = inType(st, list, p(p, "type_id"));
            }
            list = Routes.containing(list, "title", p(p, "title"));
            return companies(st, Routes.newestFirst(list, "refresh_time"), p(p, "user_id"), p(p, "page"));
        });
        // type "1" most recently bumped first, "2" newest first, "3" the province pro_id (bumped first).
        s.route("todayworkbusiness", p -> {
            List<JsonObject> list = listed(st);
            String order = "refresh_time";
            // Types 1 and 2 list what the 今日刷新 and 今日新增 tiles count.
            if (p(p, "type").equals("1")) {
                list = today(list, "今日刷新");
            } else if (p(p, "type").equals("2")) {
                list = today(list, "今日新增");
                order = "fbtime";
            } else if (p(p, "type").equals("3")) {
                list = Routes.where(list, "province", p(p, "pro_id"));
            }
            return companies(st, Routes.newestFirst(list, order), p(p, "user_id"), p(p, "page"));
        });

        // Also answers the owner's own preview, whatever its review state; a visitor's opening counts a view.
        s.route("workbusinessdetail", p -> {
            JsonObject c = st.byId("companies", p(p, "qy_id"));
            if (c == null) {
                return err("0", "企业不存在");
            }
            String uid = p(p, "user_id");
            if (!uid.equals(s(c, "user_id"))) {
                Routes.add(c, "liulan", 1);
            }
            JsonObject data = pick(c, DETAIL);
            data.add("xuanyao", Routes.list(c, "xuanyao"));
            data.add("comp_url", Routes.list(c, "comp_url"));
            data.add("shop_url", Routes.list(c, "shop_url"));
            data.addProperty("guanzhu_count", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
            data.addProperty("guanzhu", follow(st, uid, s(c, "id")) == null ? "0" : "1");
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });

        // A toggle: MyGuanZhuActivity unfollows with the same call.
        s.route("workfollow", p -> {
            String uid = p(p, "user_id");
            JsonObject c = st.byId("companies", p(p, "resume_id"));
            if (st.byId("users", uid) == null) {
                return err("0", "用户不存在");
            }
            if (c == null) {
                return err("0", "企业不存在");
            }
            if (uid.equals(s(c, "user_id"))) {
                return err("0", "不能关注自己的企业");
            }
            JsonObject o;
            if (follow(st, uid, s(c, "id")) != null) {
                st.delete("follows", r -> s(r, "user_id").equals(uid) && s(r, "company_id").equals(s(c, "id")));
                o = ok("已取消关注");
                o.addProperty("is_sc", "0");
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", uid);
                row.addProperty("company_id", s(c, "id"));
                row.addProperty("addtime", now());
                st.insert("follows", row);
                // A user's first follow of a company whose red packet is still open pays its coins once
                // (a negative spend: added to the balance and logged in coin_spends as spends are).
                String packet = "关注红包 企业" + s(c, "id");
                if (s(c, "red_status").equals("1") && num(s(c, "red_given"), 0) < num(s(c, "red_people"), 0)
                        && Routes.where(st.where("coin_spends", "user_id", uid), "desc", packet).isEmpty()) {
                    Routes.spend(st, st.byId("users", uid), -num(s(c, "red_jin"), 0), packet);
                    Routes.add(c, "red_given", 1);
                }
                o = ok("关注成功");
                o.addProperty("is_sc", "1");
            }
            o.addProperty("guanzhu_count", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
            return o;
        });
        s.route("workmyfollow", p -> {
            JsonArray rows = new JsonArray();
            List<JsonObject> mine = Routes.newestFirst(st.where("follows", "user_id", p(p, "user_id")), "addtime");
            for (JsonObject f : Routes.page(mine, p(p, "page"))) {
                JsonObject c = st.byId("companies", s(f, "company_id"));
                if (c == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("resume_id", s(c, "id"));
                o.addProperty("icon", s(c, "logo"));
                o.addProperty("name", s(c, "title"));
                o.addProperty("num", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
                o.addProperty("addtime", s(f, "addtime"));
                rows.add(o);
            }
            return Routes.wrapped(rows);
        });

        s.route("workbusinessred", p -> {
            List<JsonObject> red = Routes.newestFirst(Routes.where(listed(st), "red_status", "1"), "refresh_time");
            JsonArray rows = new JsonArray();
            JsonArray ids = new JsonArray();
            for (JsonObject c : red) {
                ids.add(s(c, "id"));
            }
            for (JsonObject c : Routes.page(red, p(p, "page"))) {
                JsonObject o = new JsonObject();
                o.addProperty("com_id", s(c, "id"));
                o.addProperty("name", s(c, "title"));
                o.addProperty("icon", s(c, "logo"));
                o.addProperty("num", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
                o.addProperty("jin", s(c, "red_jin"));
                o.addProperty("snum", s(c, "red_given"));
                o.addProperty("znum", s(c, "red_people"));
                o.addProperty("status", follow(st, p(p, "user_id"), s(c, "id")) == null ? "0" : "1");
                rows.add(o);
            }
            JsonObject list = new JsonObject();
            list.add("list", rows);
            list.add("listid", ids);
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });

        // Free bumps first (qiye_config.shuaxin a day), then xiaohao coins each (logged in coin_spends); "2" when short.
        s.route("workrefres", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject c = st.first("companies", "user_id", s(user, "id"));
            if (c == null) {
                return err("0", "请先完善企业信息");
            }
            int left = Routes.freeBumps(st, c);
            int cost = num(s(st.rows("qiye_config").get(0), "xiaohao"), 0);
            if (left <= 0 && !Routes.spend(st, user, cost, "企业置顶")) {
                JsonObject o = err("2", "金豆不足，请先充值");
                o.addProperty("num", "0");
                return o;
            }
            JsonObject row = new JsonObject();
            row.addProperty("company_id", s(c, "id"));
            row.addProperty("add_time", now());
            row.addProperty("paid", left > 0 ? "0" : "1");
            st.insert("company_refreshes", row);
            c.addProperty("refresh_time", s(row, "add_time"));
            JsonObject o = ok("置顶成功");
            o.addProperty("num", String.valueOf(Routes.freeBumps(st, c)));
            return o;
        });

        // Companies the user recommended (rows of company_tj), with the coins each recommendation earned.
        s.route("mytjcompany", p -> {
            List<JsonObject> mine = Routes.newestFirst(st.where("company_tj", "user_id", p(p, "user_id")), "add_time");
            JsonArray rows = new JsonArray();
            for (JsonObject t : Routes.page(mine, p(p, "page"))) {
                JsonObject c = st.byId("companies", s(t, "company_id"));
                if (c == null) {
                    continue;
                }
                JsonObject o = pick(c, "id", "title", "logo");
                o.addProperty("jinnum", s(t, "jinnum"));
                rows.add(o);
            }
            return Routes.wrapped(rows);
        });

        s.route("workproductdetail", p -> {
            JsonObject row = st.byId("products", p(p, "product_id"));
            if (row == null) {
                return err("0", "产品不存在");
            }
            JsonObject data = pick(row, PRODUCT);
            for (int i = 1; i <= 10; i++) {
                JsonElement d = Routes.parsed(row.get("des" + i));
                if (d == null || !d.isJsonObject()) {
                    JsonObject empty = new JsonObject();
                    empty.addProperty("name", "");
                    empty.addProperty("num", "");
                    empty.addProperty("type", "");
                    d = empty;
                }
                data.add("des" + i, d);
            }
            data.add("xuanyao", Routes.list(row, "xuanyao"));
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
    }

    /** Companies shown in the directory: approved (status 2) and listed (show 1). */
    private static List<JsonObject> listed(Store st) {
        return Routes.where(Routes.where(st.rows("companies"), "status", "2"), "show", "1");
    }

    private static List<JsonObject> children(Store st, String pid) {
        return pid.isEmpty() ? new ArrayList<>() : st.where("biz_types", "pid", pid);
    }

    private static JsonObject types(List<JsonObject> rows) {
        JsonObject o = ok("");
        o.add("data", array(rows, "id", "type_name"));
        return o;
    }

    /** The companies linked (company_types) to the category or to a category below it. */
    private static List<JsonObject> inType(Store st, List<JsonObject> companies, String typeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : companies) {
            for (JsonObject link : st.where("company_types", "company_id", s(c, "id"))) {
                if (under(st, s(link, "type_id"), typeId)) {
                    list.add(c);
                    break;
                }
            }
        }
        return list;
    }

    /** Whether the type is the ancestor or the type itself. */
    private static boolean under(Store st, String type, String ancestor) {
        for (JsonObject t = st.byId("biz_types", type); t != null; t = st.byId("biz_types", s(t, "pid"))) {
            if (s(t, "id").equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    /** The rows behind a statistics entry of the enterprise home: red packets, new today, bumped today. */
    private static List<JsonObject> today(List<JsonObject> listed, String name) {
        String day = now().substring(0, 10);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : listed) {
            if (name.equals("今日红包") ? s(c, "red_status").equals("1")
                    : name.equals("今日新增") ? s(c, "fbtime").startsWith(day)
                    : name.equals("今日刷新") && s(c, "refresh_time").startsWith(day)) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject follow(Store st, String uid, String companyId) {
        for (JsonObject f : st.where("follows", "user_id", uid)) {
            if (s(f, "company_id").equals(companyId)) {
                return f;
            }
        }
        return null;
    }

    /** A company list answer: list.list rows of the page and list.listid, the ids of the whole list. */
    private static JsonObject companies(Store st, List<JsonObject> all, String uid, String page) {
        JsonArray rows = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject c : all) {
            ids.add(s(c, "id"));
        }
        for (JsonObject c : Routes.page(all, page)) {
            JsonObject o = pick(c, "id", "fbtime");
            o.addProperty("name", s(c, "title"));
            o.addProperty("icon", s(c, "logo"));
            o.addProperty("num", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
            o.addProperty("status", follow(st, uid, s(c, "id")) == null ? "0" : "1");
            rows.add(o);
        }
        JsonObject list = new JsonObject();
        list.add("list", rows);
        list.add("listid", ids);
        JsonObject o = ok("");
        o.add("list", list);
        return o;
    }

}
