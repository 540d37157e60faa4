// Backend stand-in: routes of the start screens, app shell and home tab (texts, version, menu, banner, feed, user, lead form, QR scan).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonObject;

import java.util.List;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.config;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class StartRoutes {

    private StartRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("getString", p -> {
            JsonObject o = ok("");
            for (int i = 1; i <= 8; i++) {
                o.addProperty("string" + i, s(config(st), "string" + i));
            }
            return o;
        });
        s.route("getversion", p -> {
            JsonObject o = ok("");
            o.addProperty("version", s(config(st), "version"));
            return o;
        });
        s.route("infos", p -> text(st, "infos"));
        s.route("zhengce", p -> text(st, "zhengce"));

        s.route("menu", p -> {
            JsonObject o = ok("");
            o.addProperty("img", s(config(st), "menu_img"));
            o.add("data", array(st.rows("menus"), "id", "title", "pic", "type", "url", "classid1", "classid2", "classid2_name"));
            return o;
        });
        s.route("banner", p -> {
            JsonObject o = ok("");
            o.add("banner", array(st.rows("banners"), "pic", "url"));
            return o;
        });
        s.route("index_t", p -> {
            List<JsonObject> feed = Routes.where(st.rows("feed"), "skin_id", skinOf(st, p(p, "uid")));
            feed.sort((a, b) -> Routes.num(s(a, "sort"), 0) - Routes.num(s(b, "sort"), 0));
            JsonObject o = ok("");
            o.add("data", array(feed));
            return o;
        });
        s.route("url_click", p -> {
            JsonObject row = new JsonObject();
            row.addProperty("url", p(p, "url"));
            row.addProperty("title", p(p, "title"));
            row.addProperty("add_time", now());
            st.insert("url_clicks", row);
            return ok("");
        });

        s.route("userInfo", p -> {
            JsonObject user = st.byId("users", p(p, "userId"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject o = ok("");
            o.add("userInfo", Routes.userView(st, user));
            return o;
        });
        s.route("openapp", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            user.addProperty("last_open", now());
            return ok("");
        });
        // "2" (the invite-to-share dialog with warn) while the user has recommended nobody, else "1".
        s.route("remind", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (!st.where("referrals", "uid", s(user, "id")).isEmpty()) {
                return ok("");
            }
            JsonObject o = err("2", "");
            o.addProperty("warn", s(config(st), "remind_warn"));
            return o;
        });
        s.route("useradd", p -> {
            if (p(p, "name").isEmpty() || p(p, "phone").isEmpty()) {
                return err("0", "请填写姓名和手机号");
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"name", "phone", "company", "phonep"}) {
                row.addProperty(f, p(p, f));
            }
            row.addProperty("add_time", now());
            st.insert("leads", row);
            JsonObject o = ok("提交成功");
            o.addProperty("sign", s(config(st), "sign"));
            return o;
        });

        // The QR scan host: the code stored for the machine code, or a new one derived from it.
        s.route("GetPasswordCodeBystrPassword", p -> {
            String machine = p(p, "strMachineCode");
            JsonObject o = new JsonObject();
            if (machine.isEmpty()) {
                o.addProperty("Status", "0");
                o.addProperty("Data", "");
                return o;
            }
            JsonObject row = st.first("scancodes", "machine", machine);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("machine", machine);
                row.addProperty("data", String.format("%08d", Math.abs((long) machine.hashCode()) % 100000000L));
                row.addProperty("phone", p(p, "sPhone"));
                st.insert("scancodes", row);
            }
            o.addProperty("Status", "1");
            o.addProperty("Data", s(row, "data"));
            return o;
        });
    }

    private static JsonObject text(Store st, String field) {
        JsonObject o = ok("");
        o.addProperty("info", s(config(st), field));
        return o;
    }

    /** The user's home style, or the first style for a visitor or a user without one. */
    static String skinOf(Store st, String uid) {
        JsonObject user = st.byId("users", uid);
        if (user != null && st.byId("skins", s(user, "class_id")) != null) {
            return s(user, "class_id");
        }
        return s(st.rows("skins").get(0), "id");
    }
}
