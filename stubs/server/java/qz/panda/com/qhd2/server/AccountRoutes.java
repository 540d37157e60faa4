// Backend stand-in: routes of the account and Me-tab screens (login, SMS code, register, passwords, profile, referrals, messages, feedback, style).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.config;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("login", p -> {
            JsonObject user = st.first("users", "phone", p(p, "phone"));
            if (user == null || !s(user, "pwd").equals(p(p, "pwd"))) {
                return err("0", "手机号或密码错误");
            }
            JsonObject o = ok("登录成功");
            o.add("userInfo", Routes.userView(st, user));
            return o;
        });
        // The code is returned in yzCode (the app compares it itself) and kept in "smscodes".
        s.route("getCode", p -> {
            String phone = p(p, "phone");
            boolean known = st.first("users", "phone", phone) != null;
            if (!Routes.isMobile(phone)) {
                return err("0", "手机号格式不正确");
            }
            if (p(p, "type").equals("1") && known) {
                return err("0", "该手机号已注册");
            }
            if (p(p, "type").equals("2") && !known) {
                return err("0", "该手机号未注册");
            }
            JsonObject row = new JsonObject();
            row.addProperty("phone", phone);
            row.addProperty("type", p(p, "type"));
            row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            row.addProperty("add_time", now());
            st.insert("smscodes", row);
            JsonObject o = ok("验证码已发送");
            o.addProperty("yzCode", s(row, "code"));
            return o;
        });
        s.route("register", p -> {
            String phone = p(p, "phone");
            if (!Routes.isMobile(phone)) {
                return err("0", "手机号格式不正确");
            }
            if (st.first("users", "phone", phone) != null) {
                return err("0", "该手机号已注册");
            }
            if (p(p, "pwd").length() < 6) {
                return err("0", "密码至少6位");
            }
            JsonObject user = new JsonObject();
            for (String f : new String[]{"phone", "pwd", "name", "company", "phonep", "deviceid"}) {
                user.addProperty(f, p(p, f));
            }
            for (String f : new String[]{"email", "company_url", "province", "city", "area"}) {
                user.addProperty(f, "");
            }
            user.addProperty("vip", "0");
            user.addProperty("coins", "0");
            user.addProperty("class_id", "");
            user.addProperty("add_time", now());
            st.insert("users", user);
            JsonObject referrer = st.first("users", "phone", p(p, "phonep"));
            if (referrer != null && st.first("referrals", "phone", phone) == null) {
                referral(st, s(referrer, "id"), phone);
            }
            return ok("注册成功");
        });
        s.route("forgetPwd", p -> {
            JsonObject user = st.first("users", "phone", p(p, "phone"));
            if (user == null) {
                return err("0", "该手机号未注册");
            }
            if (p(p, "pwd").length() < 6) {
                return err("0", "密码至少6位");
            }
            user.addProperty("pwd", p(p, "pwd"));
            return ok("密码已重置");
        });
        s.route("editPwd", p -> {
            JsonObject user = st.byId("users", p(p, "userId"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (!s(user, "pwd").equals(p(p, "loginCode"))) {
                return err("0", "原密码错误");
            }
            if (p(p, "newCode").length() < 6) {
                return err("0", "密码至少6位");
            }
            user.addProperty("pwd", p(p, "newCode"));
            return ok("修改成功");
        });
        // Region codes not sent leave the stored ones; userInfo answers their names from "regions".
        s.route("useredit", p -> {
            JsonObject user = st.byId("users", p(p, "userid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (p(p, "name").isEmpty() || p(p, "company").isEmpty()) {
                return err("0", "请填写姓名和公司");
            }
            for (String f : new String[]{"name", "company", "phonep", "email", "company_url"}) {
                user.addProperty(f, p(p, f));
            }
            String[][] regions = {{"provinceid", "province"}, {"cityid", "city"}, {"areaid", "area"}};
            for (String[] r : regions) {
                if (p.containsKey(r[0])) {
                    user.addProperty(r[1], p(p, r[0]));
                }
            }
            return ok("修改成功");
        });

        s.route("is_pay", p -> {
            JsonObject o = ok("");
            o.addProperty("is_pay", s(config(st), "is_pay"));
            return o;
        });
        // phone goes out as a JSON number: the app reads it with toString().
        s.route("getphone", p -> {
            JsonObject o = ok("");
            o.add("phone", config(st).get("phone"));
            return o;
        });
        s.route("info", p -> {
            JsonObject o = ok("");
            o.addProperty("info", s(config(st), "info"));
            return o;
        });
        s.route("advice", p -> {
            if (st.byId("users", p(p, "uid")) == null) {
                return err("0", "用户不存在");
            }
            if (p(p, "content").isEmpty()) {
                return err("0", "请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", p(p, "uid"));
            row.addProperty("content", p(p, "content"));
            row.addProperty("add_time", now());
            st.insert("feedback", row);
            return ok("提交成功");
        });

        s.route("peoplecount", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            int count = direct(st, s(user, "id"));
            int lower = 0;
            for (JsonObject r : st.where("referrals", "uid", s(user, "id"))) {
                JsonObject referred = st.first("users", "phone", s(r, "phone"));
                if (referred != null) {
                    lower += direct(st, s(referred, "id"));
                }
            }
            int rank = 1;
            for (JsonObject other : st.rows("users")) {
                if (direct(st, s(other, "id")) > count) {
                    rank++;
                }
            }
            JsonObject o = ok("已刷新");
            o.addProperty("count", String.valueOf(count));
            o.addProperty("lowercount", String.valueOf(lower));
            o.addProperty("rank", String.valueOf(rank));
            return o;
        });
        s.route("groom", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            String phone = p(p, "phone");
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (!Routes.isMobile(phone)) {
                return err("0", "手机号格式不正确");
            }
            if (st.first("users", "phone", phone) != null) {
                return err("0", "该手机号已注册");
            }
            if (st.first("referrals", "phone", phone) != null) {
                return err("0", "该手机号已被推荐");
            }
            referral(st, s(user, "id"), phone);
            return ok("推荐成功");
        });

        s.route("isread", p -> {
            JsonObject o = ok("");
            boolean unread = !Routes.where(st.where("notices", "uid", p(p, "uid")), "read", "0").isEmpty();
            o.addProperty("isread", unread ? "1" : "0");
            o.addProperty("is_sel", s(config(st), "is_sel"));
            return o;
        });
        // Reading a page marks its notices read.
        s.route("noticelist", p -> {
            List<JsonObject> page = Routes.page(Routes.newestFirst(st.where("notices", "uid", p(p, "uid")), "add_time"), p(p, "page"));
            JsonObject o = ok("");
            o.add("list", array(page, "id", "title", "content", "add_time"));
            for (JsonObject n : page) {
                n.addProperty("read", "1");
            }
            return o;
        });
        // Success is "0" here: the app reloads the list only on "0".
        s.route("clearnotice", p -> {
            if (st.byId("users", p(p, "uid")) == null) {
                return err("2", "用户不存在");
            }
            st.delete("notices", n -> s(n, "uid").equals(p(p, "uid")));
            return err("0", "已清空");
        });

        s.route("index_class", p -> {
            JsonObject o = ok("");
            o.add("class", array(st.rows("skins"), "id", "class_img", "class_title"));
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user != null && !s(user, "class_id").isEmpty()) {
                o.addProperty("class_id", s(user, "class_id"));
            }
            return o;
        });
        s.route("edit_class", p -> {
            JsonObject user = st.byId("users", p(p, "uid"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (st.byId("skins", p(p, "class_id")) == null) {
                return err("0", "请选择风格");
            }
            user.addProperty("class_id", p(p, "class_id"));
            return ok("保存成功");
        });
    }

    private static int direct(Store st, String uid) {
        return st.where("referrals", "uid", uid).size();
    }

    private static void referral(Store st, String uid, String phone) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("phone", phone);
        row.addProperty("add_time", now());
        st.insert("referrals", row);
    }
}
