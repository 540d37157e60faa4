// App's own class, missing from the first commit: JPush alias check helper.
package qz.panda.com.qhd2.Utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ExampleUtil {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /**
     * Letters, digits, Chinese characters and _!@#$&*+=.| only.
     */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
