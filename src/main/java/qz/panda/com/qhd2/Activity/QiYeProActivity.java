/*
 * Shows one company's product list: on creation it reads the id, typeId and type extras, sets up
 * the list, drawer and pull-to-refresh, then calls initDateInfo. initDateInfo fetches one page
 * from workproductlist and fills both the header (logo, title, follower count, follow button,
 * description) and the list. The jsonArray is held by the adapter and handed to the LeftMenu
 * drawer. Picking a category there scrolls the list to that position, and scrolling the list
 * rewrites the title bar from the first visible item. Refresh resets page to 1 and load-more
 * advances it before each fetch, and the follow button toggles through workfollow.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.QiYeProListAdapter;
import qz.panda.com.qhd2.CustomView.LeftMenu;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeProActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, QiYeProListAdapter.ItemPJClickListener {


    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.right)
    TextView guanzhu;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.qdesc)
    TextView qdesc;
    @BindView(R.id.title)
    TextView tv_title;
    /**
     * Company id from the "id" extra; sent to both service calls and forwarded to
     * QiYeInfoActivity.
     */
    private String id;
    /**
     * From the "typeId" extra; passed as the first workproductlist argument.
     */
    private String tid;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.re_title)
    View re_title;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    private QiYeProListAdapter adapter;
    /**
     * Backing data for the adapter and LeftMenu; loading page 1 replaces this reference, which is
     * why setArray is called again after every load.
     */
    private JsonArray jsonArray = new JsonArray();
    /**
     * 1-based page for the next fetch: onRefresh resets it, onLoadMore advances it, and
     * initDateInfo rolls it back when a later page fails.
     */
    private int page = 1;
    private int current;
    private boolean isClick;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.left)
    LeftMenu left;
    /**
     * From the "type" extra, default 1; sent as a string with product requests and mapped to the
     * follow type in collect.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_pro);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        tid = getIntent().getStringExtra("typeId");
        type = getIntent().getIntExtra("type", 1);
        // Adapter, listeners and refresh callbacks are wired before initDateInfo so the first
        // response finds them ready.
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // Mode 1 (LOCK_MODE_LOCKED_CLOSED) keeps edge swipes from opening the drawer, so the
        // allType button opens it.
        drawerLayout.setDrawerLockMode(1);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Mode 0 (unlocked) while open lets the drawer be swiped shut; onDrawerClosed
                // locks it again.
                drawerLayout.setDrawerLockMode(0);

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(1);


            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Kept in a local so the scroll listener below can query visible positions directly.
        ScrollSpeedLinearLayoutManger manager = new ScrollSpeedLinearLayoutManger(this);
        jqlist.setLayoutManager(manager);
        jqlist.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new QiYeProListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
        //大的分类点击事件
        left.setChildViewClickListener(new LeftMenu.TitleBarChildViewClickListener() {
            @Override
            public void onSelect(JsonObject obj, int position) {
                Log.d("info", "当前" + position);
                // 线性滚动
                jqlist.getLayoutManager().scrollToPosition(position);

                // After the jump, a SNAP_TO_START scroll lines the chosen item's top up with the
                // list's top instead of stopping at the nearest edge. This scroller runs at the
                // default speed, not the manager's override.
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getBaseContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return LinearSmoothScroller.SNAP_TO_START;
                    }

                };
                linearSmoothScroller.setTargetPosition(position);
                jqlist.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                // Blocks the calling thread for 500 ms before the drawer is closed.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                drawerLayout.closeDrawer(left);
            }
        });
        jqlist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The title is updated from scrolling only while isClick is false.
                if (isClick)
                    return;
                isClick = false;
                int firstPosition = manager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition gives NO_POSITION (-1) for an empty list, so no
                // item is read then.
                if (firstPosition < 0)
                    return;
                manager.findLastCompletelyVisibleItemPosition();
                // Each item must hold string values for type1_name to type4_name; for example,
                // type4 "X" with types 1-3 "A", "B", "C" shows X【A-B-C】.
                JsonObject obj = jsonArray.get(firstPosition).getAsJsonObject();
                String type1_name = obj.get("type1_name").getAsString();
                String type2_name = obj.get("type2_name").getAsString();
                String type3_name = obj.get("type3_name").getAsString();
                String type4_name = obj.get("type4_name").getAsString();
                tv_title.setText(type4_name + "【" + type1_name + "-" + type2_name + "-" + type3_name + "】");
                re_title.setVisibility(View.VISIBLE);
                Log.d("info", "当前显示的分类坐标是" + firstPosition);
            }
        });
    }

    /**
     * Brings adapter position n to the top of the list. With first=5 and last=10, n=7 scrolls by
     * child 2's top offset. For n=3 or n=12, it jumps with scrollToPosition.
     */
    public static void MoveToPosition(LinearLayoutManager manager,RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem){
            mRecyclerView.scrollToPosition(n);
        }else if ( n <= lastItem ){
            // getChildAt indexes visible children only, so n - firstItem converts the adapter
            // position to its child index.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        }else{
            mRecyclerView.scrollToPosition(n);
        }
    }


    /**
     * Its smoothScrollToPosition uses a scroller whose time per pixel is MILLISECONDS_PER_INCH
     * divided by the screen density.
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
        private Context contxt;
        /**
         * Numerator of the per-pixel time; 0.03 at density 2 gives 0.015 ms per pixel.
         */
        private float MILLISECONDS_PER_INCH = 0.03f;
        public ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
            this.contxt = context;
        }
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller linearSmoothScroller;
            linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Direction comes from the manager so the scroller knows which way the target
                    // lies.
                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.density;
                    //返回滑动一个pixel需要多少毫秒
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        /**
         * 设置速度减慢 seek greater MILLISECONDS_PER_INCH
         */
        public void setSpeedSlow() {
            // Larger means slower: at density 2 this sets 0.2, that is 0.1 ms per pixel.
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.1f;
        }
        /**
         * 设置速度提快 seek smaller MILLISECONDS_PER_INCH
         */
        public void setSpeedFast() {
            // At density 2 this sets 0.02, that is 0.01 ms per pixel.
            MILLISECONDS_PER_INCH = contxt.getResources().getDisplayMetrics().density * 0.01f;
        }
    }


    public void initDateInfo() {
        String value = mUtils.getFile("userinfo", this);
        // When getFile returns "Error", no request is sent: both refresh indicators stop and a
        // load-more's increment is undone.
        if (value.equals("Error")) {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            if (page > 1)
                page--;
            return;
        }
        JSONObject obj = JSONObject.parseObject(value);
        String lid = obj.getString("id");
        mUtils.showToast("正在加载数据");
        // Captured so the callbacks roll back only the page this request used. If a refresh reset
        // page in the meantime, page no longer equals requestedPage and is left alone; a failed
        // load of page 3 otherwise puts page back to 2.
        final int requestedPage = page;
        testService.workproductlist(tid, lid, id, page + "", type + "")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject t) {
                        // Indicators are stopped before the code is checked, so they clear on
                        // success and failure alike.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        String code = t.get("code").getAsString();
                        mUtils.showToast(t.get("msg").getAsString());
                        if ("1".equals(code)) {
                            JsonObject array = t.getAsJsonObject("data");
                            Glide.with(QiYeProActivity.this).load(mUtils.getString(array, "logo"))
                                    .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                    .into(image);
                            name.setText(mUtils.getString(array, "title"));
                            desc.setText("关注人数：" + mUtils.getString(array, "guanzhu"));
                            String guan = mUtils.getString(array, "guanzhume");
                            if ("1".equals(guan)) {
                                guanzhu.setText("取消关注");
                            } else {
                                guanzhu.setText("+关注");
                            }
                            qdesc.setText(mUtils.getString(array, "des"));
                            // Later pages are appended to the current array; page 1 replaces the
                            // reference with the response's list.
                            if (page > 1) {
                                jsonArray.addAll(array.getAsJsonArray("list"));
                            } else {
                                jsonArray = array.getAsJsonArray("list");
                            }
                            // The adapter is handed the array again because the reference may have
                            // changed. LeftMenu gets the same array, and its onSelect positions
                            // are used as list positions.
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                            left.setData(jsonArray);
                            mUtils.showToast("数据加载成功");
                        } else if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (requestedPage > 1 && page == requestedPage) {
                            page--;
                        }
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        page++;
        initDateInfo();
    }

    @OnClick({R.id.im_back, R.id.right, R.id.right1, R.id.index,R.id.allType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.right:
                collect();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.right1:
                startActivity(new Intent(this, QiYeInfoActivity.class).putExtra("id", id));
                break;
            case R.id.allType:
                // The same button both opens and closes the drawer, depending on its current
                // state.
                if(!drawerLayout.isDrawerOpen(left)){
                    drawerLayout.openDrawer(left);
                }else{
                    drawerLayout.closeDrawer(left);
                }
                break;
        }
    }

    public void collect() {
        String value = mUtils.getFile("userinfo", this);
        if (value.equals("Error"))
            return;
        JSONObject obj = JSONObject.parseObject(value);
        String lid = obj.getString("id");
        // Any type other than 2 is sent as follow type "1".
        String qtype = type == 2 ? "2" : "1";
        testService.workfollow(lid, id, qtype)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject t) {
                        String code = t.get("code").getAsString();
                        mUtils.showToast(t.get("msg").getAsString());
                        if ("1".equals(code)) {
                            // The button text follows the server's is_sc flag rather than flipping
                            // locally.
                            if ("1".equals(mUtils.getString(t, "is_sc"))) {
                                guanzhu.setText("取消关注");
                            } else {
                                guanzhu.setText("+关注");
                            }
                        }
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    /**
     * Opens product details with the tapped item's id.
     */
    @Override
    public void onItemProPJClick(JsonObject obj) {
        startActivity(new Intent(this, ProInfoActivity.class).putExtra("id", mUtils.getString(obj, "id")));
    }
}
