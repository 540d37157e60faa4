// Backend stand-in: routes of my company (我的企业: dashboard, profile, showcase, products and their layout, red packets, contacts) and of inquiries (询价单).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.pick;
import static qz.panda.com.qhd2.server.Routes.s;

final class MyQiYeRoutes {

    /** The company as workmybusinesssel answers it (the fields of the directory's detail). */
    private static final String[] COMPANY = {"id", "user_id", "title", "tit", "province", "city", "area", "logo",
            "business", "comp_des", "app_url", "wx_img", "realname", "tel", "wx_num", "wx", "qq", "address", "lat",
            "lng", "show", "show_info", "status", "is_auth", "fbtime", "edit_time"};
    /** Text parts of the company form, written when sent. */
    private static final String[] COMPANY_TEXT = {"title", "tit", "address", "business", "comp_des", "realname", "tel",
            "app_url", "wx_num", "qq", "province", "city", "area"};
    private static final String[] COMPANY_REQUIRED = {"title", "tit", "address", "business", "comp_des", "realname", "tel"};
    private static final String[] PRODUCT = {"id", "logo", "title", "desc", "des", "x_num", "g_num", "caizhi",
            "waiguan", "price", "fahuo", "address", "xuexi", "js", "3d", "shouce", "2d", "fa_url"};
    private static final String[] PRODUCT_TEXT = {"title", "desc", "des", "x_num", "g_num", "caizhi", "waiguan", "price",
            "fahuo", "address", "fa_url", "shouce", "2d", "3d", "xuexi", "js"};
    private static final String[] INQUIRY_TEXT = {"title", "desc", "num", "price", "end_time", "realname", "tel",
            "jh_time", "shichang", "province"};

    private MyQiYeRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        // The dashboard; id "" while the user has no company. inquiry_sheet / contact_me: the user's VIP stars reach the config.
        s.route("workmybusiness", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject c = companyOf(st, s(user, "id"));
            JsonObject data = pick(c == null ? new JsonObject() : c, "id", "logo", "title", "fbtime", "edit_time",
                    "liulan", "status", "is_auth", "show", "show_info");
            data.addProperty("xun", c == null ? "0" : String.valueOf(st.where("inquiries", "com_id", s(c, "id")).size()));
            data.addProperty("sheng", String.valueOf(c == null ? 0 : Routes.freeBumps(st, c)));
            data.addProperty("xiaohao", s(st.rows("qiye_config").get(0), "xiaohao"));
            JsonObject cfg = config(st);
            int vip = num(s(user, "vip"), 0);
            for (String gate : new String[]{"inquiry_sheet", "contact_me"}) {
                String stars = s(cfg, "config_" + gate);
                data.addProperty(gate, vip > 0 && vip >= num(stars, 1) ? "1" : "0");
                data.addProperty("config_" + gate, stars);
            }
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
        s.route("products_company_status", p -> toggle(st, p(p, "user_id"), "show", "2", "已开启企业展示", "已关闭企业展示"));
        s.route("products_company_show_info", p -> toggle(st, p(p, "user_id"), "show_info", "0", "已开启产品展示", "已关闭产品展示"));

        // The own company as the form and the own preview read it; sm (the help page) in every answer.
        s.route("workmybusinesssel", p -> {
            String uid = p(p, "user_id");
            JsonObject c = companyOf(st, uid);
            JsonObject o = c == null ? err("0", "您还没有创建企业") : ok("");
            o.addProperty("sm", s(config(st), "sm"));
            if (c != null) {
                JsonObject data = pick(c, COMPANY);
                data.add("xuanyao", Routes.list(c, "xuanyao"));
                data.add("comp_url", Routes.list(c, "comp_url"));
                data.add("shop_url", Routes.list(c, "shop_url"));
                data.addProperty("guanzhu_count", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
                data.addProperty("guanzhu", follows(st, uid, s(c, "id")) ? "1" : "0");
                o.add("data", data);
            }
            return o;
        });
        // A code for a changed contact phone, returned in yzCode (the app compares it) and kept in "smscodes".
        s.route("getphoneCode", p -> {
            if (!Routes.isMobile(p(p, "phone"))) {
                return err("0", "手机号格式不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("phone", p(p, "phone"));
            row.addProperty("type", "phone");
            row.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            row.addProperty("add_time", now());
            st.insert("smscodes", row);
            JsonObject o = ok("验证码已发送");
            o.addProperty("yzCode", s(row, "code"));
            return o;
        });
        s.route("workmybusinesssub", p -> saveCompany(st, p, true));
        s.route("workmybusinessts", p -> saveCompany(st, p, false));

        // The showcase feed: approved, listed companies with showcase items, most recently edited first.
        s.route("workxuanyao", p -> {
            String uid = p(p, "user_id");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : Routes.where(Routes.where(st.rows("companies"), "status", "2"), "show", "1")) {
                if (Routes.list(c, "xuanyao").size() > 0) {
                    all.add(c);
                }
            }
            JsonArray rows = new JsonArray();
            JsonArray images = new JsonArray();
            JsonArray ids = new JsonArray();
            for (JsonObject c : Routes.page(Routes.newestFirst(all, "edit_time"), p(p, "page"))) {
                String name = s(c, "tit").isEmpty() ? s(c, "title") : s(c, "tit");
                JsonArray items = Routes.list(c, "xuanyao");
                JsonObject row = new JsonObject();
                row.addProperty("id", s(c, "id"));
                row.addProperty("nickname", name);
                row.addProperty("icon", s(c, "logo"));
                row.add("data", items);
                row.addProperty("praisecount", String.valueOf(st.where("showcase_likes", "company_id", s(c, "id")).size()));
                row.addProperty("is_dian", liked(st, uid, s(c, "id")) ? "1" : "0");
                row.addProperty("fabu", s(c, "edit_time"));
                rows.add(row);
                for (JsonElement e : items) {
                    JsonObject image = pick(e.getAsJsonObject(), "id", "pic", "info");
                    image.addProperty("icon", s(c, "logo"));
                    image.addProperty("name", name);
                    image.addProperty("resume_id", s(c, "id"));
                    images.add(image);
                }
                ids.add(s(c, "id"));
            }
            JsonObject list = new JsonObject();
            list.add("list", rows);
            list.add("listxuan", images);
            list.add("listid", ids);
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        // A like toggle; list (the new is_dian) and num (the new count) in every answer.
        s.route("workzan", p -> {
            String uid = p(p, "user_id");
            JsonObject c = st.byId("companies", p(p, "resume_id"));
            JsonObject o;
            if (st.byId("users", uid) == null || c == null) {
                o = err("0", c == null ? "企业不存在" : "用户不存在");
            } else if (liked(st, uid, s(c, "id"))) {
                st.delete("showcase_likes", r -> s(r, "user_id").equals(uid) && s(r, "company_id").equals(s(c, "id")));
                o = ok("已取消点赞");
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", uid);
                row.addProperty("company_id", s(c, "id"));
                row.addProperty("add_time", now());
                st.insert("showcase_likes", row);
                o = ok("点赞成功");
            }
            o.addProperty("list", c != null && liked(st, uid, s(c, "id")) ? "1" : "0");
            o.addProperty("num", String.valueOf(c == null ? 0 : st.where("showcase_likes", "company_id", s(c, "id")).size()));
            return o;
        });
        s.route("xuaninfo", p -> {
            JsonObject o = ok("");
            o.addProperty("payNum", s(st.rows("pay_config").get(0), "payNum"));
            o.addProperty("list", s(config(st), "xuan_hint"));
            return o;
        });

        s.route("workjinsel", p -> {
            JsonObject c = companyOf(st, p(p, "user_id"));
            JsonObject o = c == null ? err("0", "请先创建企业") : ok("");
            o.addProperty("sssm", s(config(st), "sssm"));
            if (c != null) {
                JsonObject data = new JsonObject();
                data.addProperty("status", s(c, "red_status"));
                data.addProperty("people", s(c, "red_people"));
                data.addProperty("jin", s(c, "red_jin"));
                o.add("data", data);
            }
            return o;
        });
        // The quote: coins a new round (people x jin) needs beyond the packets not yet given.
        s.route("workjinjs", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject c = user == null ? null : companyOf(st, s(user, "id"));
            JsonObject check = redCheck(user, c, p);
            if (check != null) {
                return check;
            }
            int need = redCost(c, p);
            JsonObject o = num(s(user, "coins"), 0) < need ? err("2", "金豆不足，请先充值") : ok("");
            o.addProperty("jinnum", String.valueOf(need));
            return o;
        });
        // On: takes the quote and starts a new round; off: only stops giving (the paid round is kept).
        s.route("workjinsub", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject c = user == null ? null : companyOf(st, s(user, "id"));
            JsonObject check = redCheck(user, c, p);
            if (check != null) {
                return check;
            }
            if (!p(p, "status").equals("1")) {
                c.addProperty("red_status", "2");
                return ok("红包已关闭");
            }
            int need = redCost(c, p);
            if (need > 0 && !Routes.spend(st, user, need, "企业红包")) {
                return err("2", "金豆不足，请先充值");
            }
            c.addProperty("red_status", "1");
            c.addProperty("red_people", String.valueOf(num(p(p, "people"), 0)));
            c.addProperty("red_jin", String.valueOf(num(p(p, "jin"), 0)));
            c.addProperty("red_given", "0");
            return ok("设置成功");
        });

        s.route("workmyuserinfo", p -> {
            JsonObject c = companyOf(st, p(p, "user_id"));
            List<JsonObject> rows = c == null ? new ArrayList<>() : st.where("company_contacts", "company_id", s(c, "id"));
            return Routes.wrapped(array(Routes.page(Routes.newestFirst(rows, "add_time"), p(p, "page")), "realname", "tel", "add_time"));
        });

        // The layout editor reads the latest (draft) layout, every row with its products {id, title, logo}.
        s.route("workmodel", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject cfg = config(st);
            JsonObject data = new JsonObject();
            data.addProperty("sm_pro", s(cfg, "sm_pro"));
            data.addProperty("sm_pros", s(cfg, "sm_pros"));
            data.addProperty("jin_num", s(st.rows("pay_config").get(0), "jin_num"));
            data.addProperty("type_num", s(cfg, "type_num"));
            data.addProperty("user_jin_num", s(user, "coins"));
            JsonArray show = new JsonArray();
            JsonObject c = companyOf(st, s(user, "id"));
            for (JsonElement e : sections(st, c, "draft")) {
                JsonObject section = e.getAsJsonObject();
                JsonObject o = named(st, section);
                JsonArray rows = new JsonArray();
                for (JsonElement r : section.getAsJsonArray("json")) {
                    rows.add(products(st, r.getAsJsonArray(), "id", "title", "logo"));
                }
                o.add("json", rows);
                o.add("is_show", section.get("is_show"));
                show.add(o);
            }
            data.add("show", show);
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
        s.route("workmodelsub", p -> saveLayout(st, p, true));
        s.route("workmodelts", p -> saveLayout(st, p, false));

        // A company's products for visitors (the saved layout) or, with type "2", the owner's draft; shown rows only,
        // the sections of the visitor's level-3 category (ctype) first.
        s.route("workproductlist", p -> {
            JsonObject c = st.byId("companies", p(p, "resume_id"));
            if (c == null) {
                return err("0", "企业不存在");
            }
            List<JsonObject> first = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonElement e : sections(st, c, p(p, "type").equals("2") ? "draft" : "show")) {
                JsonObject section = e.getAsJsonObject();
                JsonArray shown = section.getAsJsonArray("is_show");
                JsonArray rows = new JsonArray();
                JsonArray json = section.getAsJsonArray("json");
                for (int i = 0; i < json.size(); i++) {
                    JsonArray row = products(st, json.get(i).getAsJsonArray(), "id", "title", "logo", "des", "price");
                    if (num(shown.get(i).getAsString(), 1) != 0 && row.size() > 0) {
                        rows.add(row);
                    }
                }
                if (rows.size() > 0) {
                    JsonObject o = named(st, section);
                    o.add("json", rows);
                    (s(section, "type3").equals(p(p, "ctype")) ? first : rest).add(o);
                }
            }
            first.addAll(rest);
            JsonObject data = pick(c, "logo", "title");
            data.addProperty("guanzhu", String.valueOf(st.where("follows", "company_id", s(c, "id")).size()));
            data.addProperty("guanzhume", follows(st, p(p, "user_id"), s(c, "id")) ? "1" : "0");
            data.addProperty("des", s(c, "comp_des"));
            data.add("list", array(Routes.page(first, p(p, "page"))));
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });

        // A new product (no product_id) loads with code "0" and an empty msg (the editor toasts msg every time).
        s.route("workproductdetails", p -> {
            if (p(p, "product_id").isEmpty()) {
                return err("0", "");
            }
            JsonObject row = st.byId("products", p(p, "product_id"));
            if (row == null) {
                return err("0", "产品不存在");
            }
            JsonObject data = pick(row, PRODUCT);
            for (int i = 1; i <= 10; i++) {
                data.add("des" + i, spec(row.get("des" + i)));
            }
            data.add("xuanyao", Routes.list(row, "xuanyao"));
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
        // Creates, or with product_id updates the user's product; icon is the uploaded image or the kept URL.
        s.route("products_product_add", p -> {
            String uid = p(p, "user_id");
            if (st.byId("users", uid) == null) {
                return err("0", "用户不存在");
            }
            JsonObject row = null;
            if (!p(p, "product_id").isEmpty()) {
                row = st.byId("products", p(p, "product_id"));
                if (row == null || !s(row, "user_id").equals(uid)) {
                    return err("0", "产品不存在");
                }
            }
            String logo = p(p, "icon").startsWith("http") ? p(p, "icon") : row == null ? "" : s(row, "logo");
            if (logo.isEmpty() || p(p, "title").isEmpty() || p(p, "desc").isEmpty() || p(p, "des").isEmpty()) {
                return err("0", "请填写产品图片、名称、简介和备注");
            }
            boolean create = row == null;
            if (create) {
                row = new JsonObject();
                JsonObject c = companyOf(st, uid);
                row.addProperty("comp_id", p(p, "comp_id").isEmpty() && c != null ? s(c, "id") : p(p, "comp_id"));
                row.addProperty("user_id", uid);
                for (String f : PRODUCT_TEXT) {
                    row.addProperty(f, "");
                }
                row.add("xuanyao", new JsonArray());
            }
            row.addProperty("logo", logo);
            for (String f : PRODUCT_TEXT) {
                if (p.containsKey(f)) {
                    row.addProperty(f, p(p, f));
                }
            }
            for (int i = 1; i <= 10; i++) {
                if (create || p.containsKey("des" + i)) {
                    row.add("des" + i, spec(parse(p(p, "des" + i))));
                }
            }
            if (p.containsKey("xuan")) {
                row.add("xuanyao", showcase(st, p, p(p, "xuan")));
            }
            row.addProperty("edit_time", now());
            if (create) {
                st.insert("products", row);
            }
            JsonObject o = ok("保存成功");
            o.addProperty("product_id", s(row, "id"));
            o.addProperty("logo", s(row, "logo"));
            return o;
        });

        // An inquiry to a company; its contact also goes to the company's "who contacted me" list.
        s.route("workinquiry", p -> {
            String uid = p(p, "user_id");
            JsonObject c = st.byId("companies", p(p, "com_id"));
            if (st.byId("users", uid) == null) {
                return err("0", "用户不存在");
            }
            if (c == null) {
                return err("0", "企业不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            row.addProperty("com_id", s(c, "id"));
            row.addProperty("pro_id", p(p, "pro_id"));
            for (String f : INQUIRY_TEXT) {
                if (p(p, f).isEmpty()) {
                    return err("0", "请完善询价单信息");
                }
                row.addProperty(f, p(p, f));
            }
            JsonArray imgs = new JsonArray();
            for (int i = 0; i <= 8; i++) {
                if (p(p, "image" + i).startsWith("http")) {
                    imgs.add(p(p, "image" + i));
                }
            }
            row.add("imgs", imgs);
            row.addProperty("add_time", now());
            st.insert("inquiries", row);
            JsonObject contact = new JsonObject();
            contact.addProperty("company_id", s(c, "id"));
            contact.addProperty("user_id", uid);
            contact.addProperty("realname", s(row, "realname"));
            contact.addProperty("tel", s(row, "tel"));
            contact.addProperty("add_time", s(row, "add_time"));
            st.insert("company_contacts", contact);
            return ok("提交成功");
        });
        // type "2": the inquiries I sent; otherwise those my company received.
        s.route("workinquirylist", p -> {
            String uid = p(p, "user_id");
            List<JsonObject> rows;
            if (p(p, "type").equals("2")) {
                rows = st.where("inquiries", "user_id", uid);
            } else {
                JsonObject c = companyOf(st, uid);
                rows = c == null ? new ArrayList<>() : st.where("inquiries", "com_id", s(c, "id"));
            }
            return Routes.wrapped(array(Routes.page(Routes.newestFirst(rows, "add_time"), p(p, "page")), "id", "title", "add_time"));
        });
        // For the sender and the receiving company's owner; province as its name.
        s.route("workinquirydetail", p -> {
            String uid = p(p, "user_id");
            JsonObject row = st.byId("inquiries", p(p, "id"));
            if (row == null) {
                return err("0", "询价单不存在");
            }
            JsonObject c = st.byId("companies", s(row, "com_id"));
            if (!uid.equals(s(row, "user_id")) && (c == null || !uid.equals(s(c, "user_id")))) {
                return err("0", "无权查看该询价单");
            }
            JsonObject data = pick(row, "id", "title", "desc", "num", "price", "jh_time", "end_time",
                    "shichang", "realname", "tel", "add_time");
            // The owner of the company that received the inquiry: the one who may call the inquirer.
            data.addProperty("user_id", c == null ? "" : s(c, "user_id"));
            String province = Routes.regionName(st, s(row, "province"));
            data.addProperty("province", province.isEmpty() ? s(row, "province") : province);
            data.add("imgs", Routes.list(row, "imgs"));
            JsonObject o = ok("");
            o.add("data", data);
            return o;
        });
    }

    private static JsonObject config(Store st) {
        return st.rows("myqiye_config").get(0);
    }

    private static JsonObject companyOf(Store st, String uid) {
        return uid.isEmpty() ? null : st.first("companies", "user_id", uid);
    }

    private static JsonObject toggle(Store st, String uid, String field, String off, String onMsg, String offMsg) {
        JsonObject c = companyOf(st, uid);
        if (c == null) {
            return err("0", "请先创建企业");
        }
        boolean on = !s(c, field).equals("1");
        c.addProperty(field, on ? "1" : off);
        return ok(on ? onMsg : offMsg);
    }

    /**
     * Creates or updates the user's company from the form parts: submit (status 1 审核中, every required part)
     * or draft (status 0 暂存, any parts). is_auth follows the same review state.
     */
    private static JsonObject saveCompany(Store st, Map<String, String> p, boolean submit) {
        String uid = p(p, "user_id");
        if (st.byId("users", uid) == null) {
            return err("0", "用户不存在");
        }
        JsonObject c = companyOf(st, uid);
        String logo = p(p, "icon").startsWith("http") ? p(p, "icon") : c == null ? "" : s(c, "logo");
        if (submit) {
            for (String f : COMPANY_REQUIRED) {
                if (p(p, f).isEmpty()) {
                    return err("0", "请完善企业信息");
                }
            }
            if (logo.isEmpty()) {
                return err("0", "请设置企业logo");
            }
        }
        boolean create = c == null;
        if (create) {
            c = new JsonObject();
            c.addProperty("user_id", uid);
            for (String f : COMPANY_TEXT) {
                c.addProperty(f, "");
            }
            for (String f : new String[]{"wx", "wx_img", "lat", "lng", "fbtime", "refresh_time"}) {
                c.addProperty(f, "");
            }
            c.add("comp_url", new JsonArray());
            c.add("shop_url", new JsonArray());
            c.add("xuanyao", new JsonArray());
            c.addProperty("show", "1");
            c.addProperty("show_info", "1");
            c.addProperty("liulan", "0");
            c.addProperty("red_status", "2");
            c.addProperty("red_people", "0");
            c.addProperty("red_jin", "0");
            c.addProperty("red_given", "0");
        }
        for (String f : COMPANY_TEXT) {
            if (p.containsKey(f)) {
                c.addProperty(f, p(p, f));
            }
        }
        c.addProperty("wx", s(c, "wx_num"));
        c.addProperty("logo", logo);
        if (p(p, "wx_img").startsWith("http")) {
            c.addProperty("wx_img", p(p, "wx_img"));
        }
        for (String f : new String[]{"comp_url", "shop_url"}) {
            if (p.containsKey(f)) {
                c.add(f, strings(parse(p(p, f))));
            }
        }
        if (p.containsKey("xuan")) {
            c.add("xuanyao", showcase(st, p, p(p, "xuan")));
        }
        c.addProperty("status", submit ? "1" : "0");
        c.addProperty("is_auth", submit ? "1" : "0");
        c.addProperty("edit_time", now());
        if (submit && s(c, "fbtime").isEmpty()) {
            c.addProperty("fbtime", s(c, "edit_time"));
        }
        if (create) {
            st.insert("companies", c);
        }
        return ok(submit ? "提交成功，请等待审核" : "已暂存");
    }

    /**
     * The showcase items {id, pic, info} from the editor's JSON text: a local picture becomes its upload,
     * fileN for the N-th new item (from 0), file-ID for a replaced one; new items get the next free id.
     */
    private static JsonArray showcase(Store st, Map<String, String> p, String text) {
        int next = 0;
        for (String table : new String[]{"companies", "products"}) {
            for (JsonObject row : st.rows(table)) {
                for (JsonElement e : Routes.list(row, "xuanyao")) {
                    next = Math.max(next, num(s(e.getAsJsonObject(), "id"), 0));
                }
            }
        }
        JsonArray out = new JsonArray();
        JsonElement in = parse(text);
        if (in == null || !in.isJsonArray()) {
            return out;
        }
        int i = 0;
        for (JsonElement e : in.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject item = pick(e.getAsJsonObject(), "id", "pic", "info");
            String pic = s(item, "pic");
            if (!pic.isEmpty() && !pic.startsWith("http")) {
                String upload = s(item, "id").isEmpty() ? p.get("file" + i++) : p.get("file-" + s(item, "id"));
                item.addProperty("pic", upload == null ? "" : upload);
            }
            if (s(item, "id").isEmpty()) {
                item.addProperty("id", String.valueOf(++next));
            }
            out.add(item);
        }
        return out;
    }

    private static JsonObject redCheck(JsonObject user, JsonObject c, Map<String, String> p) {
        if (user == null) {
            return err("0", "用户不存在");
        }
        if (c == null) {
            return err("3", "请先创建企业");
        }
        if (p(p, "status").equals("1") && (num(p(p, "people"), 0) <= 0 || num(p(p, "jin"), 0) <= 0)) {
            return err("0", "请设置赠送人数和金豆");
        }
        return null;
    }

    /** Coins for a round of people x jin, less the packets of the current round not yet given; 0 when off. */
    private static int redCost(JsonObject c, Map<String, String> p) {
        if (!p(p, "status").equals("1")) {
            return 0;
        }
        int left = Math.max(0, num(s(c, "red_people"), 0) - num(s(c, "red_given"), 0)) * num(s(c, "red_jin"), 0);
        return Math.max(0, num(p(p, "people"), 0) * num(p(p, "jin"), 0) - left);
    }

    /**
     * Saves the layout JSON of the user's company: as the draft, or (save) as the published layout and the draft,
     * then links the company to the sections' level-4 categories (company_types).
     */
    private static JsonObject saveLayout(Store st, Map<String, String> p, boolean publish) {
        String uid = p(p, "user_id");
        if (st.byId("users", uid) == null) {
            return err("0", "用户不存在");
        }
        JsonObject c = companyOf(st, uid);
        if (c == null) {
            return err("0", "请先创建企业");
        }
        JsonElement in = parse(p(p, "product"));
        if (in == null || !in.isJsonArray()) {
            return err("0", "数据格式错误");
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : in.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject section = pick(e.getAsJsonObject(), "type1", "type2", "type3", "type4");
            JsonArray json = new JsonArray();
            JsonArray shown = new JsonArray();
            JsonElement rows = e.getAsJsonObject().get("json");
            JsonElement flags = e.getAsJsonObject().get("is_show");
            for (int i = 0; rows != null && rows.isJsonArray() && i < rows.getAsJsonArray().size(); i++) {
                JsonArray ids = new JsonArray();
                JsonElement row = rows.getAsJsonArray().get(i);
                for (JsonElement id : row.isJsonArray() ? row.getAsJsonArray() : new JsonArray()) {
                    if (id.isJsonPrimitive()) {
                        ids.add(id.getAsString());
                    }
                }
                json.add(ids);
                boolean flagged = flags != null && flags.isJsonArray() && i < flags.getAsJsonArray().size();
                shown.add(flagged && num(flags.getAsJsonArray().get(i).getAsString(), 1) == 0 ? 0 : 1);
            }
            section.add("json", json);
            section.add("is_show", shown);
            sections.add(section);
        }
        JsonObject layout = st.first("product_layouts", "company_id", s(c, "id"));
        if (layout == null) {
            layout = new JsonObject();
            layout.addProperty("company_id", s(c, "id"));
            layout.add("show", new JsonArray());
            st.insert("product_layouts", layout);
        }
        layout.add("draft", sections);
        if (!publish) {
            return ok("已保存");
        }
        layout.add("show", sections.deepCopy());
        st.delete("company_types", r -> s(r, "company_id").equals(s(c, "id")));
        Set<String> types = new LinkedHashSet<>();
        for (JsonElement e : sections) {
            types.add(s(e.getAsJsonObject(), "type4"));
        }
        for (String type : types) {
            JsonObject link = new JsonObject();
            link.addProperty("company_id", s(c, "id"));
            link.addProperty("type_id", type);
            st.insert("company_types", link);
        }
        return ok("保存成功");
    }

    /** The company's saved ("show") or draft layout sections; none without a company or a layout. */
    private static JsonArray sections(Store st, JsonObject c, String which) {
        JsonObject layout = c == null ? null : st.first("product_layouts", "company_id", s(c, "id"));
        return layout == null ? new JsonArray() : Routes.list(layout, which);
    }

    /** A section's type ids with their names. */
    private static JsonObject named(Store st, JsonObject section) {
        JsonObject o = pick(section, "type1", "type2", "type3", "type4");
        for (int i = 1; i <= 4; i++) {
            JsonObject type = st.byId("biz_types", s(section, "type" + i));
            o.addProperty("type" + i + "_name", type == null ? "" : s(type, "type_name"));
        }
        return o;
    }

    /** The products of a row of ids (ids of deleted products left out). */
    private static JsonArray products(Store st, JsonArray ids, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject product = st.byId("products", id.getAsString());
            if (product != null) {
                a.add(pick(product, fields));
            }
        }
        return a;
    }

    /** A parameter row {name, num, type}; empty texts when absent. */
    private static JsonObject spec(JsonElement e) {
        JsonObject in = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        return pick(in, "name", "num", "type");
    }

    private static JsonArray strings(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive() && !x.getAsString().trim().isEmpty()) {
                    a.add(x.getAsString().trim());
                }
            }
        }
        return a;
    }

    /** JSON text sent by the app; null when it is not JSON. */
    private static JsonElement parse(String text) {
        try {
            return text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    private static boolean follows(Store st, String uid, String companyId) {
        for (JsonObject f : st.where("follows", "user_id", uid)) {
            if (s(f, "company_id").equals(companyId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean liked(Store st, String uid, String companyId) {
        for (JsonObject l : st.where("showcase_likes", "user_id", uid)) {
            if (s(l, "company_id").equals(companyId)) {
                return true;
            }
        }
        return false;
    }
}
