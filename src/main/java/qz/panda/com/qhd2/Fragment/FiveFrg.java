/*
 * Shows a talent screen with four scrolling lists, five menu tiles with icons, and a "refresh to
 * top" button whose remaining count appears in a label. When the view is created, ButterKnife
 * binds the fields, then pull-to-refresh and the four list adapters are set up, and getData
 * fetches one response. The "list" object in that response fills the tiles, lists and icons and
 * stores the refresh count. Pull-to-refresh repeats getData, and the refresh button calls reflush,
 * which spends a refresh on the server and stores the new count. The count lives both in the
 * static refleshNum and in stored user info, and onStart copies the stored value into the label.
 */
package qz.panda.com.qhd2.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Activity.CaiZiListActivity;
import qz.panda.com.qhd2.Activity.DaShangActivity;
import qz.panda.com.qhd2.Activity.InvestIndexActivity;
import qz.panda.com.qhd2.Activity.MyCollectActivity;
import qz.panda.com.qhd2.Activity.MyJianLiActivity;
import qz.panda.com.qhd2.Activity.XunyaoListActivity;
import qz.panda.com.qhd2.Adapter.IndexQiuzhiListAdapter;
import qz.panda.com.qhd2.Adapter.IndexRuanjianListAdapter;
import qz.panda.com.qhd2.Adapter.IndexToolListAdapter;
import qz.panda.com.qhd2.Adapter.IndexXueliListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * The fragment is the click listener for all four list adapters, so row taps come back into the
 * four callbacks at the end of this class.
 */
public class FiveFrg extends Fragment implements IndexToolListAdapter.ItemPJClickListener, IndexXueliListAdapter.ItemPJClickListener, IndexRuanjianListAdapter.ItemPJClickListener, IndexQiuzhiListAdapter.ItemPJClickListener {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after that the bound
     * view fields must not be touched, which is why the getData callback checks getView first.
     */
    Unbinder unbinder;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    @BindView(R.id.index1_icon)
    RoundedImageView index1_icon;
    @BindView(R.id.index2_icon)
    RoundedImageView index2_icon;
    @BindView(R.id.index3_icon)
    RoundedImageView index3_icon;
    @BindView(R.id.index4_icon)
    RoundedImageView index4_icon;
    @BindView(R.id.index5_icon)
    RoundedImageView index5_icon;
    @BindView(R.id.index1)
    TextView index1;
    @BindView(R.id.index2)
    TextView index2;
    @BindView(R.id.index3)
    TextView index3;
    @BindView(R.id.index4)
    TextView index4;
    @BindView(R.id.index5)
    TextView index5;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.icon4)
    ImageView icon4;
    @BindView(R.id.jqlist1)
    RecyclerView jqlist1;
    @BindView(R.id.jqlist2)
    RecyclerView jqlist2;
    @BindView(R.id.jqlist3)
    RecyclerView jqlist3;
    @BindView(R.id.sxnum)
    TextView sxnum;
    @BindView(R.id.xznum)
    TextView xznum;
    @BindView(R.id.l1)
    TextView l1;
    private IndexQiuzhiListAdapter adapter3;

    private IndexRuanjianListAdapter adapter1;
    private IndexXueliListAdapter adapter2;
    /**
     * Each adapter starts with the matching empty array from the fields below. getData later swaps
     * in the server arrays through setArray, so these fields always hold the array that was handed
     * over last.
     */
    private IndexToolListAdapter adapter;
    private boolean isPay = true;
    private JsonArray jsonArray = new JsonArray();
    private JsonArray jsonArray1 = new JsonArray();
    private JsonArray jsonArray2 = new JsonArray();
    private JsonArray jsonArray3 = new JsonArray();
    /**
     * Static, so every instance shares one remaining-refresh count. onViewClicked parses it as an
     * integer, and both getData and reflush also persist it under the key refleshNum.
     */
    public static String refleshNum = "0";
    private String phone;
    APIService service;
    APIService service2;
    APIService testService;
    /**
     * Holds the last "list" object from a successful getData. onViewClicked reads its jindou value
     * for the paid-refresh prompt; before the first load this is an empty object.
     */
    private JsonObject info = new JsonObject();
    private String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to happen before initClient, because initClient immediately uses
        // mRefreshProductList and the four RecyclerViews.
        View view = inflater.inflate(R.layout.five_frg, null);
        unbinder = ButterKnife.bind(this, view);
        initClient();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The label is set only here, from the stored count, so a count changed by getData or
        // reflush shows after the next onStart. For example, a stored "3" gives 刷新置顶(3).
        refleshNum = mUtils.getUserInfo("refleshNum", "0");
        l1.setText("刷新置顶(" + refleshNum + ")");
    }

    public void initData() {
        getData();
    }

    private void initClient() {
        service = RetrofitClient2.getService();
        service2 = RetrofitClient2.getService();
        testService = TestClient.getService();
        // A pull reloads everything through initData and closes the spinner after 2000 ms, whether
        // or not the response has arrived by then.
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                mRefreshProductList.finishRefresh(2000);
            }
        });

        // Load-more fetches nothing; it only ends the indicator after 2000 ms.
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshProductList.finishLoadMore(2000);
            }
        });
        // The adapters must exist before initData runs, because the response callback calls
        // setArray and notifyDataSetChanged on all four.
        initRecyclerLayout();
        initData();

    }

    private void initRecyclerLayout() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        jqlist.setLayoutManager(manager);
        // An orientation of 1 is vertical, so a divider is drawn between rows of this vertical
        // list; the same holds for the other three lists.
        jqlist.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new IndexToolListAdapter(getActivity(), jsonArray);
        adapter.setOnItemClickListener(FiveFrg.this);
        jqlist.setAdapter(adapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        jqlist1.setLayoutManager(manager1);
        jqlist1.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter1 = new IndexRuanjianListAdapter(getActivity(), jsonArray1);
        adapter1.setOnItemClickListener(FiveFrg.this);
        jqlist1.setAdapter(adapter1);

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        jqlist2.setLayoutManager(manager2);
        jqlist2.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter2 = new IndexXueliListAdapter(getActivity(), jsonArray2);
        adapter2.setOnItemClickListener(FiveFrg.this);
        jqlist2.setAdapter(adapter2);

        LinearLayoutManager manager3 = new LinearLayoutManager(getActivity());
        jqlist3.setLayoutManager(manager3);
        jqlist3.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter3 = new IndexQiuzhiListAdapter(getActivity(), jsonArray3);
        adapter3.setOnItemClickListener(FiveFrg.this);
        jqlist3.setAdapter(adapter3);


    }

    @OnClick({R.id.lay_lay1, R.id.lay_lay2, R.id.lay_index1, R.id.lay_index2, R.id.lay_index3, R.id.lay_index4, R.id.lay_index5})
    public void onViewClicked(View v) {
        mUtils.getUserParm("viplevel", "", getActivity());
        switch (v.getId()) {

            case R.id.lay_lay1://刷新置顶
                // An empty, zero or negative count means no free refresh is left. For example, "0"
                // or "-1" opens a dialog quoting the jindou price from info, while "2" refreshes
                // at once.
                if ("".equals(refleshNum) || Integer.valueOf(refleshNum) == 0 || Integer.valueOf(refleshNum) < 0) {
                    String content = "今日刷新次数已用完，需花费" + mUtils.getString(info, "jindou") + "金豆刷新，是否继续？？";
                    new AlertView("提示", content, "取消", new String[]{"确定"},
                            null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // The confirm button is the only entry in the others array, so
                            // position 0 is confirm and leads to a paid refresh; any other choice
                            // just closes the dialog.
                            if (position == 0) {
                                reflush();
                            }

                        }
                    }).show();
                } else {
                    reflush();
                }
                break;
            case R.id.lay_lay2://打赏鼓励
                startActivity(new Intent(getActivity(), DaShangActivity.class));
                break;
            case R.id.lay_index1:
                // Each tile stores its current label under its own key before the next screen
                // opens; that label is the menu name getData last placed on the tile.
                mUtils.saveUserInfo("xuanyao",index1.getText().toString());
                startActivity(new Intent(getActivity(), XunyaoListActivity.class));
                break;
            case R.id.lay_index2://才子
                mUtils.saveUserInfo("caizi",index2.getText().toString());
                startActivity(new Intent(getActivity(), CaiZiListActivity.class));
                break;
            case R.id.lay_index3://我的收藏
                mUtils.saveUserInfo("shoucang",index3.getText().toString());
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.lay_index4:
                mUtils.saveUserInfo("chongzhi",index4.getText().toString());
                startActivity(new Intent(getActivity(), InvestIndexActivity.class));
                break;
            case R.id.lay_index5:
                mUtils.saveUserInfo("jianli",index5.getText().toString());
                startActivity(new Intent(getActivity(), MyJianLiActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUtils.getFile("userinfo", getActivity());
    }

    /**
     * Reads the stored user JSON and sends its id to the refresh endpoint. When getFile returns
     * "Error", the method returns before any request is made.
     */
    public void reflush() {
        String info = mUtils.getFile("userinfo", getActivity());
        if (info.equals("Error")) {
            return;
        }
        String uid = JSONObject.parseObject(info).getString("id");
        testService.refres(uid).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject baseResponse) {
                // code and msg are read with get(...).getAsString, so the response is expected to
                // contain both. num goes through getString with the default "0".
                String code = baseResponse.get("code").getAsString();
                String msg = baseResponse.get("msg").getAsString();
                // The new count is written to the static field and to storage. For example, num
                // "4" makes refleshNum "4", and the label shows it after the next onStart.
                refleshNum = (mUtils.getString(baseResponse, "num", "0"));
                mUtils.saveUserInfo("refleshNum", refleshNum);
                // Code "1" opens the talent list and code "2" opens the top-up screen. Any other
                // code only shows the message. Once the screen has been left, nothing opens.
                if ("1".equals(code) && isAdded()) {//跳转到才子页面
                    startActivity(new Intent(getActivity(), CaiZiListActivity.class));
                }
                if ("2".equals(code) && isAdded()) {
                    startActivity(new Intent(getActivity(), InvestIndexActivity.class));
                }

                mUtils.showToast(msg);
            }
        });

    }

    public void getData() {
        // Same user lookup as reflush. A pull-to-refresh with no stored user therefore sends no
        // request and only closes the spinner.
        String info = mUtils.getFile("userinfo", getActivity());
        if (info.equals("Error")) {
            return;
        }
        String uid = JSONObject.parseObject(info).getString("id");
        testService.talentsindex(uid).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject baseResponse) {
                String code = baseResponse.get("code").getAsString();
                baseResponse.get("msg").getAsString();
                // Only code "1" touches the UI and stored values, and only while the views exist.
                // Any other response leaves the lists, tiles and count as they were.
                if ("1".equals(code) && getView() != null) {
                    final JsonObject list = baseResponse.getAsJsonObject("list");
                    refleshNum = (mUtils.getString(list, "synum", "0"));
                    mUtils.saveUserInfo("refleshNum", refleshNum);
                    // Qualified with FiveFrg.this because the local String named info in this
                    // method hides the field.
                    FiveFrg.this.info = list;
                    // Tile icons 1 and 2 first get refreshpic and admirepic. If the menu has an
                    // item 0 or 1, that item's pic is loaded into the same view afterwards, and
                    // Glide replaces the earlier request on that view, so the menu pic wins.
                    Glide.with(getActivity()).load(list.get("refreshpic").getAsString()).apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher_1)).into(index1_icon);
                    Glide.with(getActivity()).load(list.get("admirepic").getAsString()).apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher_1)).into(index2_icon);
                    // Only the first five menu entries map to tiles. Seven entries fill all five
                    // tiles and the rest are ignored, while three entries leave tiles four and
                    // five with their previous text and icon. A null menu skips this block.
                    JsonArray array = list.getAsJsonArray("menu");
                    if (array != null && !array.isJsonNull()) {
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject item = array.get(i).getAsJsonObject();
                            switch (i) {
                                case 0:
                                    index1.setText(item.get("name").getAsString());
                                    Glide.with(getActivity()).load(item.get("pic").getAsString()).apply(new RequestOptions()
                                            .error(R.mipmap.ic_launcher_1)).into(index1_icon);
                                    // Stores each tile name under index1 to index5 as soon as it
                                    // is shown, so the stored names follow the latest menu.
                                    mUtils.saveUserInfo("index1", index1.getText().toString());
                                    break;
                                case 1:
                                    index2.setText(item.get("name").getAsString());
                                    Glide.with(getActivity()).load(item.get("pic").getAsString()).apply(new RequestOptions()
                                            .error(R.mipmap.ic_launcher_1)).into(index2_icon);
                                    mUtils.saveUserInfo("index2", index2.getText().toString());
                                    break;
                                case 2:
                                    index3.setText(item.get("name").getAsString());
                                    Glide.with(getActivity()).load(item.get("pic").getAsString()).apply(new RequestOptions()
                                            .error(R.mipmap.ic_launcher_1)).into(index3_icon);
                                    mUtils.saveUserInfo("index3", index3.getText().toString());
                                    break;
                                case 3:
                                    index4.setText(item.get("name").getAsString());
                                    Glide.with(getActivity()).load(item.get("pic").getAsString()).apply(new RequestOptions()
                                            .error(R.mipmap.ic_launcher_1)).into(index4_icon);
                                    mUtils.saveUserInfo("index4", index4.getText().toString());
                                    break;
                                case 4:
                                    index5.setText(item.get("name").getAsString());
                                    Glide.with(getActivity()).load(item.get("pic").getAsString()).apply(new RequestOptions()
                                            .error(R.mipmap.ic_launcher_1)).into(index5_icon);
                                    mUtils.saveUserInfo("index5", index5.getText().toString());
                                    break;

                            }
                        }
                    }
                    // Key-to-list mapping: "central" goes to jqlist1, "list" to jqlist, "xllist"
                    // to jqlist2 and "zwlist" to jqlist3. The array fields are reassigned so they
                    // match what each adapter now shows.
                    jsonArray1 = list.getAsJsonArray("central");
                    adapter1.setArray(jsonArray1);
                    adapter1.notifyDataSetChanged();

                    jsonArray = list.getAsJsonArray("list");
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();

                    jsonArray2 = list.getAsJsonArray("xllist");//学历背景
                    adapter2.setArray(jsonArray2);
                    adapter2.notifyDataSetChanged();

                    jsonArray3 = list.getAsJsonArray("zwlist");//求职职位
                    adapter3.setArray(jsonArray3);
                    adapter3.notifyDataSetChanged();

                    // icon1 and icon2 repeat the refreshpic and admirepic images; here they are
                    // read through mUtils.getString instead of get(...).getAsString.
                    Glide.with(getActivity()).load(mUtils.getString(list, "refreshpic")).apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher_1)).into(icon1);
                    Glide.with(getActivity()).load(mUtils.getString(list, "admirepic")).apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher_1)).into(icon2);

                }

            }
        });
    }

    @Override
    public void onItemPJClick(JsonObject obj) {
        // Opens the talent list with the row's id as the software_id extra. If building the intent
        // throws, for example because the row has no id, the exception is printed and nothing
        // opens.
        try {
            startActivity(new Intent(getActivity(), CaiZiListActivity.class).putExtra("software_id", obj.get("id").getAsString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemRuanjianClick(JsonObject obj) {
        // A type of "1" opens the talent list, and any other value, including a missing type,
        // opens the top-up screen instead.
        String type = mUtils.getString(obj, "type");
        if ("1".equals(type)) {
            mUtils.getUserParm("viplevel", "", getActivity());
            startActivity(new Intent(getActivity(), CaiZiListActivity.class));
        } else {
            startActivity(new Intent(getActivity(), InvestIndexActivity.class));
        }
    }

    @Override
    public void onItemXueliClick(JsonObject obj) {
        try {
            // Opens the talent list with the row's type as the education extra; a failure is
            // printed and no screen opens.
            startActivity(new Intent(getActivity(), CaiZiListActivity.class).putExtra("education", obj.get("type").getAsString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemQiuzhiClick(JsonObject obj) {
        try {
            // Same pattern as the education rows, but the row's type goes into the is_full extra.
            startActivity(new Intent(getActivity(), CaiZiListActivity.class).putExtra("is_full", obj.get("type").getAsString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
