/*
 * Drives the home screen: a banner carousel sized from the screen width, a five-column menu grid
 * and a vertical list of recommended entries. Each is filled from its own network request and
 * opens other activities when tapped. onCreateView binds views, registers with EventBus and sets
 * up the recommendation list and pull-to-refresh. It then calls initClient (which creates the
 * service and menu grid and starts initDate), initTuiJian, getBannar and getWel in that order, so
 * service2 exists before any request. The lists dataBeans, tuiJianBeans, bannarList and bannerUrl
 * are shared between request callbacks and click handlers, which index them by the position they
 * receive.
 */
package qz.panda.com.qhd2.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Activity.BannerWeb;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.FeedBackActivity;
import qz.panda.com.qhd2.Activity.GongPinActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.MessageActivity;
import qz.panda.com.qhd2.Activity.MoreActivity;
import qz.panda.com.qhd2.Activity.ProductCaseActivity;
import qz.panda.com.qhd2.Activity.SearchList;
import qz.panda.com.qhd2.Activity.ShiPinActivity;
import qz.panda.com.qhd2.Activity.SouSuoActivity;
import qz.panda.com.qhd2.Activity.VipAcitivity;
import qz.panda.com.qhd2.Activity.WaiLianWebActivity;
import qz.panda.com.qhd2.Adapter.OneFrgAdapter;
import qz.panda.com.qhd2.Adapter.OneFrgAdapter2;
import qz.panda.com.qhd2.Bean.OneFrgDateBean;
import qz.panda.com.qhd2.Bean.TuiJianBean;
import qz.panda.com.qhd2.DialogFragment.CommonDialog;
import qz.panda.com.qhd2.DialogFragment.NoteDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.LogUtils;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.OnItems;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.mApp;

/**
 * Acts as the banner's click listener through OnBannerClick and as the callback target given to
 * OnekeyShare; the three share callbacks are empty, so the outcome of a share is not acted upon.
 */
public class OneFrg extends Fragment implements OnBannerListener, PlatformActionListener {

    Unbinder unbinder;

    @BindView(R.id.m_banner_main)
    Banner mBannerMain;
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.recl2)
    RecyclerView recl2;
    /**
     * Banner image paths, filled in server order by getBannarPath; bannerUrl is filled in the same
     * loop, so index n in both lists refers to the same slide.
     */
    List<String> bannarList = new ArrayList<>();
    private ArrayList<String> bannerUrl = new ArrayList<>();
    private String[] bannars;
    /**
     * Drives the menu grid in recl; oneFrgAdapter2 drives the recommendation list in recl2.
     */
    OneFrgAdapter oneFrgAdapter;
    OneFrgDateBean oneFrgDateBean;
    OneFrgAdapter2 oneFrgAdapter2;
    /**
     * Menu entries from initDate; click handlers read dataBeans.get(pos), so the grid's positions
     * must follow this list's order.
     */
    List<OneFrgDateBean.DataBean> dataBeans = new ArrayList<>();
    TuiJianBean tuiJianBean;
    /**
     * Recommendation entries; the adapter is built with this same list, and each reload clears and
     * refills it before calling addDate.
     */
    List<TuiJianBean.DataBean> tuiJianBeans = new ArrayList<>();
    @BindView(R.id.im_news)
    ImageView imNews;
    @BindView(R.id.iv_saoma)
    ImageView ivSaoma;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    @BindView(R.id.im_share)
    Button imShare;
    @BindView(R.id.et_sousuo)
    TextView etSousuo;
    @BindView(R.id.nScrollView)
    NestedScrollView nScrollView;
    private CommonDialog commonDialog;

    /**
     * Set in initClient and used by showNote and hideNote, so those two must not run before
     * initClient.
     */
    private FragmentManager manager;

    /**
     * Created in initClient; every request method dereferences it, which is why initClient runs
     * before initTuiJian, getBannar and getWel in onCreateView.
     */
    APIService service2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_frg, null);
        unbinder = ButterKnife.bind(this, view);


        // EventBus throws if the same subscriber registers twice. onCreateView can run again for a
        // new view while the fragment stays registered until onDestroy, so this check keeps view
        // re-creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        WindowManager wm = (WindowManager) (getActivity().getSystemService(Context.WINDOW_SERVICE));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //宽度全屏，高度按照比例设置
        int w = metrics.widthPixels;
        // The banner is full width with a 3:1 ratio. For example, a 1080-pixel-wide screen gives a
        // 1080 by 360 banner, and integer division drops any remainder, so 1081 also gives 360.
        int h = w / 3;

        ViewGroup.LayoutParams layoutParams = mBannerMain.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;

        mBannerMain.setLayoutParams(layoutParams);

        oneFrgAdapter2 = new OneFrgAdapter2(getContext(), tuiJianBeans);
        recl2.setLayoutManager(new LinearLayoutManager(getContext()));
        // Stable ids must be turned on before setAdapter, because RecyclerView rejects the change
        // once the adapter has registered observers.
        oneFrgAdapter2.setHasStableIds(true);
        recl2.setAdapter(oneFrgAdapter2);

        // type tells which part of a recommendation row was tapped. 1 routes by the entry's
        // getType, 2 routes by getTypes first and then getType, and 3 opens the feedback screen
        // whatever pos is. Any other value does nothing.
        oneFrgAdapter2.onItmes(new OnItems() {
            @Override
            public void onItems(int pos, int type) {
                switch (type) {
                    case 1:
                        // getType picks the destination. "1" opens an external web page, "2" opens
                        // ProductCaseActivity with classid1 and classid2, and "3" and "4" open
                        // SearchList and VipAcitivity, which receive the first id under the key
                        // "classid". Any other string leaves the tap without effect.
                        switch (tuiJianBeans.get(pos).getType()) {
                            case "1":
                                Intent in = new Intent(getContext(), WaiLianWebActivity.class);
                                Bundle bd = new Bundle();
                                bd.putString("url", tuiJianBeans.get(pos).getUrl());
                                in.putExtras(bd);
                                startActivity(in);
                                // Reports the tapped link and title to the server through
                                // url_click; the "" + prefix turns a null title into the text
                                // "null" instead of passing null.
                                dianJi(tuiJianBeans.get(pos).getUrl(), "" + tuiJianBeans.get(pos).getTitle());
                                break;
                            case "2":
                                Intent intent = new Intent(getContext(), ProductCaseActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("classid1", "" + tuiJianBeans.get(pos).getClassid1());
                                bundle.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                intent.putExtras(bundle);
                                startActivity(intent);


                                break;
                            case "3":
                                Intent intent1 = new Intent(getContext(), SearchList.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("classid", "" + tuiJianBeans.get(pos).getClassid1());
                                bundle1.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                intent1.putExtras(bundle1);
                                startActivity(intent1);


                                break;
                            case "4":
                                Intent i = new Intent(getContext(), VipAcitivity.class);
                                Bundle b = new Bundle();
                                b.putString("classid", "" + tuiJianBeans.get(pos).getClassid1());
                                b.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                i.putExtras(b);
                                startActivity(i);


                                break;
                        }
                        break;
                    case 2:
                        // getTypes "2" repeats the getType routing above but does not report the
                        // click. "3" opens the video player with the video and its cover picture,
                        // and "5" opens the link and reports it. Other getTypes values do nothing.
                        if (tuiJianBeans.get(pos).getTypes().equals("2")) {
                            switch (tuiJianBeans.get(pos).getType()) {
                                case "1":
                                    Intent in = new Intent(getContext(), WaiLianWebActivity.class);
                                    Bundle bd = new Bundle();
                                    bd.putString("url", tuiJianBeans.get(pos).getUrl());
                                    in.putExtras(bd);
                                    startActivity(in);


                                    break;
                                case "2":


                                    Intent intent = new Intent(getContext(), ProductCaseActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("classid1", "" + tuiJianBeans.get(pos).getClassid1());
                                    bundle.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                    intent.putExtras(bundle);
                                    startActivity(intent);


                                    break;
                                case "3":


                                    Intent intent1 = new Intent(getContext(), SearchList.class);
                                    Bundle bundle1 = new Bundle();
                                    bundle1.putString("classid", "" + tuiJianBeans.get(pos).getClassid1());
                                    bundle1.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                    intent1.putExtras(bundle1);
                                    startActivity(intent1);


                                    break;
                                case "4":


                                    Intent i = new Intent(getContext(), VipAcitivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("classid", "" + tuiJianBeans.get(pos).getClassid1());
                                    b.putString("classid2", "" + tuiJianBeans.get(pos).getClassid2());
                                    i.putExtras(b);
                                    startActivity(i);


                                    break;
                            }
                        } else if (tuiJianBeans.get(pos).getTypes().equals("3")) {

                            Intent i = new Intent(getContext(), ShiPinActivity.class);
                            Bundle b = new Bundle();
                            b.putString("url", tuiJianBeans.get(pos).getVideo());
                            b.putString("pic", tuiJianBeans.get(pos).getPic());
                            i.putExtras(b);
                            startActivity(i);


                        } else if (tuiJianBeans.get(pos).getTypes().equals("5")) {

                            Intent in = new Intent(getContext(), WaiLianWebActivity.class);
                            Bundle bd = new Bundle();
                            bd.putString("url", tuiJianBeans.get(pos).getUrl());
                            in.putExtras(bd);
                            startActivity(in);
                            dianJi(tuiJianBeans.get(pos).getUrl(), "" + tuiJianBeans.get(pos).getTitle());
                        }
                        break;
                    case 3:


                        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                        startActivity(intent);


                        break;
                }
            }
        });
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts a new recommendation request; finishRefresh(2000) closes the refresh
                // indicator after two seconds whether or not the response has arrived by then.
                initTuiJian();

                mRefreshProductList.finishRefresh(2000);

            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only closes its indicator after two seconds and requests no further
                // page, so the list always holds what the last index_t response returned.
                mRefreshProductList.finishLoadMore(2000);
            }
        });


        // Order matters here: initClient assigns service2 and creates oneFrgAdapter, and
        // initTuiJian, getBannar and getWel need service2.
        initClient();
        initTuiJian();
        getBannar();
        getWel();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the ButterKnife fields are null, which is why Event checks nScrollView
        // before scrolling.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_saoma, R.id.et_sousuo, R.id.im_news, R.id.im_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Handles the share, scan, search and messages buttons; scan and messages require a
            // stored login.
            case R.id.im_share:
                toShare();
                break;
            case R.id.iv_saoma:
                try {
                    // "Error" from getFile means no user info is stored, so the user is sent to
                    // LoginActivity instead of the scanner.
                    if (mUtils.getFile("userinfo", getActivity()).equals("Error")) {
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }

                    // An explanation dialog comes before the system camera prompt. Only its
                    // confirm button starts the permission request; cancel just closes it.
                    commonDialog = new CommonDialog(getActivity());
                    commonDialog.setTitle("权限使用说明");
                    commonDialog.setContent("扫一扫功能将会使用到您的相机用于扫描二维码，请您了解并同意授权相机权限");
                    commonDialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (commonDialog != null) {
                                commonDialog.dismiss();
                            }
                        }
                    });
                    commonDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (commonDialog != null) {
                                commonDialog.dismiss();
                            }

                            // On grant the fragment does not open a scanner itself. It posts
                            // "saoma" over EventBus, and the Event method here ignores that
                            // string, so it is left to other subscribers. A denial shows a toast
                            // pointing the user to the app's settings.
                            AndPermission.with(getActivity())
                                    .permission(Manifest.permission.CAMERA)

                                    .onGranted(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            try {
                                                EventBus.getDefault().post(new Message1("saoma"));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .onDenied(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            Toast.makeText(getContext(), "扫码需要相机权限,请前往应用详情页打开相机权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }).start();
                        }
                    });
                    commonDialog.show();


                } catch (Exception e) {

                }


                break;
            case R.id.et_sousuo:
                Intent i = new Intent(getContext(), SouSuoActivity.class);
                Bundle bundle = new Bundle();

                // type 3 tells SouSuoActivity which search mode to open.
                bundle.putInt("type", 3);
                i.putExtras(bundle);
                startActivity(i);


                break;
            case R.id.im_news:

                if (mUtils.getFile("userinfo", getActivity()).equals("Error")) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }

                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    private void initClient() {

        // The manager captured here is the one that showNote and hideNote use for NoteDialog.
        manager = getFragmentManager();
        //初始化retrofit

        service2 = RetrofitClient2.getService();
        oneFrgAdapter = new OneFrgAdapter(getContext());
        // The grid has five columns. For instance, ten menu entries form two full rows, and six
        // entries give one full row plus a second row holding one entry.
        recl.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recl.setAdapter(oneFrgAdapter);
        // type 1 is a tap on a menu entry and type 2 opens MoreActivity. For type 1 the entry id
        // is checked first: ids "1" to "8" have fixed destinations, and only other ids fall back
        // to routing by getType.
        oneFrgAdapter.OnItemClickListeners(new OnItems() {
            @Override
            public void onItems(int pos, int type) {
                switch (type) {
                    case 1:
                        if (dataBeans.get(pos).getId().equals("2")) {

                            startActivity(new Intent(getContext(), ProductCaseActivity.class));


                        } else if (dataBeans.get(pos).getId().equals("1")) {
                            startActivity(new Intent(getContext(), SearchList.class));
                        } else if (dataBeans.get(pos).getId().equals("3")) {
                            startActivity(new Intent(getContext(), VipAcitivity.class));
                        } else if (dataBeans.get(pos).getId().equals("4")) {

                            // "jump" here and "rencai" below are posted rather than handled, since
                            // Event in this class reacts only to "double" and "huanfu".
                            EventBus.getDefault().post(new Message1("jump"));

                        } else if (dataBeans.get(pos).getId().equals("8")) {

                            // Ids "8", "5" and "6" need a stored login. Without one the user is
                            // sent to LoginActivity, and return skips the destination.
                            if (mUtils.getFile("userinfo", getContext()).equals("Error")) {
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            startActivity(new Intent(getContext(), GongPinActivity.class));


                        } else if (dataBeans.get(pos).getId().equals("7")) {

                            EventBus.getDefault().post(new Message1("rencai"));


                        } else if (dataBeans.get(pos).getId().equals("5")) {
                            if (mUtils.getFile("userinfo", getContext()).equals("Error")) {
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                return;
                            }
                            startActivity(new Intent(getContext(), BuyVIPActivity.class));


                        } else if (dataBeans.get(pos).getId().equals("6")) {
                            if (mUtils.getFile("userinfo", getActivity()).equals("Error")) {
                                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                return;
                            }

                            // Unlike the scan button, this entry asks for the camera directly
                            // without the explanation dialog; the granted and denied outcomes are
                            // the same.
                            AndPermission.with(getActivity())
                                    .permission(Manifest.permission.CAMERA)

                                    .onGranted(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            try {
                                                EventBus.getDefault().post(new Message1("saoma"));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .onDenied(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            Toast.makeText(getContext(), "扫码需要相机权限,请前往应用详情页打开相机权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }).start();

                        } else {


                            // The "" prefix turns a null type into "null", which matches no case,
                            // so such an entry does nothing when tapped.
                            switch ("" + dataBeans.get(pos).getType()) {
                                case "1":
                                    Intent intent = new Intent(getActivity(), WaiLianWebActivity.class);

                                    // WaiLianWebActivity receives id "-3", the menu id as lid, an
                                    // empty pic, and the url and title; the click is also reported
                                    // through dianJi.
                                    intent.putExtra("id", "-3");
                                    intent.putExtra("lid", dataBeans.get(pos).getId());
                                    intent.putExtra("pic", "");
                                    intent.putExtra("url", dataBeans.get(pos).getUrl());
                                    intent.putExtra("title", dataBeans.get(pos).getTitle());
                                    startActivity(intent);
                                    dianJi(dataBeans.get(pos).getUrl(), "" + dataBeans.get(pos).getTitle());


                                    break;
                                case "3":
                                    Intent intent3 = new Intent(getActivity(), SearchList.class);
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putString("classid", "" + dataBeans.get(pos).getClassid1());
                                    bundle3.putString("classid2", "" + dataBeans.get(pos).getClassid2());
                                    intent3.putExtras(bundle3);
                                    startActivity(intent3);
                                    break;

                                case "4":
                                    Intent intent4 = new Intent(getActivity(), VipAcitivity.class);
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putString("classid", "" + dataBeans.get(pos).getClassid1());
                                    bundle4.putString("classid2", "" + dataBeans.get(pos).getClassid2());
                                    intent4.putExtras(bundle4);
                                    startActivity(intent4);
                                    break;
                                case "2":
                                    Intent intent2 = new Intent(getActivity(), ProductCaseActivity.class);
                                    Bundle bundle = new Bundle();
                                    // ProductCaseActivity reads the first id as "classid1", while
                                    // SearchList and VipAcitivity read it as "classid"; keep these
                                    // keys in step with the receiving screens.
                                    bundle.putString("classid1", "" + dataBeans.get(pos).getClassid1());
                                    bundle.putString("classid2", "" + dataBeans.get(pos).getClassid2());
                                    intent2.putExtras(bundle);
                                    startActivity(intent2);
                                    break;
                            }

                        }
                        break;

                    case 2:


                        Intent intent = new Intent(getContext(), MoreActivity.class);
                        startActivity(intent);

                        break;
                }


            }
        });
        // Called last so that the adapter and its click listener exist before the menu data
        // arrives.
        initDate();
    }

    public void initDate() {


        service2.menu()

                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(getActivity()) {


                    @Override
                    public void onNext(JsonObject mJson) {
                        super.onNext(mJson);

                        LogUtil.d("ssssss", "object" + mJson);
                        // Gson maps the whole response onto OneFrgDateBean. Only code 1 counts as
                        // success; any other code leaves the current menu in place.
                        oneFrgDateBean = new Gson().fromJson(mJson, OneFrgDateBean.class);

                        if (oneFrgDateBean.getCode() == 1) {
                            // The list is cleared first, so every successful call replaces the
                            // menu. It runs from initClient each time the view is created.
                            dataBeans.clear();
                            dataBeans.addAll(oneFrgDateBean.getData());


                            // The image value is passed through "" + so a missing value reaches
                            // the adapter as "null" instead of null.
                            oneFrgAdapter.addDate(dataBeans, oneFrgDateBean.getImg() + "");

                        }

                    }


                });


    }


    private void initTuiJian() {


        // Without stored user info userid stays "", so guests still get recommendations. With it,
        // fastjson parses the stored JSON and takes its "id" field.
        String UserInfo = mUtils.getFile("userinfo", getContext());
        String userid = "";

        if (!UserInfo.equals("Error")) {
            JSONObject jsonObject = JSONObject.parseObject(UserInfo);
            userid = jsonObject.getString("id");


        }
        service2.index_t(userid)

                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                    @Override
                    public void onNext(JsonObject object) {
                        super.onNext(object);
                        LogUtils.showLogCompletion("首页推荐" + object, 2000);
                        tuiJianBean = new Gson().fromJson(object, TuiJianBean.class);
                        // On code 1 the shared list is cleared and refilled, so the adapter, which
                        // holds this same list, sees the new entries; other codes keep the old
                        // ones.
                        if (tuiJianBean.getCode() == 1) {
                            tuiJianBeans.clear();

                            tuiJianBeans.addAll(tuiJianBean.getData());
                            oneFrgAdapter2.addDate(tuiJianBeans);


                        }
                    }


                });
    }


    /**
     * Shows a NoteDialog with msg under tag; the same tag must be passed to hideNote to close it.
     */
    public void showNote(String msg, String tag) {
        NoteDialog dialog = new NoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        dialog.show(manager, tag);
    }

    public void hideNote(String tag) {
        // Looks the dialog up by tag and dismisses it only when it is found and still added, so
        // calling this with no dialog showing does nothing.
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(tag);
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }

    private void getBannar() {


        service2.getBanner()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                    @Override

                    public void onNext(JsonObject mJson) {
                        // The banner view is gone once the screen has been left.
                        if (getView() != null) {
                            dealBannar(mJson);
                        }
                    }

                });
    }

    private void dealBannar(JsonObject mJson) {

        // "code" is read as a string, so a JSON number 1 and the string "1" both count as success;
        // the banner array is read only in that case.
        String code = mJson.get("code").getAsString();
        if (code.equals("1")) {
            JsonArray banner = mJson.get("banner").getAsJsonArray();
            bannars = new String[banner.size()];
            getBannarPath(banner);
        } else {
            mApp.showToast("轮播图获取失败。。。");
        }


    }

    private void getBannarPath(JsonArray banner) {

        // Both lists are cleared together before refilling, which keeps them the same length and
        // aligned.
        bannarList.clear();
        bannerUrl.clear();
        for (int i = 0; i < banner.size(); i++) {
            JsonObject makerObj = banner.get(i).getAsJsonObject();


            // Each slide's "pic" and "url" are read with mUtils.getString; a response with three
            // slides leaves three entries in both lists, in the same order.
            bannarList.add(mUtils.getString(makerObj, "pic"));
            bannerUrl.add(mUtils.getString(makerObj, "url"));


        }
        // An empty banner array skips initBannar, so the carousel keeps any images it already had.
        if (bannarList != null && bannarList.size() > 0) {
            initBannar();
        }

    }

    private void initBannar() {
        try {
            mBannerMain.setImages(bannarList);

            // Slides advance every 6000 ms, that is six seconds, with a circle indicator.
            mBannerMain.setDelayTime(6000);
            mBannerMain.isAutoPlay(true);
            mBannerMain.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            mBannerMain.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                    // Glide gets the application context, so image loads are not tied to this
                    // fragment's lifecycle; path is one string from bannarList.
                    Glide.with(mApp.getContext()).load(String.valueOf(path)).into(imageView);
                }
            });
            mBannerMain.setOnBannerListener(this);
            mBannerMain.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void OnBannerClick(int position) {


        Intent intent = new Intent(getActivity(), BannerWeb.class);
        // position indexes bannerUrl, which is aligned with the image list; a slide with an empty
        // url opens nothing.
        if (!bannerUrl.get(position).isEmpty()) {

            intent.putExtra("bannerurl", bannerUrl.get(position));
            startActivity(intent);
        }

    }

    private void toShare() {
        showShare();
    }

    /**
     * Share text prefix; it stays "" until getWel succeeds.
     */
    private String content = "";

    /**
     * content comes from getWel. If that request has not finished yet, the text holds only the
     * download link.
     */
    private void showShare() {
        {
            //1、创建分享参数面板
            OnekeyShare oks = new OnekeyShare();
            // 2、关闭sso授权
            oks.disableSSOWhenAuthorize();
            oks.setTitle("机械设计云平台");

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_1, null);
            oks.setImageData(bitmap);

            // The share text is content followed directly by the download link with no separator;
            // the same link is also set as the share URL.
            oks.setText(content + "http://download.example:8010/down");
            //3、设置分享内容
            oks.setUrl("http://download.example:8010/down");

            //启动分享GUI
            oks.setCallback(this);
            // this is the PlatformActionListener, and its callbacks are empty.
            oks.show(getContext());
        }
    }


    //获取欢迎页面信息
    public void getWel() {


        // Reads "code" and "msg"; only code "1" copies "string7" into content, which is used only
        // when a share starts.
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();

                        if (code.equals("1")) {
                            content = mJson.get("string7").getAsString();

                        }
                    }

                });
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events arriving while the fragment
        // exists without a view; Event guards nScrollView for that case.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The reload runs only when the stored "one" value is "1". It is set to "2" before the
        // request, so later resumes skip it until something stores "1" again.
        if (SharedPreferenceUtil.getStringData("one").equals("1")) {

            SharedPreferenceUtil.SaveData("one", "2");

            String UserInfo = mUtils.getFile("userinfo", getContext());
            String userid = "";

            if (!UserInfo.equals("Error")) {
                JSONObject jsonObject = JSONObject.parseObject(UserInfo);
                userid = jsonObject.getString("id");


            }
            // Sends the same request, with the same handling, as initTuiJian.
            service2.index_t(userid)

                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                        @Override
                        public void onNext(JsonObject object) {
                            super.onNext(object);
                            LogUtils.showLogCompletion("首页推荐" + object, 2000);
                            tuiJianBean = new Gson().fromJson(object, TuiJianBean.class);
                            if (tuiJianBean.getCode() == 1) {
                                tuiJianBeans.clear();

                                tuiJianBeans.addAll(tuiJianBean.getData());
                                oneFrgAdapter2.addDate(tuiJianBeans);


                            }
                        }

                    });
        }


    }

    /**
     * Events arrive on the main thread, so the handler can update views and adapters directly;
     * sticky is false, so only events posted while registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void Event(Message1 message1) {
        String string = message1.getStr();

        // "double" scrolls the page back to the top; the null check covers the time after
        // onDestroyView.
        if (string.equals("double") && nScrollView != null) {
            nScrollView.scrollTo(0, 0);
        }

        // "huanfu" refreshes the recommendations with the current login id, the same way
        // initTuiJian does.
        if (string.equals("huanfu")) {
            String UserInfo = mUtils.getFile("userinfo", getContext());
            String userid = "";

            if (!UserInfo.equals("Error")) {
                JSONObject jsonObject = JSONObject.parseObject(UserInfo);
                userid = jsonObject.getString("id");


            }
            service2.index_t(userid)

                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                        @Override
                        public void onNext(JsonObject object) {
                            super.onNext(object);
                            LogUtils.showLogCompletion("首页推荐" + object, 2000);
                            tuiJianBean = new Gson().fromJson(object, TuiJianBean.class);
                            if (tuiJianBean.getCode() == 1) {
                                tuiJianBeans.clear();

                                tuiJianBeans.addAll(tuiJianBean.getData());
                                oneFrgAdapter2.addDate(tuiJianBeans);


                            }
                        }


                    });
        }


    }


    /**
     * Reports a click on link s with title t; the response is only logged.
     */
    private void dianJi(String s, String t) {


        service2.url_click(s, t)

                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                    @Override
                    public void onNext(JsonObject object) {
                        super.onNext(object);
                        LogUtils.showLogCompletion("点击" + object, 2000);


                    }


                });
    }


}
