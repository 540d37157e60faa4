/*
 * Edits a product record: it loads the product's details by the id passed in the launching intent,
 * fills the form, and sends the edited form back as a multipart map. initData fills the text
 * fields, the logo image, the ten name/value/unit rows and the selection list from the server
 * response. The image picker and the selection screen both report back through onActivityResult,
 * which updates the shared fields images, xuan and jsonArrayXy. submit reads those same fields
 * together with the form. On success it returns result 599 to the caller, carrying the title,
 * product id and logo, and then finishes.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.QiyeXanYaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.ImageFactory;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Also acts as the click listener of the selection list adapter. The listener's showImage opens
 * the full-screen viewer for the list's pictures.
 */
public class EditProSingActivity extends BaseActivity implements QiyeXanYaoListAdapter.ItemPJClickListener{


    /**
     * namelist, valuelist and danweilist are parallel arrays. The ids at the same index i form one
     * spec row, and all of them are looked up inside the views container. All three must keep the
     * same length and order, because initData and submit both walk indexes 0 to 9 across all
     * three.
     */
    public int[] namelist = new int[]{R.id.name1,R.id.name2,R.id.name3,R.id.name4,R.id.name5,R.id.name6,R.id.name7,R.id.name8,R.id.name9,R.id.name10};
    public int[] valuelist = new int[]{R.id.value1,R.id.value2,R.id.value3,R.id.value4,R.id.value5,R.id.value6,R.id.value7,R.id.value8,R.id.value9,R.id.value10};
    public int[] danweilist = new int[]{R.id.danwei1,R.id.danwei2,R.id.danwei3,R.id.danwei4,R.id.danwei5,R.id.danwei6,R.id.danwei7,R.id.danwei8,R.id.danwei9,R.id.danwei10};

    public String cachePath;
    /**
     * Request code for the image picker. The selection screen uses 399 instead, so
     * onActivityResult can tell the two results apart.
     */
    public int  REQUEST_CODE = 99;
    @BindView(R.id.views)
    View views;

    @BindView(R.id.beizhu)
    EditText beizhu;
    @BindView(R.id.xinghao)
    EditText xinghao;
    @BindView(R.id.guige)
    EditText guige;
    @BindView(R.id.caizhi)
    EditText caizhi;
    @BindView(R.id.waiguan)
    EditText waiguan;
    @BindView(R.id.jiage)
    EditText jiage;
    @BindView(R.id.zhouqi)
    EditText zhouqi;
    @BindView(R.id.fahuo)
    EditText fahuo;
    @BindView(R.id.errorMsg)
    TextView errorMsg;
    /**
     * Holds either the logo URL loaded from the server or the local path of a newly picked image.
     * submit tells the two apart by whether the text contains "http".
     */
    String images = "";
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.jianjie)
    EditText jianjie;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    String pid = "";
    private QiyeXanYaoListAdapter qiyeXanYaoListAdapter;
    @BindView(R.id.input_2d)
    EditText input_2d;
    @BindView(R.id.input_3d)
    EditText input_3d;
    @BindView(R.id.input_jisuan)
    EditText input_js;
    @BindView(R.id.input_shouce)
    EditText input_shouce;
    @BindView(R.id.learnlj)
    EditText learnlj;
    @BindView(R.id.lianjie)
    EditText lianjie;

    /**
     * JSON text of the current selection list. It is passed to the selection screen as its "data"
     * extra, and submit sends the "xuan" part only when this is non-empty.
     */
    String xuan = "";
    /**
     * Selection items shown by the adapter. Both initData and the 399 result replace this
     * reference outright instead of editing it in place.
     */
    private JsonArray jsonArrayXy = new JsonArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pro_sing);
        ButterKnife.bind(this);
        // Image picker output goes under the app's internal files directory.
        cachePath = getFilesDir().getAbsolutePath()+"/images";
        // When this is null or empty, submit leaves out the product_id part.
        pid = getIntent().getStringExtra("id");
        initRecyclerLayout();
        initData();
    }

    private void initRecyclerLayout(){
        // Default item params are overridden so that each row fills the list's width and wraps its
        // height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.setLayoutManager(linearLayoutManager);
        qiyeXanYaoListAdapter = new QiyeXanYaoListAdapter(this,jsonArrayXy);
        jqlist.setAdapter(qiyeXanYaoListAdapter);
        qiyeXanYaoListAdapter.setOnItemClickListener(EditProSingActivity.this);

    }

    @OnClick({R.id.im_back,R.id.submit2,R.id.submit1,R.id.add,R.id.image})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.image:
                selectImage();
                break;
            case R.id.add:
                // Hands the current selection to the selection screen. Its answer arrives in
                // onActivityResult under request code 399.
                startActivityForResult(new Intent(this,MyXunYaoActivity.class).putExtra("data",xuan),399);
                break;
            case R.id.submit1:
                submit();
                break;
            case R.id.submit2:
                submit();
                break;
            default:

                break;
        }
    }

    public void initData(){
        try {
        // The "msg" toast is shown whatever the result. The form is filled only when "code" is
        // "1".
        testService.workproductdetails(pid).subscribeOn(Schedulers.io())
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {

                        String code = jsonObject.get("code").getAsString();
                        mUtils.showToast(jsonObject.get("msg").getAsString());
                        if ("1".equals(code)){
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            Glide.with(EditProSingActivity.this)
                                    .load(mUtils.getString(data, "logo"))
                                    .apply(new RequestOptions().error(R.drawable.avater))
                                    .into(EditProSingActivity.this.image);

                            // Keeps the remote logo URL, so a submit without a new pick resends
                            // that URL as plain text.
                            EditProSingActivity.this.images = mUtils.getString(data, "logo");
                            EditProSingActivity.this.name.setText(mUtils.getString(data, "title"));
                            EditProSingActivity.this.jianjie.setText(mUtils.getString(data, "desc"));
                            EditProSingActivity.this.beizhu.setText(mUtils.getString(data, "des"));
                            EditProSingActivity.this.xinghao.setText(mUtils.getString(data, "x_num"));
                            EditProSingActivity.this.guige.setText(mUtils.getString(data, "g_num"));
                            EditProSingActivity.this.caizhi.setText(mUtils.getString(data, "caizhi"));
                            EditProSingActivity.this.waiguan.setText(mUtils.getString(data, "waiguan"));
                            EditProSingActivity.this.jiage.setText(mUtils.getString(data, "price"));
                            EditProSingActivity.this.zhouqi.setText(mUtils.getString(data, "fahuo"));
                            EditProSingActivity.this.fahuo.setText(mUtils.getString(data, "address"));
                            EditProSingActivity.this.learnlj.setText(mUtils.getString(data, "xuexi"));//学习链接
                            EditProSingActivity.this.input_js.setText(mUtils.getString(data, "js"));//js
                            EditProSingActivity.this.input_3d.setText(mUtils.getString(data, "3d"));//3D
                            EditProSingActivity.this.input_shouce.setText(mUtils.getString(data, "shouce")); //shouce
                            EditProSingActivity.this.input_2d.setText(mUtils.getString(data, "2d"));//2d
                            EditProSingActivity.this.lianjie.setText(mUtils.getString(data, "fa_url"));

                            // When "xuanyao" is absent or JSON null, the list and xuan stay as
                            // they were.
                            if(data.get("xuanyao")!=null && !data.get("xuanyao").isJsonNull()){
                                jsonArrayXy = data.get("xuanyao").getAsJsonArray();
                                xuan = jsonArrayXy.toString();
                                qiyeXanYaoListAdapter.setArray(jsonArrayXy);
                                qiyeXanYaoListAdapter.notifyDataSetChanged();
                            }

                            // Each of des1 to des10 is read as an object with name, num and type,
                            // which fill row i of the three id arrays. submit sends the rows back
                            // under the same keys.
                            for(int i=0;i<10;i++){
                                JsonObject d = data.get("des"+(i+1)).getAsJsonObject();
                                mUtils.setViewText((TextView) views.findViewById(namelist[i]), mUtils.getString(d, "name"));
                                mUtils.setViewText((TextView) views.findViewById(valuelist[i]), mUtils.getString(d, "num"));
                                mUtils.setViewText((TextView) views.findViewById(danweilist[i]), mUtils.getString(d, "type"));
                            }

                        }


                    }
                });
        }catch (Exception e){

        }
    }

    public void submit(){

        // "Error" is the value mUtils.getFile gives when no stored user info exists. In that case
        // nothing is sent and no message is shown.
        String userInfo = mUtils.getFile("userinfo",this);
        if(userInfo.equals("Error")){
            return ;
        }

        // The user id comes from the stored JSON text. The company id comes from a separate mUtils
        // lookup.
        JSONObject obj = JSONObject.parseObject(userInfo);
        String userId = obj.getString("id");
        String comId = mUtils.getUserInfo("com_id");
        Map<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Text fields are sent as parts with no media type.
        params.put("user_id", RequestBody.create(null, userId));
        params.put("comp_id",RequestBody.create(null,comId));
        if(!TextUtils.isEmpty(pid)){
            params.put("product_id",RequestBody.create(null,pid));
        }

        String jname = name.getText().toString();
        String jjianjie = jianjie.getText().toString();
        String jbeizhu = beizhu.getText().toString();
        String jxinghao = xinghao.getText().toString();
        String jguige = guige.getText().toString();
        String jcaizhi = caizhi.getText().toString();
        String jwaiguan = waiguan.getText().toString();
        String jjiage = jiage.getText().toString();
        String jzhouqi = zhouqi.getText().toString();
        String jfahuo = fahuo.getText().toString();
        String lJ = lianjie.getText().toString();
        String r2d = input_2d.getText().toString();
        String r3d = input_3d.getText().toString();
        String lj = learnlj.getText().toString();
        String js = input_js.getText().toString();
        String sc = input_shouce.getText().toString();

        File file;



        // The required fields are checked in the order image, title, desc and des. The first empty
        // one shows its toast and stops before any request is made.
        if(!mUtils.stringisNull(images)) {
            // Text without "http" is taken as a local file path from the picker and uploaded as a
            // PNG file part. Anything else is sent back as a plain URL string.
            if(images != null && !images.isEmpty() && images.indexOf("http") == -1) {
                file = new File(images);
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                params.put("icon" + "\"; filename=\"" + file.getName(), body);
                LogUtil.d("pic",images);
            }else{
                params.put("icon",RequestBody.create(null,images));
            }
          }else{
            mUtils.showToast("产品图片不能为空");
            return ;
        }

        if (!mUtils.stringisNull(jname)) {
            params.put("title", RequestBody.create(null,jname));
        }else{
            mUtils.showToast("产品名称不能为空");
            return ;
        }

        if (!mUtils.stringisNull(jjianjie)) {
            params.put("desc", RequestBody.create(null,jjianjie));
        }else{
            mUtils.showToast("产品简介不能为空");
            return ;
        }

        if (!mUtils.stringisNull(jbeizhu)) {
            params.put("des", RequestBody.create(null,jbeizhu));
        }else{
            mUtils.showToast("产品备注不能为空");
            return ;
        }

        // The optional fields from here on are added only when non-empty. Empty ones are left out
        // of the request completely.
        if (!mUtils.stringisNull(jxinghao)) {
            params.put("x_num", RequestBody.create(null,jxinghao));
        }

        if (!mUtils.stringisNull(jguige)) {
            params.put("g_num", RequestBody.create(null,jguige));
        }
        if (!mUtils.stringisNull(jcaizhi)) {
            params.put("caizhi", RequestBody.create(null,jcaizhi));
        }
        if (!mUtils.stringisNull(jwaiguan)) {
            params.put("waiguan", RequestBody.create(null,jwaiguan));
        }

        if (!mUtils.stringisNull(jjiage)) {
            params.put("price", RequestBody.create(null,jjiage));
        }

        if (!mUtils.stringisNull(jzhouqi)) {
            params.put("fahuo", RequestBody.create(null,jzhouqi));
        }
        if (!mUtils.stringisNull(jfahuo)) {
            params.put("address", RequestBody.create(null,jfahuo));
        }



        if (!mUtils.stringisNull(lJ)) {
            if(!mUtils.idHttp(lJ)){
                mUtils.showToast("链接地址必须以https://或者http://开头");
                return ;
            }
            params.put("fa_url",RequestBody.create(null,lJ));
        }else{
            mUtils.showToast("购买链接不能为空");

        }

        if (!mUtils.stringisNull(sc)) {
            if(!mUtils.idHttp(sc)){
                mUtils.showToast("手册链接地址必须以https://或者http://开头");
                return ;
            }
            params.put("shouce",RequestBody.create(null,sc));
        }else{
            mUtils.showToast("购买链接不能为空");

        }

        // All ten spec rows are always sent, even when empty. Each one goes as JSON text, for
        // example des3 = {"name":"","num":"","type":""}.
        for(int i =0;i<10;i++){
            JsonObject nn = new JsonObject();
            nn.addProperty("name",mUtils.getText(namelist[i],views));
            nn.addProperty("num",mUtils.getText(valuelist[i],views));
            nn.addProperty("type",mUtils.getText(danweilist[i],views));
            params.put("des"+(i+1),RequestBody.create(null,nn.toString()));

        }


        // Before sending, "status" is dropped from each selection item. The removal acts on the
        // objects inside jsonArrayXy itself, so the file loop below sees them without that key
        // too.
        if (!mUtils.stringisNull(xuan)) {
            JsonArray array = new JsonArray();
            for (JsonElement element : jsonArrayXy) {
                JsonObject obj1 = (JsonObject) element;
                obj1.remove("status");
                array.add(obj1);
            }
            params.put("xuan",RequestBody.create(null,array.toString()));

        }

        // The 2D, 3D, study and calculation links follow the same rule: they are optional, but
        // when present they must pass mUtils.idHttp or the submission stops.
        if (!mUtils.stringisNull(r2d)) {
            if(!mUtils.idHttp(r2d)){
                mUtils.showToast("2D链接地址必须以https://或者http://开头");
                return ;
            }
            params.put("2d",RequestBody.create(null,r2d));
        }


        if (!mUtils.stringisNull(r3d)) {
            if(!mUtils.idHttp(r3d)){
                mUtils.showToast("3D链接地址必须以https://或者http://开头");
                return ;
            }
            params.put("3d",RequestBody.create(null,r3d));
        }

                if (!mUtils.stringisNull(lj)) {
                    if(!mUtils.idHttp(lj)){
                        mUtils.showToast("学习链接地址必须以https://或者http://开头");
                        return ;
                    }
                    params.put("xuexi",RequestBody.create(null,lj));
                }

                if (!mUtils.stringisNull(js)) {
                    if(!mUtils.idHttp(js)){
                        mUtils.showToast("计算链接地址必须以https://或者http://开头");
                        return ;
                    }
                    params.put("js",RequestBody.create(null,js));
                }

        // Numbers the file parts of new items, which have an empty id. Numbering follows array
        // order and counts only items that qualify.
        int m = 0;


        for (JsonElement element : jsonArrayXy) {
            LogUtil.d("1pic","111111111");
            JsonObject obj1 = (JsonObject) element;
            if(!"".equals(mUtils.getString(obj1,"pic")) && "".equals(mUtils.getString(obj1,"id")) && mUtils.getString(obj1,"pic").indexOf("http") == -1){

                file = new File(obj1.get("pic").getAsString());
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                params.put("file"+m + "\"; filename=\"" + file.getName(), body);
                LogUtil.d("1pic",obj1.toString()+m);
                m++;
            }else if(!"".equals(mUtils.getString(obj1,"pic")) && mUtils.getString(obj1,"id")!="" && mUtils.getString(obj1,"pic").indexOf("http") == -1){
                file = new File(obj1.get("pic").getAsString());
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
                params.put("file-"+mUtils.getString(obj1,"id") + "\"; filename=\"" + file.getName(), body);
                LogUtil.d("1pic",obj1.toString());
            }

        }

        mUtils.showToast("正在提交数据");

        // On code "1", the caller receives result 599 with a "data" JSON string. Its id and logo
        // come from the response's top-level product_id and logo, and its title comes from the
        // current name field.
        testService.products_product_add(params)
                .subscribeOn(Schedulers.io())
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        mUtils.showToast(jsonObject.get("msg").getAsString());
                        if("1".equals(code)){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            JsonObject jsonObject1 = new JsonObject();
                            jsonObject1.addProperty("title",EditProSingActivity.this.name.getText().toString());
                            jsonObject1.addProperty("id",mUtils.getString(jsonObject,"product_id"));
                            jsonObject1.addProperty("logo",mUtils.getString(jsonObject,"logo"));
                            bundle.putString("data",jsonObject1.toString());
                            intent.putExtras(bundle);
                            EditProSingActivity.this.setResult(599,intent);
                            finish();
                        }

                    }
                });


    }

    /**
     * Picks a single image, with the camera offered, cropped to a 2:1 ratio at 500 by 250. The
     * result comes back under REQUEST_CODE.
     */
    public void selectImage(){
        ImagePicker imagePicker = new ImagePicker();
        imagePicker.pickType(ImagePickType.SINGLE)
                .maxNum(1)
                .needCamera(true)
                .cachePath(cachePath)
                .doCrop(2,1,500,250)
                .displayer(new GlideImagePickerDisplayer())
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The picker returns its choices in the "ImageBeans" extra. Only the first
                    // entry is used.
                    ArrayList<ImageBean> resultList = data.getParcelableArrayListExtra("ImageBeans");
                    if(resultList.size()>0){


                        ImageFactory imageFactory = new ImageFactory();
                        try {
                            // Source and target paths are the same, so the picked file is
                            // overwritten by its compressed version. If an IOException occurs, the
                            // stack trace is printed and the path is still used as it is.
                            imageFactory.compressAndGenImage(resultList.get(0).getImagePath(), resultList.get(0).getImagePath(), 2048, false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Because this path has no "http", the next submit uploads it as a file.
                        images = resultList.get(0).getImagePath();
                        Glide.with(EditProSingActivity.this)
                                .load(resultList.get(0).getImagePath())
                                .into(EditProSingActivity.this.image);

                    }
                }
            }
        }

        // The selection screen answers with result code 399 and a JSON array string in "data".
        // That array replaces the whole selection list and also becomes the new xuan.
        if(requestCode == 399 && resultCode==399 && data != null){
                String dataString=data.getStringExtra("data");
                LogUtil.d("data",dataString);
                JsonArray array = new JsonParser().parse(dataString).getAsJsonArray();
                jsonArrayXy = array;
                LogUtil.d("data",jsonArrayXy.toString());
                xuan = dataString;
                qiyeXanYaoListAdapter.setArray(array);
                qiyeXanYaoListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    /**
     * Sends the whole selection list as JSON, along with the tapped index i, so that the viewer
     * can open at that picture.
     */
    @Override
    public void showImage(int i) {
        for(JsonElement obj:jsonArrayXy){

        }

        startActivity(new Intent(EditProSingActivity.this,ShowImageActivity.class).putExtra("image",jsonArrayXy.toString()).putExtra("current",i));
    }
}
