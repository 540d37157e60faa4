// Stand-in for JPush (cn.jpush.android.api, a push service not served by any registry): the alias/tags result callback.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
