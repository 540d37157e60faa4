/*
 * Shows the user's paged list of 3D records and lets the user open, or delete, an entry. The user
 * id is read from the stored "userinfo" JSON, and record_list is requested for the current page.
 * Replies are appended to dataBeans, and that list is handed to JiLuAdapter. Resume,
 * pull-to-refresh and a successful delete all reset page to 1 and clear the list before calling
 * initDate. Load-more instead advances page. loadGen tags each request, so replies from before the
 * latest page-1 reload are ignored.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import qz.panda.com.qhd2.Activity.BuyVIPActivity;
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Adapter.JiLuAdapter;
import qz.panda.com.qhd2.Bean.ShouCangListBean;
import qz.panda.com.qhd2.DialogFragment.NoteDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.OnItems;
import qz.panda.com.qhd2.Utils.mUtils;

public class DDDFrg2 extends Fragment {
    @BindView(R.id.recl)
    RecyclerView recl;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    Unbinder unbinder;
    APIService service2;
    /**
     * Filled from the userinfo file by initDate. If parsing fails, it keeps its previous value.
     */
    String uid = "";
    ShouCangListBean shouCangListBean;
    /**
     * One-based page number. initDate moves it back by one when a later page fails and no newer
     * page was asked for since.
     */
    int page = 1;
    /**
     * List shared between the callbacks and the adapter. It is cleared only before a page-1 load,
     * and it grows by one page per accepted reply.
     */
    List<ShouCangListBean.DataBean> dataBeans = new ArrayList<>();
    /** Advanced each time the list is rebuilt from page 1; replies from an older build are dropped. */
    private int loadGen=0;
    JiLuAdapter jiLuAdapter;
    private FragmentManager manager;
    /**
     * Status and VIP level of the last tapped item. dealData reads level to choose between opening
     * the viewer and showing the purchase dialog.
     */
    String level = "0";
    String jibie = "3";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ddd_frg1, null);
        unbinder = ButterKnife.bind(this, view);
        // Kept for showNote, which shows its dialog through this manager.
        manager = getFragmentManager();
        service2 = RetrofitClient2.getService();
        jiLuAdapter = new JiLuAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(jiLuAdapter);
        jiLuAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int item, int index) {
                // Recorded before the switch, so these fields reflect the tapped row whichever
                // action follows.
                level = dataBeans.get(item).getStatus();
                jibie = dataBeans.get(item).getViplevel();
                switch (index) {
                    // Index 1 and index 2 behave the same. A row with status "0" opens the viewer
                    // with its type id, title, image and sview URL. Any other status shows the
                    // purchase dialog with the row's VIP level.
                    case 1:
                        if (dataBeans.get(item).getStatus().equals("0")) {
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(item).getType_id() + "");//传案例id
                            intent.putExtra("type", "1");
                            intent.putExtra("from", "case");
                            intent.putExtra("title", dataBeans.get(item).getTitle() + "");
                            intent.putExtra("pic", dataBeans.get(item).getImg() + "");
                            intent.putExtra("url", dataBeans.get(item).getSview() + "");
                            startActivity(intent);
                        } else {
                            getDealog(dataBeans.get(item).getViplevel());
                        }
                        break;
                    case 2:
                        if (dataBeans.get(item).getStatus().equals("0")) {
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(item).getType_id() + "");//传案例id
                            intent.putExtra("type", "1");
                            intent.putExtra("from", "case");
                            intent.putExtra("title", dataBeans.get(item).getTitle() + "");
                            intent.putExtra("pic", dataBeans.get(item).getImg() + "");
                            intent.putExtra("url", dataBeans.get(item).getSview() + "");
                            startActivity(intent);
                        } else {
                            getDealog(dataBeans.get(item).getViplevel());
                        }
                        break;
                    case 3:
                        break;
                    // Delete action. The local uid shadows the field and is read through fastjson.
                    // A reply with code "1" resets to page 1 and reloads, which starts a new load
                    // generation.
                    case 4:
                        String fileResult = mUtils.getFile("userinfo", getActivity());
                        JSONObject jsons = JSONObject.parseObject(fileResult);
                        String uid = jsons.getString("id");
                        service2.del_record(uid, "1", dataBeans.get(item).getType_id()).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
                            @Override
                            public void onNext(JsonObject mJson) {
                                LogUtil.d("ssssss","删除记录"+mJson);
                                String code = mJson.get("code").getAsString();
                                String msg = mJson.get("msg").getAsString();
                                if (code.equals("1")) {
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
        // The first data load is not started here. It comes from onResume, which runs after the
        // view is created.
        freshAndLoad();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment rebuilds the list from page 1.
        page = 1;
        dataBeans.clear();
        initDate();
    }

    private void freshAndLoad() {
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                dataBeans.clear();
                initDate();
                // Closes the refresh header after a fixed delay, whether or not the request has
                // finished.
                mRefreshProductList.finishRefresh(2000);
            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the reply arrives. The reply callbacks undo
                // this if that page fails.
                page++;
                initDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });
    }


    public void initDate() {
        // Pushes the current list first, so that after a clear the adapter shows an empty list
        // until the reply arrives.
        jiLuAdapter.addDate(dataBeans);
        try {
            String file = mUtils.getFile("userinfo", getContext());
            org.json.JSONObject mjson = new org.json.JSONObject(file);
            uid = mjson.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With an empty uid no request is sent, but any page change made by the caller stays.
        if (!TextUtils.isEmpty(uid)) {
            // Only a page-1 load starts a new generation. For example, a refresh moves loadGen
            // from 3 to 4, so a page-2 reply still in flight with gen 3 is dropped.
            if(page==1){
                loadGen++;
            }
            final int gen = loadGen;
            // Captured so the callbacks can tell whether page has moved on since this request was
            // sent.
            final int requestedPage = page;
            service2.record_list(uid, "1", page + "").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(getActivity()) {
                @Override
                public void onNext(JsonObject mJson) {
                    super.onNext(mJson);
                    LogUtil.d("ssssss","3D记录"+mJson);
                    shouCangListBean = new Gson().fromJson(mJson, ShouCangListBean.class);
                    // A reply is used only if it belongs to the current generation and has code 1.
                    // Its rows are appended after those already loaded.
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
                    // Same rollback rule for a network or parse error.
                    if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                        page--;
                    }
                }
            });
        }
    }

    /**
     * Fetches the sview data for one case, using the user id and mUtils.type. dealData then
     * decides what to show.
     */
    private void dealCase(final String caseId, String uid, final String title, final String pic) {
        service2.getCaseSView(caseId, uid, mUtils.type).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                LogUtil.d("ssssss","3DD点击"+mJson);
                dealData(mJson,caseId,title,pic);
            }
        });
    }
    /**
     * A code of "1" with level "0" counts a click and opens the viewer with the returned sview
     * URL. Level "1" shows the purchase dialog. Any other level does nothing. A code of "2" opens
     * the VIP purchase screen and toasts the server message. Any other code shows an error note.
     */
    private void dealData(JsonObject mJson,String caseId,String title,String pic){
        String ret_code = mJson.get("code").getAsString();
        if(ret_code.equals("1")){
            if(level.equals("0")){
                add_click(caseId);
                String urlToJump = mJson.get("sview").getAsString();
                Intent intent = new Intent(getContext(), View3DNewActivity.class);
                intent.putExtra("id", caseId);
                intent.putExtra("type", "1");
                intent.putExtra("from", "case");
                intent.putExtra("title",title);
                intent.putExtra("pic",pic);
                intent.putExtra("url",urlToJump);
                startActivity(intent);
            }else if(level.equals("1")){
                getDealog(level);
            }
        }else if(ret_code.equals("2")){
            startActivity(new Intent(getContext(), BuyVIPActivity.class));
            String msg = mJson.get("msg").getAsString();
            Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
        }else{
            showNote("数据获取异常:"+mJson.get("msg").getAsString(),"dialog_error");
        }
    }
    /**
     * Passes msg to NoteDialog as its "msg" argument, and name is used as the fragment tag.
     */
    public void showNote(String msg,String name) {
        NoteDialog noteDialog = new NoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        noteDialog.setArguments(bundle);
        noteDialog.show(manager,name);
    }
    /**
     * Reports a click for type_id with type "2". The reply is passed to parseInfo.
     */
    private void add_click(String type_id){
        service2.getclicknum(type_id,"2").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject mJson) {
                parseInfo(mJson);
            }
        });
    }
    private void parseInfo(JsonObject mJson){

    }

    /**
     * The parameter shadows the jibie field. The dialog text and the "jibie" extra sent to
     * BuyVIPActivity both use the value passed in. The negative button does nothing beyond the
     * dialog's own dismissal.
     */
    public void getDealog(String jibie) {
        new AlertDialog.Builder(getActivity()).setTitle("权限不足")//设置对话框标题
                .setMessage("您当前的会员等级无法查看此手册，请购买" + jibie + "星或以上会员")//设置显示的内容
                .setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {//添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Intent intent = new Intent(getContext(), BuyVIPActivity.class);
                        intent.putExtra("jibie", jibie);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }
}
