// Backend stand-in: the in-memory tables of the stand-in server, seeded from /backend-data.json (stands in for the app's backend database).
package qz.panda.com.qhd2.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final JsonObject tables;
    private final String host;

    /** Loads the data file; every "{host}" in its texts becomes the given base, e.g. http://127.0.0.1:8080. */
    public Store(String host) {
        this.host = host;
        InputStream in = Store.class.getResourceAsStream("/backend-data.json");
        if (in == null) {
            throw new IllegalStateException("backend-data.json is not on the class path");
        }
        tables = withHost(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
    }

    public String host() {
        return host;
    }

    /** A copy of the table's row list; the rows themselves are the live objects. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public synchronized JsonObject byId(String table, String id) {
        return first(table, "id", id);
    }

    public synchronized JsonObject first(String table, String field, String value) {
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                list.add(row);
            }
        }
        return list;
    }

    /** Adds the row with the next free numeric id (as a string) and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject r : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(r, "id")));
            } catch (NumberFormatException ignored) {
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public synchronized int delete(String table, Predicate<JsonObject> test) {
        JsonArray rows = table(table);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (test.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonElement withHost(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), withHost(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(withHost(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{host}", host));
        }
        return e;
    }
}
