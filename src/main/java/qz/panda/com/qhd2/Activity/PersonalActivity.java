/*
 * Personal-center screen that shows login-dependent actions and refreshes server data on every
 * resume. onResume shows the logout button only when the "userinfo" file holds data, then fires
 * four independent requests. These set the buy-VIP row visibility, the welcome and share text, the
 * message icon, and the service phone number. Most row clicks go through getUser, which sends
 * users who are not logged in to LoginActivity and otherwise opens the screen for a numeric code.
 * Sharing first requests storage permission and then opens a share dialog; logout deletes the
 * stored user file and closes the screen.
 */
package qz.panda.com.qhd2.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class PersonalActivity extends BaseActivity implements PlatformActionListener{
    @BindView(R.id.im_back)
    ImageView imBack;
    private static final String TAG = "View3DActivity";
    @BindView(R.id.layout_gerenziliao)
    RelativeLayout layoutGerenziliao;
    @BindView(R.id.layout_buy)
    RelativeLayout layoutBuy;
    @BindView(R.id.layout_modify)
    RelativeLayout layoutModify;
    @BindView(R.id.im_news)
    ImageView imNews;
    @BindView(R.id.layout_about)
    RelativeLayout layoutAbout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_wel)
    TextView tvWel;
    /**
     * Set together with the buy row's visibility by getIsPay: true when is_pay is "0".
     */
    private boolean isPay = true;
    /**
     * Service number from getPhone. It stays null until that response with code "1" arrives.
     */
    private String phone;
    /**
     * Share text from getWel. showShare places it before the download link.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the login screen shows the logout button
        // without recreating the activity.
        if (mUtils.getFile("userinfo", this).equals("Error")) {
            tvLogout.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
        }
        // The four requests run independently, and each updates its own view or field when its
        // response arrives.
        getIsPay();
        getWel();
        getnews();
        getPhone();

    }

    @OnClick({R.id.im_back, R.id.layout_gerenziliao, R.id.layout_buy, R.id.layout_modify,
            R.id.layout_about, R.id.layout_kefu, R.id.layout_tuijian, R.id.layout_fankui,
            R.id.layout_share, R.id.im_news, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Screens that need a logged-in user go through getUser with a code. About, service call,
        // share and logout are handled directly.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.layout_gerenziliao:
                //个人资料
                getUser(1);
                break;
            case R.id.layout_buy:
                //购买VIP
                getUser(2);
                break;
            case R.id.layout_modify:
                getUser(3);
                break;
            case R.id.layout_about:
                startActivity(new Intent(this, CompanyActivity.class));
                break;
            case R.id.layout_kefu:
                callPone();
                break;
            case R.id.layout_tuijian:
                //推荐有礼
               getUser(5);

                break;
            case R.id.layout_fankui:
                //用户反馈
                getUser(4);
                break;
            case R.id.layout_share:
                toShare();
                break;
            case R.id.im_news:
                getUser(6);
                break;
            case R.id.tv_logout:
                toLogout();
                break;

        }
    }


    /**
     * READ_EXTERNAL_STORAGE must be granted before showShare runs. A denial only shows a toast
     * that points to the app settings.
     */
    private void toShare() {

        AndPermission.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 权限申请成功回调。
                        showShare();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(PersonalActivity.this, "分享需要相册媒体库权限,请前往应用详情页打相册媒体库权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();


    }

    /**
     * Builds a one-key share with the launcher icon as image, and content plus the download link
     * as text. Share results go to this activity's callbacks, which only log.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

// title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("机械设计云平台");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_1, null);
        oks.setImageData(bitmap);

// Build the content

        oks.setText(content+"http://share.example:8010/down");
// url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://share.example:8010/down");

// 启动分享GUI
        oks.setCallback(this);
        oks.show(this);
    }

    /**
     * When no user is stored, every code leads to the login screen with a toast. Otherwise codes 1
     * to 6 open profile, buy VIP, revise, feedback, recommend and messages, and any other code
     * does nothing.
     */
    public void getUser(int x) {

        if (mUtils.getFile("userinfo", this).equals("Error")) {

            Toast.makeText(PersonalActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            //跳到登录页面

                startActivity(new Intent(PersonalActivity.this, LoginActivity.class));

        } else {
            switch (x){
                case 1:
                    //个人资料
                    startActivity(new Intent(this, MineActivity.class));
                    break;
                case 2:
                    //购买VIP
                    startActivity(new Intent(this, BuyVIPActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this, ReviseActivity.class));
                    break;
                case 4:
                    //用户反馈
                    startActivity(new Intent(this, FeedBackActivity.class));
                    break;
                case 5:
                    //推荐有礼
                    startActivity(new Intent(this, MeRecommendActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(this, MessageActivity.class));
                    break;
            }


        }

    }

    private void toLogout() {
        // Only the confirm button logs out. Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("退出登录")//设置对话框标题
                .setMessage("是否退出登录")//设置显示的内容
                .setIcon(R.mipmap.ic_launcher_1)//设置图标
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        // Logging out means deleting this file.
                        File fw = new File(getFilesDir(), "userinfo");
                        if (fw.exists()) {
                            fw.delete();
                        }
                        finish();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        }).create().show();
    }

    private void callPone() {
        // Shows the stored number, and confirming opens the dialer with it filled in. ACTION_DIAL
        // does not place the call itself.
        new AlertDialog.Builder(this)
                .setTitle("客服电话")//设置对话框标题
                .setMessage(phone)//设置显示的内容
                .setIcon(R.mipmap.ic_launcher_1)//设置图标
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加返回按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    public void getWel() {

        // On code "1", "string5" becomes the welcome text and "string7" the share text. Any other
        // code leaves both unchanged.
        service2.getString().compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                String code = value.get("code").getAsString();
                value.get("msg").getAsString();
                if (code.equals("1")) {
                    tvWel.setText(value.get("string5").getAsString());
                    content = value.get("string7").getAsString();
                }
            }
        });
    }

    public void getIsPay() {

        // The response code is not checked. Only is_pay "0" shows the buy row, and any other value
        // hides it.
        testService.isPay().compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                value.get("code").getAsString();
                String is_pay = value.get("is_pay").getAsString();
                value.get("msg").getAsString();
                if (is_pay.equals("0")) {
                    isPay = true;
                    layoutBuy.setVisibility(View.VISIBLE);
                } else {
                    isPay = false;
                    layoutBuy.setVisibility(View.GONE);
                }
            }
        });
    }

    public void getPhone() {
        testService.getPhone().compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                String code = value.get("code").getAsString();
                value.get("msg").getAsString();
                if (code.equals("1")) {
                    // getAsString returns the plain value, so a string value is stored without
                    // its quote characters. For example, 12345 sent as a string is stored as
                    // 12345.
                    phone = value.get("phone").getAsString();
                }
            }
        });
    }

    public void getnews() {
        // With no stored user, the request is skipped and the icon stays as it was.
        String data = mUtils.getFile("userinfo", this);
        if (data.equals("Error")) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(data);
        String userId = jsonObject.getString("id");
        // The highlighted icon shows only when code is "1" and isread is "1". Every other response
        // shows the plain icon.
        testService.isread(userId).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                String code = value.get("code").getAsString();
                value.get("msg").getAsString();
                if (code.equals("1")) {
                    String isred = value.get("isread").getAsString();
                    if (isred.equals("1")) {
                        imNews.setImageResource(R.drawable.news_on);
                    } else {
                        imNews.setImageResource(R.drawable.news);
                    }
                } else {
                    imNews.setImageResource(R.drawable.news);
                }
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d(TAG, "onComplete: ");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d(TAG, "onError: ");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d(TAG, "onCancel: ");
    }

}
