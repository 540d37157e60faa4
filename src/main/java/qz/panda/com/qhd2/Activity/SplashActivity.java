/*
 * Shows a full-screen splash image, waits two seconds, and then either asks for consent to the
 * privacy policy or goes straight to the next screen. The consent answer lives in the shared
 * preferences keys "isFirst" and "isAgree". Whether the third-party SDK collection switch is
 * turned on, and whether the app is initialized, depends on that answer. JumpDelay is the single
 * exit. It reads a separate file flag to choose between the first-open screen and Main2Activity,
 * and then finishes this activity.
 */
package qz.panda.com.qhd2.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jiguang.api.utils.JCollectionAuth;

import com.bumptech.glide.Glide;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.leolin.shortcutbadger.ShortcutBadger;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

import static android.os.Build.VERSION.SDK_INT;

public class SplashActivity extends BaseActivity {

    /**
     * Created during construction on the main thread, so the delayed runnable and every JumpDelay
     * call reached through it run on the main thread.
     */
    Handler handler = new Handler();
    @BindView(R.id.iv_splash_home)
    ImageView ivSplash;
    /**
     * tDialog1 is kept in a field because the second dialog's exit button must dismiss the first
     * dialog as well as itself.
     */
    TDialog tDialog1, tDialog2;

    /**
     * Given as a plain string rather than a Manifest constant, so the array below can name
     * background location however the SDK constants are set up.
     */
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * 所需的全部权限
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            BACK_LOCATION_PERMISSION
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Collection starts switched off on every launch; only the agreed paths below switch it
        // back on.
        JCollectionAuth.setAuth(mApp.getContext(), false);
        // Runs before setContentView so the window flags are in place before the layout is shown.
        initFullScreen();
        setContentView(R.layout.activity_splash2);
        ButterKnife.bind(this);

        //不在销毁的状态下加载图片
        if (!mUtils.isDestroy(this))
            Glide.with(this).load(R.mipmap.test).into(ivSplash);

        // The 2000 ms delay keeps the splash visible; onDestroy cancels it if the activity goes
        // away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // While "isFirst" reads false, the consent dialog is shown and nothing else
                // happens until a button in it is pressed.
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {

                    dialogs();
                } else {

                    if (SharedPreferenceUtil.getBooleanData("isAgree")) {

                        JCollectionAuth.setAuth(mApp.getContext(), true);
                        MobSDK.submitPolicyGrantResult(true);
                        /**
                         * 清除未读消息
                         */
                        ShortcutBadger.removeCount(SplashActivity.this);
                        mApp.getInstance().init();
                        JumpDelay();
                    } else {

                        // The user was asked before and did not agree. Collection stays off and
                        // MobSDK gets no grant, but the app is still initialized and navigation
                        // continues.
                        JCollectionAuth.setAuth(mApp.getContext(), false);
                        mApp.getInstance().init();
                        ShortcutBadger.removeCount(SplashActivity.this);

                        JumpDelay();
                    }

                }
            }
        }, 2000);


    }

    @Override
    protected void onDestroy() {
        // Drops the pending 2-second runnable so it cannot open dialogs or start activities on a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void verifyStoragePermissions() {
        try {
            // Both branches hold the same six permissions, so on API 29+ targets the array ends up
            // with the same contents it already had.
            if (SDK_INT > 28 && getApplicationInfo().targetSdkVersion > 28) {
                needPermissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        BACK_LOCATION_PERMISSION
                };
            }
            // The grant results are not inspected: onNext and onError are empty, and JumpDelay is
            // called from both onSubscribe and onComplete.
            new RxPermissions(this)
                    .request(needPermissions)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            JumpDelay();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            JumpDelay();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialogs() {

        LogUtil.e("ceshi", "show 弹框");
        // Tapping outside cannot close the dialog, so it only goes away through its agree button
        // or through the exit button of the second dialog.
        tDialog1 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce_dialog)
                .setCancelableOutside(false)
                .setScreenWidthAspect(this, 0.9f)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.tv_xieyi, R.id.tv_zhengce, R.id.tv_tongyi, R.id.tv_butongyi)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {

                            case R.id.tv_xieyi:
                                startActivity(new Intent(SplashActivity.this, XieYiActivity.class));
                                break;
                            case R.id.tv_zhengce:
                                startActivity(new Intent(SplashActivity.this, ZhengCeActivity.class));
                                break;
                            // Both preference flags are saved before the dialog closes, so the
                            // next launch takes the "isAgree" branch in onCreate without asking
                            // again.
                            case R.id.tv_tongyi:
                                LogUtil.e("ceshi", "show 弹框 - 同意");
                                SharedPreferenceUtil.SaveData("isFirst", true);
                                SharedPreferenceUtil.SaveData("isAgree", true);
                                tDialog.dismiss();
                                JCollectionAuth.setAuth(mApp.getContext(), true);
                                MobSDK.submitPolicyGrantResult(true);
                                /**
                                 * 清除未读消息
                                 */
                                ShortcutBadger.removeCount(SplashActivity.this);
                                mApp.getInstance().init();
                                JumpDelay();

                                break;
                            // Opens the second dialog on top and leaves this one open underneath,
                            // so "re-read" can simply return to it.
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    public void dialogs2() {

        tDialog2 = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.zhengce2_dialog)
                .setCancelableOutside(false)
                .setScreenWidthAspect(this, 0.9f)
                .setDimAmount(0.6f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                    }
                })
                .addOnClickListener(R.id.tv_chongxin, R.id.tv_tuichu)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        switch (view.getId()) {

                            case R.id.tv_chongxin:
                                tDialog.dismiss();
                                break;
                            // Neither preference flag is saved, and collection stays off. The app
                            // is not initialized on this path, and the consent dialog is shown
                            // again on the next launch.
                            case R.id.tv_tuichu:
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                JumpDelay();
                                break;

                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Both branches sleep 1500 ms on the calling thread before starting the next activity. A flag
     * value other than "Error" or "No" starts nothing, and the activity still finishes.
     */
    private void JumpDelay() {

        // "Error" 表示首次打开，"No" 表示已打开过
        String Read = mUtils.getFile("isFirst", this);
        if (Read.equals("Error")) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, FirstOpenSplash.class));
            // Writing "No" right after starting FirstOpenSplash means every later launch goes to
            // Main2Activity instead.
            mUtils.saveFile("isFirst", "No", this);
        } else if (Read.equals("No")) {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, Main2Activity.class));
        }

        // Called on every path, so the splash never stays in the back stack.
        finish();
    }


    /**
     * 全屏显示，隐藏状态栏和导航栏
     */
    private void initFullScreen() {
        // SDK 12–18 only gets FLAG_FULLSCREEN. SDK 19+ hides both the status bar and the
        // navigation bar in sticky immersive mode, so the bars return only briefly after a swipe.
        // SDK 11 and below gets no change.
        if (SDK_INT > 11 && SDK_INT < 19) { // lower api
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
