/*
 * Shows a home screen built from one server call and routes taps to other activities. Each
 * onResume calls initData, which calls getData. getData reads the stored user id, requests
 * workindex, and fills six menu tiles, two header icons, the refresh-count label and three
 * RecyclerView lists. The lay_lay1 tap calls reflush for a refresh: directly while the free count
 * in refleshNum is positive, otherwise after a confirmation dialog. reflush and getData both write
 * refleshNum, which the tap handler then reads. onItemPJClick receives taps from all three lists
 * and tells them apart by the integer tag each adapter was given in initRecyclerLayout.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import qz.panda.com.qhd2.Adapter.GongPinIndeListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class GongPinActivity extends BaseActivity implements GongPinIndeListAdapter.ItemPJClickListener{
    private boolean isPay=true;
    Unbinder unbinder;
    APIService service;
    APIService service2;
    APIService testService;
    private String phone;
    private String content;
    @BindView(R.id.m_refresh_product_list)
    SmartRefreshLayout mRefreshProductList;
    @BindView(R.id.index1_icon)
    RoundedImageView index1_icon;
    @BindView(R.id.index1)
    TextView index1;

    @BindView(R.id.index2_icon)
    RoundedImageView index2_icon;
    @BindView(R.id.index2)
    TextView index2;

    @BindView(R.id.index3_icon)
    RoundedImageView index3_icon;
    @BindView(R.id.index3)
    TextView index3;

    @BindView(R.id.index4_icon)
    RoundedImageView index4_icon;
    @BindView(R.id.index4)
    TextView index4;

    @BindView(R.id.index5_icon)
    RoundedImageView index5_icon;
    @BindView(R.id.index5)
    TextView index5;

    @BindView(R.id.index6_icon)
    RoundedImageView index6_icon;
    @BindView(R.id.index6)
    TextView index6;

    @BindView(R.id.hangye)
    RecyclerView hangye;
    @BindView(R.id.tongji)
    RecyclerView tongji;
    @BindView(R.id.diqu)
    RecyclerView diqu;


    @BindView(R.id.xznum)
    TextView xznum;
    @BindView(R.id.sxnum)
    TextView sxnum;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.l1)
    TextView l1;
    /**
     * The adapters are built around jsonArray, jsonArray1 and jsonArray2, but getData later
     * reassigns these fields and hands the new arrays over through setArray. After the first load,
     * jsonArray holds the tongji list and jsonArray1 holds the hangye list.
     */
    private JsonArray jsonArray=new JsonArray();
    private JsonArray jsonArray1=new JsonArray();
    private JsonArray jsonArray2=new JsonArray();
    private JsonArray jsonArray3=new JsonArray();
    private GongPinIndeListAdapter hangyeA;
    private GongPinIndeListAdapter tongjiA;
    private GongPinIndeListAdapter diquA;
    /**
     * Holds the last successful workindex "data" object. The out-of-refreshes dialog reads its
     * "xiaohao" value, so before the first successful load that lookup runs against an empty
     * object.
     */
    private JsonObject info=new JsonObject();



    /**
     * Static, so every instance of this activity shares one count. It starts as "0", so a tap
     * before any load opens the confirmation dialog instead of refreshing directly.
     */
    public static String refleshNum="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_pin);
        ButterKnife.bind(this);

        // Only wires listeners and adapters here. The first data load happens in onResume, which
        // Android always calls after onCreate, so no request is made at this point.
        initClient();
    }

    public void initData(){
        getData();
    }

    private void initClient() {
        service = RetrofitClient2.getService();
        service2 = RetrofitClient2.getService();
        testService = TestClient.getService();

        // Pull-to-refresh starts a fresh getData. The spinner is closed after a fixed 2000 ms
        // delay, not when the response arrives, so it can close before the lists update.
        mRefreshProductList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                mRefreshProductList.finishRefresh(2000);
            }
        });

        // Load-more fetches nothing. It only closes the footer after 2000 ms, because every list
        // arrives whole from workindex.
        mRefreshProductList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {


                mRefreshProductList.finishLoadMore(2000);
            }
        });

        initRecyclerLayout();
    }

    /**
     * Each list gets its own LinearLayoutManager, because a layout manager can be attached to only
     * one RecyclerView.
     */
    private void initRecyclerLayout() {


        LinearLayoutManager recyclerCarLayoutManager = new LinearLayoutManager(this);
        hangye.setLayoutManager(recyclerCarLayoutManager);
        hangye.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        hangyeA = new GongPinIndeListAdapter(this,jsonArray);
        // The second argument tags the list: 1 for hangye, 2 for tongji and 3 for diqu.
        // onItemPJClick branches on this tag.
        hangyeA.setOnItemClickListener(this,1);
        hangye.setAdapter(hangyeA);


        LinearLayoutManager recyclerCarLayoutManager1 = new LinearLayoutManager(this);
        tongji.setLayoutManager(recyclerCarLayoutManager1);
        tongji.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        tongjiA = new GongPinIndeListAdapter(this,jsonArray1);
        tongjiA.setOnItemClickListener(this,2);
        tongji.setAdapter(tongjiA);


        LinearLayoutManager recyclerCarLayoutManager2 = new LinearLayoutManager(this);
        diqu.setLayoutManager(recyclerCarLayoutManager2);
        diqu.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        diquA = new GongPinIndeListAdapter(this,jsonArray2);
        diquA.setOnItemClickListener(this,3);
        diqu.setAdapter(diquA);


    }


    /**
     * One handler serves eleven clickable views. Several branches first save a tile's current
     * label under a user-info key, then open the next screen.
     */
    @OnClick({R.id.search,R.id.im_back, R.id.lay_index1, R.id.lay_index2, R.id.lay_index3, R.id.lay_index4, R.id.lay_index5, R.id.lay_index6,R.id.lay_lay1,R.id.lay_lay2,R.id.index})
    public void onViewClicked(View v) {
        mUtils.getUserParm("viplevel","",this);
        switch (v.getId()) {
            case R.id.lay_lay2:
                startActivity(new Intent(this, DaShangActivity.class).putExtra("flag","1"));
                break;
            case R.id.lay_lay1:
                // Proceeds straight to reflush only for a positive count. For example, "3"
                // refreshes at once, while "0" or "-1" falls to the dialog. A value that is not
                // empty and not numeric makes Integer.valueOf throw NumberFormatException.
                if(!"".equals(refleshNum)&&Integer.valueOf(refleshNum)!=0&&Integer.valueOf(refleshNum)>=0){
                    reflush();
                }else{
                    // no free refreshes left: ask before spending coins
                    String msg="今日刷新次数已用完，需花费"+ mUtils.getString(info,"xiaohao")+"金豆刷新，是否继续？？";
                    // The dialog text takes its coin cost from info's "xiaohao" field. That field
                    // is filled by the most recent successful getData.
                    new AlertView("提示", msg, "取消", new String[]{"确定"}, null, GongPinActivity.this, AlertView.Style.Alert, new OnItemClickListener(){
                        @Override
                        public void onItemClick(Object o,int position){

                            // In this AlertView call, position 0 is the first entry of the others
                            // array, the confirm button. Any other position closes the dialog
                            // without spending anything.
                            if(position==0){
                                reflush();
                            }

                        }
                    }).show();
                }
                break;

            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.lay_index1:
                // The tile's displayed name, as set from the menu data in getData, is saved so the
                // opened screen can read it.
                mUtils.saveUserInfo("xuanyao",index1.getText().toString());
                startActivity(new Intent(this, QiyeXunyaoListActivity.class));
                break;

            case R.id.lay_index2:
                mUtils.saveUserInfo("qtype",index2.getText().toString());
                startActivity(new Intent(this, QiYeTypeActivity.class));
                break;
            case R.id.lay_index3:
                startActivity(new Intent(this, HongBaoActivity.class));
                break;
            case R.id.lay_index4:
                startActivity(new Intent(this, MyGuanZhuActivity.class));
                break;
            case R.id.lay_index5:
                mUtils.saveUserInfo("chongzhi",index5.getText().toString());
                startActivity(new Intent(this, InvestIndexActivity.class).putExtra("flag",1));
                break;
            case R.id.lay_index6:
                mUtils.saveUserInfo("qiye",index6.getText().toString());
                startActivity(new Intent(this, MyQiYeActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchGongPinActivity.class));
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mUtils.getFile("userinfo",GongPinActivity.this);
        // Reloads everything each time the screen becomes visible again. Counts and lists changed
        // on other screens therefore show up when the user returns.
        initData();
    }

    /**
     * Asks the server to perform one refresh for the stored user. It then syncs the count in the
     * static field, in saved user info and in the l1 label.
     */
    public void reflush(){
        String userinfo= mUtils.getFile("userinfo",GongPinActivity.this);
        // getFile returns the marker "Error" when no user file can be read. In that case the
        // method returns silently and makes no request.
        if(userinfo.equals("Error")){
            return;
        }
        String ruid=JSONObject.parseObject(userinfo).getString("id");
        testService.workrefres(ruid).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(){
            @Override
            public void onNext(JsonObject jsonObject) {
                String code=jsonObject.get("code").getAsString();
                String msg=jsonObject.get("msg").getAsString();
                // The server's remaining count replaces the local one before the code branches.
                // The next lay_lay1 tap therefore checks the updated number, whatever the result
                // code was.
                refleshNum= mUtils.getString(jsonObject,"num");
                mUtils.saveUserInfo("shuaxin",refleshNum);
                l1.setText("打卡置顶("+ refleshNum+")");
                // Result code "1" opens QiYeTypeActivity and "2" opens InvestIndexActivity. Any
                // other code only shows the server message, which is toasted in every case.
                if("1".equals(code)){
                    startActivity(new Intent(GongPinActivity.this,QiYeTypeActivity.class));
                }
                if("2".equals(code)){
                    startActivity(new Intent(GongPinActivity.this,InvestIndexActivity.class));
                }
                mUtils.showToast(msg);
            }
        });
    }
    /**
     * Loads the home payload for the stored user. Only a response whose code is "1" changes any
     * state; any other code leaves the screen as it was.
     */
    public void getData(){
        String userinfo= mUtils.getFile("userinfo",GongPinActivity.this);
        if(userinfo.equals("Error")){
            return;
        }
        String ruid=JSONObject.parseObject(userinfo).getString("id");

        testService.workindex(ruid).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(){
            @Override
            public void onNext(JsonObject jsonObject) {
                String code=jsonObject.get("code").getAsString();
                jsonObject.get("msg").getAsString();

                if("1".equals(code)){

                    JsonObject data=jsonObject.getAsJsonObject("data");

                    // The same value drives both the refresh gate and the count in the l1 label.
                    refleshNum= mUtils.getString(data,"shuaxin");
                    mUtils.saveUserInfo("shuaxin",refleshNum);
                    // Saved whole so the refresh dialog can read its "xiaohao" cost later without
                    // another request.
                    info=data;
                    l1.setText("打卡置顶("+ mUtils.getString(data,"shuaxin")+")");
                    // Both header icons fall back to ic_launcher_1 when their URL fails to load.
                    Glide.with(GongPinActivity.this).load( mUtils.getString(data,"daka"))
                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                            .into(icon1);
                    Glide.with(GongPinActivity.this).load(mUtils.getString(data,"dashang"))
                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                            .into(icon2);
                    // menu is used only when it is present and is a JSON array. Otherwise the six
                    // tiles keep their current text and images.
                    JsonArray menuArray=data.has("menu")&&data.get("menu").isJsonArray()?data.get("menu").getAsJsonArray():null;
                    if(menuArray!=null&&!menuArray.isJsonNull()){
                        for(int i=0;i<menuArray.size();i++){
                            JsonObject robject=menuArray.get(i).getAsJsonObject();
                            // Index i fills tile i+1. For example, a four-item menu fills tiles 1
                            // to 4 and leaves tiles 5 and 6 unchanged, and items past index 5
                            // match no case and are skipped. Each tile's name is also saved under
                            // "index1" to "index6".
                            switch (i){
                                case 0:
                                    index1.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index1_icon);
                                    mUtils.saveUserInfo("index1",index1.getText().toString());
                                break;
                                case 1:
                                    index2.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index2_icon);
                                    mUtils.saveUserInfo("index2",index2.getText().toString());
                                    break;
                                case 2:
                                    index3.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index3_icon);
                                    mUtils.saveUserInfo("index3",index3.getText().toString());
                                    break;
                                case 3:
                                    index4.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index4_icon);
                                    mUtils.saveUserInfo("index4",index4.getText().toString());
                                    break;
                                case 4:
                                    index5.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index5_icon);
                                    mUtils.saveUserInfo("index5",index5.getText().toString());
                                    break;
                                case 5:
                                    index6.setText(robject.get("name").getAsString());
                                    Glide.with(GongPinActivity.this).load(robject.get("pic").getAsString())
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher_1))
                                            .into(index6_icon);
                                    mUtils.saveUserInfo("index6",index6.getText().toString());
                                    break;
                            }
                        }
                    }


                    // The three lists are read with get(...).getAsJsonArray() without a has check.
                    // A response missing "hangye", "tongji" or "provice" throws at that point, and
                    // any lists after it are not updated.
                    jsonArray1=data.get("hangye").getAsJsonArray();
                    hangyeA.setArray(jsonArray1);
                    hangyeA.notifyDataSetChanged();

                    jsonArray=data.get("tongji").getAsJsonArray();
                    tongjiA.setArray(jsonArray);
                    tongjiA.notifyDataSetChanged();

                    // The region list comes from the "provice" key.
                    jsonArray2=data.get("provice").getAsJsonArray();
                    diquA.setArray(jsonArray2);
                    diquA.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Routes a list tap using the tag given to its adapter. In the tongji list (tag 2), three item
     * names open specific screens: 今日红包 opens HongBaoActivity, while 今日新增 and 今日刷新 open
     * QiYeListActivity with type "2" and "1". Any other tongji name falls through to
     * QiYeTypeActivity.
     */
    @Override
    public void onItemPJClick(JsonObject obj, int type) {
        if(type==2&& mUtils.getString(obj,"name").equals("今日红包")){
            startActivity(new Intent(this, HongBaoActivity.class));
        }else if(type==2&& mUtils.getString(obj,"name").equals("今日新增")){
            startActivity(new Intent(this, QiYeListActivity.class).putExtra("type","2"));
        }else if(type==2&& mUtils.getString(obj,"name").equals("今日刷新")){
            startActivity(new Intent(this, QiYeListActivity.class).putExtra("type","1"));
        }else if(type==1){
            // For a hangye item, the item's own id is passed as the "type" extra, and flag "3" is
            // added.
            startActivity(new Intent(this, QiYeListActivity.class).putExtra("type", mUtils.getString(obj,"id")).putExtra("flag","3"));
        }else if(type==3){
            // For a region item, the fixed type "3" is passed, with the item's pro_id as a
            // separate extra.
            startActivity(new Intent(this, QiYeListActivity.class).putExtra("type","3").putExtra("pro_id", mUtils.getString(obj,"pro_id")));
        } else {
            startActivity(new Intent(this, QiYeTypeActivity.class));
        }
    }
}
