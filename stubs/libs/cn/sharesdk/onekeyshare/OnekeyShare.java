// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare, a sharing service not served by any registry): stores the share content; show() has no platform to share to and reports onError to the callback, never a success.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private Bitmap imageData;
    private String text;
    private String url;
    private String comment;
    private boolean ssoDisabled;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onError(null, Platform.ACTION_SHARE,
                    new IllegalStateException("no share platform is available"));
        }
    }
}
