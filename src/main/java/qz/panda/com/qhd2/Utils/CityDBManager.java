// App's own class, missing from the first commit: province / city / area names and codes from a local SQLite db built from assets/city.txt.
package qz.panda.com.qhd2.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CityDBManager {

    private static final String DB_NAME = "city.db";
    private static final String PROVINCE = "1";
    private static final String CITY = "2";
    private static final String AREA = "3";

    private Context context;
    private SQLiteDatabase database;

    public CityDBManager(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        database = new Helper(context).getReadableDatabase();
    }

    /** All province names, in code order. */
    public List<String> queryProvince() {
        return names("SELECT name FROM region WHERE level = ? ORDER BY code", PROVINCE);
    }

    /** City names of the province with this code. */
    public List<String> queryCities(String provinceCode) {
        return names("SELECT name FROM region WHERE level = ? AND parent = ? ORDER BY code", CITY, provinceCode);
    }

    /** Area names of the city with this code. */
    public List<String> queryAreas(String cityCode) {
        return names("SELECT name FROM region WHERE level = ? AND parent = ? ORDER BY code", AREA, cityCode);
    }

    /** Code of the named province, "" if unknown. */
    public String queryIProvinceCode(String name) {
        return first("SELECT code FROM region WHERE level = ? AND name = ?", PROVINCE, name);
    }

    /** Code of the named city, "" if unknown. */
    public String queryICityCode(String name) {
        return first("SELECT code FROM region WHERE level = ? AND name = ?", CITY, name);
    }

    /** Code of the named area in the city with cityCode, "" if unknown. */
    public String queryIAreaCode(String name, String cityCode) {
        return first("SELECT code FROM region WHERE level = ? AND name = ? AND parent = ?", AREA, name, cityCode);
    }

    /** Name of the province with this code, "" if unknown. */
    public String queryIProvince(String code) {
        return first("SELECT name FROM region WHERE level = ? AND code = ?", PROVINCE, code);
    }

    /** Name of the city with this code, "" if unknown. */
    public String queryICity(String code) {
        return first("SELECT name FROM region WHERE level = ? AND code = ?", CITY, code);
    }

    /** Name of the area with this code, "" if unknown. */
    public String queryIArea(String code) {
        return first("SELECT name FROM region WHERE level = ? AND code = ?", AREA, code);
    }

    private List<String> names(String sql, String... args) {
        List<String> list = new ArrayList<>();
        if (hasNull(args)) {
            return list;
        }
        Cursor cursor = database.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String first(String sql, String... args) {
        List<String> list = names(sql, args);
        return list.isEmpty() ? "" : list.get(0);
    }

    private static boolean hasNull(String[] args) {
        for (String arg : args) {
            if (arg == null) {
                return true;
            }
        }
        return false;
    }

    /** Creates the region table once and fills it from assets/city.txt. */
    private static class Helper extends SQLiteOpenHelper {

        private final Context context;

        Helper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE region (code TEXT PRIMARY KEY, name TEXT NOT NULL, parent TEXT NOT NULL, level TEXT NOT NULL)");
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city.txt"), "UTF-8"));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        line = line.trim();
                        if (line.isEmpty() || line.startsWith("#")) {
                            continue;
                        }
                        String[] parts = line.split(",");
                        ContentValues values = new ContentValues();
                        values.put("level", parts[0]);
                        values.put("code", parts[1]);
                        values.put("parent", parts[2]);
                        values.put("name", parts[3]);
                        db.insert("region", null, values);
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("assets/city.txt", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
