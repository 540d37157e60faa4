/*
 * Shows the signed-in user's resume summary fetched from the server, and lets the user toggle the
 * resume's display, refresh it (free or paid), change the avatar and open related screens.
 * onResume calls getInfo, which replaces the shared info object and the refresh counter
 * refleshNum. The click handler, switch listener, sumitSwitch and reflush all read those values,
 * so their checks reflect the last successful fetch. Each server call first loads the "userinfo"
 * file and returns without a request when it reads "Error". selectImage and onActivityResult form
 * a pick-then-display pair tied together by REQUEST_CODE.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyJianLiActivity extends BaseActivity {

    @BindView(R.id.avater)
    RoundedImageView t_avater;
    @BindView(R.id.name)
    TextView t_name;
    @BindView(R.id.jstate)
    TextView t_jstate;
    @BindView(R.id.ptime)
    TextView t_ptime;
    @BindView(R.id.utime)
    TextView t_utime;
    @BindView(R.id.lnum)
    TextView t_lnum;
    @BindView(R.id.cnum)
    TextView t_cnum;
    @BindView(R.id.bnum)
    TextView t_bnum;
    /**
     * Folder under the app's internal files directory where the image picker caches files; it is
     * only set in onResume, so selectImage relies on a resume having happened first.
     */
    public String cachePath;
    /**
     * Request code handed to the image picker and matched in onActivityResult to recognise its
     * result.
     */
    public int REQUEST_CODE = 99;
    /**
     * Resume data from the last successful getInfo, replaced wholesale there; the checks below
     * treat an "" id as no resume yet.
     */
    public JsonObject info = new JsonObject();
    @BindView(R.id.show)
    SwitchView switchView;
    /**
     * Remaining free refreshes today, kept as a string; "0" is handled like an exhausted count,
     * and it is overwritten from "sheng" in getInfo and from "num" after each refresh.
     */
    private String refleshNum = "0";
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jian_li);
        ButterKnife.bind(this);
        // Title comes from stored user info under key "index5", with "我的简历" passed as the second
        // argument.
        title.setText(mUtils.getUserInfo("index5","我的简历"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        cachePath=getFilesDir().getAbsolutePath()+"/images";
        // Refetching on every resume means coming back from the edit or preview screens shows
        // current data.
        getInfo();
        // The listener is set again on each resume, replacing the previous one; both directions
        // share three guards: no resume id, is_auth "1" (under review) or "3" (rejected) only show
        // a toast and send nothing.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建简历");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("简历审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("简历没有通过审核");
                    return;
                }
                // isshow is written locally before the request; the status actually sent is
                // derived from the switch position in sumitSwitch.
                info.addProperty("isshow",1);
                sumitSwitch();
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建简历");
                    return;
                }
                if ("1".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("简历审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info,"is_auth"))){
                    mUtils.showToast("简历没有通过审核");
                    return;
                }
                info.addProperty("isshow",2);
                sumitSwitch();
            }
        });

    }

    @OnClick({R.id.avater, R.id.im_back, R.id.layout_myjianli, R.id.layout_jianlipre, R.id.reflush, R.id.layout_buyuser})
    public void onViewClicked(View view) {
        // Each case matches one id from the @OnClick list, so every bound view shares this
        // handler.
        switch (view.getId()) {
            case R.id.avater:
                // The full-image screen only opens when the resume has an icon.
                if (!TextUtils.isEmpty(mUtils.getString(info, "icon")))
                    startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", mUtils.getString(info, "icon")));
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.layout_myjianli:
                // The editor opens even with no resume, receiving a possibly empty id.
                startActivity(new Intent(this, UpdateJianLiActivity.class)
                        .putExtra("id",mUtils.getString(info,"id")));
                break;
            case R.id.layout_jianlipre:
                // Preview depends on "newid", not "id"; getInfo uses the same key to decide
                // whether to show "创建简历".
                if ("".equals(mUtils.getString(info, "newid"))) {
                    mUtils.showToast("请先创建简历");
                    return;
                }
                startActivity(new Intent(this, JianLiInfoActivity.class)
                        .putExtra("id", mUtils.getString(info, "newid")));
                break;
            case R.id.layout_buyuser:
                startActivity(new Intent(this,BuyMeListActivity.class).
                        putExtra("id",mUtils.getString(info,"id")));
                break;
            case R.id.reflush:
//                判断简历状态
                if ("".equals(mUtils.getString(info,"id"))){
                    mUtils.showToast("请先创建简历");
                    return;
                }
                if ("1".equals(mUtils.getString(info, "is_auth"))) {
                    mUtils.showToast("简历审核中");
                    return;
                }
                if ("3".equals(mUtils.getString(info, "is_auth"))) {
                    mUtils.showToast("简历没有通过审核");
                    return;
                }
//                判断今日刷新次数

                if ("".equals(refleshNum) || Integer.valueOf(refleshNum) == 0 || Integer.valueOf(refleshNum) < 0) {
                    String str = "今日刷新次数已用完，需花费" + mUtils.getString(info, "jindou") + "金豆刷新，是否继续？？";
                    AlertView alert = new AlertView("提示", str
                            , "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {

                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is "确定", the only item in the others array; cancelling
                            // does nothing.
                            if (position == 0)
                                reflush();
                        }
                    });
                    alert.show();
                    return;
                }
                reflush();

                break;
        }
    }

    /**
     * Picks a single image (MULTI with maxNum 1) with a camera entry, cropped to 1:1 at 500 by 500
     * and cached in cachePath; the result arrives in onActivityResult.
     */
    public void selectImage() {
        ImagePicker imagePicker = new ImagePicker();
        imagePicker.pickType(ImagePickType.MULTI)//设置选取类型(拍照ImagePickType.ONLY_CAMERA  单选ImagePickType.SINGLE  多选ImagePickType.MULTI)
                .maxNum(1)
                .needCamera(true)//是否需要在界面中显示相机入口(类似微信)
                .cachePath(cachePath)//自定义缓存地址
                .doCrop(1, 1, 500, 500)//设置裁剪比例
                .displayer(new GlideImagePickerDisplayer())//自定义图片加载器
                .start(this, REQUEST_CODE); //REQEST_CODE为Activity回调
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data for this screen's picker request are handled.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            //返回已选择的图片数据
            List<ImageBean> list = data.getParcelableArrayListExtra("ImageBeans");
            if (list.size() > 0) {
                // Only the first image is used: its local path is stored under "avater" in info
                // and shown, falling back to the default avatar drawable; nothing is uploaded
                // here.
                info.addProperty("avater", list.get(0).getImagePath());
                RequestOptions options = new RequestOptions()
                        .fallback(R.drawable.avater)
                        .error(R.drawable.avater);
                Glide.with(this).load(list.get(0).getImagePath()).apply(options).into(t_avater);

            }
        }
    }

    public void sumitSwitch() {
        String userStr = mUtils.getFile("userinfo", this);
        if (userStr.equals("Error")) {
            return;
        }
        JSONObject userInfo = JSONObject.parseObject(userStr);
        String userId = userInfo.getString("id");
        String status = "";
        // Status follows the switch's current position: a closed switch sends "1" and an opened
        // one "2", so toggleToOn on a closed switch sends "1", matching the isshow it just set.
        if (switchView.isOpened()) {
            //已打开;
            status = "2";
        } else {
            status = "1";
        }
        testService.resumestatus(userId, status, mUtils.getString(info, "id"))
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject data) {
                        String code = data.get("code").getAsString();
                        mUtils.showToast(data.get("msg").getAsString());
                        // On code "1" the switch is flipped and isshow follows the
                        // new position: 1 opened, 2 closed.
                        if ("1".equals(code)) {
                            switchView.setOpened(!switchView.isOpened());
                            info.addProperty("isshow", switchView.isOpened() ? 1 : 2);
                        }
                    }
                });
    }

    /*
    *刷新简历
    * **/
    public void reflush() {
        String userStr = mUtils.getFile("userinfo", this);
        if (userStr.equals("Error")) {
            return;
        }
        JSONObject userInfo = JSONObject.parseObject(userStr);
        String userId = userInfo.getString("id");
        testService.refres(userId)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject data) {
                        String code = data.get("code").getAsString();
                        String msg = data.get("msg").getAsString();
                        // refleshNum takes "num" from every response whatever the code, so even an
                        // unsuccessful refresh changes the count that decides the paid prompt next
                        // time.
                        refleshNum = mUtils.getString(data, "num");
                        if ("1".equals(code)) {
                            t_cnum.setText("今日剩余次数:" + mUtils.getString(data, "num"));
                        }
                        // Code "2" opens InvestIndexActivity; the server message is toasted for
                        // every code.
                        if ("2".equals(code)) {
                            startActivity(new Intent(MyJianLiActivity.this, InvestIndexActivity.class));
                        }
                        mUtils.showToast(msg);
                    }
                });
    }

    /**
     * Only a response with code "1" changes anything; other codes leave info and the screen as
     * they were.
     */
    public void getInfo() {
        String userStr = mUtils.getFile("userinfo", this);
        if (userStr.equals("Error")) {
            return;
        }
        JSONObject userInfo = JSONObject.parseObject(userStr);
        String userId = userInfo.getString("id");
        testService.myresume(userId)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject data) {
                        String code = data.get("code").getAsString();
                        String msg = data.get("msg").getAsString();
                        if ("1".equals(code)) {
                            // info is replaced by the "list" object, dropping local keys such as
                            // "avater" or "isshow" written earlier.
                            info = data.getAsJsonObject("list");
                            Glide.with(MyJianLiActivity.this).load(mUtils.getString(info, "icon"))
                                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                    .into(t_avater);
                            t_name.setText(mUtils.getString(info, "nickname"));
                            t_ptime.setText(mUtils.getString(info, "addtime"));
                            t_utime.setText(mUtils.getString(info, "uptime"));
                            t_lnum.setText(mUtils.getString(info, "browse"));
                            t_bnum.setText(mUtils.getString(info, "count"));
                            refleshNum = mUtils.getString(info, "sheng");
                            t_cnum.setText("今日剩余次数:" + mUtils.getString(info, "sheng"));
                            // An empty "newid" means no resume: the state reads "创建简历" and the
                            // placeholder overrides the nickname set above; otherwise is_auth "0"
                            // to "3" map to draft, under review, approved and rejected, and any
                            // other value leaves the previous text.
                            if ("".equals(mUtils.getString(info, "newid"))) {
                                t_jstate.setText("创建简历");
                                t_name.setText("您还没有设置昵称");
                            } else if ("0".equals(mUtils.getString(info, "is_auth"))) {
                                t_jstate.setText("暂存");
                            } else if ("1".equals(mUtils.getString(info, "is_auth"))) {
                                t_jstate.setText("审核中");
                            } else if ("2".equals(mUtils.getString(info, "is_auth"))) {
                                t_jstate.setText("审核通过");
                            } else if ("3".equals(mUtils.getString(info, "is_auth"))) {
                                t_jstate.setText("拒绝通过");
                            }
                            // The switch follows "is_hall", not "isshow"; any value other than "1"
                            // closes it.
                            if ("1".equals(mUtils.getString(info, "is_hall"))) {
                                switchView.setOpened(true);
                            } else {
                                switchView.setOpened(false);
                            }
                        }
                    }
                });
    }
}
