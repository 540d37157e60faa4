/*
 * Lists the user's saved 3D entries in a pull-to-refresh RecyclerView, loaded page by page from
 * collection_list with the user id read from the stored "userinfo" JSON. dataBeans holds every
 * loaded row and is handed to JiLuAdapter after each change. Refresh, onResume and a successful
 * delete clear it and reload from page 1, while load-more asks for the next page. Tapping a row
 * opens View3DNewActivity when its status is "0", and otherwise shows a purchase prompt naming its
 * VIP level. loadGen and the page rollback keep late or failed replies from corrupting the list or
 * skipping pages.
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

public class DDDFrg1 extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recl)
    RecyclerView recl;
    String uid = "";
    APIService service2;
    /**
     * Page to request next; it counts from 1 and goes back to 1 on every full rebuild.
     */
    int page = 1;
    /**
     * Rows shared with the adapter. Clearing it or adding to it changes what the list shows after
     * the next addDate.
     */
    List<ShouCangListBean.DataBean> dataBeans = new ArrayList<>();
    /** Advanced each time the list is rebuilt from page 1; replies from an older build are dropped. */
    private int loadGen=0;
    JiLuAdapter jiLuAdapter;
    private FragmentManager manager;
    /**
     * level and jibie hold the status and VIP level of the last tapped row; dealData reads level.
     */
    String level = "0";
    String jibie = "3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.ddd_frg1, null);
        unbinder = ButterKnife.bind(this, inflate);
        manager = getFragmentManager();
        service2 = RetrofitClient2.getService();
        jiLuAdapter = new JiLuAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(jiLuAdapter);
        // way tells which action the row raised. 1 and 2 both open the entry or show the prompt,
        // and 4 removes the entry from the collection.
        jiLuAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int pos, int way) {
                // Set before the switch so later calls such as dealData see the tapped row's
                // values.
                level = dataBeans.get(pos).getStatus();
                jibie = dataBeans.get(pos).getViplevel();
                switch (way) {
                    case 1:
                        if (dataBeans.get(pos).getStatus().equals("0")) {
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(pos).getType_id() + "");
                            intent.putExtra("type", "1");
                            intent.putExtra("from", "case");
                            intent.putExtra("title", dataBeans.get(pos).getTitle() + "");
                            intent.putExtra("pic", dataBeans.get(pos).getImg() + "");
                            intent.putExtra("url", dataBeans.get(pos).getSview() + "");
                            startActivity(intent);
                        } else {
                            getDealog(dataBeans.get(pos).getViplevel() + "");
                        }
                        break;
                    case 2:
                        if (dataBeans.get(pos).getStatus().equals("0")) {
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", dataBeans.get(pos).getType_id() + "");
                            intent.putExtra("type", "1");
                            intent.putExtra("from", "case");
                            intent.putExtra("title", dataBeans.get(pos).getTitle() + "");
                            intent.putExtra("pic", dataBeans.get(pos).getImg() + "");
                            intent.putExtra("url", dataBeans.get(pos).getSview() + "");
                            startActivity(intent);
                        } else {
                            getDealog(dataBeans.get(pos).getViplevel() + "");
                        }
                        break;
                    case 4:
                        // The user id is read again from the stored profile. On success the list
                        // is rebuilt from page 1 so the removed row disappears.
                        String id = JSONObject.parseObject(mUtils.getFile("userinfo", getActivity())).getString("id");
                        service2.del_collection(id, "1", dataBeans.get(pos).getType_id())
                                .compose(new RxTransformer<JsonObject>())
                                .subscribe(new BaseObserver<JsonObject>() {
                                    @Override
                                    public void onNext(JsonObject volume_Mode) {
                                        LogUtil.d("ssssss", "取消收藏" + volume_Mode);
                                        String code = volume_Mode.get("code").getAsString();
                                        volume_Mode.get("msg").getAsString();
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
        // Only registers the listeners; the first load comes from onResume.
        freshAndLoad();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;

    private void freshAndLoad() {
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                dataBeans.clear();
                initDate();
                // Ends the refresh indicator after 2000 ms without waiting for the reply.
                mRefreshProductList.finishRefresh(2000);
            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. If it fails, the handlers in initDate move it back.
                page=page+1;
                initDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt from page 1 every time the fragment resumes.
        page = 1;
        dataBeans.clear();
        initDate();
    }

    ShouCangListBean shouCangListBean;

    public void initDate() {
        // Pushes the current rows first, so a just-cleared list shows empty while the request is
        // in flight.
        jiLuAdapter.addDate(dataBeans);
        try {
            // If the stored JSON cannot be parsed, uid keeps its previous value, and while uid is
            // empty no request is sent.
            org.json.JSONObject json = new org.json.JSONObject(mUtils.getFile("userinfo", getContext()));
            uid = json.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(uid)) {
            // A page-1 request starts a new build, so replies from the previous build no longer
            // match loadGen. Example: page 3 is in flight, the user refreshes, and loadGen goes
            // from 4 to 5. The page-3 reply carries gen 4 and is ignored.
            if(page==1){
                loadGen++;
            }
            final int gen = loadGen;
            final int requestedPage = page;
            service2.collection_list(uid, "1", page + "")
                    .compose(new RxTransformer<JsonObject>())
                    .subscribe(new BaseObserver<JsonObject>(getActivity()) {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            super.onNext(jsonObject);
                            LogUtil.d("ssssss", "3D收藏" + jsonObject);
                            shouCangListBean = new Gson().fromJson(jsonObject, ShouCangListBean.class);
                            // Only replies from the current build append rows; otherwise an older
                            // build's reply would add stale or duplicate rows.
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
                            // Same rollback when the request itself errors.
                            if (gen == loadGen && requestedPage > 1 && page == requestedPage) {
                                page--;
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the entry's details for the current mUtils.type and hands the reply, with the row's
     * id, title and picture, to dealData.
     */
    private void dealCase(final String id, final String uid, final String title, final String pic) {

        service2.getCaseSView(id, uid, mUtils.type)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject volume_Mode) {
                        LogUtil.d("ssssss", "3DD点击" + volume_Mode);
                        dealData(volume_Mode, id, title, pic);
                    }
                });
    }

    /**
     * Chooses by reply code and by the level of the last tapped row. Code "1" with level "0"
     * counts a click and opens the viewer at the returned sview URL, and code "1" with level "1"
     * shows the purchase prompt. Code "2" opens BuyVIPActivity and toasts the message, and any
     * other code shows an error note.
     */
    private void dealData(JsonObject mJson, String id, String title, String pic) {
        String code = mJson.get("code").getAsString();
        if (code.equals("1")) {
            if (level.equals("0")) {
                add_click(id);
                String url = mJson.get("sview").getAsString();
                Intent intent = new Intent(getContext(), View3DNewActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", "1");
                intent.putExtra("from", "case");
                intent.putExtra("title", title);
                intent.putExtra("pic", pic);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if (level.equals("1")) {
                getDealog(level);
            }
        } else if (code.equals("2")) {
            startActivity(new Intent(getContext(), BuyVIPActivity.class));
            String message = mJson.get("msg").getAsString();
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            String message = mJson.get("msg").getAsString();
            showNote("数据获取异常:" + message, "dialog_error");
        }
    }

    /**
     * Shows the message in a NoteDialog under the given tag, using the fragment manager saved in
     * onCreateView.
     */
    public void showNote(String msg, String tag) {
        NoteDialog dialog = new NoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        dialog.show(manager, tag);
    }

    private void add_click(String id) {
        // Sends a click-count request for id with type "2"; the reply is only read for its code.
        service2.getclicknum(id, "2")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    private void parseInfo(JsonObject mJson) {
        mJson.get("code").getAsString();
    }

    /**
     * The jibie parameter shadows the field. The value shown in the message is also passed to
     * BuyVIPActivity as the "jibie" extra, and the cancel button only closes the dialog.
     */
    public void getDealog(final String jibie) {
        new AlertDialog.Builder(getActivity())
                .setTitle("权限不足").setMessage("您当前的会员等级无法查看此手册，请购买" + jibie + "星或以上会员").setIcon(R.mipmap.ic_launcher_1)
                .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), BuyVIPActivity.class);
                        intent.putExtra("jibie", jibie);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }
}
