// Backend stand-in: routes of the talent market (人才) and resumes (简历): dashboard, talent list and filters, my resume, edit, detail, unlock, favourites, showcase and likes.
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static qz.panda.com.qhd2.server.Routes.array;
import static qz.panda.com.qhd2.server.Routes.err;
import static qz.panda.com.qhd2.server.Routes.now;
import static qz.panda.com.qhd2.server.Routes.num;
import static qz.panda.com.qhd2.server.Routes.ok;
import static qz.panda.com.qhd2.server.Routes.p;
import static qz.panda.com.qhd2.server.Routes.s;

final class TalentRoutes {

    /** Labels of the 1-based codes, in the order of the app's label views. */
    private static final String[] IS_JOB = {"离职", "在职"};
    private static final String[] PART_TIME = {"晚上", "周末"};
    private static final String[] CHARACTER = {"内向", "外向"};
    private static final String[] LANGUAGE = {"一般", "流利"};
    private static final String[] EVECTION = {"能", "不能"};
    /** Text fields of resumeadd stored as sent (a field not sent keeps its value). */
    private static final String[] FIELDS = {"nickname", "name", "sex", "birthtime", "worktime", "education", "is_job",
            "is_full", "part_time", "station_id", "software_id", "phone", "wx", "qq", "signature", "info", "character",
            "language", "is_evection", "provice_id", "city_id", "area_id", "is_discuss", "start_price", "end_price"};
    /** Codes the edit form shows selected for a user without a resume (the app's own defaults). */
    private static final String[] FIRST_CODE = {"sex", "education", "is_job", "is_full", "character", "language", "is_evection"};
    /** Fields a submitted resume needs, with the app's own messages. */
    private static final String[][] REQUIRED = {{"name", "姓名不能为空"}, {"nickname", "昵称不能为空"}, {"sex", "请设置性别"},
            {"birthtime", "请设置生日"}, {"worktime", "请设置工作时间"}, {"education", "请选择您的学历"}, {"is_job", "请选择是否在职"},
            {"is_full", "请选择是否在职"}, {"station_id", "请选择应聘职位"}, {"software_id", "请选择常用软件"}, {"signature", "请设置签名"},
            {"info", "请填写工作经历"}, {"character", "请选择您的性格"}, {"language", "请选择您的语言表答能力"},
            {"is_evection", "请选择是否能出差"}, {"provice_id", "请设置您的地址"}};

    private TalentRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store();

        s.route("station", p -> {
            JsonObject o = ok("");
            o.add("list", array(st.rows("talent_stations"), "id", "name"));
            return o;
        });
        // payNum is what needNum charges for a fourth or later tag.
        s.route("software", p -> {
            JsonObject o = ok("");
            o.add("list", array(st.rows("talent_software"), "id", "name"));
            List<JsonObject> pay = st.rows("pay_config");
            o.addProperty("payNum", pay.isEmpty() ? "0" : s(pay.get(0), "payNum"));
            return o;
        });
        s.route("signature", p -> {
            return Routes.wrapped(array(st.rows("talent_signatures"), "id", "info"));
        });

        // Counts are of the resumes shown in the talent hall.
        s.route("talentsindex", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            List<JsonObject> hall = hall(st);
            JsonObject list = new JsonObject();
            list.addProperty("synum", String.valueOf(freeLeft(st, resumeOf(st, s(user, "id")))));
            list.addProperty("jindou", s(settings(st), "jindou"));
            list.addProperty("refreshpic", s(settings(st), "refreshpic"));
            list.addProperty("admirepic", s(settings(st), "admirepic"));
            list.add("menu", array(st.rows("talent_menus"), "name", "pic"));
            JsonArray central = new JsonArray();
            for (JsonObject row : st.rows("talent_central")) {
                JsonObject o = Routes.pick(row, "name", "pic", "type");
                o.addProperty("resumecount", String.valueOf(s(row, "type").equals("1") ? hall.size() : buyers(st)));
                central.add(o);
            }
            list.add("central", central);
            JsonArray software = new JsonArray();
            for (JsonObject row : st.rows("talent_software")) {
                JsonObject o = Routes.pick(row, "id", "name", "pic");
                int n = 0;
                for (JsonObject r : hall) {
                    n += csv(s(r, "software_id")).contains(s(row, "id")) ? 1 : 0;
                }
                o.addProperty("count", String.valueOf(n));
                software.add(o);
            }
            list.add("list", software);
            list.add("xllist", counted(st.rows("talent_educations"), hall, "education"));
            list.add("zwlist", counted(st.rows("talent_job_types"), hall, "is_full"));
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });

        // Empty filters and "0" mean any; education, station_id and software_id may be comma lists.
        s.route("gifted", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : hall(st)) {
                if (between(years(s(r, "birthtime")), p(p, "agestart"), p(p, "ageend"))
                        && between(years(s(r, "worktime")), p(p, "workyearstart"), p(p, "workyearend"))
                        && matches(s(r, "education"), p(p, "education"))
                        && overlaps(s(r, "station_id"), p(p, "station_id"))
                        && overlaps(s(r, "software_id"), p(p, "software_id"))
                        && matches(s(r, "sex"), p(p, "sex"))
                        && matches(s(r, "provice_id"), p(p, "provice_id"))
                        && matches(s(r, "city_id"), p(p, "city_id"))
                        && matches(s(r, "area_id"), p(p, "area_id"))
                        && matches(s(r, "is_job"), p(p, "is_job"))
                        && matches(s(r, "is_full"), p(p, "is_full"))
                        && matches(hasPoint(r) ? "1" : "2", p(p, "is_point"))) {
                    found.add(r);
                }
            }
            return paged(st, Routes.page(found, p(p, "page")), false);
        });

        // newid is the id the preview opens: the same resume once it exists.
        s.route("myresume", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject r = resumeOf(st, s(user, "id"));
            JsonObject list = new JsonObject();
            String left = String.valueOf(freeLeft(st, r));
            list.addProperty("id", r == null ? "" : s(r, "id"));
            list.addProperty("newid", r == null ? "" : s(r, "id"));
            for (String f : new String[]{"icon", "nickname", "addtime", "uptime", "is_auth"}) {
                list.addProperty(f, r == null ? "" : s(r, f));
            }
            list.addProperty("browse", r == null ? "0" : s(r, "browse"));
            list.addProperty("count", String.valueOf(r == null ? 0 : st.where("resume_purchases", "resume_id", s(r, "id")).size()));
            list.addProperty("sheng", left);
            list.addProperty("num", left);
            list.addProperty("jindou", s(settings(st), "jindou"));
            list.addProperty("is_hall", r == null ? "2" : s(r, "is_hall"));
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        // Without a resume: an empty form holding the account's name and phone and the first codes.
        s.route("myresumeinfo", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject r = resumeOf(st, s(user, "id"));
            if (r == null) {
                r = blank(user);
                r.addProperty("name", s(user, "name"));
                r.addProperty("phone", s(user, "phone"));
                for (String f : FIRST_CODE) {
                    r.addProperty(f, "1");
                }
            }
            JsonObject list = Routes.pick(r, "id", "user_id", "name", "nickname", "phone", "wx", "qq", "worktime", "birthtime",
                    "reason", "signature", "info", "icon", "sex", "education", "is_job", "is_full", "part_time", "character",
                    "language", "is_evection", "is_discuss", "start_price", "end_price");
            list.addProperty("address", address(st, r));
            list.add("software", named(st, "talent_software", s(r, "software_id"), "software_id"));
            list.add("station", named(st, "talent_stations", s(r, "station_id"), "station_id"));
            // The form lists the schools with the same row view as the detail screen, which reads title.
            JsonArray school = new JsonArray();
            for (JsonElement e : schools(r)) {
                JsonObject sc = e.getAsJsonObject().deepCopy();
                sc.addProperty("title", title(sc));
                school.add(sc);
            }
            list.add("school", school);
            list.add("xuan", xuan(st, r));
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        // type "" saves a draft (暂存) for the preview, "1" submits for review. One resume a user.
        s.route("resumeadd", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            JsonObject old = resumeOf(st, s(user, "id"));
            JsonObject r = old == null ? blank(user) : old.deepCopy();
            for (String f : FIELDS) {
                if (p.containsKey(f)) {
                    r.addProperty(f, p(p, f));
                }
            }
            if (p.containsKey("icon")) {
                r.addProperty("icon", p(p, "icon"));
            }
            if (p.containsKey("school")) {
                r.add("school", schoolsFrom(p(p, "school")));
            }
            boolean submit = p(p, "type").equals("1");
            String missing = submit ? missing(r) : s(r, "name").isEmpty() ? "姓名不能为空" : s(r, "nickname").isEmpty() ? "昵称不能为空" : null;
            if (missing != null) {
                return err("0", missing);
            }
            r.addProperty("is_auth", submit ? "1" : "0");
            if (submit) {
                r.addProperty("reason", "");
            }
            r.addProperty("uptime", now());
            if (old == null) {
                r.addProperty("addtime", now());
                r.addProperty("refresh_time", now());
                st.insert("resumes", r);
            } else {
                for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                    old.add(e.getKey(), e.getValue());
                }
                r = old;
            }
            if (p.containsKey("flaunt")) {
                saveShowcase(st, s(r, "id"), p);
            }
            JsonObject list = new JsonObject();
            list.addProperty("id", s(r, "id"));
            list.addProperty("icon", s(r, "icon"));
            list.add("xuan", xuan(st, r));
            JsonObject o = ok(submit ? "提交成功，请等待审核" : "保存成功");
            o.add("list", list);
            return o;
        });
        s.route("resumestatus", p -> {
            JsonObject r = st.byId("resumes", p(p, "id"));
            String hall = p(p, "is_hall");
            if (r == null || !s(r, "user_id").equals(p(p, "user_id"))) {
                return err("0", "请先创建简历");
            }
            if (!hall.equals("1") && !hall.equals("2")) {
                return err("0", "参数错误");
            }
            r.addProperty("is_hall", hall);
            return ok(hall.equals("1") ? "简历已在人才大厅展示" : "简历已从人才大厅隐藏");
        });

        // Others see approved resumes only, with the contact masked until they unlock it; a view counts.
        s.route("resumeinfo", p -> {
            JsonObject r = st.byId("resumes", p(p, "id"));
            JsonObject viewer = st.byId("users", p(p, "user_id"));
            boolean own = r != null && viewer != null && s(r, "user_id").equals(s(viewer, "id"));
            if (r == null || !own && !s(r, "is_auth").equals("2")) {
                return err("0", "简历不存在");
            }
            if (!own) {
                Routes.add(r, "browse", 1);
            }
            boolean paid = own || viewer != null && bought(st, s(viewer, "id"), s(r, "id"));
            boolean fav = viewer != null && favourite(st, s(viewer, "id"), s(r, "id")) != null;
            JsonObject list = listRow(st, r);
            list.addProperty("user_id", s(r, "user_id"));
            list.addProperty("nickname", s(r, "nickname"));
            list.addProperty("is_job", label(IS_JOB, s(r, "is_job")));
            list.addProperty("address", address(st, r));
            list.addProperty("is_full", name(st, "talent_job_types", s(r, "is_full")));
            list.addProperty("sectionprice", price(r));
            list.addProperty("info", s(r, "info"));
            list.addProperty("character", label(CHARACTER, s(r, "character")));
            list.addProperty("language", label(LANGUAGE, s(r, "language")));
            list.addProperty("is_evection", label(EVECTION, s(r, "is_evection")));
            list.addProperty("phone", paid ? s(r, "phone") : mask(s(r, "phone"), 3, 4));
            list.addProperty("wx", paid ? s(r, "wx") : mask(s(r, "wx"), 1, 0));
            list.addProperty("qq", paid ? s(r, "qq") : mask(s(r, "qq"), 1, 0));
            JsonArray school = new JsonArray();
            for (JsonElement e : schools(r)) {
                JsonObject sc = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("title", title(sc));
                o.addProperty("major", s(sc, "major"));
                school.add(o);
            }
            list.add("school", school);
            list.add("xuan", xuan(st, r));
            list.addProperty("is_sc", fav ? "1" : "2");
            list.addProperty("scname", fav ? "已收藏" : "收藏");
            list.addProperty("is_pay", paid ? "1" : "0");
            list.addProperty("look_number", s(settings(st), "look_number"));
            list.addProperty("resumenum", viewer == null ? "0" : s(viewer, "coins"));
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        s.route("buy_resume_look", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject r = st.byId("resumes", p(p, "resume_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (r == null || !s(r, "is_auth").equals("2")) {
                return err("0", "简历不存在");
            }
            if (s(r, "user_id").equals(s(user, "id"))) {
                return err("0", "这是您自己的简历");
            }
            if (bought(st, s(user, "id"), s(r, "id"))) {
                return ok("您已获取过该简历的联系方式");
            }
            int price = num(s(settings(st), "look_number"), 0);
            if (!Routes.spend(st, user, price, "查看简历联系方式")) {
                return err("2", "金豆不足，请先充值");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", s(user, "id"));
            row.addProperty("resume_id", s(r, "id"));
            row.addProperty("price", String.valueOf(price));
            row.addProperty("add_time", now());
            st.insert("resume_purchases", row);
            return ok("获取成功");
        });
        // The daily free bumps first, then jindou coins a bump; num is always the free bumps left.
        s.route("refres", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            if (user == null) {
                return withNum(err("0", "用户不存在"), st, null);
            }
            JsonObject r = resumeOf(st, s(user, "id"));
            if (r == null) {
                return withNum(err("0", "请先创建简历"), st, null);
            }
            if (!s(r, "is_auth").equals("2")) {
                return withNum(err("0", "简历审核通过后才能刷新"), st, r);
            }
            String today = now().substring(0, 10);
            if (freeLeft(st, r) > 0) {
                r.addProperty("refresh_used", String.valueOf(s(r, "refresh_date").equals(today) ? num(s(r, "refresh_used"), 0) + 1 : 1));
                r.addProperty("refresh_date", today);
            } else if (!Routes.spend(st, user, num(s(settings(st), "jindou"), 0), "简历刷新置顶")) {
                return withNum(err("2", "金豆不足，请先充值"), st, r);
            }
            r.addProperty("refresh_time", now());
            return withNum(ok("刷新成功"), st, r);
        });

        s.route("favorite", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject r = st.byId("resumes", p(p, "resume_id"));
            if (user == null) {
                return err("0", "用户不存在");
            }
            if (r == null) {
                return err("0", "简历不存在");
            }
            JsonObject fav = favourite(st, s(user, "id"), s(r, "id"));
            if (fav != null) {
                st.delete("resume_favorites", row -> row == fav);
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", s(user, "id"));
                row.addProperty("resume_id", s(r, "id"));
                row.addProperty("add_time", now());
                st.insert("resume_favorites", row);
            }
            JsonObject o = ok(fav != null ? "已取消收藏" : "收藏成功");
            o.addProperty("is_sc", fav != null ? "2" : "1");
            return o;
        });
        s.route("favoritelist", p -> {
            if (st.byId("users", p(p, "user_id")) == null) {
                return err("0", "用户不存在");
            }
            return paged(st, Routes.page(resumesOf(st, "resume_favorites", p(p, "user_id")), p(p, "page")), true);
        });
        s.route("userbuyorder", p -> {
            if (st.byId("users", p(p, "user_id")) == null) {
                return err("0", "用户不存在");
            }
            return paged(st, Routes.page(resumesOf(st, "resume_purchases", p(p, "user_id")), p(p, "page")), false);
        });
        // Who unlocked my resume: the buyer's name, phone and resume avatar, newest first.
        s.route("buyuser", p -> {
            JsonObject r = st.byId("resumes", p(p, "resume_id"));
            if (r == null || !s(r, "user_id").equals(p(p, "user_id"))) {
                return err("0", "简历不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject buy : Routes.page(Routes.newestFirst(st.where("resume_purchases", "resume_id", s(r, "id")), "add_time"), p(p, "page"))) {
                JsonObject buyer = st.byId("users", s(buy, "user_id"));
                JsonObject own = resumeOf(st, s(buy, "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", s(buy, "id"));
                o.addProperty("name", buyer == null ? "" : s(buyer, "name"));
                o.addProperty("icon", own == null ? "" : s(own, "icon"));
                o.addProperty("phone", buyer == null ? "" : s(buyer, "phone"));
                o.addProperty("add_time", s(buy, "add_time"));
                rows.add(o);
            }
            return Routes.wrapped(rows);
        });

        // Hall resumes with a showcase, newest edit first; listxuan holds the page's images for the viewer.
        s.route("flaunt", p -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : hall(st)) {
                if (!st.where("resume_showcase", "resume_id", s(r, "id")).isEmpty()) {
                    found.add(r);
                }
            }
            JsonArray rows = new JsonArray();
            JsonArray images = new JsonArray();
            JsonArray ids = new JsonArray();
            for (JsonObject r : Routes.page(Routes.newestFirst(found, "uptime"), p(p, "page"))) {
                JsonObject o = Routes.pick(r, "id", "nickname", "icon");
                JsonArray data = xuan(st, r);
                o.add("data", data);
                o.addProperty("praisecount", String.valueOf(st.where("resume_likes", "resume_id", s(r, "id")).size()));
                o.addProperty("is_dian", liked(st, p(p, "user_id"), s(r, "id")) != null ? "1" : "0");
                o.addProperty("fabu", s(r, "uptime").length() >= 10 ? s(r, "uptime").substring(0, 10) : "");
                rows.add(o);
                for (JsonElement e : data) {
                    JsonObject img = Routes.pick(e.getAsJsonObject(), "id", "pic", "info", "resume_id");
                    img.addProperty("icon", s(r, "icon"));
                    img.addProperty("name", s(r, "nickname"));
                    images.add(img);
                }
                ids.add(s(r, "id"));
            }
            JsonObject list = new JsonObject();
            list.add("list", rows);
            list.add("listxuan", images);
            list.add("listid", ids);
            JsonObject o = ok("");
            o.add("list", list);
            return o;
        });
        // list and num are read before the code, so every answer carries them.
        s.route("give_like", p -> {
            JsonObject user = st.byId("users", p(p, "user_id"));
            JsonObject r = st.byId("resumes", p(p, "resume_id"));
            JsonObject o;
            if (user == null || r == null) {
                o = err("0", user == null ? "用户不存在" : "简历不存在");
                o.addProperty("list", "0");
                o.addProperty("num", "0");
                return o;
            }
            JsonObject like = liked(st, s(user, "id"), s(r, "id"));
            if (like != null) {
                st.delete("resume_likes", row -> row == like);
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", s(user, "id"));
                row.addProperty("resume_id", s(r, "id"));
                row.addProperty("add_time", now());
                st.insert("resume_likes", row);
            }
            o = ok(like != null ? "已取消点赞" : "点赞成功");
            o.addProperty("list", like != null ? "0" : "1");
            o.addProperty("num", String.valueOf(st.where("resume_likes", "resume_id", s(r, "id")).size()));
            return o;
        });
    }

    private static JsonObject settings(Store st) {
        return st.rows("talent_config").get(0);
    }

    private static JsonObject resumeOf(Store st, String uid) {
        return uid.isEmpty() ? null : st.first("resumes", "user_id", uid);
    }

    /** The talent hall: approved resumes set to show, last bumped first. */
    private static List<JsonObject> hall(Store st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : st.rows("resumes")) {
            if (s(r, "is_auth").equals("2") && s(r, "is_hall").equals("1")) {
                list.add(r);
            }
        }
        return Routes.newestFirst(list, "refresh_time");
    }

    private static JsonObject blank(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("id", "");
        r.addProperty("user_id", s(user, "id"));
        for (String f : FIELDS) {
            r.addProperty(f, "");
        }
        for (String f : new String[]{"icon", "is_auth", "reason", "addtime", "uptime", "refresh_time", "refresh_date"}) {
            r.addProperty(f, "");
        }
        r.add("school", new JsonArray());
        r.addProperty("is_hall", "1");
        r.addProperty("browse", "0");
        r.addProperty("refresh_used", "0");
        return r;
    }

    private static String missing(JsonObject r) {
        for (String[] f : REQUIRED) {
            if (s(r, f[0]).isEmpty()) {
                return f[1];
            }
        }
        if (s(r, "phone").isEmpty() && s(r, "wx").isEmpty() && s(r, "qq").isEmpty()) {
            return "请填写联系方式";
        }
        return schools(r).size() == 0 ? "请设置您的学校" : null;
    }

    /** The school rows sent as JSON text, without the empty ones. */
    private static JsonArray schoolsFrom(String text) {
        JsonArray list = new JsonArray();
        for (JsonElement e : parseArray(text)) {
            if (e.isJsonObject() && !s(e.getAsJsonObject(), "schoolname").isEmpty()) {
                list.add(Routes.pick(e.getAsJsonObject(), "schoolname", "major", "is_point"));
            }
        }
        return list;
    }

    private static JsonArray schools(JsonObject r) {
        JsonElement e = r.get("school");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String title(JsonObject school) {
        return s(school, "schoolname") + (s(school, "is_point").equals("1") ? "-211院校/985院校" : "");
    }

    private static boolean hasPoint(JsonObject r) {
        for (JsonElement e : schools(r)) {
            if (s(e.getAsJsonObject(), "is_point").equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the resume's showcase with the flaunt list. A local picture came as file part
     * "file<n>" (new rows, counted in order) or "file-<id>" (an existing row); URLs stay.
     */
    private static void saveShowcase(Store st, String rid, Map<String, String> p) {
        List<String> kept = new ArrayList<>();
        int n = 0;
        int sort = 0;
        for (JsonElement e : parseArray(p(p, "flaunt"))) {
            if (!e.isJsonObject()) {
                continue;
            }
            String id = s(e.getAsJsonObject(), "id");
            String pic = s(e.getAsJsonObject(), "pic");
            String info = s(e.getAsJsonObject(), "info");
            if (!pic.isEmpty() && !pic.contains("http")) {
                pic = p(p, id.isEmpty() ? "file" + n++ : "file-" + id);
            }
            if (pic.isEmpty() && info.isEmpty()) {
                continue;
            }
            JsonObject row = st.byId("resume_showcase", id);
            if (row == null || !s(row, "resume_id").equals(rid)) {
                row = new JsonObject();
                row.addProperty("resume_id", rid);
                st.insert("resume_showcase", row);
            }
            row.addProperty("pic", pic);
            row.addProperty("info", info);
            row.addProperty("sort", String.valueOf(sort++));
            kept.add(s(row, "id"));
        }
        st.delete("resume_showcase", row -> s(row, "resume_id").equals(rid) && !kept.contains(s(row, "id")));
    }

    private static JsonArray xuan(Store st, JsonObject r) {
        List<JsonObject> rows = st.where("resume_showcase", "resume_id", s(r, "id"));
        rows.sort((a, b) -> num(s(a, "sort"), 0) - num(s(b, "sort"), 0));
        return array(s(r, "id").isEmpty() ? new ArrayList<>() : rows, "id", "pic", "info", "resume_id");
    }

    /** The list row of the talent, favourite and bought lists. */
    private static JsonObject listRow(Store st, JsonObject r) {
        JsonObject o = Routes.pick(r, "id", "name", "sex", "signature", "icon");
        o.addProperty("workyear", years(s(r, "worktime")));
        o.addProperty("age", years(s(r, "birthtime")));
        o.addProperty("jobstr", label(IS_JOB, s(r, "is_job")));
        o.addProperty("education", name(st, "talent_educations", s(r, "education")));
        o.addProperty("station", String.join("、", names(st, "talent_stations", s(r, "station_id"))));
        o.addProperty("fabu", s(r, "refresh_time").length() >= 10 ? s(r, "refresh_time").substring(0, 10) : "");
        JsonArray software = new JsonArray();
        for (String n : names(st, "talent_software", s(r, "software_id"))) {
            JsonObject sw = new JsonObject();
            sw.addProperty("name", n);
            software.add(sw);
        }
        o.add("software", software);
        return o;
    }

    /** list {list, listid} of resume rows; favourite rows carry the id again as resume_id. */
    private static JsonObject paged(Store st, List<JsonObject> resumes, boolean withResumeId) {
        JsonArray rows = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject r : resumes) {
            JsonObject o = listRow(st, r);
            if (withResumeId) {
                o.addProperty("resume_id", s(r, "id"));
            }
            rows.add(o);
            ids.add(s(r, "id"));
        }
        JsonObject list = new JsonObject();
        list.add("list", rows);
        list.add("listid", ids);
        JsonObject o = ok("");
        o.add("list", list);
        return o;
    }

    /** The resumes of a user's favourite or purchase rows, newest first. */
    private static List<JsonObject> resumesOf(Store st, String table, String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : Routes.newestFirst(st.where(table, "user_id", uid), "add_time")) {
            JsonObject r = st.byId("resumes", s(row, "resume_id"));
            if (r != null) {
                list.add(r);
            }
        }
        return list;
    }

    private static JsonArray counted(List<JsonObject> kinds, List<JsonObject> hall, String field) {
        JsonArray a = new JsonArray();
        for (JsonObject kind : kinds) {
            JsonObject o = Routes.pick(kind, "name", "pic");
            o.addProperty("type", s(kind, "id"));
            o.addProperty("count", String.valueOf(Routes.where(hall, field, s(kind, "id")).size()));
            a.add(o);
        }
        return a;
    }

    private static int buyers(Store st) {
        List<String> users = new ArrayList<>();
        for (JsonObject row : st.rows("resume_purchases")) {
            if (!users.contains(s(row, "user_id"))) {
                users.add(s(row, "user_id"));
            }
        }
        return users.size();
    }

    private static int freeLeft(Store st, JsonObject r) {
        int daily = num(s(settings(st), "synum"), 0);
        if (r == null || !s(r, "refresh_date").equals(now().substring(0, 10))) {
            return daily;
        }
        return Math.max(0, daily - num(s(r, "refresh_used"), 0));
    }

    private static JsonObject withNum(JsonObject o, Store st, JsonObject r) {
        o.addProperty("num", String.valueOf(freeLeft(st, r)));
        return o;
    }

    private static boolean bought(Store st, String uid, String rid) {
        return !Routes.where(st.where("resume_purchases", "user_id", uid), "resume_id", rid).isEmpty();
    }

    private static JsonObject favourite(Store st, String uid, String rid) {
        List<JsonObject> rows = Routes.where(st.where("resume_favorites", "user_id", uid), "resume_id", rid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject liked(Store st, String uid, String rid) {
        List<JsonObject> rows = Routes.where(st.where("resume_likes", "user_id", uid), "resume_id", rid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String address(Store st, JsonObject r) {
        return Routes.regionName(st, s(r, "provice_id")) + Routes.regionName(st, s(r, "city_id")) + Routes.regionName(st, s(r, "area_id"));
    }

    private static String price(JsonObject r) {
        switch (s(r, "is_full")) {
            case "1":
                if (s(r, "start_price").isEmpty()) {
                    return "面议";
                }
                return s(r, "start_price") + "-" + s(r, "end_price") + "元/月" + (s(r, "is_discuss").equals("1") ? "，可面议" : "");
            case "2":
                return "兼职时间：" + label(PART_TIME, s(r, "part_time"));
            case "3":
                return "咨询";
            default:
                return "";
        }
    }

    private static String mask(String text, int head, int tail) {
        if (text.length() <= head + tail) {
            return text.isEmpty() ? "" : "****";
        }
        return text.substring(0, head) + "****" + text.substring(text.length() - tail);
    }

    /** Whole years from a yyyy-MM-dd date until today, "" when there is none. */
    private static String years(String date) {
        try {
            return String.valueOf(Math.max(0, Period.between(LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date), LocalDate.now()).getYears()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean between(String value, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) {
            return true;
        }
        int v = num(value, -1);
        return v >= 0 && (from.isEmpty() || v >= num(from, 0)) && (to.isEmpty() || v <= num(to, Integer.MAX_VALUE));
    }

    /** An empty or "0" filter matches anything; else the value must be one of its comma items. */
    private static boolean matches(String value, String filter) {
        return filter.isEmpty() || filter.equals("0") || csv(filter).contains(value);
    }

    private static boolean overlaps(String values, String filter) {
        if (filter.isEmpty()) {
            return true;
        }
        for (String v : csv(values)) {
            if (csv(filter).contains(v)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> csv(String text) {
        List<String> list = new ArrayList<>();
        for (String x : text.split(",")) {
            if (!x.trim().isEmpty()) {
                list.add(x.trim());
            }
        }
        return list;
    }

    private static String label(String[] labels, String code) {
        int i = num(code, 0);
        return i >= 1 && i <= labels.length ? labels[i - 1] : "";
    }

    private static String name(Store st, String table, String id) {
        JsonObject row = id.isEmpty() ? null : st.byId(table, id);
        return row == null ? "" : s(row, "name");
    }

    private static List<String> names(Store st, String table, String ids) {
        List<String> list = new ArrayList<>();
        for (String id : csv(ids)) {
            String n = name(st, table, id);
            if (!n.isEmpty()) {
                list.add(n);
            }
        }
        return list;
    }

    /** Rows {idField, name} of the listed ids, for the edit form. */
    private static JsonArray named(Store st, String table, String ids, String idField) {
        JsonArray a = new JsonArray();
        for (String id : csv(ids)) {
            JsonObject o = new JsonObject();
            o.addProperty(idField, id);
            o.addProperty("name", name(st, table, id));
            a.add(o);
        }
        return a;
    }

    private static JsonArray parseArray(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }
}
