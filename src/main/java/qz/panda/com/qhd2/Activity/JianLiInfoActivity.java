/*
 * Shows one resume fetched from the server and lets the user pay to reveal its contact details,
 * mark it as a favourite, step to the previous or next resume in a passed list of ids, and open a
 * messaging app or the dialer. onCreate binds the views and attaches two adapters over empty
 * arrays; onResume reads the "id" and optional "list" extras and calls initDateInfo, which
 * requests the resume and fills every view from the returned "list" object kept in info. The click
 * handlers read info (is_pay, look_number, contact fields), so they act on the last successful
 * load. buy and upAndown both finish by calling initDateInfo again.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.MyXanYaoList1Adapter;
import qz.panda.com.qhd2.Adapter.SchoolListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class JianLiInfoActivity extends BaseActivity implements MyXanYaoList1Adapter.ItemPJClickListener {

    @BindView(R.id.avater)
    ImageView avater;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.nick)
    TextView nick;
    @BindView(R.id.item_nx)
    TextView item_nx;
    @BindView(R.id.item_xl)
    TextView item_xl;
    @BindView(R.id.item_ns)
    TextView item_ns;
    @BindView(R.id.item_state)
    TextView item_state;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.qqnum)
    TextView qqnum;
    @BindView(R.id.item_time)
    TextView item_time;
    @BindView(R.id.item_zw1)
    TextView item_zw1;
    @BindView(R.id.item_zw2)
    TextView item_zw2;
    @BindView(R.id.school_list)
    RecyclerView school_list;
    @BindView(R.id.item_zw3)
    TextView item_zw3;
    @BindView(R.id.zw2)
    View zw2;
    @BindView(R.id.zhi_state)
    TextView zhi_state;
    @BindView(R.id.zhi_price)
    TextView zhi_price;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.xingge)
    TextView xingge;
    @BindView(R.id.yuyan)
    TextView yuyan;
    @BindView(R.id.chuchai)
    TextView chuchai;
    /**
     * Id of the resume being shown; sent as the second argument of each request and moved along
     * the list by upAndown.
     */
    private String id;
    /**
     * JSON array text of resume ids from the "list" extra; upAndown parses it to find neighbours
     * of id.
     */
    private String listid;
    @BindView(R.id.xuanyao_list)
    RecyclerView xuanyao_list;

    private SchoolListAdapter adapter;
    private MyXanYaoList1Adapter xanYaoList1Adapter;
    /**
     * School entries of the current resume; replaced on each successful load.
     */
    private JsonArray jsonArray=new JsonArray();
    /**
     * The resume object from the last successful response; it stays null until the first load
     * succeeds.
     */
    private JsonObject info;
    /**
     * Entries for xuanyao_list; showImage adds fields to them before passing them on.
     */
    private JsonArray jsonArrayXy=new JsonArray();
    @BindView(R.id.showMenu)
    View showMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jian_li_info);
        ButterKnife.bind(this);
        initRecyclerLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are read again on every resume; because upAndown writes the new id back into
        // the intent, coming back to this screen reloads the resume last shown, not the first one.
        id = getIntent().getStringExtra("id");
        listid=getIntent().getStringExtra("list");
        // The up/down menu is shown only when a list of ids was passed.
        if (!mUtils.stringisNull(listid)){
            showMenu.setVisibility(View.VISIBLE);
        }else {
            showMenu.setVisibility(View.GONE);
        }
        // Fetching here rather than in onCreate reloads the data each time the activity returns to
        // the foreground, for example after the top-up screen.
        initDateInfo();
    }

    private void initRecyclerLayout() {
        // The default params are replaced with MATCH_PARENT width so rows fill the list; each
        // RecyclerView gets its own manager because a layout manager cannot be shared.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        school_list.setLayoutManager(layoutManager);
        // The adapter starts with the empty array; initDateInfo later hands it the loaded one
        // through setArray.
        adapter = new SchoolListAdapter(this,jsonArray);
        school_list.setAdapter(adapter);

        xuanyao_list.setLayoutManager(layoutManager1);
        xanYaoList1Adapter = new MyXanYaoList1Adapter(this,jsonArrayXy);
        // This activity receives the adapter's onItemPJClick and showImage callbacks.
        xanYaoList1Adapter.setOnItemClickListener(this);
        xuanyao_list.setAdapter(xanYaoList1Adapter);
    }

    @OnClick({R.id.im_back, R.id.buy, R.id.collect, R.id.get_up, R.id.get_down, R.id.weixin_r, R.id.qq_r, R.id.phone_r, R.id.avater})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.avater:
                startActivity(new Intent(JianLiInfoActivity.this,ShowImageActivity.class).putExtra("image", mUtils.getString(info,"icon")));
                break;
            case R.id.buy:
                try{
                    // Price and balance both default to "0". For example, look_number "5" and
                    // resumenum "3" gives 5 > 3, so a toast is shown and the top-up screen opens.
                    // A non-numeric value throws NumberFormatException, the empty catch swallows
                    // it, and the tap does nothing.
                    String look_number = mUtils.getString(info, "look_number","0");
                    String resumenum = mUtils.getString(info, "resumenum","0");
                    if (Integer.valueOf(look_number)>Integer.valueOf(resumenum)){
                        mUtils.showToast("金豆不足请充值！");
                        startActivity(new Intent(JianLiInfoActivity.this, InvestIndexActivity.class));
                    }else {
                        String text = "查看此简历联系方式需要消耗"+mUtils.getString(info, "look_number")+"个金豆，是否确认查看？";
                        new AlertView("提示", text, "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                // Position 0 is the only entry in the others array, so only that
                                // button triggers the purchase.
                                if(position==0){
                                    buy();
                                }
                            }
                        }).show();
                    }
                }catch (Exception e ){}
                break;
            case R.id.collect:
                collect();
                break;
            case R.id.get_up:
                upAndown(1);
                break;
            case R.id.get_down:
                upAndown(2);
                break;
            case R.id.weixin_r:    //微信
                // Contact actions are allowed only when is_pay is "1"; initDateInfo also sets it
                // locally when the viewer owns the resume.
                if ("1".equals(mUtils.getString(info,"is_pay"))){
                    mUtils.copyContentToClipboard(mUtils.getString(info,"wx"),this);
                    new AlertView("提示", "  对方的微信号已复制，打开微信后可以直接在顶部搜索栏粘贴搜索哦~   ", "暂时不用", new String[]{"打开微信"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o,int position) {
                            if(position==0){
                                try{
                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed, so lunchIntent.getComponent() throws and the
                                    // catch shows the "not installed" toast.
                                    Intent lunchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // A new launcher intent is built around the app's component
                                    // and started with FLAG_ACTIVITY_NEW_TASK.
                                    intent.setComponent(lunchIntent.getComponent());
                                    startActivity(intent);
                                }catch (Exception e){
                                    mUtils.showToast("请检查是否安装微信");
                                }
                            }
                        }
                    }).show();

                }else {
                    mUtils.showToast("请先获取联系方式");
                }
                break;
            case R.id.qq_r:       //qq
                if ("1".equals(mUtils.getString(info,"is_pay"))){
                    try {
                        mUtils.copyContentToClipboard(mUtils.getString(info,"qq"),this);
                        new AlertView("提示", "  对方的QQ号已复制，打开QQ后可以直接在顶部搜索栏粘贴搜索哦~    ", "暂时不用", new String[]{"打开QQ"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o,int position) {
                                if(position==0){
                                    try{
                                        Intent lunchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                        startActivity(lunchIntent);
                                    }catch (Exception e){
                                        mUtils.showToast("请检查是否安装QQ");
                                    }
                                }
                            }
                        }).show();
                    }catch (Exception e){
                        e.printStackTrace();
                        mUtils.showToast("请检查是否安装QQ");
                    }
                }else {
                    mUtils.showToast("请先获取联系方式");
                }
                break;
            case R.id.phone_r:
                if ("1".equals(mUtils.getString(info,"is_pay"))){
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mUtils.getString(info,"phone")));
                    startActivity(intent);
                } catch (Exception e) {
                    mUtils.showToast("无法打开拨号界面");
                }}else {
                    mUtils.showToast("请先获取联系方式");
                }
                break;
        }
    }

    /**
     * Reads the stored user record ("Error" means none is stored, so nothing is sent) and asks the
     * server to charge this user for resume this.id. On code "1" it reloads the resume so the
     * now-paid contact fields and is_pay are shown.
     */
    public void buy(){
        String userinfo = mUtils.getFile("userinfo",this);
        if(userinfo.equals("Error")){
            return;
        }
        final JSONObject json_r= JSONObject.parseObject(userinfo);
        String id = json_r.getString("id");
        testService.buy_resume_look(id,this.id).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject json) {
                String flag = json.get("code").getAsString();
                String msg = json.get("msg").getAsString();
                if("1".equals(flag)) {
                    mUtils.showToast("请求成功！");
                    initDateInfo();
                }
                // Code "2" shows msg and opens the top-up screen; every other code, including "1",
                // takes the else branch and also shows msg.
                if("2".equals(flag)){
                    mUtils.showToast(msg);
                    startActivity(new Intent(JianLiInfoActivity.this,InvestIndexActivity.class));
                }else {
                    mUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Toggles this resume as a favourite for the stored user; on success only the icon and text
     * colour change, since the label text is set only in initDateInfo.
     */
    public void collect(){
        String userinfo = mUtils.getFile("userinfo",this);
        if(userinfo.equals("Error")){
            return;
        }
        final JSONObject json_r= JSONObject.parseObject(userinfo);
        String id = json_r.getString("id");
        testService.favorite(id,this.id).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject json) {
                String flag = json.get("code").getAsString();
                String msg = json.get("msg").getAsString();
                mUtils.showToast(msg);
                if("1".equals(flag)) {
                    // is_sc "2" gives the plain icon in black, and any other value gives the
                    // selected icon in the accent colour. setBounds is required because
                    // setCompoundDrawables draws using the drawable's own bounds.
                    if("2".equals(mUtils.getString(json,"is_sc"))){
                        Drawable drawable = getResources().getDrawable(R.mipmap.shoucang);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collect.setCompoundDrawables(drawable, null, null, null);
                        collect.setTextColor(getResources().getColor(R.color.black));
                    }else{
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.shoucang_select);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        collect.setCompoundDrawables(drawable1, null, null, null);
                        collect.setTextColor(getResources().getColor(R.color.colorAccent_1));
                    }
                }

            }
        });
    }

    /**
     * Loads the resume this.id for the stored user and fills all views. The local id is the user
     * id and shadows the field, so the request uses this.id for the resume.
     */
    public void initDateInfo(){
        String userinfo = mUtils.getFile("userinfo",this);
        if(userinfo.equals("Error")){
            return;
        }
        final JSONObject json_r= JSONObject.parseObject(userinfo);
        String id = json_r.getString("id");
        testService.resumeinfo(id,this.id).compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        String flag = json.get("code").getAsString();
                        String msg = json.get("msg").getAsString();
                        // msg is shown for every response, successful or not.
                        mUtils.showToast(msg);
                        if("1".equals(flag)){
                            info = json.getAsJsonObject("list");
                            name.setText(mUtils.getString(info,"name"));
                            nick.setText("("+mUtils.getString(info,"nickname")+")");
                            item_nx.setText(mUtils.getString(info,"workyear")+"年");
                            item_xl.setText(mUtils.getString(info,"education"));
                            item_ns.setText(mUtils.getString(info,"age")+"岁");
                            item_state.setText(mUtils.getString(info,"is_job"));
                            address.setText(mUtils.getString(info,"address"));
                            if("".equals(mUtils.getString(info,"address"))){
                            address.setVisibility(View.GONE);}
                            else{address.setVisibility(View.VISIBLE);}
                            item_time.setText(mUtils.getString(info,"fabu"));
                            item_zw1.setText(mUtils.getString(info,"station"));
                            zhi_state.setText(mUtils.getString(info,"is_full"));
                            zhi_price.setText(mUtils.getString(info,"sectionprice"));
                            sign.setText(mUtils.getString(info,"signature"));
                            introduce.setText(mUtils.getString(info,"info"));
                            xingge.setText("性格："+mUtils.getString(info,"character"));
                            yuyan.setText("语言表达能力："+mUtils.getString(info,"language"));
                            chuchai.setText("出差："+mUtils.getString(info,"is_evection"));

                            // When the logged-in user owns this resume, the bottom bar is hidden
                            // and is_pay is set to "1" in info, so the contact buttons work
                            // without buying.
                            if(mUtils.getUserParm("id","",JianLiInfoActivity.this).equals(mUtils.getString(info,"user_id"))){
                                bottom.setVisibility(View.GONE);
                                info.addProperty("is_pay","1");
                            }else{
                                bottom.setVisibility(View.VISIBLE);
                            }
                            phone.setText("电话："+mUtils.getString(info,"phone"));
                            weixin.setText("微信："+mUtils.getString(info,"wx"));
                            qqnum.setText("Q  Q："+mUtils.getString(info,"qq"));
                            Glide.with(JianLiInfoActivity.this).load(mUtils.getString(info,"icon")).apply(new RequestOptions().error(R.drawable.avater)).into(avater);


                            if ("1".equals(mUtils.getString(info, "sex"))) {
                                sex.setImageResource(R.mipmap.nan);
                            }else {
                                sex.setImageResource(R.mipmap.nv);
                            }
                            JsonArray jsonArray = info.getAsJsonArray("software");
                            ArrayList<String> list = new ArrayList<>();
                            // Each software entry must have a "name" member; the names become the
                            // labels.
                            for (JsonObject jo : (Iterable<JsonObject>) (Iterable) jsonArray){
                                list.add(jo.get("name").getAsString());
                            }
                            labels.setLabels(list);
                            collect.setText(mUtils.getString(info,"scname"));
                            if("2".equals(mUtils.getString(info,"is_sc"))){
                                Drawable drawable = getResources().getDrawable(R.mipmap.shoucang);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                collect.setCompoundDrawables(drawable, null, null, null);
                                collect.setTextColor(getResources().getColor(R.color.black));
                            }else{
                                Drawable drawable1 = getResources().getDrawable(R.mipmap.shoucang_select);
                                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                                collect.setCompoundDrawables(drawable1, null, null, null);
                                collect.setTextColor(getResources().getColor(R.color.colorAccent_1));
                            }
                            jsonArray = info.getAsJsonArray("school");
                            // The field is updated too, so it refers to the array the school
                            // adapter now shows.
                            JianLiInfoActivity.this.jsonArray = jsonArray;
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();

                            // Replaced here so that showImage works on the entries currently in
                            // the list.
                            jsonArrayXy = info.getAsJsonArray("xuan");
                            xanYaoList1Adapter.setArray(jsonArrayXy);
                            xanYaoList1Adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    /**
     * Adds the owner's icon and name to every entry of jsonArrayXy, which also changes the objects
     * the adapter holds. It then passes the whole array as JSON text in the "image" extra, with
     * the tapped position as "current".
     */
    @Override
    public void showImage(int positon) {
        for (JsonObject json : (Iterable<JsonObject>) (Iterable) jsonArrayXy){
            json.addProperty("icon", mUtils.getString(info,"icon"));
            json.addProperty("name", mUtils.getString(info,"name"));
        }
        startActivity(new Intent(JianLiInfoActivity.this,ShowImageActivity.class).putExtra("image",jsonArrayXy.toString()).putExtra("current",positon));
    }

    /**
     * Moves id to the previous (type 1) or next (any other type) entry of the id list, then
     * reloads. Example: listid ["a","b","c"] with id "b" gives "a" for type 1 and "c" for type 2.
     * At either end, or when id is not in the list, id stays the same, but the reload still runs.
     */
    public void upAndown(int type){
        ArrayList<String> strings = (ArrayList<String> ) JSONObject.parseArray(listid, String.class);
        for(int i=0;i<strings.size();i++){
            if(strings.get(i).equals(id)){
                if (type==1){
                    if (i==0){
                        id=strings.get(i);
                        break;
                    }
                    id = strings.get(i - 1);
                    break;
                }else {
                    if (i==strings.size()-1){
                        break;
                    }
                    id = strings.get(i + 1);
                    break;
                }

            }
        }
        // Written back so that onResume, which reads the id from the intent, keeps the resume that
        // was navigated to.
        getIntent().putExtra("id", id);
        initDateInfo();
    }

}
