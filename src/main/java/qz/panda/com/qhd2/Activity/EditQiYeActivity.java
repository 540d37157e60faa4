/*
 * Edits the signed-in user's company profile. onCreate binds the views, wires three lists to
 * adapters, and calls initData, which fetches the saved profile and fills every field plus the
 * shared string state (icon, erweimastr, xuanyas, https, shophttp, the region codes and info).
 * Image pickers, the address popup and three list-editor activities overwrite that state through
 * onActivityResult and selectAddress. show and submit then read the widgets and that state into a
 * multipart map: show sends whatever is filled, while submit demands every core field first. A
 * phone number that differs from the loaded "tel" must first get a code through getVerification.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

import fj.edittextcount.lib.FJEditTextCount;

import io.reactivex.Observable;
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
import qz.panda.com.qhd2.Adapter.QiYeHttpListAdapter;
import qz.panda.com.qhd2.Adapter.QiyeXanYaoListAdapter;
import qz.panda.com.qhd2.CustomView.CountDown1TimerUtils;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.ImageFactory;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SelectAddresPopWindow;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Receives the address popup's selection through selectAddress, and item clicks from the showcase
 * list and the two link lists.
 */
public class EditQiYeActivity extends BaseActivity implements SelectAddresPopWindow.SelectAddressPopLister, QiyeXanYaoListAdapter.ItemPJClickListener, QiYeHttpListAdapter.ItemPJClickListener {
    /**
     * Matches the selectImage(99) call made for the logo, so onActivityResult treats this code as
     * the logo pick; the QR image uses the literal 88 instead.
     */
    public int REQUEST_CODE = 99;
    /**
     * icon and erweimastr hold either a server URL, loaded by initData, or a local file path after
     * a pick. The upload code tells them apart by whether "http" appears. xuanyas, https and
     * shophttp hold JSON array text, which is passed to the editor screens and sent as form
     * fields.
     */
    String icon = "",erweimastr="",xuanyas="",https="",shophttp="";
    /**
     * Code returned by the server in getVerification; show and submit compare the typed code
     * against it locally. It stays empty until a request succeeds.
     */
    String phoneCode="";
    /**
     * Countdown on the "get code" button, 60000 ms long with 1000 ms ticks, started only after the
     * server accepts a code request.
     */
    CountDown1TimerUtils textView;
    /**
     * Last loaded profile "data" object. Its "tel" is the reference that decides whether the phone
     * was changed, and showImage reads "logo" and "tit" from it.
     */
    JsonObject info=new JsonObject();
    /**
     * Set in onCreate to an images folder inside the app's internal files directory; the picker
     * writes its cropped copies there.
     */
    public String cachePath;
    @BindView(R.id.avater)
    ImageView avater;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.info)
    EditText qinfo;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.erweima)
    ImageView erweima;
    @BindView(R.id.zhuying)
    FJEditTextCount zhuying;
    @BindView(R.id.jianjie)
    FJEditTextCount jianjie;
    @BindView(R.id.xuanyao)
    RecyclerView xuanyao;
    @BindView(R.id.gjgwlist)
    RecyclerView gjgwlist;
    @BindView(R.id.qqnum)
    EditText qqnum;
    @BindView(R.id.wxnum)
    EditText wxnum;
    @BindView(R.id.appaddress)
    TextView appaddress;
    @BindView(R.id.phone)
    EditText phone1;
    @BindView(R.id.errorMsg)
    TextView errorMsg;
    @BindView(R.id.shoplist)
    RecyclerView shoplist;
    @BindView(R.id.getnum)
    TextView getnum;
    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.jcname)
    EditText jcname;
    /**
     * Row holding the verification-code input. The phone TextWatcher shows it only while the typed
     * number differs from the loaded one.
     */
    @BindView(R.id.yanzhengma)
    View yanzhengma;
    @BindView(R.id.realname)
    EditText realname;
    private SelectAddresPopWindow selectAddresPopWindow;
    private QiyeXanYaoListAdapter qiyeXanYaoListAdapter;
    private QiYeHttpListAdapter qiYeHttpListAdapter,qiYeHttpListAdapter2;
    /**
     * Company id from the launching intent, forwarded to QiYeInfoActivity after show succeeds.
     */
    String comid;
    /**
     * Showcase items, each read by the upload loop through its "pic" and "id" keys. The field is
     * replaced wholesale on every load or edit, so the adapter is handed the new array through
     * setArray each time.
     */
    private JsonArray jsonArrayXy = new JsonArray();
    /**
     * Link lists backing gjgwlist (adapter type 1) and shoplist (adapter type 2).
     */
    private ArrayList<String> jsonArrayHttp = new ArrayList<>(), jsonArrayHttp2 = new ArrayList<>();
    /**
     * Region codes come from CityDBManager, filled by selectAddress or initData. They are sent
     * only while the address label has text.
     */
    String provice_id = "";
    String city_id = "";
    String area_id = "";
    /**
     * Page address read from every profile response and opened in BannerWeb by the caozuo button.
     */
    String sm="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qi_ye);
        // Must run before anything below, because the countdown and the adapters touch bound
        // views.
        ButterKnife.bind(this);
        selectAddresPopWindow = new SelectAddresPopWindow(this, this);
        textView = new CountDown1TimerUtils(getnum, 60000, 1000);
        cachePath = getFilesDir().getAbsolutePath() + "/images";
        comid = getIntent().getStringExtra("id");
        // Adapters must exist before initData, since its response handler calls setArray on each
        // of them.
        initRecyclerLayout();
        initData();
    }

    private void initRecyclerLayout() {
        // Each list gets its own manager, because a RecyclerView cannot share one; the override
        // makes children full width with wrapped height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(EditQiYeActivity.this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(EditQiYeActivity.this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(EditQiYeActivity.this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        xuanyao.setLayoutManager(layoutManager);
        // Starts with the empty array; later arrays arrive through setArray, since the field
        // itself gets reassigned.
        qiyeXanYaoListAdapter = new QiyeXanYaoListAdapter(this, jsonArrayXy);
        xuanyao.setAdapter(qiyeXanYaoListAdapter);
        qiyeXanYaoListAdapter.setOnItemClickListener(this);
        gjgwlist.setLayoutManager(layoutManager1);

        // The same adapter class serves both link lists; the last argument (1 or 2) distinguishes
        // the two.
        qiYeHttpListAdapter = new QiYeHttpListAdapter(this, jsonArrayHttp,1);
        qiYeHttpListAdapter.setOnItemClickListener(this);
        gjgwlist.setAdapter(qiYeHttpListAdapter);

        shoplist.setLayoutManager(layoutManager2);

        qiYeHttpListAdapter2 = new QiYeHttpListAdapter(this, jsonArrayHttp2,2);
        qiYeHttpListAdapter2.setOnItemClickListener(this);
        shoplist.setAdapter(qiYeHttpListAdapter2);
        phone1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code row appears only when the phone is non-empty and differs from the
                // loaded "tel". For example, with 13800000000 loaded, typing 13800000001 shows it
                // and typing the original back hides it. initData's own setText also triggers
                // this, which is why initData hides the row afterwards.
                String phone = phone1.getText().toString();
                if (!phone.equals(mUtils.getString(info, "tel"))) {
                    if (!mUtils.stringisNull(phone)) {
                        yanzhengma.setVisibility(View.VISIBLE);
                    } else {
                        yanzhengma.setVisibility(View.GONE);
                    }
                } else {
                    yanzhengma.setVisibility(View.GONE);
                }
            }
        });
    }

    public void selectImage(int code) {
        // MULTI with maxNum 1 yields a single image, cropped to a 1:1 square of 500 by 500; the
        // code comes back to onActivityResult as requestCode.
        new ImagePicker()
                .pickType(ImagePickType.MULTI)
                .maxNum(1)
                .needCamera(true)//是否需要在界面中显示相机入口
                .cachePath(cachePath)//自定义缓存路径
                .doCrop(1, 1, 500, 500)//裁剪
                .displayer(new GlideImagePickerDisplayer())    //图片加载器
                .start(this, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logo pick. The image is compressed in place, with the same path as source and target. If
        // compression throws, the uncompressed file is still used. Storing a local path in icon
        // makes show and submit upload it as a file part.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
                if (imageBeans.size() > 0) {
                    ImageFactory imageFactory = new ImageFactory();
                    try {
                        imageFactory.compressAndGenImage(imageBeans.get(0).getImagePath(), imageBeans.get(0).getImagePath(), 2048, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    icon = imageBeans.get(0).getImagePath();
                    Glide.with(this).load(imageBeans.get(0).getImagePath()).into(avater);
                }
            }
        }
        // QR image pick, handled the same way as the logo but stored in erweimastr and shown in
        // erweima.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            if (data != null) {
                List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
                if (imageBeans.size() > 0) {
                    ImageFactory imageFactory = new ImageFactory();
                    try {
                        imageFactory.compressAndGenImage(imageBeans.get(0).getImagePath(), imageBeans.get(0).getImagePath(), 2048, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    erweimastr = imageBeans.get(0).getImagePath();
                    Glide.with(this).load(imageBeans.get(0).getImagePath()).into(erweima);
                }
            }
        }
        // The showcase editor answers with result code 399. The parsed array drives the adapter
        // and the upload loop, while the raw text goes out as "xuan" and seeds the editor next
        // time.
        if(requestCode==399&& resultCode==399){
            if(data!=null) {
                String data1 = data.getStringExtra("data");
                LogUtil.d("data", data1);
                jsonArrayXy = new JsonParser().parse(data1).getAsJsonArray();
                LogUtil.d("data", jsonArrayXy.toString());
                xuanyas = data1;
                qiyeXanYaoListAdapter.setArray(jsonArrayXy);
                qiyeXanYaoListAdapter.notifyDataSetChanged();
            }
        }
        // Official-site links from QiYeHttpActivity come back as JSON string-array text. It is
        // parsed with fastjson for the adapter and kept raw in https for the "comp_url" field.
        if(requestCode==100&& resultCode==100){
            if(data!=null){
                String data1 = data.getStringExtra("data");
                jsonArrayHttp = (ArrayList<String>) JSONObject.parseArray(data1,String.class);
                https = data1;
                qiYeHttpListAdapter.setArray(jsonArrayHttp);
                qiYeHttpListAdapter.notifyDataSetChanged();
            }
        }

        // Shop links, opened with type 1, follow the same path into shophttp and the second
        // adapter.
        if(requestCode==101&& resultCode==101){
            if(data!=null){
                String data1 = data.getStringExtra("data");
                jsonArrayHttp2 = (ArrayList<String>) JSONObject.parseArray(data1,String.class);
                shophttp = data1;
                qiYeHttpListAdapter2.setArray(jsonArrayHttp2);
                qiYeHttpListAdapter2.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.im_back, R.id.avater, R.id.address, R.id.submit1, R.id.erweima, R.id.getnum, R.id.layout_xy, R.id.layout_gsgw, R.id.layout_shopdz, R.id.submit2, R.id.caozuo,R.id.submit3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.address:
                // The address row toggles the region popup; its choice arrives in selectAddress.
                if (selectAddresPopWindow.isShowing()) {
                    selectAddresPopWindow.close();
                }else {
                    selectAddresPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.avater:
                selectImage(99);
                break;
            case R.id.getnum:
                getVerification();
                break;
            case R.id.erweima:
                selectImage(88);
                break;
            case R.id.layout_xy:
                // Current showcase JSON is passed in so the editor starts from the existing items;
                // 399 ties its answer back to onActivityResult.
                startActivityForResult(new Intent(this,MyXunYaoActivity.class).putExtra("data",xuanyas).putExtra("title","朋友圈"),399);
                break;
            case R.id.layout_gsgw:
                startActivityForResult(new Intent(this,QiYeHttpActivity.class).putExtra("data",https),100);
                break;
            case R.id.layout_shopdz:
                startActivityForResult(new Intent(this,QiYeHttpActivity.class).putExtra("data",shophttp).putExtra("type",1),101);
                break;
            // submit1 saves without demanding any field (show), while submit2 requires every core
            // field (submit).
            case R.id.submit1:
                show();
                break;
            case R.id.submit2:
                submit();
                break;
            case R.id.caozuo:
                startActivity(new Intent(this, BannerWeb.class)
                        .putExtra("bannerurl", sm)
                        .putExtra("title", "操作说明")
                );
                break;
            case R.id.submit3:
                startActivity(new Intent(this,EditProductActivity.class));
                break;
        }
    }

    /**
     * Checks the number locally for empty input and mobile format before asking the server to send
     * a code. Only a response with code "1" starts the countdown and stores "yzCode"; the server
     * message is toasted in every case.
     */
    public void getVerification(){
        String phoneStr = phone1.getText().toString();
        if (phoneStr.isEmpty()) {
            Toast.makeText(EditQiYeActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mUtils.isMobilePhone(phoneStr)) {
            Toast.makeText(EditQiYeActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        service2.getphoneCode(phoneStr)
                .compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if (code.equals("1")) {
                    textView.start();
                    phoneCode = jsonObject.get("yzCode").getAsString();
                }
                mUtils.showToast(msg);
            }
        });
    }

    /**
     * Reads the stored "userinfo" login JSON for the user id; "Error" means nothing is stored, and
     * the method returns silently. Required fields are checked in order, and the first empty one
     * shows a toast and stops, so later fields go unchecked.
     */
    public void submit() {
        String token = mUtils.getFile("userinfo", EditQiYeActivity.this);
        if (token.equals("Error")) {
            return;
        }
        final JSONObject obj = JSONObject.parseObject(token);
        String id = obj.getString("id");
        Map<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        String company = name.getText().toString();
        String jccompany = jcname.getText().toString();
        String infomation = qinfo.getText().toString();
        String zhuyingStr = zhuying.getText().toString();
        String jianjieStr = jianjie.getText().toString();
        String phone = phone1.getText().toString();
        String yzcode = phonenum.getText().toString();
        String wxNum = wxnum.getText().toString();
        String username = realname.getText().toString();
        String qrcode = qqnum.getText().toString();
        String addressStr = address.getText().toString();
        String appaddressStr = appaddress.getText().toString();
        String jdqq = getnum.getText().toString();
        // Put again at the end of the method; map keys are unique, so the later put replaces this
        // one.
        params.put("user_id", RequestBody.create(null, id));
        if (mUtils.stringisNull(company)) {
            mUtils.showToast("请设置企业名称");
            return;
        } else {
            params.put("title", RequestBody.create(null, company));
        }
        if (mUtils.stringisNull(jccompany)) {
            mUtils.showToast("请设置企业简介");
            return;
        } else {
            params.put("tit", RequestBody.create(null, jccompany));
        }
        if (mUtils.stringisNull(infomation)) {
            mUtils.showToast("请设置企业详细地址");
            return;
        } else {
            params.put("address", RequestBody.create(null, infomation));
        }
        if (mUtils.stringisNull(zhuyingStr)) {
            mUtils.showToast("请设置企业主营业务");
            return;
        } else {
            params.put("business", RequestBody.create(null, zhuyingStr));
        }
        if (mUtils.stringisNull(jianjieStr)) {
            mUtils.showToast("请设置企业简介");
            return;
        } else {
            params.put("comp_des", RequestBody.create(null, jianjieStr));
        }
        // Checked against icon rather than a widget, so a profile loaded with an empty logo cannot
        // be submitted until an image is picked.
        if (mUtils.stringisNull(icon)) {
            mUtils.showToast("请设置企业logo");
            return;
        } else {
            params.put("logo", RequestBody.create(null, icon));
        }

        if (mUtils.stringisNull(username)) {
            mUtils.showToast("请设置企业联系人");
            return;
        } else {
            params.put("realname", RequestBody.create(null, username));
        }

        if (mUtils.stringisNull(phone)) {
            mUtils.showToast("请设置联系电话");
            return;
        } else {
            if (!phone.isEmpty()) {
                if (!mUtils.isMobilePhone(phone)) {
                    Toast.makeText(EditQiYeActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // An unchanged phone passes straight through. A changed phone is rejected with "get a
            // code" while phoneCode is still empty. After a code has been fetched, the typed value
            // must equal phoneCode, or the method stops with a wrong-code toast.
            if (phone.equals(mUtils.getString(info, "tel")) || (null != yzcode && !phoneCode.equals(""))) {
                if (!phone.equals(mUtils.getString(info, "tel")) && !yzcode.equals(phoneCode)) {
                    Toast.makeText(EditQiYeActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                Toast.makeText(EditQiYeActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("tel", RequestBody.create(null, phone));
        }
        // Optional fields are added only when non-empty; the link lists go out as their raw JSON
        // array text.
        if (!mUtils.stringisNull(https)) {
            params.put("comp_url", RequestBody.create(null, https));
        }
        if (!mUtils.stringisNull(shophttp)) {
            params.put("shop_url", RequestBody.create(null, shophttp));
        }
        if (!mUtils.stringisNull(appaddressStr)) {
            if (!mUtils.idHttp(appaddressStr)) {
                mUtils.showToast("链接地址必须以https://或者http://开头");
                return;
            }
            params.put("app_url", RequestBody.create(null, appaddressStr));
        }

        if (!mUtils.stringisNull(wxNum)) {
            params.put("wx_num", RequestBody.create(null, wxNum));
        }
        if (!mUtils.stringisNull(qrcode)) {
            params.put("qq", RequestBody.create(null, qrcode));
        }
        // Region codes are tied to the label text, not to the codes themselves. A null area_id,
        // which a popup choice with no matching area can leave, is sent as an empty string.
        if (!mUtils.stringisNull(addressStr)) {
            params.put("province", RequestBody.create(null, provice_id));
            params.put("city", RequestBody.create(null, city_id));
            params.put("area", RequestBody.create(null, area_id == null ? "" : area_id));
        }
        //pic
        if (icon != null && !icon.isEmpty() && icon.indexOf("http") == -1) {
            File pic = new File(icon);
            params.put("icon\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
            LogUtil.d("pic", icon);
        } else {
            params.put("icon", RequestBody.create(null, icon));
        }

        // Same rule for the QR image, under "wx_img".
        if (erweimastr != null && !erweimastr.isEmpty() && erweimastr.indexOf("http") == -1) {
            File pic = new File(erweimastr);
            params.put("wx_img\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
            LogUtil.d("pic", erweimastr);
        } else {
            params.put("wx_img", RequestBody.create(null, erweimastr));
        }

        int i = 0;
        for (Object item : jsonArrayXy) {
            LogUtil.d("1pic","111111111");
            JsonObject item1 = (JsonObject) item;
            // Built before the checks, so every item needs a "pic" key even when no file part
            // comes of it.
            File pic = new File(item1.get("pic").getAsString());
            if (!"".equals(mUtils.getString(item1, "pic")) && "".equals(mUtils.getString(item1, "id")) && mUtils.getString(item1, "pic").indexOf("http") == -1) {
                params.put("file" + i + "\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
                LogUtil.d("1pic", item1.toString()+i);
                i++;
            } else if (!"".equals(mUtils.getString(item1, "pic")) && mUtils.getString(item1, "id") != "" &&  mUtils.getString(item1, "pic").indexOf("http") == -1) {
                params.put("file-" + mUtils.getString(item1, "id") + "\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
                LogUtil.d("1pic", item1.toString());
            }
        }

        params.put("xuan", RequestBody.create(null, xuanyas));
        params.put("user_id", RequestBody.create(null, id));

        mUtils.showToast("正在提交数据");
        // subscribeOn(Schedulers.io()) keeps the upload off the main thread; a response with code
        // "1" closes the screen.
        Observable<JsonObject> observable = testService
                .workmybusinesssub(params)
                .subscribeOn(Schedulers.io());
        observable.compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                mUtils.showToast(msg);
                if ("1".equals(code)) {
                    finish();
                }
            }
        });
    }

    /**
     * Builds the same request as submit but requires nothing: empty fields are simply left out.
     * Only the phone format, the code check for a changed phone and the app-link prefix can stop
     * it. The map goes to workmybusinessts, and on success the screen reloads and opens
     * QiYeInfoActivity instead of closing.
     */
    public void show() {
        String token = mUtils.getFile("userinfo", EditQiYeActivity.this);
        if (token.equals("Error")) {
            return;
        }
        final JSONObject obj = JSONObject.parseObject(token);
        String id = obj.getString("id");
        Map<String, RequestBody> params = new HashMap<>();
        List<MultipartBody.Part> parts = new ArrayList<>();
        String company = name.getText().toString();
        String jccompany = jcname.getText().toString();
        String infomation = qinfo.getText().toString();
        String zhuyingStr = zhuying.getText().toString();
        String jianjieStr = jianjie.getText().toString();
        String phone = phone1.getText().toString();
        String yzcode = phonenum.getText().toString();
        String wxNum = wxnum.getText().toString();
        String username = realname.getText().toString();
        String qrcode = qqnum.getText().toString();
        String addressStr = address.getText().toString();
        String appaddressStr = appaddress.getText().toString();
        String jdqq = getnum.getText().toString();
        params.put("user_id", RequestBody.create(null, id));
        if (!mUtils.stringisNull(company)) {
            params.put("title", RequestBody.create(null, company));
        }
        if (!mUtils.stringisNull(jccompany)) {
            params.put("tit", RequestBody.create(null, jccompany));
        }
        if (!mUtils.stringisNull(infomation)) {
            params.put("address", RequestBody.create(null, infomation));
        }
        if (!mUtils.stringisNull(zhuyingStr)) {
            params.put("business", RequestBody.create(null, zhuyingStr));
        }
        if (!mUtils.stringisNull(jianjieStr)) {
            params.put("comp_des", RequestBody.create(null, jianjieStr));
        }
        if (!mUtils.stringisNull(icon)) {
            params.put("logo", RequestBody.create(null, icon));

        }
        if (!mUtils.stringisNull(username)) {
            params.put("realname", RequestBody.create(null, username));
        }

        if (!mUtils.stringisNull(phone)) {

            if (!phone.isEmpty()) {
                if (!mUtils.isMobilePhone(phone)) {
                    Toast.makeText(EditQiYeActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Unchanged phone: no code is needed. A changed phone needs both a typed code and a
            // fetched one, and the two must match.
            if (phone.equals(mUtils.getString(info, "tel"))) {

            } else {
                if (mUtils.stringisNull(yzcode) || mUtils.stringisNull(phoneCode)) {
                    Toast.makeText(EditQiYeActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if(!phone.equals(mUtils.getString(info, "tel"))&&!yzcode.equals(phoneCode)){
                        Toast.makeText(EditQiYeActivity.this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            params.put("tel", RequestBody.create(null, phone));
        }
        if (!mUtils.stringisNull(https)) {
            params.put("comp_url", RequestBody.create(null, https));
        }
        if (!mUtils.stringisNull(shophttp)) {
            params.put("shop_url", RequestBody.create(null, shophttp));
        }
        if (!mUtils.stringisNull(appaddressStr)) {
            if (!mUtils.idHttp(appaddressStr)) {
                mUtils.showToast("链接地址必须以https://或者http://开头");
                return;
            }
            params.put("app_url", RequestBody.create(null, appaddressStr));
        }

        if (!mUtils.stringisNull(wxNum)) {
            params.put("wx_num", RequestBody.create(null, wxNum));
        }
        if (!mUtils.stringisNull(qrcode)) {
            params.put("qq", RequestBody.create(null, qrcode));
        }
        if (!mUtils.stringisNull(addressStr)) {
            params.put("province", RequestBody.create(null, provice_id));
            params.put("city", RequestBody.create(null, city_id));
            // Unlike submit, area_id is sent here without the empty-string substitution.
            params.put("area", RequestBody.create(null, area_id));
        }
        //pic
        if (icon != null && !icon.isEmpty() && icon.indexOf("http") == -1) {
            File pic = new File(icon);
            params.put("icon\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
            LogUtil.d("pic", icon);
        } else {
            params.put("icon", RequestBody.create(null, icon));
        }

        if (erweimastr != null && !erweimastr.isEmpty() && erweimastr.indexOf("http") == -1) {
            File pic = new File(erweimastr);
            params.put("wx_img\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
            LogUtil.d("pic", erweimastr);
        } else {
            params.put("wx_img", RequestBody.create(null, erweimastr));
        }

        // Same showcase numbering as submit: new local images go up as file0, file1 and so on, and
        // replaced ones as "file-<id>".
        int i = 0;
        for (Object item : jsonArrayXy) {
            LogUtil.d("1pic","111111111");
            JsonObject item1 = (JsonObject) item;
            File pic = new File(item1.get("pic").getAsString());
            if (!"".equals(mUtils.getString(item1, "pic")) && "".equals(mUtils.getString(item1, "id")) && mUtils.getString(item1, "pic").indexOf("http") == -1) {
                params.put("file" + i + "\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
                LogUtil.d("1pic", item1.toString()+i);
                i++;
            } else if (!"".equals(mUtils.getString(item1, "pic")) && mUtils.getString(item1, "id") != "" &&  mUtils.getString(item1, "pic").indexOf("http") == -1) {
                params.put("file-" + mUtils.getString(item1, "id") + "\"; filename=\"" + pic.getName(), RequestBody.create(MediaType.parse("image/png"), pic));
                LogUtil.d("1pic", item1.toString());
            }
        }

        params.put("xuan", RequestBody.create(null, xuanyas));
        params.put("user_id", RequestBody.create(null, id));

        mUtils.showToast("正在提交数据");
        // Request runs on the io scheduler; on code "1", initData refreshes the fields and shared
        // state before the info screen opens.
        Observable<JsonObject> observable = testService
                .workmybusinessts(params)
                .subscribeOn(Schedulers.io());
        observable.compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                mUtils.showToast(msg);
                if ("1".equals(code)) {
                    initData();
                    startActivity(new Intent(EditQiYeActivity.this,QiYeInfoActivity.class).putExtra("id",comid).putExtra("type",1));
                }
            }
        });
    }

    @Override
    public void selectAddress(int type, String provice, String city, String area) {
        CityDBManager myCityManager = new CityDBManager(this);
        myCityManager.openDatabase();
        provice_id = myCityManager.queryIProvinceCode(provice);
        city_id = myCityManager.queryICityCode(city);
        String cityId = myCityManager.queryICityCode(city);
        area_id = myCityManager.queryIAreaCode(area, cityId);
        address.setText(provice + city + area);
    }
    public void initData() {
        // Fetches the profile for the stored user id, and quits silently when no login is stored.
        String token = mUtils.getFile("userinfo", EditQiYeActivity.this);
        if (token.equals("Error")) {
            return;
        }
        final JSONObject obj = JSONObject.parseObject(token);
        String id = obj.getString("id");
        testService.workmybusinesssel(id)
                .compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                // Read before the code check, so "sm" is taken from every response, including
                // failed ones.
                sm = jsonObject.get("sm").getAsString();
                if ("1".equals(code)) {
                    CityDBManager myCityManager = new CityDBManager(EditQiYeActivity.this);
                    myCityManager.openDatabase();
                    info = jsonObject.getAsJsonObject("data");
                    name.setText(mUtils.getString(info, "title"));
                    jcname.setText(mUtils.getString(info, "tit"));
                    icon = mUtils.getString(info, "logo");
                    provice_id = mUtils.getString(info, "province");
                    city_id = mUtils.getString(info, "city");
                    area_id = mUtils.getString(info, "area");
                    // With all three codes empty the label is cleared, which makes show and submit
                    // leave the region fields out.
                    if (TextUtils.isEmpty(provice_id) && TextUtils.isEmpty(city_id) && TextUtils.isEmpty(area_id)) {
                        address.setText("");
                    } else {
                        String pro = myCityManager.queryIProvince(mUtils.getString(info, "province"));
                        String city = myCityManager.queryICity(mUtils.getString(info, "city"));
                        String area = myCityManager.queryIArea(mUtils.getString(info, "area"));
                        address.setText(pro + city + area);
                    }

                    qinfo.setText(mUtils.getString(info, "address"));
                    // Glide falls back to a bundled image when the logo URL fails or is empty.
                    Glide.with(EditQiYeActivity.this).load(mUtils.getString(info, "logo")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(avater);
                    zhuying.setText(mUtils.getString(info, "business"));
                    jianjie.setText(mUtils.getString(info, "comp_des"));
                    appaddress.setText(mUtils.getString(info, "app_url"));
                    Glide.with(EditQiYeActivity.this).load(mUtils.getString(info, "wx_img")).apply(new RequestOptions().error(R.drawable.avater)).into(erweima);
                    realname.setText(mUtils.getString(info, "realname"));
                    phone1.setText(mUtils.getString(info, "tel"));
                    wxnum.setText(mUtils.getString(info, "wx_num"));
                    qqnum.setText(mUtils.getString(info, "qq"));

                    // The showcase array replaces the field, and its text becomes xuanyas, so an
                    // unchanged save sends back what was loaded.
                    jsonArrayXy = (JsonArray) info.get("xuanyao").getAsJsonArray();
                    xuanyas = jsonArrayXy.toString();
                    qiyeXanYaoListAdapter.setArray(jsonArrayXy);
                    qiyeXanYaoListAdapter.notifyDataSetChanged();

                    // comp_url is taken as the element's JSON text rather than through
                    // getAsJsonArray, then parsed by fastjson. Either way, https ends up holding
                    // array text, like shophttp.
                    String comp_url = info.get("comp_url").toString();
                    https = comp_url;
                    jsonArrayHttp = (ArrayList<String>) JSONObject.parseArray(https,String.class);
                    qiYeHttpListAdapter.setArray(jsonArrayHttp);
                    qiYeHttpListAdapter.notifyDataSetChanged();

                    JsonArray shoplist = (JsonArray) info.get("shop_url").getAsJsonArray();
                    shophttp = shoplist.toString();
                    jsonArrayHttp2 = (ArrayList<String>) JSONObject.parseArray(shophttp,String.class);
                    qiYeHttpListAdapter2.setArray(jsonArrayHttp2);
                    qiYeHttpListAdapter2.notifyDataSetChanged();

                    // Hidden last, because setting phone1 above fires the TextWatcher.
                    yanzhengma.setVisibility(View.GONE);

                }
            }
        });
    }


    @Override
    public void showImage(int current) {
        // Stamps every showcase item with the loaded logo and short name before the whole array
        // goes to ShowImageActivity as JSON text. These added keys stay on the shared items, but
        // the upload loop reads only "pic" and "id".
        for (JsonObject objct : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            objct.addProperty("icon", mUtils.getString(info, "logo"));
            objct.addProperty("name", mUtils.getString(info, "tit"));
        }
        startActivity(new Intent(EditQiYeActivity.this,ShowImageActivity.class).putExtra("image",jsonArrayXy.toString()).putExtra("current",current));
    }

    @Override
    public void onItemPJClick(JsonObject data) {

    }

    @Override
    public void onItemHttpClick(String url, int type) {
        // Type 1 comes from the official-site list and opens the link titled as the website; any
        // other type opens it titled as the shop.
        if(type==1){
            startActivity(new Intent(this, BannerWeb.class)
                    .putExtra("title","官网")
                    .putExtra("bannerurl", url));
        }else{
            startActivity(new Intent(this, BannerWeb.class)
                    .putExtra("title","商城")
                    .putExtra("bannerurl", url));
        }
    }
}
