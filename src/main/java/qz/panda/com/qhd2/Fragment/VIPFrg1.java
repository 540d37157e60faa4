/*
 * Shows the user's saved items as a paged list fetched with collection_list using type "3", with
 * pull-to-refresh and load-more on a SmartRefreshLayout. Each load goes through initDate, which
 * appends a page to dataBeans and hands the whole list to the adapter. Item taps copy the item's
 * viplevel and status into jibie and level, then go through a login check and a live VIP lookup
 * before opening the viewer, the purchase screen or the level dialog. A generation counter,
 * loadGen, lets replies from an earlier rebuild be dropped.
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

//vip收藏记录
public class VIPFrg1 extends Fragment {

    @BindView(R.id.recl)
    RecyclerView recl;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    APIService service2;
    JiLuAdapter jiLuAdapter;
    /**
     * Re-read from stored userinfo on every initDate; if parsing fails it keeps its previous
     * value, and while empty no list request is sent.
     */
    String uid="";
    ShouCangListBean shouCangListBean;
    /**
     * One-based page number sent to collection_list; load-more raises it, refresh, resume and
     * removal reset it, and a failed page request steps it back.
     */
    int page=1;
    /**
     * Every page loaded since the last reset, in order; adapter callbacks index into it by
     * position, so it must match what the adapter shows.
     */
    List<ShouCangListBean.DataBean>dataBeans=new ArrayList<>();
    /** Advanced each time the list is rebuilt from page 1; replies from an older build are dropped. */
    private int loadGen=0;
    /**
     * Status of the last tapped item: "0" opens the viewer for VIP users, "1" shows the level
     * dialog, and other values do nothing.
     */
    String level="0";
    /**
     * viplevel of the last tapped item, shown in the dialog text and passed to BuyVIPActivity.
     */
    String jibie="3";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.vip_frg1,null);
        unbinder = ButterKnife.bind(this, view);
        service2 = RetrofitClient2.getService();
        jiLuAdapter=new JiLuAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(jiLuAdapter);
        // Only installs the listeners; the first load comes from onResume.
        freshAndLoad();
        jiLuAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int position, int type) {
                // Copied into fields before branching because getVIP and getDealog read them
                // later, after an asynchronous reply.
                jibie=dataBeans.get(position).getViplevel();
                level=dataBeans.get(position).getStatus();
                switch (type){
                    case 1://查看

                        // Items whose sview contains this marker open their url and are counted as
                        // type "2"; others open sview without a count.
                        if (dataBeans.get(position).getSview().contains("daoru/&title")){
                            add_click(dataBeans.get(position).getId(),"2");
                        onItemsClick(dataBeans.get(position).getType_id(),
                                dataBeans.get(position).getUrl()
                                ,dataBeans.get(position).getTitle(),dataBeans.get(position).getImg());
                        }else{
                            onItemsClick(dataBeans.get(position).getType_id(),
                                    dataBeans.get(position).getSview()
                                    ,dataBeans.get(position).getTitle(),dataBeans.get(position).getImg());
                        }

                        break;
                    case 2://查看
                        add_click(dataBeans.get(position).getId(),"2");
                        onItemsClick(dataBeans.get(position).getType_id(),
                                dataBeans.get(position).getUrl(),
                                dataBeans.get(position).getTitle(),dataBeans.get(position).getImg());
                        break;
                    // Counts a type "1" click and opens the promotion page at the item's adv_url.
                    case 3://推广
                        add_click(dataBeans.get(position).getId(),"1");
                        startActivity(new Intent(getContext(), AdvertiseActivity.class)
                        .putExtra("advert_url",dataBeans.get(position).getAdv_url())
                        .putExtra("title","推广"));
                        break;
                    case 4://取消收藏
                        String member_id = JSONObject.parseObject(mUtils.getFile("userinfo", getActivity())).getString("id");
                        // Removes by the item's type_id, not its id; on code "1" the list is
                        // rebuilt from page 1, and other codes leave it as is.
                        service2.del_collection(member_id,"3",dataBeans.get(position).getType_id()).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
                            @Override
                            public void onNext(JsonObject  jsonObject) {
                                LogUtil.d("ssssss", "取消收藏"+jsonObject);
                                String code=jsonObject.get("code").getAsString();
                                String msg=jsonObject.get("msg").getAsString();
                                if (code.equals("1")){
                                    page=1;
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
        // Nulls recl and mRefreshProductList, so any code that touches them after this will fail.
        unbinder.unbind();
    }
    private void freshAndLoad() {
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 is reloaded from an emptied list; finishRefresh(2000) closes the
                // indicator after a delay, not when the reply arrives.
                page=1;
                dataBeans.clear();
                initDate();
                mRefreshProductList.finishRefresh(2000);
            }
        });

        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; initDate's callbacks step it back if this page fails.
                page++;
                initDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment, for example from the viewer or purchase screen, rebuilds
        // the list from page 1.
        page=1;
        dataBeans.clear();
        initDate();
    }

    public void initDate(){
        // Passes the current list before the request, so after a reset the display empties at once
        // and refills when the reply comes.
        jiLuAdapter.addDate(dataBeans);
        try {
            // If getFile returns something other than JSON, the JSONException is caught and uid
            // stays unchanged.
            String file = mUtils.getFile("userinfo", getContext());
            org.json.JSONObject jsonObject=new org.json.JSONObject(file);

            uid = jsonObject.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(uid)){
            // Only a page-1 request starts a new generation, so load-more replies in the same
            // build still match.
            if(page==1){
                loadGen++;
            }
            // Captured per request so the callbacks compare against the state at send time rather
            // than at reply time.
            final int gen = loadGen;
            final int requestedPage = page;
            service2.collection_list(uid,"3",page+"").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(getActivity()) {
                @Override
                public void onNext(JsonObject jsonObject) {
                    super.onNext(jsonObject);
                    LogUtil.d("ssssss","VIP收藏"+jsonObject);
                    shouCangListBean = new Gson().fromJson(jsonObject, ShouCangListBean.class);
                    // Example: resume sends page 1 and loadGen becomes 5, while a page-2 request
                    // sent under generation 4 replies later; 4 does not equal 5, so its data is
                    // dropped and page is left alone.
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
                    // Network or parse errors use the same step-back rule as a non-1 code.
                    if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                        page--;
                    }
                }
            });
        }

    }

    /**
     * 跳转页面
     *
     * @param id
     * @param url
     * @param title
     * @param pic
     */
    public void onItemsClick(String id, final String url, final String title,final String pic) {
        String localFile = mUtils.getFile("userinfo", getContext());
        // A stored value of "Error" is treated as not logged in and leads to LoginActivity.
        if (localFile.equals("Error")) {
            Toast.makeText(getContext(),"请先登录",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            getVIP(id,url,title,pic);
        }
    }

    //判断是否为vip
    public void getVIP(String id,String url, String title,String pic){

        String member_id = JSONObject.parseObject(mUtils.getFile("userinfo", getContext())).getString("id");
        // VIP status is fetched fresh for each tap rather than taken from stored userinfo.
        service2.userInfo(member_id, mUtils.flag, mUtils.type).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                LogUtil.d("sssssss", "用户信息" + jsonObject);
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if (code.equals("1")) {
                    String isVip = jsonObject.get("userInfo").getAsJsonObject().get("vip").getAsString();
                    // vip "0" sends the user to purchase; any other value continues to the level
                    // check.
                    if (isVip.equals("0")) {
                        Toast.makeText(getContext(),"您还不是vip，请先购买vip",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getContext(),BuyVIPActivity.class));

                    } else {
                        // level is read when the reply arrives, so it reflects whichever item was
                        // tapped most recently.
                        if (level.equals("0")){
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            // id carries the item's type_id, as passed in from onItems.
                            intent.putExtra("id", id);
                            intent.putExtra("type", 3);
                            intent.putExtra("pic",pic);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }else if (level.equals("1")){
                            getDealog();
                        }
                    }

                }

            }
        });
    }


    public void getDealog(){

        // The positive button opens BuyVIPActivity with the required level; the negative button
        // only closes the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("权限不足").setMessage("您当前的会员等级无法查看此手册，请购买"+jibie+"星或以上会员").setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(getContext(),BuyVIPActivity.class);
                        intent.putExtra("jibie",jibie);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }
//添加点击
    private void add_click(String id,String s) {
        // s is "1" for a promotion click and "2" for a view; the result only matters when it
        // fails.
        service2.getclicknum2(id,s).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                parseInfo(mJson);
            }
        });
    }

    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        // Success is silent; any other code shows the server's msg as a toast.
        if (!code.equals("1")) {
            Toast.makeText(getContext(), mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }
}
