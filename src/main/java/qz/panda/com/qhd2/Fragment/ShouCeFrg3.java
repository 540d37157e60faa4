/*
 * Shows a paged list of manual search results in a RecyclerView with pull-to-refresh and
 * load-more, and opens a detail or advert screen when an item is tapped. The search text comes
 * from the "content" argument at creation or from Message2 events on EventBus. getDate requests
 * one page for that text, appends the results to classlistBeans and hands the whole list to the
 * adapter. Refresh and new searches reset the page to 1 and clear the list first. Item taps index
 * into the same list, and some taps also report a click to the server through add_click.
 */
package qz.panda.com.qhd2.Fragment;

import android.content.Intent;
import android.os.Bundle;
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
import qz.panda.com.qhd2.Activity.View3DNewActivity;
import qz.panda.com.qhd2.Adapter.SuoSuoAdapter;
import qz.panda.com.qhd2.Bean.SouSuoShouCeBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.Message2;
import qz.panda.com.qhd2.Utils.OnItems;

public class ShouCeFrg3 extends Fragment {
    @BindView(R.id.recl)
    RecyclerView recl;
    Unbinder unbinder;
    SouSuoShouCeBean souSuoShouCeBean;
    SuoSuoAdapter suoSuoAdapter;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;

    /**
     * One-based page number, sent as a string. Load-more raises it before the request, and getDate
     * lowers it again if that page fails.
     */
    int page = 1;
    /**
     * Never reassigned in this class, so every list request sends its initial value.
     */
    String id = "";
    /**
     * Current search text. It is kept between requests, so refresh and load-more reuse the last
     * search.
     */
    String s = "";
    /**
     * Accumulated results across all loaded pages. The click handler indexes it by adapter
     * position, so it must hold the same items in the same order as the adapter's data.
     */
    List<SouSuoShouCeBean.ClasslistBean> classlistBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // applied.
        View view = inflater.inflate(R.layout.shouce_frg1, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if a subscriber registers twice. onCreateView can run again for the same
        // instance, while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must be set before getDate can run from the argument branch below or from the refresh
        // listeners.
        service2 = RetrofitClient2.getService();
        suoSuoAdapter = new SuoSuoAdapter(getContext());
        recl.setLayoutManager(new LinearLayoutManager(getContext()));
        recl.setAdapter(suoSuoAdapter);
        freshAndLoad();

        suoSuoAdapter.onItems(new OnItems() {
            @Override
            public void onItems(int position, int type) {
                //type ==3 点击广告

                switch (type) {
                    case 1:

                        // Entries whose sview contains this marker count a click and open their
                        // url. Any other entry opens sview itself as the url and sends no click
                        // count.
                        if (classlistBeans.get(position).getSview().contains("daoru/&title")) {
                            add_click(classlistBeans.get(position).getId());

                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", classlistBeans.get(position).getId());
                            intent.putExtra("type", 2);
                            intent.putExtra("pic", classlistBeans.get(position).getPic());
                            intent.putExtra("url", classlistBeans.get(position).getUrl());
                            intent.putExtra("title", classlistBeans.get(position).getTitle());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), View3DNewActivity.class);
                            intent.putExtra("id", classlistBeans.get(position).getId());
                            intent.putExtra("type", 2);
                            intent.putExtra("pic", classlistBeans.get(position).getPic());
                            intent.putExtra("url", classlistBeans.get(position).getSview());
                            intent.putExtra("title", classlistBeans.get(position).getTitle());
                            startActivity(intent);
                        }


                        break;
                    // Handled exactly like the marker branch of case 1.
                    case 2:
                        add_click(classlistBeans.get(position).getId());

                        Intent intent = new Intent(getContext(), View3DNewActivity.class);
                        intent.putExtra("id", classlistBeans.get(position).getId());
                        intent.putExtra("type", 2);
                        intent.putExtra("pic", classlistBeans.get(position).getPic());
                        intent.putExtra("url", classlistBeans.get(position).getUrl());
                        intent.putExtra("title", classlistBeans.get(position).getTitle());
                        startActivity(intent);
                        break;
                    // Adverts count a click and open advert_url in AdvertiseActivity under a fixed
                    // title.
                    case 3:
                        add_click(classlistBeans.get(position).getId());

                        Intent intent3 = new Intent(getContext(), AdvertiseActivity.class)
                                .putExtra("advert_url", classlistBeans.get(position).getAdvert_url())
                                .putExtra("title", "推广");
                        startActivity(intent3);
                        break;
                }
            }
        });

        // The list loads at creation only when arguments were supplied. Otherwise it stays empty
        // until a Message2 event or a pull-to-refresh.
        Bundle b = getArguments();
        if (b != null) {
            s = b.getString("content");
            page = 1;
            classlistBeans.clear();
            getDate();
        }
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void freshAndLoad() {
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                classlistBeans.clear();
                getDate();
                // Closes the header after a 2000 ms delay, independent of when the request
                // completes.
                mRefreshProductList.finishRefresh(2000);
            }
        });
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request. getDate undoes it if this page fails, so the next
                // load-more asks for the same page again.
                page++;
                getDate();
                mRefreshProductList.finishLoadMore(2000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView. Events keep arriving for as long as the
        // fragment exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Message2 message) {
        int position = message.getP();
        // The search text is stored for every position, but only position 0 reloads now. Other
        // positions leave it for the next refresh.
        s = message.getStr();
        if (position == 0) {
            page = 1;
            classlistBeans.clear();
            getDate();
        }
    }

    APIService service2;

    /**
     * Reports a click on one entry with the fixed second argument "2". The response is only
     * checked for an error message.
     */
    private void add_click(String id) {
        service2.getclicknum(id, "2").compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    private void parseInfo(JsonObject mJson) {

        // The code is compared as a string: any value other than "1" shows the server's msg as a
        // toast.
        String state = mJson.get("code").getAsString();
        if (!state.equals("1")) {

            Toast.makeText(getContext(), mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }

    }

    private void getDate() {

        // A first-page request follows a cleared list, so the adapter is emptied to match it.
        if (page == 1) {
            // Hands over the just-cleared list so the adapter shows nothing while page 1 is
            // loading.
            suoSuoAdapter.addDate(classlistBeans);
        }
        // Captures the page this request is for, so the callback can tell whether page has moved
        // on since.
        final int requestedPage = page;
        service2.getthreeclassList(id, s, page + "").compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        LogUtil.d("ssssss", "手册查询" + mJson.toString());
                        souSuoShouCeBean = new Gson().fromJson(mJson, SouSuoShouCeBean.class);
                        if (souSuoShouCeBean.getCode() == 1) {
                            // New items are appended, then the whole accumulated list is passed to
                            // the adapter again.
                            classlistBeans.addAll(souSuoShouCeBean.getClasslist());
                            suoSuoAdapter.addDate(classlistBeans);
                        } else if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same rollback rule as a non-success code, applied to request errors.
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                    }

                });

    }
}
