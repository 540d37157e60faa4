// Stand-in for ShareSDK (cn.sharesdk.framework, a sharing service not served by any registry): a share platform.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;
}
