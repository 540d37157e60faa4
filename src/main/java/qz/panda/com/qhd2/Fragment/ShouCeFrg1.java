/*
 * Shows a paged list from collection_list for the user id stored in the "userinfo" file, passing
 * "2" as the type, and lets each row open a viewer, open an advert page or be removed. onResume,
 * pull-to-refresh and a successful removal each reset page to 1, clear dataBeans and call
 * initDate. Load-more raises page and calls initDate again. Replies are appended to dataBeans, the
 * list handed to jiLuAdapter and indexed by the item callback. loadGen and a per-request copy of
 * page let initDate ignore replies from an older rebuild and undo a failed page step.
 */
package qz.panda.com.qhd2.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Adapter.JiLuAdapter;
import qz.panda.com.qhd2.Bean.ShouCangListBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.OnItems;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * The view fields are filled by ShouCeFrg1_ViewBinding in onCreateView and set to null in
 * onDestroyView, so they are only usable between those calls.
 */
public class ShouCeFrg1 extends Fragment  {
    @BindView(R.id.recl)
    RecyclerView recl;
    Unbinder unbinder;
    APIService service2;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    JiLuAdapter jiLuAdapter;
    String uid ="";
    /**
     * Next page to request, starting at 1. Load-more raises it before the request, and a failed or
     * rejected later page lowers it back.
     */
    int page=1;
    ShouCangListBean shouCangListBean;
    /**
     * Rows loaded so far, in reply order across pages; emptied before every rebuild from page 1.
     */
    List<ShouCangListBean.DataBean> dataBeans =new ArrayList<>();
    /** Advanced each time the list is rebuilt from page 1; replies from an older build are dropped. */
    private int loadGen=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shouce_frg1, null);
        unbinder= ButterKnife.bind(this,view);
        service2 = RetrofitClient2.getService();
        jiLuAdapter =new JiLuAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(jiLuAdapter);

        // The adapter reports a row position and an action code from 1 to 4. pos is used directly
        // as an index into dataBeans, so it must match the list last given to the adapter.
        jiLuAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int pos, int name) {
                switch (name){
                    case 1:
                        // Action 1 checks whether sview contains "daoru/&title". If it does, the
                        // click is counted and the viewer gets url; if not, no click is counted
                        // and sview itself is passed as url.
                        if(dataBeans.get(pos).getSview().contains("daoru/&title")){
//                            动态模型
                            add_click(dataBeans.get(pos).getId());
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(pos).getType_id());
                            intent.putExtra("type",2);
                            intent.putExtra("pic",dataBeans.get(pos).getImg());
                            intent.putExtra("url",dataBeans.get(pos).getUrl());
                            intent.putExtra("title",dataBeans.get(pos).getTitle());
                            startActivity(intent);
                        }else{
//                            静态模型

                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(pos).getType_id());
                            intent.putExtra("type",2);
                            intent.putExtra("pic",dataBeans.get(pos).getImg());
                            intent.putExtra("url",dataBeans.get(pos).getSview());
                            intent.putExtra("title",dataBeans.get(pos).getTitle());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        add_click(dataBeans.get(pos).getId());
                        Intent intent = new Intent(getContext(), View3DNewActivity.class);
                        intent.putExtra("id", dataBeans.get(pos).getType_id());
                        intent.putExtra("type",2);
                        intent.putExtra("pic",dataBeans.get(pos).getImg());
                        intent.putExtra("url",dataBeans.get(pos).getUrl());
                        intent.putExtra("title",dataBeans.get(pos).getTitle());
                        startActivity(intent);
                        break;
                    // Action 3 counts the click and opens AdvertiseActivity on the row's adv_url
                    // with a fixed title.
                    case 3:
                        add_click(dataBeans.get(pos).getId());
                        Intent intent2 = new Intent(getContext(), AdvertiseActivity.class);
                        intent2.putExtra("advert_url", dataBeans.get(pos).getAdv_url());
                        intent2.putExtra("title", "推广");
                        startActivity(intent2);
                        break;
                    case 4:
                        String UserInfo = mUtils.getFile("userinfo", getActivity());
                        JSONObject object = JSONObject.parseObject(UserInfo);
                        // This local uid shadows the field, so the uid that initDate keeps is left
                        // unchanged.
                        String uid = object.getString("id");
                        service2.del_collection(uid,"2",dataBeans.get(pos).getType_id())
                                .compose(new RxTransformer<JsonObject>())
                                .subscribe(new BaseObserver<JsonObject>() {

                                    @Override
                                    public void onNext(JsonObject mJson) {
                                        LogUtil.d("ssssss","取消收藏" +mJson);
                                        String code=mJson.get("code").getAsString();
                                        String msg =mJson.get("msg").getAsString();
                                        // Only code "1" rebuilds the list from page 1; any other
                                        // reply leaves the rows as shown.
                                        if(code.equals("1")){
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


        // Listeners are attached after the adapter exists, since refresh and load-more both reach
        // initDate, which uses jiLuAdapter.
        freshAndLoad();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    private void freshAndLoad() {


        // Resetting page to 1 makes initDate advance loadGen, so a reply still in flight from
        // before the refresh is dropped.
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                dataBeans.clear();

                initDate();
                // Closes the spinner after a fixed 2000 ms delay, whether or not the reply has
                // arrived.
                mRefreshProductList.finishRefresh(2000);
            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closing is scheduled before page++ on the same fixed delay; the order does not
                // change which page is requested.
                mRefreshProductList.finishLoadMore(2000);
                page++;
                initDate();
            }
        });
    }
    /**
     * Runs whenever the fragment returns to view, for example after a row's viewer closes, so the
     * list is rebuilt from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        page=1;
        dataBeans.clear();
        initDate();
    }
    /**
     * Sends one request for the current page and appends the reply. For example, load-more raises
     * page to 3 and requestedPage is 3. If the reply has a code other than 1 or fails, and page is
     * still 3, page drops to 2 so the next load-more asks for 3 again.
     */
    public void initDate(){
        // Gives the adapter the list as it is now, which right after a reset is the empty list,
        // before any reply comes.
        jiLuAdapter.addDate(dataBeans);

        // If parsing throws JSONException, uid keeps its value from an earlier call and the
        // request can still be sent with it.
        try {
            String UserInfo = mUtils.getFile("userinfo", getContext());
            org.json.JSONObject object2 = new org.json.JSONObject(UserInfo);
            uid = object2.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(uid)){
            // Only a page-1 load starts a new generation. For example, onResume sets gen 1 and a
            // refresh sets gen 2 before the first reply lands. That reply sees gen 1 against
            // loadGen 2 and is dropped, so page 1 is not appended twice.
            if(page==1){
                loadGen++;
            }
            final int gen = loadGen;
            final int requestedPage = page;
            service2.collection_list(uid,"2",""+page).compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            super.onNext(jsonObject);
                            LogUtil.d("ssssss","手册收藏"+jsonObject);
                            shouCangListBean = new Gson().fromJson(jsonObject, ShouCangListBean.class);
                            // A current-generation reply with code 1 is appended and the adapter
                            // refreshed. Otherwise, for a later page whose counter has not moved
                            // since the request, page steps back one. A stale reply touches
                            // neither the list nor page.
                            if(gen == loadGen && shouCangListBean.getCode() == 1){
                                dataBeans.addAll(shouCangListBean.getData());
                                jiLuAdapter.addDate(dataBeans);
                            } else if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failed page-1 request leaves page at 1. If another load-more has
                            // already raised page past requestedPage, nothing is undone.
                            if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                        }
                    });
        }

    }

    /**
     * Counts a click on the row id with type "2"; the reply is checked only through parseInfo.
     */
    private void add_click(String id) {
        service2.getclicknum(id,"2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }

                });
    }
    /**
     * Shows msg as a toast when code is anything but "1"; success is silent.
     */
    private void parseInfo(JsonObject mJson) {
        String code =mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(getContext(), mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }

    }
}
