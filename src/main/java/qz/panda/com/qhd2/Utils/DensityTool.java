// App's own class, missing from the first commit: dp to px conversion.
package qz.panda.com.qhd2.Utils;

import android.content.Context;

public class DensityTool {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
