/*
 * Loads the signed-in user's resume from the server into an edit form, lets the user change it,
 * and uploads it as multipart form parts. onCreate binds the views, then sets up label pickers,
 * lists and listeners with default codes. After that, initDateInfo fetches the saved record, keeps
 * it in info1 and overwrites those defaults. Chooser screens started with startActivityForResult
 * send back JSON text, and onActivityResult turns it into arrays and comma-joined id strings.
 * show() posts with light checks and opens the resume detail screen on success; submit() checks
 * every required field, posts, and closes on success.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import qz.panda.com.qhd2.Adapter.MyXanYaoList1Adapter;
import qz.panda.com.qhd2.Adapter.SchoolListAdapter;
import qz.panda.com.qhd2.CustomView.CountDown1TimerUtils;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.ImageFactory;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SelectAddresPopWindow;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Also receives address picks from the pop-up window and image-preview requests from the picture
 * list adapter. Most form state lives in string fields that are sent as text parts when the form
 * is posted.
 */
public class UpdateJianLiActivity extends BaseActivity implements SelectAddresPopWindow.SelectAddressPopLister, MyXanYaoList1Adapter.ItemPJClickListener {
    @BindView(R.id.tv_shool)
    TextView tv_shool;
    @BindView(R.id.workdate)
    TextView workdate;
    @BindView(R.id.avater)
    ImageView avater;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layoutcc)
    View layoutcc;
    @BindView(R.id.name)
    EditText nameEdit;
    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phone)
    EditText phoneEdit;
    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.wxnum)
    EditText wxnum;
    @BindView(R.id.qqnum)
    EditText qqnum;
    @BindView(R.id.brithday)
    TextView brithday;
    @BindView(R.id.yanzhengma)
    View yanzhengma;
    @BindView(R.id.xz_n)
    EditText xz_n;
    @BindView(R.id.xz_s)
    EditText xz_s;
    @BindView(R.id.getnum)
    TextView getnum;
    @BindView(R.id.labels_xl)
    LabelsView labels_xl;
    @BindView(R.id.lable_xb)
    LabelsView lable_xb;
    @BindView(R.id.lable_zz)
    LabelsView lable_zz;
    @BindView(R.id.lable_zhuanzhi)
    LabelsView lable_zhuanzhi;
    @BindView(R.id.lable_jztime)
    LabelsView lable_jztime;
    @BindView(R.id.lnum)
    TextView lnum;
    @BindView(R.id.ltool)
    TextView ltool;
    @BindView(R.id.lable_xg)
    LabelsView lable_xg;
    @BindView(R.id.lable_yybd)
    LabelsView lable_yybd;
    @BindView(R.id.lable_cc)
    LabelsView lable_cc;
    @BindView(R.id.jianzhi)
    View jianzhi;
    @BindView(R.id.layout_xz)
    View layout_xz;
    @BindView(R.id.fjEdit)
    FJEditTextCount fjEdit;
    @BindView(R.id.jjEdit)
    FJEditTextCount jjEdit;
    @BindView(R.id.check)
    CheckBox check;

    @BindView(R.id.schools)
    RecyclerView schools;

    /**
     * Adapter for the school list; it shares the jsonArray instance until a new array is handed to
     * it through setArray.
     */
    private SchoolListAdapter adapter;
    @BindView(R.id.errorMsg)
    TextView errorMsg;
    /**
     * Label order matters: every picker in this class stores the selected position plus one as its
     * code. Picking the third label here (position 2) makes education "3".
     */
    private ArrayList<String> xueli = new ArrayList<String>() {{
        add("大专");
        add("本科");
        add("硕士");
        add("博士");
        add("技工");
    }};
    private ArrayList<String> xingbie = new ArrayList<String>() {{
        add("男");
        add("女");
    }};
    private ArrayList<String> iszaizhi = new ArrayList<String>() {{
        add("离职");
        add("在职");
    }};
    /**
     * Position 0 shows the salary block and position 1 shows the part-time block; any other
     * position hides both (see the listener in initRecyclerLayout).
     */
    private ArrayList<String> iszhuanzhi = new ArrayList<String>() {{
        add("全职");
        add("兼职");
        add("咨询");
    }};
    private ArrayList<String> shijian = new ArrayList<String>() {{
        add("晚上");
        add("周末");
    }};
    private ArrayList<String> xingge = new ArrayList<String>() {{
        add("内向");
        add("外向");
    }};
    private ArrayList<String> yuyan = new ArrayList<String>() {{
        add("一般");
        add("流利");
    }};
    private ArrayList<String> chuchai = new ArrayList<String>() {{
        add("能");
        add("不能");
    }};

    @BindView(R.id.jqlist)
    RecyclerView jqlist;

    private SelectAddresPopWindow selectAddresPopWindow;
    /**
     * Runs on the get-code button for 60000 ms in 1000 ms ticks; it is started only after the
     * server accepts a code request.
     */
    CountDown1TimerUtils countDownTimer;

    private MyXanYaoList1Adapter xanYaoList1Adapter;

    private String user_id = "";
    private String nickname = "";
    private String name = "";
    private String icon = "";
    /**
     * Defaults of "1" on the coded fields match the first label, which every picker selects at
     * startup.
     */
    private String sex = "1";
    private String birthtime = "";
    private String worktime = "";
    private String education = "1";
    private String is_job = "1";
    private String is_full = "1";
    private String part_time = "";
    private String station_id = "";
    private String software_id = "";
    private String phone = "";
    private String wx = "";
    private String qq = "";
    private String signature = "";
    private String info = "";
    private String character = "1";
    private String language = "1";
    private String is_evection = "1";
    /**
     * Raw resume record from the server, null until the initDateInfo response arrives. The phone
     * watcher and the code checks compare against its "phone" value, and show() writes the new
     * icon back into it.
     */
    private JsonObject info1;
    /**
     * Code text taken from the "yzCode" field of a successful code response; the typed code must
     * match it whenever the phone number differs from the saved one.
     */
    private String authcode = "";
    /**
     * JSON text of the school array, sent as the "school" part. It is rebuilt from the loaded
     * record or set by the school chooser.
     */
    private String school = "";
    /**
     * JSON text of the picture list, sent as the "flaunt" part and passed to the picture screen so
     * it can show the current items.
     */
    private String flaunt = "";
    /**
     * Province, city and area codes are set only by selectAddress, so they stay empty until the
     * user picks an address.
     */
    private String provice_id = "";
    private String city_id = "";
    private String area_id = "";
    /**
     * Id of the loaded resume, sent as the "resume_id" part; show() replaces it with the id in the
     * server response.
     */
    private String resume_id = "";
    private String start_price = "";
    private String end_price = "";
    /**
     * Holds "1" when the check box is ticked and "2" when it is cleared. It stays as loaded, or
     * empty, until the box changes.
     */
    private String is_discuss = "";
    /**
     * Backing array for the school list, replaced on load and by the school chooser.
     */
    private JsonArray jsonArray = new JsonArray();
    /**
     * Backing array for the picture list; each item has a "pic" path or URL and an "id" that is
     * empty for new items.
     */
    private JsonArray jsonArrayXy = new JsonArray();
    /**
     * Chosen positions and tools are kept as arrays so they can be sent back to their chooser
     * screens as the current selection.
     */
    private JsonArray gangwei = new JsonArray();
    private JsonArray ruanjian = new JsonArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_jian_li);
        // Binding must happen before any field marked with @BindView is used; everything below
        // reads those views.
        ButterKnife.bind(this);
        selectAddresPopWindow = new SelectAddresPopWindow(this, this);
        // The timer drives the getnum view, so it must be created after binding.
        countDownTimer = new CountDown1TimerUtils(getnum, 60000, 1000);
        // Listeners and adapters must exist before initDateInfo's response calls setSelects and
        // setArray on them.
        initRecyclerLayout();
        initDateInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerLayout() {
        // Set here so the picker has a cache folder before selectImage can run.
        cachePath = getFilesDir().getAbsolutePath() + "/images";
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_discuss = "1";
                } else
                    is_discuss = "2";
            }
        });
        labels_xl.setLabels(xueli);
        // Because education already defaults to "1", matching label 0, the stored code agrees with
        // the selection whether or not setSelects fires this listener.
        labels_xl.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    education = position + 1 + "";
                    LogUtil.d("education", education + "");
                }
            }
        });
        // Each picker selects its first label at startup; initDateInfo later moves the selection
        // to the saved value.
        labels_xl.setSelects(0);
        lable_xb.setLabels(xingbie);
        lable_xb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    sex = position + 1 + "";
                    LogUtil.d("position", sex + position);
                }
            }
        });
        lable_xb.setSelects(0);
        lable_zz.setLabels(iszaizhi);
        lable_zz.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    is_job = position + 1 + "";
                    LogUtil.d("position", is_job + position);
                }
            }
        });
        lable_zz.setSelects(0);
        lable_zhuanzhi.setLabels(iszhuanzhi);
        lable_zhuanzhi.setSelects(0);
        // Besides storing the code, switches between the part-time block (position 1) and the
        // salary block (position 0); the third choice hides both.
        lable_zhuanzhi.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    is_full = position + 1 + "";
                    if (position == 1)
                        jianzhi.setVisibility(View.VISIBLE);
                    else
                        jianzhi.setVisibility(View.GONE);
                    if (position == 0) {
                        layout_xz.setVisibility(View.VISIBLE);
                    } else {
                        layout_xz.setVisibility(View.GONE);
                    }
                }
            }
        });
        lable_zhuanzhi.setSelects(0);
        lable_jztime.setLabels(shijian);
        // Fills part_time only when a label is selected. submit() requires it only when is_full is
        // "2", and both post methods send it only when it is non-empty.
        lable_jztime.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect)
                    part_time = position + 1 + "";
            }
        });

        lable_jztime.setSelects(0);
        lable_xg.setLabels(xingge);
        lable_xg.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect)
                    character = position + 1 + "";

            }
        });

        lable_xg.setSelects(0);
        lable_yybd.setLabels(yuyan);
        lable_yybd.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    language = position + 1 + "";
                    LogUtil.d("language1", language);
                }

            }
        });
        lable_yybd.setSelects(0);
        lable_cc.setLabels(chuchai);
        lable_cc.setSelects(0);
        lable_cc.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect)
                    is_evection = position + 1 + "";
            }
        });

        // Override gives every row full width and wrapped height, so rows span the list rather
        // than taking the default layout size.
        LinearLayoutManager qqlayout = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        schools.setLayoutManager(qqlayout);

        adapter = new SchoolListAdapter(this, jsonArray);
        schools.setAdapter(adapter);

        // Same full-width row layout for the picture list.
        LinearLayoutManager layoutcomment = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.setLayoutManager(layoutcomment);
        xanYaoList1Adapter = new MyXanYaoList1Adapter(this, jsonArrayXy);
        // The activity handles the adapter's item callbacks; showImage is the one that opens the
        // image viewer.
        xanYaoList1Adapter.setOnItemClickListener(this);
        jqlist.setAdapter(xanYaoList1Adapter);
        // Shows the code entry row only when the typed number is non-empty and differs from the
        // saved phone. The same rule decides when show() and submit() ask for a code.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = phoneEdit.getText().toString();
                if (str.equals(mUtils.getString(info1, "phone")) || mUtils.stringisNull(str)) {
                    yanzhengma.setVisibility(View.GONE);
                } else
                    yanzhengma.setVisibility(View.VISIBLE);
            }
        });
    }

    public String cachePath;
    /**
     * Request code for the image picker; onActivityResult matches it together with RESULT_OK.
     */
    public int REQUEST_CODE = 99;

    /**
     * Opens the image picker for one image, with the camera allowed. The image is cropped to a 1:1
     * ratio at 500 by 500 pixels and cached under cachePath.
     */
    public void selectImage() {
        ImagePicker imagePicker = new ImagePicker();
        imagePicker
                .pickType(ImagePickType.MULTI)
                .maxNum(1)
                .needCamera(true)
                .cachePath(cachePath)
                .doCrop(1, 1, 500, 500)
                .displayer(new GlideImagePickerDisplayer())
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker branch checks RESULT_OK. The chooser branches below need the result code to
        // equal the request code (199, 299, 399, 499, 599).
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<ImageBean> images = data.getParcelableArrayListExtra("ImageBeans");
                // The list is used without a null check, so the picker must send the "ImageBeans"
                // extra.
                if (images.size() > 0) {
                    ImageFactory imageFactory = new ImageFactory();
                    try {
                        // Compresses the chosen file and writes it back to its own path. A failure
                        // is only printed; the uncompressed path is still used below.
                        imageFactory.compressAndGenImage(images.get(0).getImagePath(), images.get(0).getImagePath(), 2048, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A local path contains no "http", which makes the post methods upload icon as
                    // a file part rather than as text.
                    icon = images.get(0).getImagePath();
                    Glide.with(this).load(images.get(0).getImagePath()).into(avater);
                }
            }

        }
        // Position chooser: keeps the returned array for the next visit, sends the ids, and shows
        // the names.
        if (requestCode == 199 && resultCode == 199) {
            if (data != null) {
                StringBuffer gw = new StringBuffer();
                StringBuffer gwname = new StringBuffer();
                int i = 0;
                String s = data.getStringExtra("data");
                JsonParser parser = new JsonParser();
                gangwei = parser.parse(s).getAsJsonArray();
                // Joins ids and names with commas and adds no comma after the last item; ids 3 and
                // 7 give "3,7". The raw cast assumes each array element is a JSON object.
                for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) gangwei) {
                    gw.append(mUtils.getString(jsonObject, "id"));
                    gwname.append(mUtils.getString(jsonObject, "name"));
                    if (i < gangwei.size() - 1) {
                        gw.append(",");
                        gwname.append(",");

                    }
                    i++;
                }
                station_id = gw.toString();
                lnum.setText(gwname.toString());

            }


        }
        // Tool chooser: same joining as the position branch, into software_id and the tools text.
        if (requestCode == 299 && resultCode == 299) {
            if (data != null) {
                StringBuffer gw = new StringBuffer();
                StringBuffer gwname = new StringBuffer();
                int i = 0;
                String s = data.getStringExtra("data");
                JsonParser parser = new JsonParser();
                ruanjian = parser.parse(s).getAsJsonArray();
                for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) ruanjian) {
                    gw.append(mUtils.getString(jsonObject, "id"));
                    gwname.append(mUtils.getString(jsonObject, "name"));
                    if (i < ruanjian.size() - 1) {
                        gw.append(",");
                        gwname.append(",");

                    }
                    i++;
                }
                software_id = gw.toString();
                ltool.setText(gwname.toString());

            }
        }
        // The picture screen returns the full item list. The raw text becomes flaunt and the
        // parsed array replaces the list data.
        if (requestCode == 399 && resultCode == 399) {
            if (data != null) {
                String s = data.getStringExtra("data");
                LogUtil.d("data", s);
                JsonParser parser = new JsonParser();
                jsonArrayXy = parser.parse(s).getAsJsonArray();
                LogUtil.d("data", jsonArrayXy.toString());
                flaunt = s;
                xanYaoList1Adapter.setArray(jsonArrayXy);
                xanYaoList1Adapter.notifyDataSetChanged();

            }

        }
        // The school chooser returns an array of schools. school keeps the raw text before any
        // titles are added, so the posted JSON has no "title" property.
        if (requestCode == 499 && resultCode == 499) {
            if (data != null) {
                String s = data.getStringExtra("data");
                JsonParser parser = new JsonParser();
                jsonArray = parser.parse(s).getAsJsonArray();
                school = s;
                for (JsonObject inf : (Iterable<JsonObject>) (Iterable) jsonArray) {
                    // Items marked with is_point "1" get a suffix added to their title; all other
                    // items use the plain school name.
                    if ("1".equals(mUtils.getString(inf, "is_point"))) {
                        inf.addProperty("title", mUtils.getString(inf, "schoolname") + "-211院校/985院校");
                    } else {
                        inf.addProperty("title", mUtils.getString(inf, "schoolname"));
                    }
                }
                adapter.setArray(jsonArray);
                adapter.notifyDataSetChanged();
            }

        }
        // The signature screen returns text that replaces the signature editor content; the
        // signature field itself is read from the editor when the form is posted.
        if (requestCode == 599 && resultCode == 599) {

            if (data != null) {
                String s = data.getStringExtra("data");
                fjEdit.setText(s);

            }

        }
    }

    /**
     * Type 1 edits the work date and any other type edits the birthday. Both store the same
     * yyyy-MM-dd text in the view and in the field.
     */
    private void showDate(int type) {
        String title = type == 1 ? "请选择工作日期" : "请选择出生日期";
        final Calendar calendar = Calendar.getInstance();
        TimePickerBuilder pvTime = new TimePickerBuilder(UpdateJianLiActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    workdate.setText(getTime(date));
                    worktime = getTime(date);
                } else {
                    brithday.setText(getTime(date));
                    birthtime = getTime(date);
                }
            }
        });
        // The array turns on only the year, month and day wheels. The range end is the current
        // moment, so future dates cannot be picked.
        pvTime.setType(new boolean[]{true, true, true, false, false, false})
//规则：年月日 时分秒：只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setRangDate(null, calendar)
                .setTitleText(title)//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .build().show();
    }

    /**
     * Formats with the pattern yyyy-MM-dd and a new formatter on each call; the result is the text
     * sent as birthtime or worktime.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onItemPJClick(JsonObject info1) {

    }

    /**
     * One handler for all bound buttons. The chooser buttons pass the current selection as JSON
     * text in the "data" extra and use the request codes that onActivityResult expects.
     */
    @OnClick({R.id.address, R.id.submit2, R.id.workdate, R.id.layout_tool, R.id.avater, R.id.submit1, R.id.choose, R.id.layout_scannum, R.id.im_back, R.id.brithday, R.id.getnum, R.id.show, R.id.layout_shool, R.id.layout_xy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avater:
                selectImage();
                break;
            case R.id.layout_xy:
                // flaunt can be set from server data, so it is reset to empty text rather than
                // passed on as null.
                if (flaunt == null) {
                    flaunt = "";
                }
                startActivityForResult(new Intent(this, MyXunYaoActivity.class).putExtra("data", flaunt.toString()), 399);
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.show:
                show();
                break;
            case R.id.workdate:
                showDate(1);
                break;
            case R.id.address:
                // Toggles the address pop-up: a second tap closes it. A pick comes back through
                // selectAddress.
                if (selectAddresPopWindow.isShowing())
                    selectAddresPopWindow.close();
                else
                    selectAddresPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit1:
                // Both show and submit1 run show(), the quick post with light checks.
                show();
                break;
            case R.id.layout_scannum:
                startActivityForResult(new Intent(this, YpGangWeiActivity.class).putExtra("data", gangwei.toString()), 199);
                break;
            case R.id.layout_tool:
                LogUtil.d("ruanjian", ruanjian.toString());
                startActivityForResult(new Intent(this, CommentToolActivity.class).putExtra("data", ruanjian.toString()), 299);
                break;
            case R.id.brithday:
                showDate(2);
                break;
            case R.id.layout_shool:
                if (school == null)
                    school = "";
                startActivityForResult(new Intent(this, MySchoolActivity.class).putExtra("data", school.toString()), 499);
                break;
            case R.id.getnum:
                getVerification();
                break;
            case R.id.choose:
                startActivityForResult(new Intent(this, MySingActivity.class), 599);
                break;
            case R.id.submit2:
                // Only this button runs the full check path and sends type "1".
                submit("1");
                break;
        }
    }

    /**
     * Quick post: requires name and nickname, a valid phone with a matching code if the phone
     * changed, and both salary bounds or neither. It sends only non-empty fields. On success it
     * stores the server's copy of the resume and opens the detail screen.
     */
    public void show() {
        String name = mUtils.getFile("userinfo", this);
        // The stored user info must be present; without it the method returns with no message.
        if (name.equals("Error")) {
            return;
        }
        JSONObject nameobj = JSONObject.parseObject(name);
        user_id = nameobj.getString("id");
        this.nickname = nick.getText().toString();
        this.name = nameEdit.getText().toString();
        // Reads the text views into fields at post time. Birthday and work date are not read here;
        // they come from the picker callbacks or the loaded record.
        phone = phoneEdit.getText().toString();
        wx = wxnum.getText().toString();
        qq = qqnum.getText().toString();
        signature = fjEdit.getText();
        info = jjEdit.getText();
        end_price = xz_n.getText().toString();
        start_price = xz_s.getText().toString();
        // The two salary checks make both bounds required once either is filled. A start of 3000
        // with an empty end shows the salary prompt and stops.
        if (!mUtils.stringisNull(start_price)) {
            if (mUtils.stringisNull(end_price)) {
                mUtils.showToast("请输入薪资要求");
                return;
            }
        }
        if (!mUtils.stringisNull(end_price)) {
            if (mUtils.stringisNull(start_price)) {
                mUtils.showToast("请输入薪资要求");
                return;
            }
        }
        String code = phonenum.getText().toString();

        if (this.name.isEmpty()) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nickname.isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phone.isEmpty()) {
            if (!mUtils.isMobilePhone(this.phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A code is needed only when the phone number is non-empty and differs from the saved one;
        // keeping the saved number skips both code checks.
        if (!phone.isEmpty() && !phone.equals(mUtils.getString(info1, "phone"))) {
            if (code == null || code.equals("")) {
                Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                return;
            }

        }
        if (!phone.isEmpty() && !phone.equals(mUtils.getString(info1, "phone"))) {
            // The typed code must equal the code from the last successful request. If no code has
            // been requested, authcode is empty and the earlier empty check has already stopped
            // the post.
            if (!code.equals(authcode)) {
                Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Map<String, RequestBody> map = new HashMap<>();
        // ps numbers the new picture parts file0, file1 and so on, in list order.
        new ArrayList<>();
        int ps = 0;
        // A local icon path is sent as a PNG file part. The quote trick in the key puts a filename
        // into the part header, which becomes name="icon" plus the file name. A URL or empty icon
        // is sent as plain text instead.
        if (icon != null && !icon.isEmpty() && icon.indexOf("http") == -1) {
            File file = new File(icon);
            map.put("icon\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            LogUtil.d("filesize", file.length() + "");
        } else {
            map.put("icon", RequestBody.create(null, icon));
        }

        // New local pictures (empty id) become numbered file parts, and local pictures with an id
        // become "file-" plus that id. Items whose pic contains "http" send no file. Two new
        // pictures followed by a replaced one with id 12 give file0, file1 and file-12.
        for (JsonObject item : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            File file = new File(item.get("pic").getAsString());
            if (!"".equals(mUtils.getString(item, "pic")) && "".equals(mUtils.getString(item, "id")) && mUtils.getString(item, "pic").indexOf("http") == -1) {
                map.put("file" + ps + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                ps++;
            } else if (!"".equals(mUtils.getString(item, "pic")) && mUtils.getString(item, "id") != "" && mUtils.getString(item, "pic").indexOf("http") == -1) {
                map.put("file-" + mUtils.getString(item, "id") + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));

            }
        }
        // From here on, optional fields are added only when non-empty, so blank inputs leave their
        // keys out of the request.
        map.put("user_id", RequestBody.create(null, user_id));
        if (!mUtils.stringisNull(nickname))
            map.put("nickname", RequestBody.create(null, nickname));
        if (!mUtils.stringisNull(this.name))
            map.put("name", RequestBody.create(null, this.name));
        if (!mUtils.stringisNull(sex))
            map.put("sex", RequestBody.create(null, sex));
        if (!mUtils.stringisNull(birthtime))
            map.put("birthtime", RequestBody.create(null, birthtime));
        if (!mUtils.stringisNull(worktime))
            map.put("worktime", RequestBody.create(null, worktime));
        if (!mUtils.stringisNull(education))
            map.put("education", RequestBody.create(null, education));
        if (!mUtils.stringisNull(is_job))
            map.put("is_job", RequestBody.create(null, is_job));
        if (!mUtils.stringisNull(is_full))
            map.put("is_full", RequestBody.create(null, is_full));
        if (!mUtils.stringisNull(station_id))
            map.put("station_id", RequestBody.create(null, station_id));
        if (!mUtils.stringisNull(software_id))
            map.put("software_id", RequestBody.create(null, software_id));
        if (!mUtils.stringisNull(phone))
            map.put("phone", RequestBody.create(null, phone));
        if (!mUtils.stringisNull(wx))
            map.put("wx", RequestBody.create(null, wx));
        if (!mUtils.stringisNull(qq))
            map.put("qq", RequestBody.create(null, qq));
        if (!mUtils.stringisNull(signature))
            map.put("signature", RequestBody.create(null, signature));
        if (!mUtils.stringisNull(info))
            map.put("info", RequestBody.create(null, info));
        if (!mUtils.stringisNull(character))
            map.put("character", RequestBody.create(null, character));

        if (!mUtils.stringisNull(language))
            map.put("language", RequestBody.create(null, language));
        if (!mUtils.stringisNull(is_evection))
            map.put("is_evection", RequestBody.create(null, is_evection));

        if (!mUtils.stringisNull(school))
            map.put("school", RequestBody.create(null, school));
        if (!mUtils.stringisNull(flaunt))
            map.put("flaunt", RequestBody.create(null, flaunt));

        // City and area are sent only together with the province, because all three are set at
        // once by selectAddress.
        if (!mUtils.stringisNull(provice_id)) {
            map.put("provice_id", RequestBody.create(null, provice_id));
            map.put("city_id", RequestBody.create(null, city_id));
            map.put("area_id", RequestBody.create(null, area_id));

        }
        if (!mUtils.stringisNull(resume_id))
            map.put("resume_id", RequestBody.create(null, resume_id));

        // The quick post sends an empty type, while submit sends the type it was given.
        map.put("type", RequestBody.create(null, ""));
        if (!mUtils.stringisNull(is_discuss))
            map.put("is_discuss", RequestBody.create(null, is_discuss));

        if (!mUtils.stringisNull(authcode))
            map.put("authcode", RequestBody.create(null, authcode));

        if (!mUtils.stringisNull(start_price)) {
            map.put("start_price", RequestBody.create(null, start_price));
        }
        if (!mUtils.stringisNull(end_price)) {
            map.put("end_price", RequestBody.create(null, end_price));
        }

        if (!mUtils.stringisNull(part_time)) {
            map.put("part_time", RequestBody.create(null, part_time));
        }
        mUtils.showToast("正在提交数据");
        // The request is subscribed on the io scheduler; the response is handled through the
        // shared transformer and observer.
        testService.resumeadd(map)
                .subscribeOn(Schedulers.io())
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String message = jsonObject.get("msg").getAsString();
                        // On success the returned id and icon replace the local ones. The server's
                        // picture list replaces the local one, so later posts send URLs instead of
                        // uploading the same files again.
                        if ("1".equals(code)) {
                            mUtils.showToast(message);
                            JsonObject info = jsonObject.get("list").getAsJsonObject();
                            resume_id = mUtils.getString(info, "id");
                            // Writes into info1, so this path needs the resume to have loaded
                            // first.
                            info1.addProperty("icon", mUtils.getString(info, "icon"));
                            icon = mUtils.getString(info, "icon");
                            jsonArrayXy = info.getAsJsonArray("xuan");
                            xanYaoList1Adapter.setArray(jsonArrayXy);
                            flaunt = jsonArrayXy.toString();
                            xanYaoList1Adapter.notifyDataSetChanged();
                            Intent intent = new Intent(UpdateJianLiActivity.this, JianLiInfoActivity.class);
                            intent.putExtra("id", resume_id);
                            mUtils.startActivity(UpdateJianLiActivity.this, intent);
                        } else {
                            mUtils.showToast(message + code);
                        }

                    }


                });
    }

    /**
     * Full post: runs show()'s checks, adds a contact requirement and every required-field check,
     * then sends all fields without filtering. The form closes only when the server answers code
     * "1".
     */
    public void submit(String type) {
        String name = mUtils.getFile("userinfo", this);
        if (name.equals("Error")) {
            return;
        }
        JSONObject nameobj = JSONObject.parseObject(name);
        user_id = nameobj.getString("id");
        this.nickname = nick.getText().toString();
        this.name = nameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        wx = wxnum.getText().toString();
        qq = qqnum.getText().toString();
        signature = fjEdit.getText();
        info = jjEdit.getText();
        end_price = xz_n.getText().toString();
        start_price = xz_s.getText().toString();
        // Unlike show(), reads both dates from their views, so values shown from the loaded record
        // pass the required checks without being picked again.
        birthtime = brithday.getText().toString();
        worktime = workdate.getText().toString();
        if (!mUtils.stringisNull(start_price)) {
            if (mUtils.stringisNull(end_price)) {
                mUtils.showToast("请输入薪资要求");
                return;
            }
        }
        if (!mUtils.stringisNull(end_price)) {
            if (mUtils.stringisNull(start_price)) {
                mUtils.showToast("请输入薪资要求");
                return;
            }
        }
        String code = phonenum.getText().toString();

        if (this.name.isEmpty()) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (nickname.isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one contact is required: WeChat, QQ or phone.
        if (mUtils.stringisNull(wx) && mUtils.stringisNull(qq) && phone.isEmpty()) {
            LogUtil.d("wx", wx);
            Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!phone.isEmpty()) {
            if (!mUtils.isMobilePhone(this.phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!phone.isEmpty()) {
            if (!(phone.equals(mUtils.getString(info1, "phone")))) {
                if (code == null || code.equals("")) {
                    Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }
        if (!phone.isEmpty()) {
            if (!(phone.equals(mUtils.getString(info1, "phone")))) {
                if (!code.equals(authcode)) {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Required checks run in form order; the first missing value shows its prompt and stops
        // the post.
        if (mUtils.stringisNull(sex)) {
            LogUtil.d("sex", sex + "");
            Toast.makeText(this, "请设置性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(birthtime)) {
            LogUtil.d("birthtime", birthtime);
            Toast.makeText(this, "请设置生日", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(worktime)) {
            LogUtil.d("worktime", worktime);
            Toast.makeText(this, "请设置工作时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(education)) {
            LogUtil.d("education", education + "");
            Toast.makeText(this, "请选择您的学历", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(is_job)) {

            Toast.makeText(this, "请选择是否在职", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(is_full)) {

            Toast.makeText(this, "请选择是否在职", Toast.LENGTH_SHORT).show();
            return;

        }
        // Part-time (is_full "2") needs a time slot, and full-time (is_full "1") needs both salary
        // bounds. The third choice needs neither.
        if ("2".equals(is_full)&& mUtils.stringisNull(part_time)) {
            Toast.makeText(this, "请选择工作时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("1".equals(is_full)&&(mUtils.stringisNull(start_price) || mUtils.stringisNull(end_price))) {
            Toast.makeText(this, "请设置薪资范围", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(station_id)) {
            Toast.makeText(this, "请选择应聘职位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(software_id)) {
            Toast.makeText(this, "请选择常用软件", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(signature)) {
            LogUtil.d("signature", signature);
            Toast.makeText(this, "请设置签名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(info)) {
            LogUtil.d("info", info);
            Toast.makeText(this, "请填写工作经历", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mUtils.stringisNull(character)) {
            LogUtil.d("character", character);
            Toast.makeText(this, "请选择您的性格", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mUtils.stringisNull(language)) {
            LogUtil.d("language", language);
            Toast.makeText(this, "请选择您的语言表答能力", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mUtils.stringisNull(is_evection)) {
            LogUtil.d("is_evection", is_evection);
            Toast.makeText(this, "请选择是否能出差", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mUtils.stringisNull(school)) {
            LogUtil.d("school", school);
            Toast.makeText(this, "请设置您的学校", Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is checked by its visible text, so a loaded address passes. The area codes
        // are still sent only if the user picked an address in this session.
        if (mUtils.stringisNull(address.getText().toString())) {
            LogUtil.d("provice_id", address.getText().toString());
            Toast.makeText(this, "请设置您的地址", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String, RequestBody> map = new HashMap<>();
        new ArrayList<>();
        int ps = 0;
        // Same icon and picture part rules as in show().
        if (icon != null && !icon.isEmpty() && icon.indexOf("http") == -1) {
            File file = new File(icon);
            map.put("icon\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            LogUtil.d("pic", icon);
        } else {
            map.put("icon", RequestBody.create(null, icon));

        }
        for (JsonObject item : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            LogUtil.d("1pic", "111111111");

            File file = new File(item.get("pic").getAsString());
            if (!"".equals(mUtils.getString(item, "pic")) && "".equals(mUtils.getString(item, "id")) && mUtils.getString(item, "pic").indexOf("http") == -1) {
                map.put("file" + ps + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                LogUtil.d("1pic", item.toString() + ps);
                ps++;
            } else if (!"".equals(mUtils.getString(item, "pic")) && mUtils.getString(item, "id") != "" && mUtils.getString(item, "pic").indexOf("http") == -1) {
                map.put("file-" + mUtils.getString(item, "id") + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                LogUtil.d("1pic", item.toString());

            }
        }
        // These fields are sent even when empty, because the checks above have already required
        // most of them.
        map.put("user_id", RequestBody.create(null, user_id));
        map.put("nickname", RequestBody.create(null, nickname));
        map.put("name", RequestBody.create(null, this.name));
        map.put("sex", RequestBody.create(null, sex));
        map.put("birthtime", RequestBody.create(null, birthtime));
        map.put("worktime", RequestBody.create(null, worktime));
        map.put("education", RequestBody.create(null, education));
        map.put("is_job", RequestBody.create(null, is_job));
        map.put("is_full", RequestBody.create(null, is_full));
        map.put("station_id", RequestBody.create(null, station_id));
        map.put("software_id", RequestBody.create(null, software_id));
        map.put("phone", RequestBody.create(null, phone));
        map.put("wx", RequestBody.create(null, wx));
        map.put("qq", RequestBody.create(null, qq));
        map.put("signature", RequestBody.create(null, signature));
        map.put("info", RequestBody.create(null, info));
        map.put("character", RequestBody.create(null, character));
        map.put("language", RequestBody.create(null, language));
        map.put("is_evection", RequestBody.create(null, is_evection));
        if (!mUtils.stringisNull(authcode))
            map.put("authcode", RequestBody.create(null, authcode));
        map.put("school", RequestBody.create(null, school));
        map.put("flaunt", RequestBody.create(null, flaunt));

        if (!mUtils.stringisNull(provice_id)) {
            map.put("provice_id", RequestBody.create(null, provice_id));
            map.put("city_id", RequestBody.create(null, city_id));
            map.put("area_id", RequestBody.create(null, area_id));
        }

        map.put("resume_id", RequestBody.create(null, resume_id));

        // Carries the type passed by the caller; the submit button passes "1".
        map.put("type", RequestBody.create(null, type));
        map.put("is_discuss", RequestBody.create(null, is_discuss));

        if (!mUtils.stringisNull(start_price)) {
            map.put("start_price", RequestBody.create(null, start_price));
        }
        if (!mUtils.stringisNull(end_price)) {
            map.put("end_price", RequestBody.create(null, end_price));
        }

        if (!mUtils.stringisNull(part_time)) {
            map.put("part_time", RequestBody.create(null, part_time));
        }
        mUtils.showToast("正在提交数据");
        testService.resumeadd(map)

                .subscribeOn(Schedulers.io())
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        mUtils.showToast(jsonObject.get("msg").getAsString());
                        // The server message is shown in every case; the screen closes only on
                        // code "1".
                        if ("1".equals(code))
                            finish();
                    }

                });
    }

    /**
     * Asks the server to send a code to the typed phone after checking that the number is present
     * and valid. On success it starts the countdown and keeps the returned code for comparison.
     */
    public void getVerification() {
        String phone = phoneEdit.getText().toString();
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!mUtils.isMobilePhone(phone)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();

            return;
        }
        service2.getphoneCode(phone)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            countDownTimer.start();
                            // authcode is replaced by each successful request, so only the newest
                            // code is accepted.
                            authcode=jsonObject.get("yzCode").getAsString();

                        }
                        mUtils.showToast(msg);

                    }


                });
    }

    /**
     * Fetches the user's resume by the stored user id and copies each value into both its field
     * and its view. This runs once from onCreate; if user info is missing, the form keeps its
     * defaults.
     */
    public void initDateInfo() {
        String string = mUtils.getFile("userinfo", this);
        if (string.equals("Error")) {
            return;
        }
        String id = JSONObject.parseObject(string).getString("id");
        testService.myresumeinfo(id)

                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(final JsonObject jsonObject) {
                        try {
                            String code = jsonObject.get("code").getAsString();
                            String msg = jsonObject.get("msg").getAsString();
                            if ("1".equals(code)) {
                                // Kept for the phone comparisons and for show()'s icon update.
                                info1 = jsonObject.getAsJsonObject("list");
                                //基本信息

                                user_id = mUtils.getString(info1, "user_id");
                                resume_id = mUtils.getString(info1, "id");
                                nameEdit.setText(mUtils.getString(info1, "name"));
                                nick.setText(mUtils.getString(info1, "nickname"));
                                address.setText(mUtils.getString(info1, "address"));
                                phoneEdit.setText(mUtils.getString(info1, "phone"));
                                wxnum.setText(mUtils.getString(info1, "wx"));
                                qqnum.setText(mUtils.getString(info1, "qq"));
                                workdate.setText(mUtils.getString(info1, "worktime"));
                                // A refusal reason is shown only when the record has a non-empty
                                // one.
                                if(!"".equals(mUtils.getString(info1, "reason"))){
                                    errorMsg.setText("拒绝原因："+mUtils.getString(info1, "reason"));
                                }

                                worktime = mUtils.getString(info1, "worktime");
                                brithday.setText(mUtils.getString(info1, "birthtime"));
                                signature = mUtils.getString(info1, "signature");
                                fjEdit.setText(signature);
                                info = mUtils.getString(info1, "info");
                                jjEdit.setText(info);
                                birthtime = mUtils.getString(info1, "birthtime");
                                icon = mUtils.getString(info1, "icon");
                                Glide.with(UpdateJianLiActivity.this)
                                        .load(mUtils.getString(info1, "icon"))
                                        .apply(new RequestOptions()
                                                .error(R.drawable.avater))
                                        .into(avater);
                                sex = mUtils.getString(info1, "sex");
                                // Sex "1" selects the first label; any other value, including
                                // empty, selects the second.
                                if ("1".equals(mUtils.getString(info1, "sex"))) {
                                    lable_xb.setSelects(0);
                                } else {
                                    lable_xb.setSelects(1);

                                }
                                // Software and station are read only when present and not JSON
                                // null. They use the keys "software_id" and "station_id", while
                                // the chooser results use "id".
                                if (info1.get("software") != null && !info1.get("software").isJsonNull()) {
                                    ruanjian = info1.getAsJsonArray("software");
                                    int i = 0;
                                    StringBuffer gw = new StringBuffer();
                                    StringBuffer gwname = new StringBuffer();
                                    for (JsonObject j : (Iterable<JsonObject>) (Iterable) ruanjian) {
                                        gw.append(mUtils.getString(j, "software_id"));
                                        gwname.append(mUtils.getString(j, "name"));
                                        if (i < ruanjian.size() - 1) {
                                            gw.append(",");
                                            gwname.append(",");
                                        }
                                        i++;
                                    }
                                    software_id = gw.toString();
                                    ltool.setText(gwname.toString());
                                }
                                if (info1.get("station") != null && !info1.get("station").isJsonNull()) {
                                    gangwei = info1.getAsJsonArray("station");
                                    StringBuffer gw = new StringBuffer();
                                    StringBuffer gwname = new StringBuffer();
                                    int i = 0;
                                    for (JsonElement j : gangwei) {
                                        JsonObject json = (JsonObject) j;
                                        gw.append(mUtils.getString(json, "station_id"));
                                        gwname.append(mUtils.getString(json, "name"));
                                        if (i < gangwei.size() - 1) {
                                            gw.append(",");
                                            gwname.append(",");
                                        }
                                        i++;
                                    }
                                    station_id = gw.toString();
                                    lnum.setText(gwname.toString());
                                }
                                // The school and picture arrays are read without a null check;
                                // both are also turned into the JSON text that is posted.
                                jsonArray = info1.getAsJsonArray("school");
                                school = jsonArray.toString();
                                adapter.setArray(jsonArray);
                                adapter.notifyDataSetChanged();
                                //XUAN
                                jsonArrayXy = info1.getAsJsonArray("xuan");
                                xanYaoList1Adapter.setArray(jsonArrayXy);
                                flaunt = jsonArrayXy.toString();
                                xanYaoList1Adapter.notifyDataSetChanged();
                                LogUtil.d("data1", jsonArrayXy.toString());
                                education = mUtils.getString(info1, "education");
                                if (!(mUtils.getString(info1, "education") == null || mUtils.getString(info1, "education").isEmpty())) {

                                    // A saved code of "3" selects label index 2; the same
                                    // minus-one mapping is used for is_job, character, language
                                    // and is_evection.
                                    int s = Integer.valueOf(mUtils.getString(info1, "education"));
                                    labels_xl.setSelects(s - 1);
                                }
                                is_job = mUtils.getString(info1, "is_job");
                                if (!(mUtils.getString(info1, "is_job") == null || mUtils.getString(info1, "is_job").isEmpty())) {
                                    int s = Integer.valueOf(mUtils.getString(info1, "is_job"));

                                    lable_zz.setSelects(s - 1);
                                }
                                character = mUtils.getString(info1, "character");
                                if (!(mUtils.getString(info1, "character") == null || mUtils.getString(info1, "character").isEmpty())) {
                                    int s = Integer.valueOf(mUtils.getString(info1, "character"));

                                    lable_xg.setSelects(s - 1);
                                }
                                //language
                                language = mUtils.getString(info1, "language");
                                if (!(mUtils.getString(info1, "language") == null || mUtils.getString(info1, "language").isEmpty())) {
                                    int s = Integer.valueOf(mUtils.getString(info1, "language"));

                                    lable_yybd.setSelects(s - 1);
                                }
                                //cc
                                is_evection = mUtils.getString(info1, "is_evection");
                                if (!(mUtils.getString(info1, "is_evection") == null || mUtils.getString(info1, "is_evection").isEmpty())) {
                                    int s = Integer.valueOf(mUtils.getString(info1, "is_evection"));

                                    lable_cc.setSelects(s - 1);
                                }
                                //discuss
                                is_discuss = mUtils.getString(info1, "is_discuss");
                                // is_discuss "1" ticks the box and any other non-empty value
                                // clears it. Either change runs the box listener, which sets
                                // is_discuss again.
                                if (!(mUtils.getString(info1, "is_discuss") == null || mUtils.getString(info1, "is_discuss").isEmpty())) {
                                    if ("1".equals(mUtils.getString(info1, "is_discuss"))) {
                                        check.setChecked(true);
                                    } else {
                                        check.setChecked(false);

                                    }
                                }
                                is_full = mUtils.getString(info1, "is_full");
                                if (!(mUtils.getString(info1, "is_full") == null || mUtils.getString(info1, "is_full").isEmpty())) {
                                    int f = Integer.valueOf(mUtils.getString(info1, "is_full"));

                                    lable_zhuanzhi.setSelects(f - 1);
                                    // Part-time records select their saved time slot and hide the
                                    // salary block. Full-time records fill both salary views.
                                    // Other or empty values hide both blocks.
                                    if (Integer.valueOf(mUtils.getString(info1, "is_full")) == 2) {
                                        jianzhi.setVisibility(View.VISIBLE);
                                        lable_jztime.setSelects(Integer.valueOf(mUtils.getString(info1, "part_time")) - 1);
                                        layout_xz.setVisibility(View.GONE);
                                    } else if (Integer.valueOf(mUtils.getString(info1, "is_full")) == 1) {
                                        layout_xz.setVisibility(View.VISIBLE);
                                        xz_n.setText(mUtils.getString(info1, "end_price"));
                                        xz_s.setText(mUtils.getString(info1, "start_price"));
                                        jianzhi.setVisibility(View.GONE);
                                    } else
                                    {
                                        jianzhi.setVisibility(View.GONE);
                                        layout_xz.setVisibility(View.GONE);
                                    }
                                }else
                                    {
                                        jianzhi.setVisibility(View.GONE);
                                        layout_xz.setVisibility(View.GONE);
                                    }


                            }

                        } catch (
                                Exception e) {
                            // Any error while reading the record is printed and stops the filling
                            // part-way; fields already set keep their loaded values.
                            e.printStackTrace();
                        }

                    }


                });


    }


    /**
     * Turns the picked names into codes from the local city database. The area lookup also takes
     * the city code. The view shows the three names joined with no separator.
     */
    @Override
    public void selectAddress(int type, String provice, String cityname, String area) {
        CityDBManager mCityDBManager = new CityDBManager(this);
        mCityDBManager.openDatabase();
        provice_id = mCityDBManager.queryIProvinceCode(provice);
        city_id = mCityDBManager.queryICityCode(cityname);
        area_id = mCityDBManager.queryIAreaCode(area, mCityDBManager.queryICityCode(cityname));

        address.setText(provice + cityname + area);
    }

    /**
     * Copies the loaded user's icon and name onto every picture item before passing the list and
     * the tapped index to the viewer. These added properties stay in jsonArrayXy but not in
     * flaunt.
     */
    @Override
    public void showImage(int post) {
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            jsonObject.addProperty("icon", mUtils.getString(info1, "icon"));
            jsonObject.addProperty("name", mUtils.getString(info1, "name"));

        }
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", jsonArrayXy.toString()).putExtra("current", post));
    }
}
