/*
 * Shows one company's profile and lets the user act on it. On each resume the screen reads type,
 * id and listid from the launching intent. It then loads either the current user's own company
 * (type other than -1) or the company with the given id. Both loaders replace the shared info
 * object and the three lists, and the contact, map, follow and product handlers read their values
 * from that info. The up and down buttons walk the id list in listid, write the new id back into
 * the intent and reload, so a later resume shows the same company.
 */
package qz.panda.com.qhd2.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.QiYeHttpListAdapter;
import qz.panda.com.qhd2.Adapter.QiyeXanYaoListAdapter;
import qz.panda.com.qhd2.CustomView.MapToast;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Registers itself as item listener on all three adapters in initRecyclerLayout, so showImage,
 * onItemPJClick and onItemHttpClick below receive their callbacks.
 */
public class QiYeInfoActivity extends BaseActivity implements QiyeXanYaoListAdapter.ItemPJClickListener, QiYeHttpListAdapter.ItemPJClickListener {
    @BindView(R.id.shop_list)
    RecyclerView shop_list;
    @BindView(R.id.layout_xiaochengxu)
    View layxiaochengxu;
    @BindView(R.id.layout_app)
    View layapp;
    @BindView(R.id.layout_guanwang)
    View layguanwang;
    @BindView(R.id.layout_shangcheng)
    View layshangcheng;
    @BindView(R.id.avater)
    RoundedImageView avater;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.jiancheng)
    TextView jiancheng;
    @BindView(R.id.yewu)
    TextView yewu;
    @BindView(R.id.address_b)
    TextView address_b;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.zhanshi_list)
    RecyclerView zhanshi_list;
    @BindView(R.id.gongsi_list)
    RecyclerView gongsi_list;
    @BindView(R.id.appaddress)
    TextView appaddress;
    @BindView(R.id.showMenu)
    View showMenu;
    @BindView(R.id.bottom)
    View bottom;
    /**
     * Adapter for shop_list, created with tag 2; the unsuffixed qiYeHttpListAdapter serves
     * gongsi_list with tag 1.
     */
    private QiYeHttpListAdapter qiYeHttpListAdapter2;

    /**
     * Sets up views and empty lists once; loading data is left to onResume so it repeats every
     * time the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_info);
        // Binding must follow setContentView because it looks up the inflated views, and must
        // precede initRecyclerLayout, which attaches managers and adapters to the bound
        // RecyclerViews.
        ButterKnife.bind(this);
        initRecyclerLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are re-read on every resume rather than once in onCreate, so an id written back
        // by upAndown survives leaving and returning to the screen; type is -1 when the extra is
        // absent.
        type = getIntent().getIntExtra("type", -1);
        id = getIntent().getStringExtra("id");
        listid = getIntent().getStringExtra("listid");
        // Without a listid there is nothing to step through, so the up and down menu is hidden.
        if (mUtils.stringisNull(listid)) {
            showMenu.setVisibility(View.GONE);
        } else {
            showMenu.setVisibility(View.VISIBLE);
        }
        // Any type other than -1 loads the current user's own company, whose id then comes from
        // the response; otherwise the company named by the id extra is loaded.
        if (type != -1) {
            initMyDateInfo();
        } else {
            initDateInfo();
        }
        // Resets the content view's scroll so a reloaded profile starts at the top.
        view.scrollTo(0, 0);


    }

    /**
     * Gives each of the three lists its own vertical LinearLayoutManager, since a layout manager
     * can be attached to only one RecyclerView, and overrides the default item params so rows fill
     * the width and wrap their height. Adapters start with the empty field collections; the
     * loaders later hand them parsed data through setArray.
     */
    private void initRecyclerLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        };
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        };
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

        };
        zhanshi_list.setLayoutManager(linearLayoutManager);
        // The adapter receives the same JsonArray instance as the field, until a loader replaces
        // both with the response's array.
        qiyeXanYaoListAdapter = new QiyeXanYaoListAdapter(this, jsonArrayXy);
        zhanshi_list.setAdapter(qiyeXanYaoListAdapter);
        qiyeXanYaoListAdapter.setOnItemClickListener(this);
        gongsi_list.setLayoutManager(linearLayoutManager2);
        // The trailing 1 and 2 tag the company-site and shop adapters; onItemHttpClick picks its
        // page title from the same two values.
        qiYeHttpListAdapter = new QiYeHttpListAdapter(this, jsonArrayHttp, 1);
        qiYeHttpListAdapter.setOnItemClickListener(this);
        gongsi_list.setAdapter(qiYeHttpListAdapter);
        shop_list.setLayoutManager(linearLayoutManager3);
        qiYeHttpListAdapter2 = new QiYeHttpListAdapter(this, jsonArrayHttp2, 2);
        qiYeHttpListAdapter2.setOnItemClickListener(this);
        shop_list.setAdapter(qiYeHttpListAdapter2);
    }

    private QiyeXanYaoListAdapter qiyeXanYaoListAdapter;
    private QiYeHttpListAdapter qiYeHttpListAdapter;
    /**
     * Starts as an empty object so handlers that read fields before the first response get an
     * object rather than null; each successful load replaces it wholesale.
     */
    private JsonObject info = new JsonObject();
    /**
     * Shared with the showcase adapter; showImage changes its elements in place.
     */
    private JsonArray jsonArrayXy = new JsonArray();
    private ArrayList<String> jsonArrayHttp = new ArrayList<>();
    private ArrayList<String> jsonArrayHttp2 = new ArrayList<>();
    /**
     * Built lazily on the first address tap; initDateInfo closes and clears it.
     */
    private MapToast mapToast;
    private String tid;
    /**
     * JSON array text of company ids that upAndown steps through, for example ["a","b","c"].
     */
    private String listid;
    private String id;
    /**
     * Besides choosing the loader, it picks flag 2 rather than 1 in collect and adds type 2 when
     * the product page is opened.
     */
    int type = -1;

    /**
     * Dispatches every bound click target by view id; contact actions read from the current info,
     * so they reflect whichever company loaded last.
     */
    @OnClick({R.id.index, R.id.address_r, R.id.weixin_r, R.id.qq_r, R.id.phone_r, R.id.im_back, R.id.get_up, R.id.get_down, R.id.erweima, R.id.appaddress, R.id.collect, R.id.proinfo, R.id.avater})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_up:
                // 1 steps to the previous id in listid and 2 to the next one.
                upAndown(1);
                break;
            case R.id.get_down:
                upAndown(2);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                // Starts the main screen without finishing this one.
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.avater:
                // Passes the logo address from info as the image extra.
                startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", mUtils.getString(info, "logo")));
                break;
            case R.id.collect:
                collect();
                break;
            case R.id.appaddress:
                // The displayed app_url text is reused as the page address, so it is only
                // meaningful after a load has made layapp visible.
                startActivity(new Intent(this, BannerWeb.class).putExtra("title", "app下载地址").putExtra("bannerurl", appaddress.getText().toString()));
                break;
            case R.id.erweima:
                // Requests the wx_img image as a Bitmap; saveImage runs only when Glide delivers
                // it, asynchronously after this case has returned.
                Glide.with(this).asBitmap().load(mUtils.getString(info, "wx_img")).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        saveImage(resource);
                    }
                });
                break;
            case R.id.proinfo:
                LogUtil.d("tid", getIntent().getStringExtra("typeId"));
                // The product page opens only when show_info is exactly "1"; the loaders use the
                // same test to colour proinfo.
                if ("1".equals(mUtils.getString(info, "show_info"))) {
                    LogUtil.d("tid", getIntent().getStringExtra("typeId"));
                    // In own-company mode type 2 is added; the other branch sends no type extra.
                    // typeId is forwarded from this screen's own intent, not taken from info.
                    if (type != -1) {
                        startActivity(new Intent(this, QiYeProActivity.class)
                                .putExtra("typeId", getIntent().getStringExtra("typeId"))
                                .putExtra("id", id).putExtra("type", 2));
                    } else {
                        startActivity(new Intent(this, QiYeProActivity.class)
                                .putExtra("typeId", getIntent().getStringExtra("typeId"))
                                .putExtra("id", id));
                    }
                } else {
                    mUtils.showToast("该企业未开通展示产品信息");
                }
                break;
            case R.id.address_r:
                // The map popup is built on the first tap with the lat, lng and address loaded at
                // that moment. Later taps only toggle the same instance until another company loads.
                if (mapToast != null) {
                    if (mapToast.isShowing()) {
                        mapToast.close();
                    } else {
                        mapToast.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    // this.view names the field because the click parameter shadows it; the
                    // parameter serves only as the anchor for showAtLocation.
                    mapToast = new MapToast(this, this.view, mUtils.getString(info, "lat"), mUtils.getString(info, "lng"), mUtils.getString(info, "address"));
                    mapToast.showAtLocation(view, Gravity.BOTTOM, 0, 0);

                }

                break;
            case R.id.phone_r:
                try {
                    // The dialog has one extra button, so only position 0 acts; ACTION_DIAL opens
                    // the dialer with the tel: number filled in rather than placing the call.
                    new AlertView("提示", "请问是否拨打电话？", "取消", new String[]{"拨打"}, null,
                            QiYeInfoActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mUtils.getString(info, "tel")));
                                startActivity(intent);
                            }
                        }
                    })
                            .show();
                } catch (Exception e) {
                }
                break;
            case R.id.qq_r:
                try {
                    // The qq value is copied before the dialog shows, so it stays on the clipboard
                    // even if the user declines.
                    mUtils.copyContentToClipboard(mUtils.getString(info, "qq"), this);
                    new AlertView("提示",
                            "  对方的QQ号已复制，打开QQ后可以直接在顶部搜索栏粘贴搜索哦~    ", "暂时不用",
                            new String[]{"打开QQ"}, null, QiYeInfoActivity.this, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position == 0) {
                                        try {
                                            // getLaunchIntentForPackage returns null when the
                                            // package is not installed; any exception from
                                            // starting it falls to the install-check toast.
                                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            mUtils.showToast("请检查是否安装QQ");
                                        }
                                    }
                                }
                            }).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    mUtils.showToast("请检查是否安装QQ");
                }
                break;
            case R.id.weixin_r:
                // Copied before the dialog, as in the qq case, so declining still leaves the wx
                // value on the clipboard.
                mUtils.copyContentToClipboard(mUtils.getString(info, "wx"), this);
                new AlertView("提示",
                        "  对方的微信号已复制，打开微信后可以直接在顶部搜索栏粘贴搜索哦~   ", "暂时不用",
                        new String[]{"打开微信"}, null, QiYeInfoActivity.this, AlertView.Style.Alert,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                if (position == 0) {
                                    try {
                                        // Only the component of the package's launch intent is
                                        // kept and put into a fresh MAIN/LAUNCHER intent with
                                        // NEW_TASK; when the package is absent the launch intent
                                        // is null, getComponent throws, and the catch shows the
                                        // toast.
                                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                                        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        ComponentName cn = intent.getComponent();
                                        intent2.setComponent(cn);
                                        startActivity(intent2);
                                    } catch (Exception e) {
                                        mUtils.showToast("请检查是否安装微信");
                                    }
                                }
                            }
                        }).show();
                break;
        }
    }


    /**
     * 切换到列表中的上一个或下一个企业
     *
     * @param type 1 上一个  2 下一个
     */
    public void upAndown(int type) {
        // The parameter shadows the type field. Moves id one step through listid: with
        // ["a","b","c"] and id "b", 1 gives "a" and 2 gives "c"; at either end the id stays, and
        // an id not in the list is left unchanged. initDateInfo then always runs, whatever mode
        // the screen was opened in.
        ArrayList<String> jsons = (ArrayList<String>) JSONObject.parseArray(listid, String.class);
        for (int i = 0; i < jsons.size(); i++) {
            if (jsons.get(i).equals(id)) {
                if (type == 1) {
                    if (i == 0) {
                        id = jsons.get(i);
                    } else {
                        id = jsons.get(i - 1);
                    }
                } else {
                    if (i != jsons.size() - 1) {
                        id = jsons.get(i + 1);
                    }
                }
                break;
            }
        }
        // Writing the id back is what lets onResume, which re-reads extras, reload the stepped-to
        // company instead of the original one.
        getIntent().putExtra("id", id);
        initDateInfo();

    }

    /**
     * 收藏
     */
    public void collect() {
        // Sends the stored user id, the company id and a flag to workfollow; when the stored user
        // info reads "Error", nothing is sent.
        String users = mUtils.getFile("userinfo", this);
        if (users.equals("Error")) { //未登录时不做处理

        } else {
            JSONObject jsonObject = JSONObject.parseObject(users);
            String userid = jsonObject.getString("id");
            // Flag is "2" in own-company mode and "1" otherwise.
            String flag = type != -1 ? "2" : "1";
            testService.workfollow(userid, id, flag).compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            // Both code and msg must be present in the response; msg is shown for
                            // every code, while only code "1" updates the count and icon.
                            String code = jsonObject.get("code").getAsString();
                            String msg = jsonObject.get("msg").getAsString();
                            mUtils.showToast(msg);
                            if ("1".equals(code)) {
                                // The follower count shown comes from this response, not from
                                // info, so it reflects the server's state after the toggle.
                                gnum.setText("关注(" + mUtils.getString(jsonObject, "guanzhu_count") + ")");
                                if ("1".equals(mUtils.getString(jsonObject, "is_sc"))) {
                                    Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang_select);
                                    // setCompoundDrawables draws with the drawable's existing
                                    // bounds, so they are set to its minimum size first or the
                                    // icon would not appear.
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect.setCompoundDrawables(nav_up, null, null, null);
                                    collect.setTextColor(getResources().getColor(R.color.colorAccent_1));
                                } else {
                                    Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang);
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect.setCompoundDrawables(nav_up, null, null, null);
                                    collect.setTextColor(getResources().getColor(R.color.black));
                                }

                            }
                        }
                    });

        }
    }

    /**
     * 通过用户id和企业id查找对应的企业信息
     */
    public void initDateInfo() {
        // Loads the company named by id for the stored user and fills every section; nothing
        // changes when the stored user info reads "Error", when code is not "1", or when data is
        // not a JSON object.
        String users = mUtils.getFile("userinfo", this);
        if (users.equals("Error")) { //未登录时不做处理

        } else {
            JSONObject jsonObject = JSONObject.parseObject(users);
            String userid = jsonObject.getString("id");
            testService.workbusinessdetail(userid, id).compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject json) {
                            String code = json.get("code").getAsString();
                            String msg = json.get("msg").getAsString();
                            if ("1".equals(code)) {
                                if (json.get("data").isJsonObject()) {
                                    info = json.getAsJsonObject("data");
                                    // Discarding the popup here is what makes the next address tap
                                    // rebuild it from this response's lat, lng and address.
                                    if (mapToast != null && mapToast.isShowing()) {
                                        mapToast.close();
                                    }
                                    mapToast = null;
                                    // The database is opened before the queryIProvince, queryICity
                                    // and queryIArea lookups below.
                                    CityDBManager cityDBManager = new CityDBManager(QiYeInfoActivity.this);
                                    cityDBManager.openDatabase();
                                    name.setText(mUtils.getString(info, "title"));
                                    // Builds the subtitle as tit, then three spaces when tit is
                                    // non-empty, then the city and area names looked up from their
                                    // codes; tit "Acme" with names "X" and "Y" gives "Acme   XY".
                                    // Each name is appended only when both its code and the
                                    // looked-up name are non-empty.
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(mUtils.getString(info, "tit"));
                                    if (!TextUtils.isEmpty(mUtils.getString(info, "tit"))) {
                                        stringBuilder.append("   ");
                                    }
                                    if (!TextUtils.isEmpty(mUtils.getString(info, "province"))) {
                                        if (!TextUtils.isEmpty(cityDBManager.queryIProvince(mUtils.getString(info, "province")))) {
                                        }
                                    }
                                    if (!TextUtils.isEmpty(mUtils.getString(info, "city"))) {
                                        if (!TextUtils.isEmpty(cityDBManager.queryICity(mUtils.getString(info, "city")))) { //查询地址
                                            stringBuilder.append(cityDBManager.queryICity(mUtils.getString(info, "city")));
                                        }
                                    }
                                    if (!TextUtils.isEmpty(mUtils.getString(info, "area"))) {
                                        if (!TextUtils.isEmpty(cityDBManager.queryIArea(mUtils.getString(info, "area")))) { //查询地址
                                            stringBuilder.append(cityDBManager.queryIArea(mUtils.getString(info, "area")));
                                        }
                                    }
                                    jiancheng.setText(stringBuilder.toString());
                                    // Glide shows ic_launcher_1 when the logo fails to load.
                                    Glide.with(QiYeInfoActivity.this).load(mUtils.getString(info, "logo")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(avater);
                                    yewu.setText(mUtils.getString(info, "business"));
                                    jianjie.setText(mUtils.getString(info,
                                            "comp_des"));
                                    // Each optional section hides when its field is empty and
                                    // otherwise shows with that value.
                                    if (mUtils.stringisNull(mUtils.getString(info, "app_url"))) {
                                        layapp.setVisibility(View.GONE);
                                    } else {
                                        layapp.setVisibility(View.VISIBLE);
                                        appaddress.setText(mUtils.getString(info, "app_url"));
                                    }
                                    // Follower count from the detail response; collect later
                                    // overwrites it from its own response.
                                    gnum.setText("关注(" + mUtils.getString(info, "guanzhu_count") + ")");
                                    if (mUtils.stringisNull(mUtils.getString(info, "wx_img"))) {
                                        layxiaochengxu.setVisibility(View.GONE);
                                    } else {
                                        layxiaochengxu.setVisibility(View.VISIBLE);
                                        Glide.with(QiYeInfoActivity.this).load(mUtils.getString(info, "wx_img")).into(erweima);
                                    }
                                    // Compares against the id from saved user params rather than
                                    // the userinfo file parsed above; is_pay is set only in this
                                    // local info.
                                    if (mUtils.getUserParm("id", "", QiYeInfoActivity.this).equals(mUtils.getString(info, "user_id"))) {
                                        info.addProperty("is_pay", "1"); //本人的企业，标记为已支付
                                    }
                                    lxr.setText("联系人：" + mUtils.getString(info, "realname"));
                                    phone.setText("电话：" + mUtils.getString(info, "tel"));
                                    weixin.setText("微信：" + mUtils.getString(info, "wx_num"));
                                    qqnum.setText("Q  Q：" + mUtils.getString(info, "qq"));
                                    address.setText("详细地址：" + mUtils.getString(info, "address"));
                                    // Replaces the field with the response's array and hands the
                                    // same instance to the adapter, so showImage works on exactly
                                    // what is displayed.
                                    jsonArrayXy = info.get("xuanyao").getAsJsonArray();
                                    qiyeXanYaoListAdapter.setArray(jsonArrayXy);
                                    qiyeXanYaoListAdapter.notifyDataSetChanged();
                                    // toString yields the JSON text of comp_url, which fastjson
                                    // parses into a string list; a null or empty result hides the
                                    // section and leaves the adapter's previous list in place.
                                    String compUrls = info.get("comp_url").toString(); //企业官网
                                    jsonArrayHttp = (ArrayList<String>) JSONObject.parseArray(compUrls, String.class);
                                    if (jsonArrayHttp == null || jsonArrayHttp.isEmpty()) {
                                        layguanwang.setVisibility(View.GONE);
                                    } else {
                                        qiYeHttpListAdapter.setArray(jsonArrayHttp);
                                        qiYeHttpListAdapter.notifyDataSetChanged();
                                        layguanwang.setVisibility(View.VISIBLE);
                                    }
                                    // shop_url must be a JSON array for getAsJsonArray; its text
                                    // is then parsed into strings the same way as comp_url.
                                    JsonArray arraycompUrls = info.get("shop_url").getAsJsonArray();//1企业官网  2 企业商城
                                    jsonArrayHttp2 = (ArrayList<String>) JSONObject.parseArray(arraycompUrls.toString(), String.class);
                                    if (jsonArrayHttp2 == null || jsonArrayHttp2.isEmpty()) {
                                        layshangcheng.setVisibility(View.GONE);
                                    } else {
                                        qiYeHttpListAdapter2.setArray(jsonArrayHttp2);
                                        qiYeHttpListAdapter2.notifyDataSetChanged();
                                        layshangcheng.setVisibility(View.VISIBLE);
                                    }
                                    // Only guanzhu "0" shows the plain icon in black; any other
                                    // value shows the selected icon in the accent colour.
                                    if ("0".equals(mUtils.getString(info, "guanzhu"))) {
                                        Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        collect.setCompoundDrawables(nav_up, null, null, null);
                                        collect.setTextColor(getResources().getColor(R.color.black));
                                    } else {
                                        Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang_select);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        collect.setCompoundDrawables(nav_up, null, null, null);
                                        collect.setTextColor(getResources().getColor(R.color.colorAccent_1));
                                    }
                                    // Colours proinfo with the same show_info test the proinfo
                                    // click uses to decide whether to open the product page.
                                    if ("1".equals(mUtils.getString(info, "show_info"))) {
                                        proinfo.setBackgroundColor(getResources().getColor(R.color.colorAccent_1));
                                    } else {
                                        proinfo.setBackgroundColor(getResources().getColor(R.color.alpha_light_gray));
                                    }
                                }
                            }
                        }
                    });

        }
    }

    @BindView(R.id.lxr)
    TextView lxr;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.qqnum)
    TextView qqnum;
    @BindView(R.id.gnum)
    TextView gnum;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.proinfo)
    View proinfo;

    /**
     * 查询当前用户自己的企业信息
     */
    public void initMyDateInfo() {
        // Own-company variant: asks workmybusinesssel for the stored user's company and fills the
        // same views as initDateInfo in the same way. It requires only code "1" before reading
        // data, and when the stored user info reads "Error" nothing is requested.
        String users = mUtils.getFile("userinfo", this);
        if (users.equals("Error")) { //未登录时不做处理

        } else {
            JSONObject jsonObject = JSONObject.parseObject(users);
            String userid = jsonObject.getString("id");
            testService.workmybusinesssel(userid).compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            String code = jsonObject.get("code").getAsString();
                            String msg = jsonObject.get("msg").getAsString();
                            if ("1".equals(code)) {
                                info = jsonObject.getAsJsonObject("data");
                                // id is taken from the response, so collect and the product page
                                // then target this company.
                                id = mUtils.getString(info, "id");
                                name.setText(mUtils.getString(info, "title"));
                                CityDBManager cityDBManager = new CityDBManager(QiYeInfoActivity.this);
                                cityDBManager.openDatabase();
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(mUtils.getString(info, "tit"));
                                if (!TextUtils.isEmpty(mUtils.getString(info, "tit"))) {
                                    stringBuilder.append("   ");
                                }
                                if (!TextUtils.isEmpty(mUtils.getString(info, "province"))) {
                                    if (!TextUtils.isEmpty(cityDBManager.queryIProvince(mUtils.getString(info, "province")))) {
                                    }
                                }
                                if (!TextUtils.isEmpty(mUtils.getString(info, "city"))) {
                                    if (!TextUtils.isEmpty(cityDBManager.queryICity(mUtils.getString(info, "city")))) { //查询地址
                                        stringBuilder.append(cityDBManager.queryICity(mUtils.getString(info, "city")));
                                    }
                                }
                                if (!TextUtils.isEmpty(mUtils.getString(info, "area"))) {
                                    if (!TextUtils.isEmpty(cityDBManager.queryIArea(mUtils.getString(info, "area")))) { //查询地址
                                        stringBuilder.append(cityDBManager.queryIArea(mUtils.getString(info, "area")));
                                    }
                                }
                                jiancheng.setText(stringBuilder.toString());
                                Glide.with(QiYeInfoActivity.this).load(mUtils.getString(info, "logo")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(avater);
                                yewu.setText(mUtils.getString(info, "business"));
                                jianjie.setText(mUtils.getString(info,
                                        "comp_des"));
                                gnum.setText("关注(" + mUtils.getString(info, "guanzhu_count") + ")");
                                if (mUtils.stringisNull(mUtils.getString(info, "app_url"))) {
                                    layapp.setVisibility(View.GONE);
                                } else {
                                    layapp.setVisibility(View.VISIBLE);
                                    appaddress.setText(mUtils.getString(info, "app_url"));
                                }
                                if (mUtils.stringisNull(mUtils.getString(info, "wx_img"))) {
                                    layxiaochengxu.setVisibility(View.GONE);
                                } else {
                                    layxiaochengxu.setVisibility(View.VISIBLE);
                                    // The wx_img image falls back to the avatar drawable when it
                                    // fails to load.
                                    Glide.with(QiYeInfoActivity.this).load(mUtils.getString(info, "wx_img"))
                                            .apply(new RequestOptions().error(R.drawable.avater))
                                            .into(erweima);
                                }
                                if (mUtils.getUserParm("id", "", QiYeInfoActivity.this).equals(mUtils.getString(info, "user_id"))) {
                                    info.addProperty("is_pay", "1"); //本人的企业，标记为已支付
                                }
                                lxr.setText("联系人：" + mUtils.getString(info, "realname"));
                                phone.setText("电话：" + mUtils.getString(info, "tel"));
                                weixin.setText("微信：" + mUtils.getString(info, "wx_num"));
                                qqnum.setText("Q  Q：" + mUtils.getString(info, "qq"));
                                address.setText("详细地址：" + mUtils.getString(info, "address"));
                                // As in initDateInfo, the field and the adapter share one array
                                // instance.
                                jsonArrayXy = info.get("xuanyao").getAsJsonArray();
                                qiyeXanYaoListAdapter.setArray(jsonArrayXy);
                                qiyeXanYaoListAdapter.notifyDataSetChanged();
                                String compUrls = info.get("comp_url").toString(); //企业官网
                                jsonArrayHttp = (ArrayList<String>) JSONObject.parseArray(compUrls, String.class);
                                if (jsonArrayHttp == null || jsonArrayHttp.isEmpty()) {
                                    layguanwang.setVisibility(View.GONE);
                                } else {
                                    qiYeHttpListAdapter.setArray(jsonArrayHttp);
                                    qiYeHttpListAdapter.notifyDataSetChanged();
                                    layguanwang.setVisibility(View.VISIBLE);
                                }
                                JsonArray arraycompUrls = info.get("shop_url").getAsJsonArray();//1企业官网  2 企业商城
                                jsonArrayHttp2 = (ArrayList<String>) JSONObject.parseArray(arraycompUrls.toString(), String.class);
                                if (jsonArrayHttp2 == null || jsonArrayHttp2.isEmpty()) {
                                    layshangcheng.setVisibility(View.GONE);
                                } else {
                                    qiYeHttpListAdapter2.setArray(jsonArrayHttp2);
                                    qiYeHttpListAdapter2.notifyDataSetChanged();
                                    layshangcheng.setVisibility(View.VISIBLE);
                                }
                                // Same follow-state rule as initDateInfo: only "0" shows the plain
                                // icon.
                                if ("0".equals(mUtils.getString(info, "guanzhu"))) {
                                    Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang);
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect.setCompoundDrawables(nav_up, null, null, null);
                                    collect.setTextColor(getResources().getColor(R.color.black));
                                } else {
                                    Drawable nav_up = getResources().getDrawable(R.mipmap.shoucang_select);
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect.setCompoundDrawables(nav_up, null, null, null);
                                    collect.setTextColor(getResources().getColor(R.color.colorAccent_1));
                                }
                                if ("1".equals(mUtils.getString(info, "show_info"))) {
                                    proinfo.setBackgroundColor(getResources().getColor(R.color.colorAccent_1));
                                } else {
                                    proinfo.setBackgroundColor(getResources().getColor(R.color.alpha_light_gray));
                                }
                            }
                        }
                    });

        }
    }

    /**
     * Stamps every showcase entry with the company logo as icon and tit as name, changing the
     * objects the adapter also holds, then passes the serialized array, the tapped position and
     * type 1 to ShowImageActivity. Each element must be a JSON object for the cast in the loop to
     * hold.
     */
    @Override
    public void showImage(int postion) {
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            jsonObject.addProperty("icon", mUtils.getString(info, "logo"));
            jsonObject.addProperty("name", mUtils.getString(info, "tit"));
        }
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", jsonArrayXy.toString()).putExtra("current", postion).putExtra("type", 1));
    }

    /**
     * Callback required by an adapter's listener interface; this screen takes no action on it.
     */
    @Override
    public void onItemPJClick(JsonObject jsonObject) {

    }

    /**
     * type 1 opens the url titled as the company site; any other value titles it as the shop.
     */
    @Override
    public void onItemHttpClick(String url, int type) {
        if (type == 1) {
            startActivity(new Intent(this, BannerWeb.class).putExtra("title", "官网").putExtra("bannerurl", url));
        } else {
            startActivity(new Intent(this, BannerWeb.class).putExtra("title", "商城").putExtra("bannerurl", url));
        }
    }
}
