/*
 * Drives the account tab: it inflates and binds the layout, sends each tapped row through
 * onViewClicked, and routes rows that need a signed-in user through getUser, which checks the
 * stored userinfo file before opening the target screen. Every onResume re-reads that same file to
 * show or hide the logout and deletion rows. It also fires four asynchronous requests whose
 * replies fill the welcome text, the buy row, the unread icon and the service phone. The share
 * text in content and the number in phone are written by those replies and read later by showShare
 * and callPone, so both stay null until the matching reply succeeds.
 */
package qz.panda.com.qhd2.Fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.CompanyActivity;
import qz.panda.com.qhd2.Activity.FeedBackActivity;
import qz.panda.com.qhd2.Activity.FengGeActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.MeRecommendActivity;
import qz.panda.com.qhd2.Activity.MessageActivity;
import qz.panda.com.qhd2.Activity.MineActivity;
import qz.panda.com.qhd2.Activity.MyJianLiActivity;
import qz.panda.com.qhd2.Activity.MyQiYeActivity;
import qz.panda.com.qhd2.Activity.ReviseActivity;
import qz.panda.com.qhd2.Activity.TuiJianQiYeActivity;
import qz.panda.com.qhd2.Activity.XieYiActivity;
import qz.panda.com.qhd2.Activity.ZhengCeActivity;
import qz.panda.com.qhd2.DialogFragment.CommonDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Registered as the share callback in showShare, so share results arrive at the three Platform
 * callbacks at the end of the class.
 */
public class FourFrg extends Fragment implements PlatformActionListener {
    @BindView(R.id.grzl)
    ImageView grzl;
    @BindView(R.id.modify)
    ImageView modify;
    @BindView(R.id.tuijian)
    ImageView tuijian;
    @BindView(R.id.fankui)
    ImageView fankui;
    @BindView(R.id.kefu)
    ImageView kefu;
    @BindView(R.id.about)
    ImageView about;
    @BindView(R.id.buy)
    ImageView buy;
    @BindView(R.id.tv_wel)
    TextView tvWel;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.layout_buy)
    RelativeLayout layoutBuy;
    @BindView(R.id.im_news)
    ImageView imNews;
    @BindView(R.id.layout_data)
    RelativeLayout layoutData;
    @BindView(R.id.layout_jianli)
    RelativeLayout layout_jianli;
    @BindView(R.id.layout_tqiye)
    RelativeLayout layoutQiye;
    @BindView(R.id.layout_zx)
    RelativeLayout layoutZx;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.layout_share)
    RelativeLayout layoutShare;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_tuijian)
    RelativeLayout layoutTuijian;
    @BindView(R.id.layout_gerenziliao)
    RelativeLayout layoutGerenziliao;
    @BindView(R.id.layout_modify)
    RelativeLayout layoutModify;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.layout_fankui)
    RelativeLayout layoutFankui;
    @BindView(R.id.tv_fankui)
    TextView tvFankui;
    @BindView(R.id.layout_kefu)
    RelativeLayout layoutKefu;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.layout_about)
    RelativeLayout layoutAbout;
    @BindView(R.id.layout_fengge)
    RelativeLayout layoutFengge;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.tv_gerenziliao)
    TextView tvGerenziliao;
    @BindView(R.id.layout_xieyi)
    RelativeLayout layoutXieyi;
    @BindView(R.id.layout_zhengce)
    RelativeLayout layoutZhengce;
    /**
     * Client from TestClient; it serves the pay flag, the service phone and the unread state,
     * while service2 serves the welcome text and the version.
     */
    APIService testService;
    private CommonDialog commonDialog;
    /**
     * content holds the share text taken from the "string7" field in getWel; phone holds the
     * number from getPhone.
     */
    private String content, phone;
    /**
     * Mirrors the buy row: true when the last isPay reply had is_pay "0" and the row was shown.
     */
    private boolean isPay = true;
    final private static String TAG = "View3DActivity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_frg, null);
        // The clients are created in onCreateView, which always precedes onResume, so they exist
        // before any request in onResume uses them.
        initClient();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, ButterKnife has cleared the bound view fields. A reply that lands later
        // would find those views gone, which is why handlers such as getWel and getnews check
        // getView() first.
        unbinder.unbind();
    }

    APIService service, service2;

    /**
     * Fills the three API client fields and is called once per view creation.
     */
    private void initClient() {
        service = RetrofitClient2.getService();
        service2 = RetrofitClient2.getService();
        testService = TestClient.getService();
    }


    /**
     * Some ids, such as layout_update, layout_qiye and layout_wallet, have no bound field and are
     * wired only for clicks. Rows leading to a login-gated screen pass a code to getUser; for
     * example, the wallet row passes 11, which getUser maps to InvestIndexActivity with flag 1.
     * The about, agreement and policy screens open without any login check.
     */
    @OnClick({R.id.layout_gerenziliao, R.id.layout_fengge, R.id.layout_buy, R.id.layout_modify, R.id.layout_update, R.id.layout_tuijian, R.id.layout_fankui, R.id.layout_kefu, R.id.layout_about, R.id.layout_share, R.id.layout_xieyi, R.id.layout_zhengce, R.id.im_news, R.id.layout_jianli, R.id.layout_qiye, R.id.layout_tqiye, R.id.layout_wallet, R.id.layout_zx, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_update:
                getVerSion();
                break;
            case R.id.layout_fengge:
                getUser(7);
                break;
            case R.id.layout_jianli:
                getUser(8);
                break;
            case R.id.layout_qiye:
                getUser(9);
                break;
            case R.id.layout_tqiye:
                getUser(10);
                break;
            case R.id.layout_xieyi:
                startActivity(new Intent(getActivity(), XieYiActivity.class));
                break;
            case R.id.layout_zhengce:
                startActivity(new Intent(getActivity(), ZhengCeActivity.class));
                break;
            case R.id.im_news:
                getUser(6);
                break;
            case R.id.layout_about:
                startActivity(new Intent(getContext(), CompanyActivity.class));
                break;
            case R.id.layout_buy:
                getUser(2);
                break;
            case R.id.layout_gerenziliao:
                getUser(1);
                break;
            case R.id.layout_fankui:
                getUser(4);
                break;
            case R.id.layout_kefu:
                callPone();
                break;
            case R.id.layout_share:
                toShare();
                break;
            case R.id.layout_modify:
                getUser(3);
                break;
            case R.id.layout_tuijian:
                getUser(5);
                break;
            case R.id.layout_wallet:
                getUser(11);
                break;
            case R.id.layout_zx:
                onZx();
                break;
            case R.id.tv_logout:
                toLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 账号注销
     */
    private void onZx() {
        // A new dialog is built on each tap and kept in commonDialog so that both button handlers
        // can dismiss it.
        commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("账号注销");
        commonDialog.setContent("请确认您将注销您在机械设计云平台上注册的账号以及一切在机械设计云平台上产生的一切信息。确认注销后，请等待人工审核，五个工作日内给您反馈。");
        commonDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }
        });
        commonDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
                // Confirming shows the submitted toast, removes the stored login and then finishes
                // the host activity.
                Toast.makeText(getContext(), "提交成功，请耐心等待审核", Toast.LENGTH_SHORT).show();
                // 删除本地保存的登录信息
                // This is the same file toLogout removes. After deletion, getFile("userinfo") is
                // expected to report "Error", which the rest of this class treats as logged out.
                File file1 = new File(getActivity().getFilesDir(), "userinfo");
                if (file1.exists()) {
                    file1.delete();
                }
                // Finishing the host activity closes this fragment along with it.
                getActivity().finish();
            }
        });
        commonDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the login file is present, the logout and account-deletion rows are shown; when
        // getFile returns "Error", both are hidden, so they can only be reached while signed in.
        if (mUtils.getFile("userinfo", getActivity()).equals("Error")) {
            tvLogout.setVisibility(View.GONE);
            layoutZx.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
            layoutZx.setVisibility(View.VISIBLE);
        }
        // Because this runs on every resume, coming back from a child screen re-fetches all four.
        // Each reply arrives on its own and updates only its own view or field.
        getIsPay();
        getWel();
        getnews();
        getPhone();
    }

    /**
     * 分享
     */
    private void toShare() {

        // Sharing starts only after READ_EXTERNAL_STORAGE is granted; if it is denied, a toast is
        // shown and nothing is shared.
        AndPermission.with(getActivity())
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
                        Toast.makeText(getActivity(), "分享需要相册媒体库权限,请前往应用详情页打相册媒体库权限", Toast.LENGTH_SHORT).show();
                    }
                }).start();

    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle("机械设计云平台");
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_1, null));
        // If getWel has not succeeded yet, content is null and only the download address is
        // shared. If content is "abc", the text is "abc" followed directly by the address.
        oks.setText((content == null ? "" : content) + "http://app.example:8010/down");
        oks.setUrl("http://app.example:8010/down");
        // Share results go to this fragment's onComplete, onError and onCancel, each of which only
        // writes a debug log under TAG.
        oks.setCallback(this);
        //启动分享GUI
        oks.show(getActivity());

    }

    /**
     * Gates a destination on the stored login. With no login file (getFile returns "Error"), it
     * shows a prompt and opens LoginActivity instead, whatever the index. With a login, an index
     * from 1 to 11 selects the screen, and any other value does nothing.
     */
    public void getUser(int index) {

        if (mUtils.getFile("userinfo", getActivity()).equals("Error")) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            switch (index) {
                case 1:
                    startActivity(new Intent(getActivity(), MineActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), BuyVIPActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ReviseActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), MeRecommendActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                    break;
                case 7:
                    startActivity(new Intent(getActivity(), FengGeActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(getActivity(), MyJianLiActivity.class));
                    break;
                case 9:
                    startActivity(new Intent(getActivity(), MyQiYeActivity.class));
                    break;
                case 10:
                    startActivity(new Intent(getActivity(), TuiJianQiYeActivity.class));
                    break;
                case 11:
                    // Before the wallet opens, "chongzhi" is saved again: its stored value if one
                    // exists, otherwise the default wallet label, so a value is present when
                    // InvestIndexActivity starts.
                    mUtils.saveUserInfo("chongzhi", mUtils.getUserInfo("chongzhi").equals("Error") ? "钱包" : mUtils.getUserInfo("chongzhi"));
                    startActivity(new Intent(getActivity(), InvestIndexActivity.class).putExtra("flag", 1));
                    break;
            }
        }
    }

    /**
     * 退出登录
     */
    private void toLogout() {
        // Confirming deletes the same userinfo file that onZx deletes and finishes the host
        // activity; cancelling only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("退出登录").setMessage("是否退出登录").setIcon(R.mipmap.ic_launcher_1)

                //设置一个PositiveButton
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        File file1 = new File(getActivity().getFilesDir(), "userinfo");

                        if (file1.exists()) {
                            file1.delete();
                        }
                        getActivity().finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();

    }

    /**
     * 拨打客服电话
     */
    private void callPone() {
        // Shows the number from the last successful getPhone reply. Confirming passes it to the
        // dialer as a tel: URI through ACTION_DIAL, which opens the dialer with the number filled
        // in rather than placing the call.
        new AlertDialog.Builder(getActivity()).setTitle("客服电话").setMessage(phone).setIcon(R.mipmap.ic_launcher_1)

                //设置一个PositiveButton
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();


    }

    /**
     * Only a response with code "1" updates anything, and only while the views exist. "string5"
     * becomes the welcome text and "string7" becomes the share text used by showShare.
     */
    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {

                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1") && getView() != null) {

                            tvWel.setText(json.get("string5").getAsString());
                            content = json.get("string7").getAsString();
                        }
                    }
                });
    }

    public void getIsPay() {
        testService.isPay()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {

                        String code = json.get("code").getAsString();
                        String is_pay = json.get("is_pay").getAsString();
                        String msg = json.get("msg").getAsString();
                        // Any other is_pay value, such as "1", hides the buy row and sets isPay to
                        // false.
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
        testService.getPhone()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {

                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        // A reply whose code is not "1" leaves phone unchanged, so the dialog
                        // keeps the last number that was fetched.
                        if (code.equals("1")) {
                            phone = json.get("phone").getAsString();
                        }
                    }
                });
    }

    public void getnews() {
        String string = mUtils.getFile("userinfo", getActivity());
        // Without a stored login there is no user id, so no request is made and imNews and
        // layoutQiye keep their current state.
        if (string.equals("Error")) {
            return;
        } else {
            // The stored login is JSON, and its "id" field identifies the user for the unread
            // query.
            JSONObject jsonObject = JSONObject.parseObject(string);
            String user_id = jsonObject.getString("id");
            testService.isread(user_id)
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject json) {
                            // Nothing is shown once the screen has been left.
                            if (getView() == null) {
                                return;
                            }
                            String code = json.get("code").getAsString();
                            String msg = json.get("msg").getAsString();
                            // An isread value of "1" shows the highlighted icon; any other value,
                            // or a failed code, shows the plain icon.
                            if (code.equals("1")) {
                                if (json.get("isread").getAsString().equals("1")) {
                                    imNews.setImageResource(R.drawable.news_on);
                                } else {
                                    imNews.setImageResource(R.drawable.news);
                                }

                            } else {
                                imNews.setImageResource(R.drawable.news);

                            }
                            // The company row is shown only when the reply succeeded and "is_sel"
                            // is "1"; in every other case it is hidden.
                            if (code.equals("1") && mUtils.getString(json, "is_sel").equals("1")) {
                                layoutQiye.setVisibility(View.VISIBLE);
                            } else {
                                layoutQiye.setVisibility(View.GONE);

                            }
                        }
                    });
        }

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

    /**
     * Runs only when the update row is tapped. Unlike the requests made in onResume, its observer
     * is built with the host activity.
     */
    private void getVerSion() {
        service2.getversion()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                    @Override
                    public void onNext(JsonObject json) {
                        dealVersion(json);
                    }
                });
    }

    private void dealVersion(JsonObject mJson) {
        String version = mJson.get("version").getAsString();
        // This is a plain string comparison: a local "1.0.2" against a server "1.0.3" differs and
        // brings up the prompt, while equal strings show the up-to-date toast. Any difference
        // prompts, whichever side is higher.
        if (!mUtils.getAPPLocalVersion(getActivity()).equals(version)) {
            new AlertDialog.Builder(getActivity()).setTitle("有新版本").setMessage("是否更新最新版本").setIcon(R.mipmap.ic_launcher_1)

                    //设置一个PositiveButton
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Confirming opens the download page through ACTION_VIEW, leaving the
                            // download and install to whatever app handles the link.
                            Uri uri = Uri.parse("http://app.example:8010/down");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        } else {
            mUtils.showToast("已经是最新版本了");
        }

    }
}
