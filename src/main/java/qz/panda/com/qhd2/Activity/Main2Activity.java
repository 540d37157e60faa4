/*
 * Runs the app's main screen: a bottom bar of five tabs (ly1 to ly5) that swaps five fragments
 * inside main_layout, plus several start-up network checks. onCreate binds the views, registers
 * with EventBus, queues a push alias and calls initView, which builds the fragment array, shows
 * tab 0 and starts the reminder, registration and version checks. onResume then refreshes the
 * share text, the user data and the menu that decides whether tab five is visible. Tab switches
 * from clicks, the double-tap listener and EventBus messages all call setView to reset the bar,
 * then changeFgt to hide the previous fragment and show the new one, tracked by prePosition.
 * Clicks on tabs one to three first need the agreement flag "isFirst" in SharedPreferenceUtil, or
 * the policy dialog opens instead, and scan results come back through onActivityResult with
 * request code 13.
 */
package qz.panda.com.qhd2.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.ScanClient;
import qz.panda.com.qhd2.Bean.OneFrgDateBean;
import qz.panda.com.qhd2.DialogFragment.NoteDialog;
import qz.panda.com.qhd2.DialogFragment.RegistDialog;
import qz.panda.com.qhd2.Fragment.FiveFrg;
import qz.panda.com.qhd2.Fragment.FourFrg;
import qz.panda.com.qhd2.Fragment.OneFrg;
import qz.panda.com.qhd2.Fragment.ThreeFrg;
import qz.panda.com.qhd2.Fragment.TwoFrg;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.ExampleUtil;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.RemindDialog;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Implements RegistDialog.onSubmit so the registration dialog hands its fields to toSubmit, and
 * PlatformActionListener so showShare can pass the activity itself as the share callback.
 */
public class Main2Activity extends BaseActivity implements RegistDialog.onSubmit, PlatformActionListener {

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.img5)
    ImageView img5;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.ly1)
    LinearLayout ly1;
    @BindView(R.id.ly2)
    LinearLayout ly2;
    @BindView(R.id.ly3)
    LinearLayout ly3;
    @BindView(R.id.ly4)
    LinearLayout ly4;
    @BindView(R.id.ly5)
    LinearLayout ly5;
    @BindView(R.id.main_layout)
    FrameLayout mainLayout;

    /**
     * Indexed by tab position, 0 for OneFrg through 4 for FiveFrg; it is filled in initView and
     * read by changeFgt, so it must be built before any tab switch.
     */
    private Fragment[] fgtArr;
    private FragmentManager manager;
    /**
     * Position of the fragment currently shown; -1 means none is shown yet, which tells changeFgt
     * there is nothing to hide.
     */
    private int prePosition = -1;

    OneFrg oneFrg;
    TwoFrg twoFrg;
    ThreeFrg threeFrg;
    FourFrg fourFrg;
    FiveFrg fiveFrg;
    /**
     * Read from the stored userinfo JSON in initView; it stays null when that JSON fails to parse,
     * and then the reminder dialog is never set up.
     */
    private String uid;    //id
    /**
     * Filled from userInfo.vip when the getUserInfo response has code "1".
     */
    private int vip;
    /**
     * Created only when uid is non-empty, which is also the only case where initRecommed runs, so
     * dealRemind always finds it built.
     */
    private RemindDialog dialog;
    private View view;
    private TextView tv_content, tv_no, tv_ok;
    /**
     * Static one-shot request checked in onResume: when true, the next resume switches to tab five
     * and clears the flag.
     */
    public static boolean current;
    TDialog tDialog1, tDialog2;
    /**
     * Largest gap in milliseconds between two touches on ly1 for them to count as a double tap.
     */
    private final int totalTime = 500;
    /**
     * Touch counter for the double-tap detector: 0 when idle, 1 after a first touch, reset to 0
     * after a double tap or to 1 when the second touch comes too late.
     */
    private int count = 0;
    private long firstClick = 0l;
    private long secondClick = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // The guard matters because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only queues the alias on mHandler; the push call itself runs later on the handler's
        // looper, after the views are set up.
        setAlias();
        initView();
    }

    /**
     * Runs on every onResume, mapping the menu JSON with Gson into OneFrgDateBean so onIsShowTab
     * can decide whether tab five is shown.
     */
    private void initData() {
        service2.menu()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(this) {
                    @Override
                    public void onNext(JsonObject object) {
                        super.onNext(object);
                        LogUtil.d("ssssss", "object" + object);
                        OneFrgDateBean bean = new Gson().fromJson(object, OneFrgDateBean.class);
                        onIsShowTab(bean);
                    }
                });
    }

    /**
     * Shows ly5 only if some menu entry has id "7": ids ["1","7"] make it visible, while ["1","2"]
     * or an empty list hide it. The loop keeps scanning after a match, which does not change the
     * result, and a null list or null id throws NullPointerException.
     */
    private void onIsShowTab(OneFrgDateBean oneFrgDateBean) {
        boolean isExitErWeiMaTab = false;
        for (int i = 0; i < oneFrgDateBean.getData().size(); i++) {
            if (oneFrgDateBean.getData().get(i).getId().equals("7")) {
                isExitErWeiMaTab = true;
            }
        }
        if (isExitErWeiMaTab) {
            ly5.setVisibility(View.VISIBLE);
        } else {
            ly5.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the tab fragments, shows tab 0, loads the user id, sets up the reminder dialog and
     * installs the ly1 touch listener that tells single taps from double taps.
     */
    private void initView() {
        // Resets all five icons and labels to the unselected look before tab one is marked as
        // selected.
        setView();
        fgtArr = new Fragment[5];
        oneFrg = new OneFrg();
        twoFrg = new TwoFrg();
        threeFrg = new ThreeFrg();
        fourFrg = new FourFrg();
        fiveFrg = new FiveFrg();
        fgtArr[0] = oneFrg;
        fgtArr[1] = twoFrg;
        fgtArr[2] = threeFrg;
        fgtArr[3] = fourFrg;
        fgtArr[4] = fiveFrg;
        // Adds oneFrg through changeFgt and sets prePosition to 0, so later switches hide it.
        changeFgt(0);
        img1.setImageResource(R.mipmap.shouye_select);
        tv1.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary_1));

        // Replaces main_layout's content with oneFrg again; commitAllowingStateLoss keeps this
        // from throwing if the state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_layout,
                oneFrg).commitAllowingStateLoss();

        try {
            // If the saved userinfo is not valid JSON or lacks "id", the JSONException is logged
            // and uid stays null.
            String userInfo = mUtils.getFile("userinfo", this);
            JSONObject jsonObject = new JSONObject(userInfo);
            uid = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reminder dialog and its request are only set up when a user id is stored.
        if (!TextUtils.isEmpty(uid)) {
            view = View.inflate(this, R.layout.dialog_remind, null);
            dialog = new RemindDialog(this, view);
            // The three text views are kept as fields so dealRemind can set the warning text and
            // the click handlers later.
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_no = (TextView) view.findViewById(R.id.tv_no);
            tv_ok = (TextView) view.findViewById(R.id.tv_ok);

            initRecommed();
        }
        // Opens the registration dialog if no registration is saved, then checks the server
        // version.
        isFirst();
        getVerSion();
        // A touch listener is used instead of a click listener so that ly1 can tell a double tap
        // from a single tap; only ACTION_DOWN is counted, and returning true consumes every event.
        ly1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        count++;
                        // On the first touch the time is recorded and the touch acts like a normal
                        // tab click, except that the agreement dialog opens instead while
                        // "isFirst" is not yet saved.
                        if (1 == count) {
                            firstClick = System.currentTimeMillis();//记录第一次点击时间
                            if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                                dialogs();
                            } else {
                                setView();
                                img1.setImageResource(R.mipmap.shouye_select);
                                tv1.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                                changeFgt(0);
                            }
                        } else if (2 == count) {
                            secondClick = System.currentTimeMillis();//记录第二次点击时间
                            // Touches at 1000 ms and 1300 ms differ by 300, which is under 500, so
                            // the counters reset and a "double" Message1 goes to EventBus
                            // subscribers; touches at 1000 and 1700 make the second one act as a
                            // new single tap.
                            if (secondClick - firstClick < totalTime) {//判断是否是连续双击
                                count = 0;
                                firstClick = 0l;
                                EventBus.getDefault().post(new Message1("double"));
                            } else {
                                // 如果双击操作时间差大于要求时间，则当前双击事件无效，并重新记录数据
                                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                                    dialogs();
                                } else {
                                    setView();
                                    img1.setImageResource(R.mipmap.shouye_select);
                                    tv1.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                                    changeFgt(0);
                                }
                                // The late second touch becomes the first touch of a new pair, so
                                // count returns to 1 and its time is kept.
                                firstClick = secondClick;
                                count = 1;
                            }
                            // Cleared on both branches so the next pair never starts with a stale
                            // second time.
                            secondClick = 0L;
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 弹出协议与隐私政策对话框
     */
    public void dialogs() {
        // Builds a new TDialog on each call and stores it in tDialog1 so dialogs2 can close it; it
        // ignores outside taps, takes 90% of the screen width and dims the background by 0.6.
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
                                Intent intent = new Intent(Main2Activity.this, XieYiActivity.class);
                                startActivity(intent);
                                break;
                            case R.id.tv_zhengce:
                                Intent intent2 = new Intent(Main2Activity.this, ZhengCeActivity.class);
                                startActivity(intent2);
                                break;
                            // Agreeing saves "isFirst" as true, the flag that the gated tabs
                            // check, so this dialog stops appearing.
                            case R.id.tv_tongyi:
                                SharedPreferenceUtil.SaveData("isFirst", true);
                                tDialog.dismiss();
                                break;
                            // Disagreeing opens the confirmation dialog on top, without closing
                            // this one.
                            case R.id.tv_butongyi:
                                dialogs2();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 不同意时弹出的确认框
     */
    public void dialogs2() {
        // The second-level dialog: tv_chongxin closes only this dialog and returns to the
        // agreement dialog, while tv_tuichu closes both.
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
                            case R.id.tv_tuichu:
                                // tDialog1 holds the agreement dialog built by dialogs, the only
                                // place dialogs2 is opened from.
                                tDialog1.dismiss();
                                tDialog.dismiss();
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Requests the reminder for uid and passes the response to dealRemind.
     */
    private void initRecommed() {
        service2.getRemind(uid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(Main2Activity.this) {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealRemind(mJson);
                    }
                });
    }

    /**
     * Branches on code: "0" shows msg as a toast, "1" hides the reminder dialog, and any other
     * value shows the dialog with the response's "warn" text. A missing code, msg or warn field
     * throws, because Gson's get returns null.
     */
    private void dealRemind(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        String msg = mJson.get("msg").getAsString();
        if (code.equals("0")) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (code.equals("1")) {
            dialog.dismiss();
        } else {
            dialog.show();
            String warn = mJson.get("warn").getAsString();
            tv_content.setText(warn);
            // The listeners are replaced on each response; tv_ok runs toShare, which asks for
            // storage permission before opening the share panel.
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShare();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * A result of "Error" from getFile is treated as no saved registration under "yky", the key
     * toSubmit writes after a successful registration, so the dialog reappears at each creation
     * until then.
     */
    public void isFirst(){
        String file = mUtils.getFile("yky", this);
        if (file.equals("Error")){
            showInputDialog();
        }
    }


    /**
     * Shown under the tag "input", which toSubmit uses to find and dismiss it; the activity is its
     * submit listener.
     */
    private void showInputDialog() {
        RegistDialog registDialog = new RegistDialog();
        registDialog.setListener(this);
        registDialog.show(manager, "input");
    }

    /**
     * Tabs two and three need the agreement flag, tab four switches every time, and tab five needs
     * stored userinfo, otherwise a prompt toast appears and LoginActivity opens. Tab one is
     * handled by the touch listener in initView.
     */
    @OnClick({R.id.ly2, R.id.ly3, R.id.ly4, R.id.ly5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly2:
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    setView();
                    img2.setImageResource(R.mipmap.shoucang_select);
                    tv2.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                    changeFgt(1);
                }
                break;
            case R.id.ly3:
                if (!SharedPreferenceUtil.getBooleanData("isFirst")) {
                    dialogs();
                } else {
                    setView();
                    img3.setImageResource(R.mipmap.jilu_select);
                    tv3.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                    changeFgt(2);
                }
                break;
            case R.id.ly4:
                setView();
                img4.setImageResource(R.mipmap.wode_select);
                tv4.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                changeFgt(3);
                break;
            case R.id.ly5:
                String info = mUtils.getFile("userinfo", this);
                if (info.equals("Error")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(Main2Activity.this, LoginActivity.class));
                } else {
                    setView();
                    img5.setImageResource(R.mipmap.rencai_select);
                    tv5.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
                    changeFgt(4);
                }
                break;
        }
    }

    /**
     * Resets every tab to the unselected icon and text color; every switch calls this first and
     * then highlights one tab.
     */
    private void setView() {
        tv1.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.text_navigation));
        tv2.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.text_navigation));
        tv3.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.text_navigation));
        tv4.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.text_navigation));
        tv5.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.text_navigation));
        img1.setImageResource(R.mipmap.shouye_no);
        img2.setImageResource(R.mipmap.shoucang_no);
        img3.setImageResource(R.mipmap.jilu_no);
        img4.setImageResource(R.mipmap.wode_no);
        img5.setImageResource(R.mipmap.rencai_no);

    }

    /**
     * Handles Message1 posts on the main thread: "jump" selects tab four, "rencai" tab five,
     * "saoma" opens the scanner with request code 13, and "pifu" selects tab one and then posts
     * "huanfu". Strings are matched exactly, other values are ignored, and a null string throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message1 message) {
        String str = message.getStr();
        if (str.equals("jump")) {
            setView();
            img4.setImageResource(R.mipmap.wode_select);
            tv4.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
            changeFgt(3);
        }
        if (str.equals("rencai")) {
            setView();
            img5.setImageResource(R.mipmap.rencai_select);
            tv5.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
            changeFgt(4);
        } else if (str.equals("saoma")) {
            Intent intent = new Intent(Main2Activity.this, mCaptureActivity.class);
            startActivityForResult(intent,13);
        } else if (str.equals("pifu")) {
            setView();
            img1.setImageResource(R.mipmap.shouye_select);
            tv1.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
            changeFgt(0);
            // Posted after the switch to tab one has been requested, for other subscribers to
            // react to.
            EventBus.getDefault().post(new Message1("huanfu"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * In one transaction, hides the fragment at prePosition and shows the one at curPosition,
     * adding it to main_layout on first use; after that only visibility toggles, so each fragment
     * keeps its state. With prePosition 0 and curPosition 3 not yet added, it hides oneFrg, adds
     * and shows fourFrg, commits, and prePosition becomes 3. The same position returns early, and
     * curPosition must be 0 to 4.
     */
    private void changeFgt(int curPosition) {
        if (curPosition == prePosition)
            return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (prePosition != -1)
            fragmentTransaction.hide(fgtArr[prePosition]);

        if (fgtArr[curPosition].isAdded()) {
            fragmentTransaction.show(fgtArr[curPosition]);
        } else {
            // Any exception from add is caught and ignored, and the commit below still runs.
            try {
                fragmentTransaction.add(R.id.main_layout,
                        fgtArr[curPosition]).show(fgtArr[curPosition]);
            } catch (Exception e) {
            }
        }
        fragmentTransaction.commit();

        prePosition = curPosition;
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static String BACK_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    /**
     * Default request list for verifyStoragePermissions, which swaps it for a
     * storage-and-phone-state list on newer Android targets.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            BACK_LOCATION_PERMISSION
    };


    /**
     * Runs on each return to the screen: it handles the one-shot current flag, then refreshes the
     * share text, the user data and the tab-five menu check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // When current is set, the screen switches to tab five and clears the flag, so later
        // resumes keep the tab the user chose.
        if (current) {
            setView();
            changeFgt(4);
            current = false;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            img5.setImageResource(R.mipmap.rencai_select);
            tv5.setTextColor(ContextCompat.getColor(Main2Activity.this, R.color.colorPrimary_1));
        }

        getWel();
        getUserData();
        initData();
    }

    /**
     * The user requests run only when userinfo is stored, meaning getFile did not return "Error".
     */
    public void getUserData() {
        String file = mUtils.getFile("userinfo", this);
        if (!file.equals("Error")) {
            getUserInfo();
            setAPP();
        }
    }

    /**
     * Parses the stored userinfo with fastjson to get the id, then requests the profile with
     * mUtils.flag and mUtils.type; vip changes only when code is "1".
     */
    public void getUserInfo() {
        String string = com.alibaba.fastjson.JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");

        service2.userInfo(string, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            JsonObject userInfo = jsonObject.get("userInfo").getAsJsonObject();
                            vip = userInfo.get("vip").getAsInt();
                        }
                    }
                });
    }

    /**
     * Sends the stored user id through testService.setApp and ignores the response.
     */
    public void setAPP() {
        String string = com.alibaba.fastjson.JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");

        testService.setApp(string)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {

                    }
                });
    }

    /**
     * Checks the registration form, then submits it: an empty name or a phone that fails
     * mUtils.isMobilePhone stops with a toast and leaves the dialog open. On code 1 the fields and
     * the returned sign are saved as JSON under "yky", which stops isFirst from reopening the
     * dialog.
     */
    @Override
    public void toSubmit(String name, String phone, String company, String position) {
        DialogFragment inputFragment= (DialogFragment) manager.findFragmentByTag("input");
        if (name.isEmpty()) {
            mUtils.showToast("请输入姓名");
            return;
        }
        if (!mUtils.isMobilePhone(phone)) {
            mUtils.showToast("请检查手机号码格式");
            return;
        }

        service2.testAddUser(name, phone, company, position)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject obj) {
                        // Exceptions from missing fields or a missing dialog are caught and
                        // ignored.
                        try {
                            int status = obj.get("code").getAsInt();
                            String msg = obj.get("msg").getAsString();
                            if(status == 1){
                                mUtils.showToast(msg);
                                String sign = obj.get("sign").getAsString();
                                // JSONObject.quote escapes and quotes each value, so names with
                                // quotes or backslashes still give valid JSON; position is stored
                                // as "phonep" and sign as "isShowScan".
                                mUtils.saveFile("yky","{\"name\":"+JSONObject.quote(name)+",\"phone\":"+JSONObject.quote(phone)+",\"company\":"+JSONObject.quote(company)+",\"phonep\":"+JSONObject.quote(position)+",\"isShowScan\":"+JSONObject.quote(sign)+"}",Main2Activity.this);
                                inputFragment.dismiss();
                            }

                            mUtils.showToast(msg);
                        }catch (Exception e){

                        }

                        // Looks the dialog up again and dismisses it whatever code came back; a
                        // failure such as no dialog being found is ignored.
                        try {
                            DialogFragment inputFragment= (DialogFragment) manager.findFragmentByTag("input");
                            inputFragment.dismiss();
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Requests needPermissions through RxPermissions and ignores every result; above API 28, when
     * the target is also above 28, the list shrinks to storage and phone state, so no location is
     * asked for.
     */
    public void verifyStoragePermissions() {

        try {
            if (Build.VERSION.SDK_INT > 28 && getApplicationInfo().targetSdkVersion > 28) {
                needPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                };
            }
            new RxPermissions(this)
                    .request(needPermissions)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {


                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The what code for mHandler messages that carry a push alias in obj.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * JPush result callback: 0 logs success, 6002 (timeout) queues the same alias on mHandler
     * again after 60,000 ms, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.e("TAG", "推送*****" + alias);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            Log.e("TAG", "推送*****" + logs);
        }
    };

    /**
     * Sends alias "0" through mHandler, after checking that it is non-empty and passes
     * ExampleUtil.isValidTagAndAlias.
     */
    private void setAlias() {
        String alias = "0";
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }

        // 调用 Handler 来异步设置别名
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Uses the looper of the thread that creates the activity; MSG_SET_ALIAS calls
     * JPushInterface.setAliasAndTags with null tags and mAliasCallback, which can post back here
     * to retry.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
            }
        }
    };

    /**
     * Prefix for the share text; it stays empty until getWel gets code "1" and fills it from
     * "string7".
     */
    private String content = "";

    /**
     * Asks for READ_EXTERNAL_STORAGE through AndPermission; if granted, showShare opens, and if
     * denied, a toast asks the user to enable media access in the app's settings page.
     */
    private void toShare() {
        AndPermission
                .with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showShare();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(Main2Activity.this, "分享需要相册媒体库权限,请前往应用详情页打相册媒体库权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();
    }

    /**
     * Configures the OnekeyShare panel with the launcher icon as the image, content followed by
     * the download address as the text, and that same address as the link; the activity gets the
     * result callbacks.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle("机械设计云平台");
        // 分享图片
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_1, null));
        // 分享文本
        oks.setText(content + "http://app.example:8010/down");
        // 分享链接
        oks.setUrl("http://app.example:8010/down");
        oks.setCallback(this);
        oks.show(this);
    }

    /**
     * The share callbacks are empty, so a completed, failed or cancelled share has no effect here.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    /**
     * Fetches the share text on each resume, storing it in content for showShare.
     */
    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            content = jsonObject.get("string7").getAsString();
                        }
                    }
                });
    }


    /**
     * A version check run once from initView, with the response passed to dealVersion.
     */
    private void getVerSion() {
        service2.getversion()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(this) {
                    @Override
                    public void onNext(JsonObject mJson) {
                        dealVersion(mJson);
                    }
                });
    }

    /**
     * Compares the versions as strings rather than numbers, so any difference from
     * mUtils.getAPPLocalVersion shows the update dialog, even an older server version. Confirming
     * opens the download page with ACTION_VIEW, and cancelling does nothing.
     */
    private void dealVersion(JsonObject mJson) {
        String version = mJson.get("version").getAsString();
        String localVer = mUtils.getAPPLocalVersion(this);
        if (!localVer.equals(version)) {
            new AlertDialog.Builder(this)
                    .setTitle("有新版本")
                    .setMessage("是否更新最新版本")
                    .setIcon(R.mipmap.ic_launcher_1)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Uri uri = Uri.parse("http://app.example:8010/down");
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).create().show();
        }

    }

    /**
     * Handles only request 13 from the "saoma" event: result_type 1 sends result_string to
     * scanRequest, 2 shows a parse-failure toast, and any other type does nothing; exceptions are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == 13 && data!=null) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {

                    String result = bundle.getString("result_string");
                    scanRequest(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the scanned text to ScanClient with the stored phone, or "0" when no userinfo is
     * stored; both paths end in dealScanResult.
     */
    private void scanRequest(String scanResultUrl) {

        LogUtil.d("sssssss","result"+scanResultUrl);

        String userinfo = mUtils.getFile("userinfo", this);

        if(userinfo.equals("Error")){
            ScanClient.getService().scanRequest(scanResultUrl,"0")
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject obj) {
                            super.onNext(obj);
                            dealScanResult(obj);
                        }
                    });
        }else{
            com.alibaba.fastjson.JSONObject user = com.alibaba.fastjson.JSONObject.parseObject(userinfo);
            ScanClient.getService().scanRequest(scanResultUrl,user.getString("phone"))
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject obj) {
                            super.onNext(obj);
                            dealScanResult(obj);
                        }
                    });
        }
    }

    /**
     * Only a "Status" of "1" shows "Data" in a dialog; any other status, or a missing field that
     * throws, shows nothing beyond a logged trace.
     */
    private void dealScanResult(JsonObject obj) {
        try {
            String status = obj.get("Status").getAsString();
            if(status.equals("1")){
                showAleart(obj.get("Data").getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows NoteDialog with msg and a fixed title in its arguments, under the tag "scan_result".
     */
    private void showAleart(String msg) {
        NoteDialog noteDialog = new NoteDialog();
        Bundle bundle2 = new Bundle();
        bundle2.putString("msg", msg);
        bundle2.putString("title", "扫码结果");
        noteDialog.setArguments(bundle2);
        noteDialog.show(manager, "scan_result");
    }
}
