// Backend stand-in: shared helpers of the route files (answer builders, parameters, paging, filtering, row views).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Routes {

    /** Rows per page of every paged list (the class grids compute their page from 20 a page). */
    static final int PAGE_SIZE = 20;

    private Routes() {
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** A parameter's value, "" when it was not sent. */
    static String p(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    static String s(JsonObject row, String field) {
        return Store.text(row, field);
    }

    static int num(String value, int dflt) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** The requested page of rows; page 0 or less counts as page 1, past the end gives an empty list. */
    static <T> List<T> page(List<T> rows, String page) {
        int n = Math.max(1, num(page, 1));
        int from = (n - 1) * PAGE_SIZE;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    static List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (s(row, field).equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    /** Rows whose field contains the word, ignoring case; an empty word keeps all rows. */
    static List<JsonObject> containing(List<JsonObject> rows, String field, String word) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (word.isEmpty() || s(row, field).toLowerCase().contains(word.toLowerCase())) {
                list.add(row);
            }
        }
        return list;
    }

    /** Newest first by the given time field ("yyyy-MM-dd HH:mm:ss" texts sort as times). */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, (a, b) -> s(b, field).compareTo(s(a, field)));
        return list;
    }

    /** A copy holding exactly the named fields, each a string ("" when the row lacks it). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, s(row, f));
        }
        return o;
    }

    static JsonArray array(List<JsonObject> rows, String... fields) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(fields.length == 0 ? row : pick(row, fields));
        }
        return a;
    }

    static JsonObject config(Store st) {
        return st.rows("config").get(0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    static void add(JsonObject row, String field, int delta) {
        row.addProperty(field, String.valueOf(num(s(row, field), 0) + delta));
    }

    /** The user as login and userInfo answer it (no password); province only once one is set. */
    static JsonObject userView(Store st, JsonObject user) {
        JsonObject o = pick(user, "id", "phone", "name", "company", "email", "phonep", "company_url", "vip", "coins", "class_id");
        o.addProperty("viplevel", s(user, "vip"));
        if (!s(user, "province").isEmpty()) {
            o.addProperty("province", s(user, "province"));
            o.addProperty("city", s(user, "city"));
            o.addProperty("area", s(user, "area"));
        }
        o.addProperty("province_name", regionName(st, s(user, "province")));
        o.addProperty("city_name", regionName(st, s(user, "city")));
        o.addProperty("area_name", regionName(st, s(user, "area")));
        return o;
    }

    static String regionName(Store st, String code) {
        JsonObject r = code.isEmpty() ? null : st.byId("regions", code);
        return r == null ? "" : s(r, "name");
    }

    /** A paged list answer: list.list. */
    static JsonObject wrapped(JsonArray rows) {
        JsonObject list = new JsonObject();
        list.add("list", rows);
        JsonObject o = ok("");
        o.add("list", list);
        return o;
    }

    /**
     * Takes the coins from the user and logs the spend; false (and nothing taken) when they are short.
     * A negative price is a gain (a red packet): the coins are added and logged the same way.
     */
    static boolean spend(Store st, JsonObject user, int price, String desc) {
        if (num(s(user, "coins"), 0) < price) {
            return false;
        }
        add(user, "coins", -price);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", s(user, "id"));
        row.addProperty("num", String.valueOf(price));
        row.addProperty("desc", desc);
        row.addProperty("add_time", now());
        st.insert("coin_spends", row);
        return true;
    }

    /** The company's free bumps left today (qiye_config.shuaxin a day, as workrefres counts them). */
    static int freeBumps(Store st, JsonObject company) {
        String day = now().substring(0, 10);
        int used = 0;
        for (JsonObject r : st.where("company_refreshes", "company_id", s(company, "id"))) {
            if (s(r, "paid").equals("0") && s(r, "add_time").startsWith(day)) {
                used++;
            }
        }
        return Math.max(0, num(s(st.rows("qiye_config").get(0), "shuaxin"), 0) - used);
    }

    /** An array field, stored as an array or as JSON text (as the multipart editors send it); [] otherwise. */
    static JsonArray list(JsonObject row, String field) {
        JsonElement e = parsed(row.get(field));
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A value stored as JSON text, parsed; other values as they are; null when the text is not JSON. */
    static JsonElement parsed(JsonElement e) {
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            try {
                return JsonParser.parseString(e.getAsString());
            } catch (RuntimeException notJson) {
                return null;
            }
        }
        return e;
    }
}
