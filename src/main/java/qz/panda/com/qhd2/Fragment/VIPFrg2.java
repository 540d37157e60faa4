/*
 * Shows the signed-in user's record list for category "3" and routes taps on its rows. Pages are
 * fetched from page 1 into the shared dataBeans list, and the whole list is handed to JiLuAdapter
 * after each reply. Pull-to-refresh, resume and a successful delete all clear the list and reload
 * from page 1, while load-more asks for the next page. A row tap first stores that row's status
 * and VIP level in level and jibie. The login check and the asynchronous VIP lookup read those
 * fields later, to choose between opening the viewer, sending the user to buy VIP, or showing the
 * permission dialog.
 */
package qz.panda.com.qhd2.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.json.JSONException;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.LoginActivity;
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Adapter.JiLuAdapter;
import qz.panda.com.qhd2.Bean.ShouCangListBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.OnItems;
import qz.panda.com.qhd2.Utils.mUtils;

public class VIPFrg2 extends Fragment{

    Unbinder unbinder;
    @BindView(R.id.recl)
    RecyclerView recl;

    APIService service2;
    JiLuAdapter jiLuAdapter;
    String uid = "";
    /**
     * One-based page number sent to record_list; load-more raises it before the request, and a
     * failed page lowers it again.
     */
    int page = 1;
    ShouCangListBean shouCangListBean;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    /**
     * Rows from every page loaded so far, in order; cleared before each page-1 rebuild so a new
     * first page is not appended to old rows.
     */
    List<ShouCangListBean.DataBean> dataBeans = new ArrayList<>();
    /** Advanced each time the list is rebuilt from page 1; replies from an older build are dropped. */
    private int loadGen=0;
    /**
     * Status of the last tapped row; getVIP treats "0" as allowed and "1" as too low a member
     * level.
     */
    String level = "0";
    /**
     * VIP level of the last tapped row, shown in the permission dialog and passed to
     * BuyVIPActivity.
     */
    String jibie = "3";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vip_frg1, null);
        // Binding fills recl and mRefreshProductList, so it must run before either is used below.
        unbinder = ButterKnife.bind(this, view);
        service2 = RetrofitClient2.getService();
        jiLuAdapter = new JiLuAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(jiLuAdapter);
        // Only registers the refresh and load-more listeners; the first fetch comes from onResume.
        freshAndLoad();
        jiLuAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int layout, int item) {
                // Captured before the switch because getVIP reads level, and getDealog reads
                // jibie, inside later async callbacks, after this method has returned.
                level = dataBeans.get(layout).getStatus();
                jibie = dataBeans.get(layout).getViplevel();

                // Item codes: 1 and 2 open content through the login and VIP checks, 3 opens the
                // row's advert URL, 4 deletes the record.
                switch (item){
                    case 1:
                        // When sview contains this marker, the row's url is opened and counted as
                        // a click, as in case 2; otherwise sview itself is passed as the URL and
                        // no click is counted.
                        if (dataBeans.get(layout).getSview().contains("daoru/&title")){
                            // Flag "2" counts a content click here and in case 2; case 3 sends "1"
                            // for an advert.
                            add_click(dataBeans.get(layout).getId(),"2");
                            onItemsClick(dataBeans.get(layout).getType_id(),dataBeans.get(layout).getUrl(),dataBeans.get(layout).getTitle(),dataBeans.get(layout).getImg());
                        }else {
                            onItemsClick(dataBeans.get(layout).getType_id(),dataBeans.get(layout).getSview(),dataBeans.get(layout).getTitle(),dataBeans.get(layout).getImg());
                        }
                        break;
                    case 2:
                        add_click(dataBeans.get(layout).getId(),"2");
                        onItemsClick(dataBeans.get(layout).getType_id(),dataBeans.get(layout).getUrl(),dataBeans.get(layout).getTitle(),dataBeans.get(layout).getImg());
                        break;
                    case 3:
                        add_click(dataBeans.get(layout).getId(),"1");
                        startActivity(new Intent(getContext(), AdvertiseActivity.class)
                                .putExtra("advert_url",dataBeans.get(layout).getAdv_url())
                                .putExtra("title","推广"));
                        break;
                    case 4:
//                                删除
                        String s = mUtils.getFile("userinfo", getActivity());
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                        String id = jsonObject.getString("id");
                        service2.del_record(id,"3",dataBeans.get(layout).getType_id())
                        .compose(new RxTransformer<>())
                                .subscribe(new BaseObserver<JsonObject>() {
                                    @Override
                                    public void onNext(JsonObject object) {
                                        LogUtil.d("ssssss","删除记录"+object);
                                        String code = object.get("code").getAsString();
                                        String msg = object.get("msg").getAsString();
                                        // A successful delete rebuilds from page 1, which also
                                        // starts a new loadGen so replies still in flight for the
                                        // old list are dropped.
                                        if (code.equals("1")){
                                            page = 1;
                                            dataBeans.clear();
                                            initDate();
                                        }
                                    }
                                });
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch recl or mRefreshProductList after the
        // view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first display, reloads from page 1.
        page = 1;
        dataBeans.clear();
        initDate();
    }

    private void freshAndLoad(){
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                dataBeans.clear();
                initDate();
                // The spinner is closed after a fixed delay, whether or not the reply has arrived.
                mRefreshProductList.finishRefresh(2000);
            }
        });

        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; initDate's callbacks undo this if the page
                // fails.
                page++;
                initDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });
    }


    public void initDate() {
        // Pushes the current list right away, so a list just cleared empties the view before the
        // reply comes.
        jiLuAdapter.addDate(dataBeans);
        try {
            String file = mUtils.getFile("userinfo", getContext());
            org.json.JSONObject jsonObject = new org.json.JSONObject(file);
            // If the stored user info cannot be parsed, uid keeps its earlier value; while it is
            // still empty, no request is made.
            uid = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(uid)) {
            if(page==1){
                // Only a page-1 load starts a new generation; load-more pages join the current
                // one.
                loadGen++;
            }
            // gen and requestedPage are frozen so the callbacks can tell whether the list or the
            // page changed while the request was out.
            final int gen = loadGen;
            final int requestedPage = page;
            service2.record_list(uid,"3","" + page)
                    .compose(new RxTransformer<>())
                    .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                        @Override
                        public void onNext(JsonObject object) {
                            super.onNext(object);
                            LogUtil.d("ssssss", "VIP记录" + object);
                            Gson gson = new Gson();
                            shouCangListBean = gson.fromJson(object, ShouCangListBean.class);
                            // Example: page 3 is loading under generation 2 when a refresh raises
                            // loadGen to 3; the page-3 reply has gen 2, so it is dropped instead
                            // of being appended to the new page-1 list.
                            if (gen == loadGen && shouCangListBean.getCode() == 1) {
                                dataBeans.addAll(shouCangListBean.getData());
                                jiLuAdapter.addDate(dataBeans);
                            } else if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Same rollback rule on a network or parse error; page 1 is never
                            // lowered.
                            if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                        }
                    });
        }
    }

    public void onItemsClick(String type_id, String sview, String title, String img){
//        检测是否登录
        String s = mUtils.getFile("userinfo", getContext());
        // The literal "Error" from getFile is treated as not signed in.
        if (s.equals("Error")) {
            Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
//            判断是不是有权限
            getVIP(type_id,sview,title,img);
        }
    }

    public void getVIP(String type_id, String sview, String title, String img) {
        String s = mUtils.getFile("userinfo", getContext());
        JSONObject jsonObject = JSONObject.parseObject(s);
        String id = jsonObject.getString("id");

        // Asks the server for the current VIP state on every tap, rather than reading it from the
        // stored user info.
        service2.userInfo(id, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        LogUtil.d("sssssss", "用户信息" + jsonObject);
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            String vip = jsonObject.get("userInfo").getAsJsonObject().get("vip").getAsString();
                            // A vip value of "0" means no membership, so the level check below is
                            // skipped.
                            if (vip.equals("0")) {
                                Toast.makeText(getContext(), "您还不是vip，请先购买vip", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getContext(), BuyVIPActivity.class));
                            } else {
//                                0允许，1权限不足
                                if (level.equals("0")){
                                    Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", type_id);
                            // Sent as an int extra, not a string.
                            intent.putExtra("type", 3);
                                    intent.putExtra("pic", img);
                                    intent.putExtra("url", sview);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }else if (level.equals("1")) {
//                                    弹框
                                    getDealog();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Builds the dialog from jibie as set by the last row tap, and passes the same level on to
     * BuyVIPActivity.
     */
    public void getDealog(){
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("权限不足")
                .setMessage("您当前的会员等级无法查看此手册，请购买"+jibie+"星或以上会员")
                .setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(),BuyVIPActivity.class);
                        intent.putExtra("jibie",jibie);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
        dialog.show();
    }

    private void add_click(String tid, String flag) {
        // Fire-and-forget: the navigation that follows does not wait for this count to be
        // recorded.
        service2.getclicknum2(tid, flag)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }

                });
    }

    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        // Only a code other than "1" is shown to the user, using the server's msg.
        if (!code.equals("1")) {
            String msg = mJson.get("msg").getAsString();
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
