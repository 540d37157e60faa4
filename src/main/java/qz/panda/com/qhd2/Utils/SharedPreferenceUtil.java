// App's own class, missing from the first commit: wrapper over the app's default SharedPreferences.
package qz.panda.com.qhd2.Utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import qz.panda.com.qhd2.mApp;

public class SharedPreferenceUtil {

    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(mApp.getContext());
    }

    public static void SaveData(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public static void SaveData(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }

    public static void SaveData(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }

    /**
     * false when the key was never saved.
     */
    public static boolean getBooleanData(String key) {
        return getSp().getBoolean(key, false);
    }

    /**
     * "" when the key was never saved.
     */
    public static String getStringData(String key) {
        return getSp().getString(key, "");
    }
}
