/*
 * Shows a 3D model page in an embedded WebView, with a bar of comment, like and favorite counters
 * and a share button around it. onCreate binds the views, then sets up the toolbar and the
 * WebView. It then picks the page from the launching Intent: a banner URL, a single page fetched
 * by id through service2, a list of pages the user switches between with SingleSelectDialog, or
 * the given url. The current page URL is kept in path, which the share sheet uses as its title
 * link. getWel runs on create and on every resume to reload the share text and the counters for
 * the pair type/objectid. The favorite state it returns, held in shouCang, decides whether a tap
 * adds or removes the favorite, and the like, favorite and comment taps all require a stored user
 * record first.
 */
package qz.panda.com.qhd2.Activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxApiManager;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

public class View3DNewActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
    private static final String TAG = "View3DActivity";
    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.m_web_3d)

    WebView mWeb3d;
    @BindView(R.id.m_progressBar_web)
    ProgressBar mProgressBar;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.tv_select_toolbar)
    TextView tvSelect;
    @BindView(R.id.select)
    TextView select;
    /**
     * Fragment manager taken in onCreate; onViewClicked shows the selection dialog on it and
     * onSelect finds the dialog there by tag to dismiss it.
     */
    private FragmentManager manager;
    /**
     * URL of the page on screen, set by initData, dealData, dealMsgData and onSelect; showShare
     * sends it as the title link. It stays null for banner pages, which never assign it.
     */
    private String path;
    @BindView(R.id.cnum)
    TextView cnum;
    @BindView(R.id.znum)
    TextView znum;
    @BindView(R.id.collect)
    ImageView collect;

    @BindView(R.id.views)
    LinearLayout commentViews;
    @BindView(R.id.view)
    View view;
    /**
     * type and objectid identify the object for the comment, like and favorite requests; they keep
     * these defaults when the activity opens with a bannerurl, because initData returns before
     * reading them.
     */
    private String type = "1";
    private String objectid = "0";
    /**
     * Parallel arrays filled by dealMsgData: items[i] is the label shown in the selector and
     * views[i] is the page URL for that label. Both stay null unless the msg path received data.
     */
    private String[] items;
    private String[] views;
    /**
     * Share text from getWel's reply; it is null until that request succeeds with code "1".
     */
    private String content;

    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.snum)
    TextView snum;
    @BindView(R.id.ll_shoucang)
    LinearLayout llShoucang;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.ll_dianzan)
    LinearLayout llDianzan;
    private String pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view3_d);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and every later step uses the bound fields.
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // initToolBar runs before initData because it makes the share icon visible, and initData
        // may hide it again for objectid -3.
        initToolBar();
        initWeb();
        // initData sets type and objectid before getWel sends them.
        initData();
        getWel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first show the counters are requested twice. On
        // return from LoginActivity or CommentListActivity, this refreshes the counts and the like
        // and favorite state.
        getWel();
    }

    private void initWeb() {
        WebSettings settings = mWeb3d.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportZoom(true);      //support zoom
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); //隐藏缩放控件
        settings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWeb3d.setWebChromeClient(new WebChromeClient());
        mWeb3d.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar shows for each page load and hides when it finishes;
                // dealMsgData also hides it.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("111", url);
                if (url.startsWith("http://www.design-portal.example")) {
                    mWeb3d.loadUrl(mUtils.jiamiUrl(url,View3DNewActivity.this));
                }
                // Returning true for every URL stops the WebView from following links itself.
                // Links under the portal prefix are reloaded after passing through
                // mUtils.jiamiUrl, and any other link is ignored.
                return true;
            }
        });
    }

    private void initData() {
        // A bannerurl extra takes priority: it is loaded as is under a fixed title, and the id,
        // type, url and from extras are not read.
        String bannerWeb = getIntent().getStringExtra("bannerurl");
        pic = getIntent().getStringExtra("pic");
        if (bannerWeb != null) {
            mWeb3d.loadUrl(bannerWeb);
            mToolTitle.setText("恒远工业铝型材");
            return;
        }
        objectid = getIntent().getStringExtra("id");
        // The int extra, default 1, is kept as text; for example 3 becomes "3".
        type = "" + getIntent().getIntExtra("type", 1);
        // objectid -2 hides the comment/like/favorite bar, and -3 hides both that bar and the
        // share icon; any other id leaves both visible.
        if (objectid.equals("-2")) {
            commentViews.setVisibility(View.GONE);
        } else if (objectid.equals("-3")) {
            mShare.setVisibility(View.GONE);
            commentViews.setVisibility(View.GONE);
        }
        path = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mToolTitle.setText(title);
        // Join structures and goods come without a url: their page is fetched by id.
        String from = getIntent().getStringExtra("from");
        if ("constract".equals(from)) {
            dealConstract(objectid);
        } else if ("msg".equals(from)) {
            dealMsg(objectid);
        } else {
            mWeb3d.loadUrl(path);
        }
    }

    private void dealConstract(String productid) {
        service2.getConstractView(productid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        dealData(json);
                    }
                });

    }

    private void dealMsg(String productid) {
        // Fetches the page list for a goods item; the reply may hold several views, which
        // dealMsgData turns into the selector.
        service2.getProductSView(productid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        dealMsgData(json);
                    }
                });

    }

    /**
     * Here code is read as an int, unlike in dealData, and any code other than 1 leaves the screen
     * as it is.
     */
    private void dealMsgData(JsonObject json) {
        int code = json.get("code").getAsInt();
        String msg = json.get("msg").getAsString();
        if (code == 1) {
            final JsonArray data = json.getAsJsonArray("sview");
            mProgressBar.setVisibility(View.GONE);
            // Zero entries hide the selector and show a toast. One entry hides it because there is
            // nothing to switch to, and two or more show it. For example, three entries show the
            // selector labelled items[0] and load views[0].
            if (data.size() < 1) {
                select.setVisibility(View.GONE);
                mUtils.showToast("没有数据");
            } else {
                if (data.size() == 1) {
                    select.setVisibility(View.GONE);
                } else {
                    select.setVisibility(View.VISIBLE);
                }
                // Both arrays are sized to the reply and filled by index, so position i pairs a
                // productid3 label with its sview URL; onSelect receives one such pair back.
                items = new String[data.size()];
                views = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    items[i] = data.get(i).getAsJsonObject().get("productid3").getAsString();
                    views[i] = data.get(i).getAsJsonObject().get("sview").getAsString();
                }
                select.setText(items[0]);
                path = views[0];
                mWeb3d.loadUrl(views[0]);
            }
        }
    }

    private void dealData(JsonObject json) {
        // code is compared as the string "1"; any other value shows an error dialog carrying the
        // server msg.
        String code = json.get("code").getAsString();
        if (code.equals("1")) {
            path = json.get("sview").getAsString();
            // An empty "sview" leaves path as "" and only shows a toast.
            if (path.equals("")) {
                mApp.showToast("产品数据为空...");
                return;
            }
            mWeb3d.loadUrl(path);
        } else {
            showNote("数据获取异常:" + json.get("msg").getAsString(), "dialog_error");
        }
    }

    private void initToolBar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolTitle.setText("SView");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // The activity itself handles the back tap, and onClick finishes whatever view was
        // clicked; this is the only place it is registered.
        mToolBar.setNavigationOnClickListener(this);
        mShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.get().cancelAll();
    }

    @OnClick(R.id.select)
    public void onViewClicked() {
        // Labels go under "msg" and URLs under "pids", matching the two arguments that onSelect
        // receives.
        SingleSelectDialog dialog = new SingleSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("msg", items);
        bundle.putStringArray("pids", views);
        dialog.setArguments(bundle);
        dialog.show(manager, "3dview");
        // Setting the listener right after show still comes before any pick, because show commits
        // its fragment transaction asynchronously.
        dialog.setOnSelectListener(this);
    }

    /**
     * pid is an entry from views, i.e. a page URL, so it is loaded directly and kept in path for
     * sharing.
     */
    @Override
    public void onSelect(String msg, String pid) {
        select.setText(msg);
        path = pid;
        mWeb3d.loadUrl(pid);
        // Found by the same "3dview" tag that onViewClicked used to show it.
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("3dview");
        fragment.dismiss();
    }

    @OnClick(R.id.share)
    public void onShareClicked() {
        // Sharing waits for storage read permission: if granted it runs showShare, and if denied
        // it only shows a toast.
        AndPermission.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                showShare();
            }
        }).onDenied(
                new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Toast.makeText(View3DNewActivity.this, "需要存储权限才能分享", Toast.LENGTH_SHORT).show();
                    }
                }
        ).start();
    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("机械设计云平台");
        // path is the page on screen, so the shared link follows the last selection made in
        // onSelect.
        oks.setTitleUrl(path);
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_1, null));
        // Until getWel's reply sets content, the text holds only the download link.
        oks.setText((content == null ? "" : content) + "http://app-download.example:8010/down");
        oks.setUrl("http://app-download.example:8010/down");
        // The comment carries the toolbar title, either the page title from the Intent or the
        // fixed banner title.
        oks.setComment(mToolTitle.getText().toString());
        // 启动分享GUI
        oks.setCallback(this);
        oks.show(this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d(TAG, "onComplete: ");

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d(TAG, "onError: " + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d(TAG, "onCancel: ");
    }

    /**
     * Sends two independent requests. The first stores share text in content when code is "1". The
     * second reads the stored user record, where the value "Error" means no one is logged in and
     * user "0" is sent instead, then loads the counters for type/objectid.
     */
    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {

                        LogUtil.d("ssssss", "3d页信息" + json);
                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1")) {
                            content = json.get("string7").getAsString();
                        }
                    }
                });
        String userInfo = mUtils.getFile("userinfo", this);
        String userid = "0";
        if (!userInfo.equals("Error")) {
            userid = JSONObject.parseObject(userInfo).getString("id");
        }
        service.comment_list(userid, type, objectid, "1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        LogUtil.d("sssssss", "3D-----" + json);
                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1")) {
                            // For example, count 5 and num 3 display as 评论(5) and 点赞(3).
                            cnum.setText("评论(" + json.get("count").getAsString() + ")");
                            znum.setText("点赞(" + json.get("num").getAsString() + ")");
                            // status 1 means this user has liked the object, shown as a filled
                            // icon and a red count; any other value resets to the plain icon and
                            // black.
                            if (json.get("status").getAsInt() == 1) {
                                collect.setImageResource(R.drawable.zan);
                                znum.setTextColor(Color.RED);
                            } else {
                                collect.setImageResource(R.drawable.unzan);
                                znum.setTextColor(Color.parseColor("#000000"));
                            }
                            // The server flag is kept so the next favorite tap knows whether to
                            // add or remove; 0 means not a favorite, any other value means a
                            // favorite.
                            shouCang = json.get("collection").getAsInt();
                            if (json.get("collection").getAsInt() == 0) {
                                ivShoucang.setImageResource(R.mipmap.shou_no);
                                snum.setTextColor(Color.parseColor("#000000"));
                            } else {
                                ivShoucang.setImageResource(R.mipmap.shou_select);
                                snum.setTextColor(Color.RED);
                            }
                        }
                    }
                });
    }

    /**
     * Sends a like and takes the new count and state from the reply instead of assuming a like was
     * added, setting the icon from status as getWel does. It needs a stored user record, since
     * parseObject reads it as JSON, and onViewClicked checks that before calling.
     */
    public void addZanObj() {
        String userId = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");
        service.add_dz(userId, objectid, type + "", "0", "0")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1")) {
                            znum.setText("点赞(" + json.get("num").getAsString() + ")");
                            if (json.get("status").getAsInt() == 1) {
                                collect.setImageResource(R.drawable.zan);
                                znum.setTextColor(Color.RED);
                            } else {
                                collect.setImageResource(R.drawable.unzan);
                                znum.setTextColor(Color.parseColor("#000000"));
                            }
                        }
                    }
                });
    }

    /**
     * Favorite state: set from the server in getWel, to 1 by addShouCang and to 0 by delShouCang,
     * each only when the reply code is "1", so a failed request keeps the previous state.
     */
    int shouCang = 0;

    /**
     * Adds the favorite and, on success, switches the icon and turns snum red; snum's text is not
     * changed here.
     */
    private void addShouCang() {
        String userId = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");
        LogUtil.d("ssssss", "objectid" + objectid);
        service.add_collection(userId, type + "", objectid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        LogUtil.d("ssssss", "收藏" + json);
                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1")) {
                            shouCang = 1;
                            ivShoucang.setImageResource(R.mipmap.shou_select);
                            snum.setTextColor(Color.RED);
                        }
                    }
                });
    }

    /**
     * Counterpart of addShouCang using del_collection: on success it resets shouCang to 0 and
     * restores the plain icon and black text.
     */
    private void delShouCang() {
        String userId = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");
        service.del_collection(userId, type + "", objectid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        LogUtil.d("ssssss", "取消收藏" + json);
                        String code = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        if (code.equals("1")) {
                            shouCang = 0;
                            ivShoucang.setImageResource(R.mipmap.shou_no);
                            snum.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
    }


    @OnClick({R.id.ll_shoucang, R.id.ll_pinglun, R.id.ll_dianzan})
    public void onViewClicked(View view) {
        String userInfo = mUtils.getFile("userinfo", this);
        switch (view.getId()) {
            case R.id.ll_shoucang:
                if (userInfo.equals("Error")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // shouCang as last reported decides the action: 0 adds the favorite, any other
                // value removes it.
                if (shouCang == 0) {
                    addShouCang();
                } else {
                    delShouCang();
                }
                break;
            case R.id.ll_pinglun:
                if (userInfo.equals("Error")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // CommentListActivity gets the same id and type used for the counters; the tapped
                // row is handed to mUtils.startActivity paired with the name "title_bar".
                Intent intent = new Intent(View3DNewActivity.this, CommentListActivity.class);
                intent.putExtra("id", objectid);
                intent.putExtra("type", type);
                mUtils.startActivity(this, intent, new Pair<View, String>(view, "title_bar"));
                break;
            case R.id.ll_dianzan:
                if (userInfo.equals("Error")) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                addZanObj();
                break;
        }
    }
}
