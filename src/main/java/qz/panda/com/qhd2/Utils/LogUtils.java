// App's own class, missing from the first commit: logs a long text in pieces, since logcat cuts long lines.
package qz.panda.com.qhd2.Utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Logs log in chunks of showCount characters.
     */
    public static void showLogCompletion(String log, int showCount) {
        if (log == null) {
            return;
        }
        for (int start = 0; start < log.length(); start += showCount) {
            Log.d(TAG, log.substring(start, Math.min(log.length(), start + showCount)));
        }
    }
}
