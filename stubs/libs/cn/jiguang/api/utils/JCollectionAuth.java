// Stand-in for JCore's JCollectionAuth (cn.jiguang.api.utils, a push service not served by any registry): the collection consent is accepted.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean isAuth) {
    }
}
