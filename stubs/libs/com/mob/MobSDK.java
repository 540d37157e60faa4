// Stand-in for MobSDK (com.mob, a sharing service not served by any registry): init and the privacy-policy answer are accepted.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
    }
}
