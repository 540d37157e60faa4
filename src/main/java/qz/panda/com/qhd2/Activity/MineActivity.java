/*
 * Profile-editing screen. On creation it binds the toolbar, looks up the form fields and loads the
 * current user's profile from the server to prefill them. The address field opens a bottom pop-up,
 * and its selectAddress callback stores province, city and area names. Submit later turns those
 * names into region codes through CityDBManager and sends them with the other fields. Both
 * requests take the user id from the stored "userinfo" JSON, and the three name fields hold
 * whichever values the profile load or the pop-up wrote last.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.SelectAddresPopWindow;
import qz.panda.com.qhd2.Utils.mUtils;

public class MineActivity extends BaseActivity implements View.OnClickListener, SelectAddresPopWindow.SelectAddressPopLister {


    @BindView(R.id.m_tool_title)
    TextView mToolTitle;
    @BindView(R.id.tv_select_toolbar)
    TextView mTvSelect;
    @BindView(R.id.mToolBar)
    Toolbar mToolBar;
    @BindView(R.id.view)
    View view;

    /**
     * These are found by findViewById in initView rather than bound, so they stay null until
     * initView runs. getUsetInfo's callback writes into them, which is why initView must come
     * before it in onCreate.
     */
    EditText et_name, et_email, et_company,  et_referrer,et_guanwang;
    TextView et_address, et_phone, tv_submit;
    private SelectAddresPopWindow selectAddresPopWindow;

    /**
     * These hold region names, not codes. They stay null until the profile response carries a
     * province or the user picks an address.
     */
    private String cityName;
    private String provinceName;
    private String areaName;
    public APIService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // The pop-up is created before the address field can be clicked. This activity is passed
        // both as context and as the SelectAddressPopLister that receives selectAddress.
        selectAddresPopWindow = new SelectAddresPopWindow(this, this);
        initView();
        getUsetInfo();


    }

    private void initView() {
        // Only submit uses service; the profile load uses the inherited service2.
        service = RetrofitClient2.getService();
        setSupportActionBar(mToolBar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar on the previous
        // line.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        // The navigation click comes to onClick, where its view id matches neither listed case, so
        // it reaches default and finishes the activity.
        mToolBar.setNavigationOnClickListener(this);
        mTvSelect.setVisibility(View.GONE);
        mToolTitle.setText("个人资料");

        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);
        et_company = findViewById(R.id.et_company);
        et_referrer = findViewById(R.id.et_referrer);
        et_address = findViewById(R.id.et_address);
        tv_submit = findViewById(R.id.tv_submit);
        et_guanwang = findViewById(R.id.et_guanwang);


        et_address.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_address: {
                // Tapping the address field toggles the pop-up: it closes it if open, otherwise
                // shows it anchored to the bottom of the window.
                if (selectAddresPopWindow.isShowing()) {
                    selectAddresPopWindow.close();
                } else {
                    selectAddresPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }
            }
            break;
            case R.id.tv_submit: {
                submit();
            }
            break;


            // Only the address field, the submit button and the toolbar navigation use this
            // listener, so in practice this branch is the back navigation.
            default: {
                finish();
            }
            break;
        }
    }


    /**
     * Validation stops at the first failure with a toast. Name and company are required, and the
     * referrer phone is optional but must pass isMobilePhone when non-empty. For example, name "A"
     * with an empty company shows the company toast and sends nothing.
     */
    private void submit() {
        if (et_name.getText().toString().isEmpty()) {
            mUtils.showToast("请输入姓名");
            return;
        }

        if (et_company.getText().toString().isEmpty()) {
            mUtils.showToast("请输入公司名称");
            return;
        }

        if (!TextUtils.isEmpty(et_referrer.getText().toString())) {
            if (!mUtils.isMobilePhone(et_referrer.getText().toString())) {
                mUtils.showToast("手机号格式不正确");
                return;
            }

        }


        String name = et_name.getText().toString();
        String company = et_company.getText().toString();
        // Optional fields default to empty strings, so a blank email, referrer or website is sent
        // as "" rather than skipped.
        String phone_referrer = "";
        String email = "";
        String company_url="";
        if (!TextUtils.isEmpty(et_referrer.getText().toString())) {
            phone_referrer = et_referrer.getText().toString();

        }
        if (!TextUtils.isEmpty(et_email.getText().toString())) {
            email = et_email.getText().toString();
        }
        if (!TextUtils.isEmpty(et_guanwang.getText().toString())) {
            company_url = et_guanwang.getText().toString();

        }


        // The user id comes from the stored "userinfo" record, parsed with fastjson.
        String useid = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");

        CityDBManager dbManager = new CityDBManager(MineActivity.this);
        // The database is opened before any of the code lookups below.
        dbManager.openDatabase();

        // Names are resolved to codes only at submit time, so picking an address never touches the
        // database. The area lookup also takes the city code as a second argument.
        String procid = dbManager.queryIProvinceCode(provinceName);
        String cityid = dbManager.queryICityCode(cityName);
        String areaid = dbManager.queryIAreaCode(areaName, dbManager.queryICityCode(cityName));


        // The arguments are positional: user id, name, company, referrer phone, email, province,
        // city and area codes, then website.
        service.useredit(useid, name, company, phone_referrer, email, procid, cityid, areaid,company_url)
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {

                            // Success is code 1 read as an integer: it shows a toast and closes
                            // the screen. Any other code shows the server's msg. An exception
                            // while reading the fields is caught and the response is dropped.
                            int code = jsonObject.get("code").getAsInt();
                            String msg = jsonObject.get("msg").getAsString();
                            if (code == 1) {
                                Toast.makeText(MineActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(MineActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }
                });


    }


    /**
     * Fetches the profile with the stored id and mUtils' flag and type values, then fills the form
     * only when code is "1". Here the code is compared as a string, while submit compares an
     * integer.
     */
    public void getUsetInfo() {
        String useid = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");
        service2.userInfo(useid, mUtils.flag, mUtils.type).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                Log.d("ssssss", "jsonObject" + jsonObject);
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();

                if (code.equals("1")) {
                    JsonObject data = jsonObject.get("userInfo").getAsJsonObject();
                    et_name.setText(mUtils.getString(data, "name"));
                    et_phone.setText(mUtils.getString(data, "phone"));
                    et_company.setText(mUtils.getString(data, "company"));
                    et_email.setText(mUtils.getString(data, "email"));
                    et_referrer.setText(mUtils.getString(data, "phonep"));

                    // Concatenating with "" turns a missing key (Java null) into "null", and a
                    // JSON null also prints as "null". Both cases clear the field instead of
                    // calling getAsString. For example, {"company_url":null} gives "null", so the
                    // field is set to "".
                    if (!(data.get("company_url") + "").equals("null")) {
                        et_guanwang.setText(data.get("company_url").getAsString());

                    }else {
                        et_guanwang.setText("");
                    }

                    // The address text and the three names are set only when the response has a
                    // province key. Otherwise they keep their earlier values.
                    if (data.get("province") != null) {
                        et_address.setText(mUtils.getString(data, "province_name") + mUtils.getString(data, "city_name") + mUtils.getString(data, "area_name"));
                        provinceName = mUtils.getString(data, "province_name");
                        cityName = mUtils.getString(data, "city_name");
                        areaName = mUtils.getString(data, "area_name");
                    }

                }
            }
        });
    }

    @Override
    public void selectAddress(int id, String proc, String city, String area) {
        // These names are what submit later converts to codes. The field shows them joined with no
        // separator: proc "P", city "C", area "X" display as "PCX".
        provinceName = proc;
        cityName = city;
        areaName = area;
        et_address.setText(proc + city + area);
    }
}
