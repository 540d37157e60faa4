/*
 * Shows a paged, searchable list of entries fetched from vipThreeClass, with pull-to-refresh and
 * load-more, and gates opening an entry behind login, VIP status and a per-entry level. The search
 * text in s comes from the "content" argument or from a Message2 event, and either one restarts at
 * page 1 with an emptied list. A tap records the row's getVipstar and getKankankan values into
 * jibie and level and sometimes posts a click count. It then either opens an advert page, or
 * checks login and asks the server for user info, whose answer picks among the buy screen,
 * View3DNewActivity and a "权限不足" dialog. page, s, classlistBeans, level and jibie are shared by
 * these callbacks, and level and jibie must be set before the asynchronous user-info answer reads
 * them.
 */
package qz.panda.com.qhd2.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Adapter.SuoSuoAdapter;
import qz.panda.com.qhd2.Bean.SouSuoShouCeBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.Message2;
import qz.panda.com.qhd2.Utils.OnItems;
import qz.panda.com.qhd2.Utils.mUtils;

public class VIPFrg3 extends Fragment {

    @BindView(R.id.recl)
    RecyclerView recl;

    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, after which recl and
     * mRefreshProductList are null.
     */
    Unbinder unbinder;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    /**
     * 1-based page number, sent as a string; set to 1 with the list cleared for a new search or
     * refresh, raised by load-more, and stepped back when that page fails.
     */
    int page = 1;
    APIService service2;
    /**
     * Never reassigned here, so vipThreeClass always receives an empty first parameter.
     */
    String id = "";
    String s = "";
    SuoSuoAdapter suoSuoAdapter;
    SouSuoShouCeBean souSuoShouCeBean;
    /**
     * Accumulates every loaded page in order; the whole list is handed to the adapter after each
     * successful answer.
     */
    List<SouSuoShouCeBean.ClasslistBean> classlistBeans = new ArrayList<>();
    /**
     * level and jibie are overwritten by each tap and read later by getVIP's response and by the
     * dialog, so they describe the most recently tapped row.
     */
    String level = "0";
    String jibie = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.vip_frg1, null);
        unbinder = ButterKnife.bind(this, inflate);
        // The view can be recreated while the fragment lives on and registration lasts until
        // onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        service2 = RetrofitClient2.getService();
        suoSuoAdapter = new SuoSuoAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(suoSuoAdapter);
        // Only installs the listeners; the first load comes from the arguments below, a Message2
        // event or a user pull.
        freshAndLoad();

        suoSuoAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int pos, int status) {
                jibie = classlistBeans.get(pos).getVipstar();
                level = classlistBeans.get(pos).getKankankan();
                // Status 1 counts a click (type "2") and opens url only when sview contains
                // "daoru/&title", otherwise it opens sview without counting; 2 always counts and
                // opens url; 3 counts type "1" and opens advert_url in AdvertiseActivity.
                switch (status) {
                    case 1:
                        if (classlistBeans.get(pos).getSview().contains("daoru/&title")) {
                            add_click(classlistBeans.get(pos).getId(),"2");
                            onItemsClick(classlistBeans.get(pos).getId(), classlistBeans.get(pos).getUrl(), classlistBeans.get(pos).getTitle(), classlistBeans.get(pos).getPic());
                        } else {
                            onItemsClick(classlistBeans.get(pos).getId(), classlistBeans.get(pos).getSview(), classlistBeans.get(pos).getTitle(), classlistBeans.get(pos).getPic());
                        }
                        break;
                    case 2:
                        add_click(classlistBeans.get(pos).getId(),"2");
                        onItemsClick(classlistBeans.get(pos).getId(), classlistBeans.get(pos).getUrl(), classlistBeans.get(pos).getTitle(), classlistBeans.get(pos).getPic());
                        break;
                    case 3:
                        add_click(classlistBeans.get(pos).getId(),"1");
                        startActivity(new Intent(getContext(), AdvertiseActivity.class)
                                .putExtra("advert_url", classlistBeans.get(pos).getAdvert_url())
                                .putExtra("title", "推广"));
                        break;
                }
            }
        });

        // With a "content" argument of "abc", page 1 for "abc" loads as soon as the view is built.
        Bundle arguments = getArguments();
        if (arguments != null) {
            s = arguments.getString("content");
            page = 1;
            classlistBeans.clear();
            getDate();
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void freshAndLoad() {
        // finishRefresh(2000) ends the spinner after a fixed 2000 ms delay, whether or not the
        // request has answered by then.
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                classlistBeans.clear();
                getDate();
                mRefreshProductList.finishRefresh(2000);
            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request; if page 3 fails, getDate sets it back to 2, so the
                // next load-more asks for 3 again.
                page++;
                getDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events arriving while the view is gone;
        // they only touch the adapter and the list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the adapter. Only p == 1 starts a new search;
     * other values just store the text for the next refresh or load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message2 message) {
        int p = message.getP();
        s = message.getStr();
        if (p == 1) {
            page = 1;
            classlistBeans.clear();
            getDate();
        }

    }

    public void onItemsClick(String id, String url, String title, String pic) {
        // A stored "userinfo" equal to "Error" is treated as logged out.
        if (mUtils.getFile("userinfo",getContext()).equals("Error")) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            getVIP(id, url, title, pic);
        }
    }

    public void getVIP(String id, String url, String title, String pic) {
        // VIP status comes from the server's answer, not from the stored JSON, which supplies only
        // the user id.
        JSONObject info = JSONObject.parseObject(mUtils.getFile("userinfo",getContext()));
        String id1 = info.getString("id");
        service2.userInfo(id1, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        LogUtil.d("sssssss", "用户信息" + mJson);
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        // Only a code of "1" leads anywhere; other codes end without a message.
                        if (code.equals("1")) {
                            JsonObject userInfo = mJson.get("userInfo").getAsJsonObject();
                            String vip = userInfo.get("vip").getAsString();
                            // For VIP users, level "1" opens the viewer with type 3 and level "0"
                            // shows the dialog; any other level does nothing.
                            if (vip.equals("0")) {
                                Toast.makeText(getContext(), "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getContext(), BuyVIPActivity.class));
                            } else {
                                //判断权限
                                if (level.equals("1")) {
                                    Intent intent = new Intent(getContext(), View3DNewActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("type", 3);
                                    intent.putExtra("pic", pic);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                } else if (level.equals("0")) {
                                    getDealog();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * The dialog names jibie as the needed star count and passes it to BuyVIPActivity under
     * "jibie"; the cancel button only closes the dialog.
     */
    public void getDealog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("权限不足")
                .setMessage("您当前的会员等级无法查看此手册，请购买" + jibie + "星或以上会员")
                .setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), BuyVIPActivity.class);
                        intent.putExtra("jibie", jibie);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.create().show();
    }
    /**
     * Posts a click count for the entry, with type "1" used for adverts and "2" for entries; the
     * answer matters only when it reports failure.
     */
    private void add_click(String id, String type) {
        service2.getclicknum2(id, type)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    /**
     * "msg" is read only for a failing code and shown as a toast.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            String msg = mJson.get("msg").getAsString();
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void getDate() {
        // A first-page request follows a cleared list, so the adapter is emptied to match it.
        if (page == 1) {
            suoSuoAdapter.addDate(classlistBeans);
        }
        // Captured so a late answer can tell whether page moved on: if a refresh reset page to 1
        // while page 4 was loading, page no longer equals 4 and no step-back happens.
        final int requestedPage = page;
        // The answer's per-item "may view" flag is computed for this user ("" when logged out).
        service2.vipThreeClass(id, s, page + "", mUtils.getUserParm("id", "", getContext()))
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        LogUtil.d("ssssss", "VIP查询" + mJson);
                        souSuoShouCeBean = new Gson().fromJson(mJson, SouSuoShouCeBean.class);
                        // When the code is not 1, nothing is appended and a load-more page number
                        // is stepped back.
                        if (souSuoShouCeBean.getCode() == 1) {
                            // The new page is appended to the accumulated list, so the adapter
                            // always receives every loaded row.
                            classlistBeans.addAll(souSuoShouCeBean.getClasslist());
                            suoSuoAdapter.addDate(classlistBeans);
                        } else if (requestedPage > 1 && page == requestedPage) {
                            page = requestedPage - 1;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling still runs before the page is stepped
                        // back.
                        super.onError(e);
                        if (requestedPage > 1 && page == requestedPage) {
                            page = requestedPage - 1;
                        }
                    }
                });
    }

}
