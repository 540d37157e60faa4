/*
 * Collects an inquiry for the product and company passed in the "id" and "comp_id" extras, and
 * posts it as a multipart request. The images list feeds a 5-column grid adapter. A trailing empty
 * string acts as the "add" slot, and it is kept there while fewer than nine real paths are held.
 * The picker, date picker, market dialog and province popup each write their choice back into a
 * view or field. submit reads those back, checks them in a fixed order, and on a server code of
 * "1" closes the screen.
 */
package qz.panda.com.qhd2.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

import fj.edittextcount.lib.FJEditTextCount;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.XunjiaImageListAdapter;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.ImageFactory;
import qz.panda.com.qhd2.Utils.SelectProvincePopWindow;
import qz.panda.com.qhd2.Utils.mUtils;

public class SubmitXunJiaActivity extends BaseActivity implements XunjiaImageListAdapter.ItemPJClickListener, SelectProvincePopWindow.SelectAddressPopLister {

    /**
     * Set in initlayout to the app's internal files directory plus "/images"; the picker writes
     * its cropped or camera files there.
     */
    public String cachePath;//相片缓存路径
    /**
     * Passed to the picker and checked in onActivityResult, so results from other launches are
     * ignored.
     */
    public int REQUEST_CODE = 99;

    @BindView(R.id.pic_list)
    RecyclerView pic_list;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.zhuying)
    FJEditTextCount zhuying;
    @BindView(R.id.cnum)
    EditText cnum;
    @BindView(R.id.xianjia)
    EditText xianjia;
    @BindView(R.id.youxiao)
    EditText youxiao;
    @BindView(R.id.cname)
    EditText cname;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.jiaohuo)
    TextView jiaohuo;
    @BindView(R.id.shichang)
    TextView shichang;
    @BindView(R.id.diqu)
    TextView diqu;

    /**
     * Real image paths in pick order, then at most one "" entry that the adapter shows as the add
     * button; submit, del and selectImage all rely on "" being the only placeholder value.
     */
    ArrayList<String> images = new ArrayList<>();
    private SelectProvincePopWindow selectProvincePopWindow;
    private XunjiaImageListAdapter xunjiaImageListAdapter;
    private String proid;
    private FragmentManager manager;
    private String[] pids;
    /**
     * The two sales-market choices shown in the single-select dialog; the chosen text itself is
     * what gets submitted as "shichang".
     */
    private String[] items = new String[]{"国内市场", "国外市场"};
    private String comp_id;
    private String provinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_xun_jia);
        ButterKnife.bind(this);
        proid = getIntent().getStringExtra("id");
        comp_id = getIntent().getStringExtra("comp_id");
        manager = getSupportFragmentManager();
        initlayout();
        selectProvincePopWindow = new SelectProvincePopWindow(this, this);
        // Added after the adapter has been built with this list, so the form starts with just the
        // add slot.
        images.add("");
    }

    public void initlayout() {
        cachePath = getFilesDir().getAbsolutePath() + "/images";

        // Five images per row; with the nine-image cap that gives at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        pic_list.setLayoutManager(gridLayoutManager);

        xunjiaImageListAdapter = new XunjiaImageListAdapter(this, images);
        xunjiaImageListAdapter.setOnItemClickListener(this);
        pic_list.setAdapter(xunjiaImageListAdapter);
    }

    public void selectImage() {
        // The pick limit is nine minus the real images already held, so with [a, b, ""] it is 9 −
        // (3 − 1) = 7.
        ImagePicker imagePicker = new ImagePicker()
                .pickType(ImagePickType.MULTI) //设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MULTI)
                .maxNum(9 - (images.contains("") ? images.size() - 1 : images.size())) //设置多选时最大选取数量
                .needCamera(true)  //是否需要在界面中显示相机入口
                .cachePath(cachePath) //自定义缓存路径
                .doCrop(1, 1, 500, 500) //单选 裁剪
                .displayer(new GlideImagePickerDisplayer()); //自定义图片加载器

        imagePicker.start(this, REQUEST_CODE);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes leave the list untouched.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {//选择结果
            if (data != null) {
                ArrayList<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
                if (imageBeans.size() > 0) {

                    ImageFactory imageFactory = new ImageFactory();

                    try {
                        // Only the first picked image is compressed, and it is written back over
                        // its own path with the value 2048 passed to ImageFactory. A failure is
                        // printed and the original file is kept.
                        imageFactory.compressAndGenImage(imageBeans.get(0).getImagePath(), imageBeans.get(0).getImagePath(), 2048, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The slot is removed before appending so new paths land ahead of it. For
                    // example, 7 held plus 2 picked gives 9, and no slot is put back.
                    images.remove("");
                    for (ImageBean imageBean : imageBeans) {
                        images.add(imageBean.getImagePath());
                    }
                    if (images.size() < 9) {
                        images.add("");
                    }
                    xunjiaImageListAdapter.setArray(images);
                    xunjiaImageListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.im_back, R.id.jiaohuo, R.id.shichang, R.id.submit, R.id.diqu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.jiaohuo:
                showDate();
                break;
            case R.id.shichang:
                // The dialog reports back through the onSelect overloads below, which only set the
                // shichang label.
                SingleSelectDialog selectDialog = new SingleSelectDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArray("msg", items);
                bundle.putStringArray("pids", pids);
                bundle.putString("title", "请选择销售市场");
                selectDialog.setArguments(bundle);
                selectDialog.show(manager, "请选择销售市场");
                selectDialog.setOnSelectListener(this);
                break;
            case R.id.diqu:
                // The same button both opens the province popup from the bottom of the screen and
                // closes it if it is already showing.
                if (selectProvincePopWindow.isShowing()) {
                    selectProvincePopWindow.close();
                } else {
                    selectProvincePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    public void submit() {
        Map<String, RequestBody> map = new HashMap<>();
        String s = mUtils.getFile("userinfo", this);
        // Without saved user info the method returns silently, with no toast.
        if (s.equals("Error")) {
            return;
        }
        JSONObject userinfo = JSONObject.parseObject(s);
        // Text fields go in as parts created with a null media type. The user id comes from the
        // "id" field of the stored user info JSON.
        map.put("user_id", RequestBody.create(null, userinfo.getString("id")));
        map.put("com_id", RequestBody.create(null, comp_id));
        map.put("pro_id", RequestBody.create(null, proid));
        // A copy without the add slot, so that only real paths are counted and uploaded and a
        // refused submit leaves the form's slot in place.
        ArrayList<String> paths = new ArrayList<>(images);
        paths.remove("");
        if (paths.size() == 0) {
            mUtils.showToast("请上传产品图片");
            return;
        }

        String pname = name.getText().toString();
        if (mUtils.stringisNull(pname)) {
            mUtils.showToast("请填写报价单名称");
            return;
        }
        map.put("title", RequestBody.create(null, pname));

        String pmiaosu = zhuying.getText().toString();
        if (mUtils.stringisNull(pmiaosu)) {
            mUtils.showToast("请填写询价单详细信息");
            return;
        }
        map.put("desc", RequestBody.create(null, pmiaosu));

        String pshuliang = cnum.getText().toString();
        // Checks stop at the first failure, in form order, and show one toast each. For quantity,
        // price and validity, only the exact string "0" is rejected besides empty input, so "00"
        // passes.
        if (mUtils.stringisNull(pshuliang) || "0".equals(pshuliang)) {
            mUtils.showToast("请填写产品数量");
            return;
        }
        map.put("num", RequestBody.create(null, pshuliang));

        String pprice = xianjia.getText().toString();
        if (mUtils.stringisNull(pprice) || "0".equals(pprice)) {
            mUtils.showToast("请填写产品最高限价");
            return;
        }
        map.put("price", RequestBody.create(null, pprice));

        String endtime = youxiao.getText().toString();
        if (mUtils.stringisNull(endtime) || "0".equals(endtime)) {
            mUtils.showToast("请填写询价单有效期");
            return;
        }
        map.put("end_time", RequestBody.create(null, endtime));

        String pllname = cname.getText().toString();
        if (mUtils.stringisNull(pllname)) {
            mUtils.showToast("请填写联系人姓名");
            return;
        }
        map.put("realname", RequestBody.create(null, pllname));

        String pllphoen = phone.getText().toString();
        if (mUtils.stringisNull(pllphoen)) {
            mUtils.showToast("请填写联系电话");
            return;
        }
        map.put("tel", RequestBody.create(null, pllphoen));

        String pjiaohuo = jiaohuo.getText().toString();
        if (mUtils.stringisNull(pjiaohuo)) {
            mUtils.showToast("请选择交货日期");
            return;
        }
        map.put("jh_time", RequestBody.create(null, pjiaohuo));

        String pshichang = shichang.getText().toString();
        if (mUtils.stringisNull(pshichang)) {
            mUtils.showToast("请选择销售市场");
            return;
        }
        map.put("shichang", RequestBody.create(null, pshichang));


        // Region is required through provinceId, not through the diqu label text.
        String diqu = provinceId;
        // Empty until a province has been picked in the popup.
        if (mUtils.stringisNull(diqu)) {
            mUtils.showToast("请选择地区要求");
            return;
        }
        map.put("province", RequestBody.create(null, diqu));

        // Each image is sent as image/png, whatever the actual file type. The key embeds a quoted
        // filename, so a header written as name="<key>" reads name="image0"; filename="a.jpg".
        for (int i = 0; i < paths.size(); i++) {
            String s1 = paths.get(i);
            File file1 = new File(s1);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/png"), file1);
            map.put("image" + i + "\"; filename=\"" + file1.getName(), requestBody1);
        }
        // The request is subscribed on the IO scheduler. Success is a "code" of "1": the server's
        // "msg" is shown, and the screen closes. Any other code only shows the message.
        testService.workinquiry(map).subscribeOn(Schedulers.io()).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    mUtils.showToast(msg);
                    finish();
                } else {
                    mUtils.showToast(msg);
                }
            }
        });

    }


    @Override
    public void del(int i) {
        // Removal is by index, so the position must be one of the real images shown by the
        // adapter.
        images.remove(i);
        // Restores the add slot when deleting from a full list, so 9 images minus one leaves 8
        // paths plus "".
        if (!images.contains("")) {
            images.add("");
        }
        xunjiaImageListAdapter.setArray(images);
        xunjiaImageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void add() {
        selectImage();
    }

    /**
     * The label shows the province name, while provinceId takes the code looked up for it.
     */
    @Override
    public void selectAddress(int type, String province) {

        // Opens the city database on each pick to turn the province name into its code. The type
        // argument is not used.
        CityDBManager cityDBManager = new CityDBManager(this);
        cityDBManager.openDatabase();
        provinceId = cityDBManager.queryIProvinceCode(province);
        diqu.setText(province);
    }

    private void showDate() {
        Calendar start = Calendar.getInstance();
        // Days only (year, month, day, no time), starting from today with no upper bound. The
        // chosen date is written as yyyy-MM-dd into the delivery label, which submit then reads.
        TimePickerView timePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                jiaohuo.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setRangDate(start, null)
                .setTitleText("请选择期望交货日期")
                .setOutSideCancelable(true)
                .build();
        timePicker.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The pids argument is ignored; only the displayed text is kept.
     */
    @Override
    public void onSelect(String value, String pids) {
        shichang.setText(value);
    }

    @Override
    public void onSelect(String msg) {
        shichang.setText(msg);
    }

    /**
     * Left empty; image taps other than add and delete do nothing on this screen.
     */
    @Override
    public void onItemPJClick(int position) {

    }
}
