// App's own class, missing from the first commit: the Application (static context, toasts, consent-gated SDK start).
package qz.panda.com.qhd2;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;

import qz.panda.com.qhd2.Utils.mUtils;

public class mApp extends Application {

    private static mApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static mApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static void showToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the push and share SDKs. SplashActivity calls it once the consent state is known.
     */
    public void init() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        mUtils.setRegistrtionId(JPushInterface.getRegistrationID(this));
        MobSDK.init(this);
    }
}
