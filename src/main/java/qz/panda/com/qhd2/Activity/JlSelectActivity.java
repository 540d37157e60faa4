/*
 * Collects filter choices from the user and returns them to the calling screen as a JSON string.
 * onCreate binds the views and creates the address popup. Each onResume requests the station and
 * software lists from testService and fills the label groups, whose listeners record the picks in
 * fields and maps. The address popup and a single-select dialog report back through selectAddress
 * and onSelect. submit reads the text inputs, joins the multi-selections with commas, looks up the
 * region codes from the stored names, and finishes with result code 99 and the JSON under "data".
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.CityDBManager;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.SelectAddresPopWindow;
import qz.panda.com.qhd2.Utils.mUtils;

public class JlSelectActivity extends BaseActivity implements View.OnClickListener, SelectAddresPopWindow.SelectAddressPopLister {

    @BindView(R.id.lable_tool)
    LabelsView lable_tool;
    /**
     * Label texts for lable_tool, rebuilt from each software response in the same order as
     * ruanjian.
     */
    private ArrayList<String> rjlist;
    /**
     * Fixed label lists. The position of each entry is what gets sent, so reordering them changes
     * the values sent. Education sends position plus one, and the other groups send the raw
     * position, so picking the first entry of xingbie sets sex to "0".
     */
    private ArrayList<String> xueli = new ArrayList<String>() {
        {
            add("大专");
            add("本科");
            add("硕士");
            add("博士");
            add("技工");
        }
    };
    private ArrayList<String> xingbie = new ArrayList<String>() {
        {
            add("不限");
            add("男");
            add("女");
        }
    };
    private ArrayList<String> school = new ArrayList<String>() {
        {
            add("不限");
            add("是");
            add("否");
        }
    };
    private ArrayList<String> iszaizhi = new ArrayList<String>() {
        {
            add("不限");
            add("离职");
            add("在职");
        }
    };
    private ArrayList<String> iszhuanzhi = new ArrayList<String>() {
        {
            add("不限");
            add("全职");
            add("兼职");
            add("咨询");
        }
    };
    @BindView(R.id.nl_s)
    EditText nl_s;
    @BindView(R.id.nl_n)
    EditText nl_n;
    @BindView(R.id.nx_s)
    EditText nx_s;
    @BindView(R.id.nx_n)
    EditText nx_n;
    @BindView(R.id.jl_s)
    EditText jl_s;
    @BindView(R.id.jl_n)
    EditText jl_n;
    @BindView(R.id.zhiwei)
    TextView zhiwei;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.labels_xl)
    LabelsView labels_xl;
    @BindView(R.id.lable_xb)
    LabelsView lable_xb;
    @BindView(R.id.lable_211)
    LabelsView lable_211;
    @BindView(R.id.lable_zz)
    LabelsView lable_zz;
    @BindView(R.id.lable_zhuanzhi)
    LabelsView lable_zhuanzhi;
    /**
     * Parallel arrays filled from the station response, where items[i] is a name and pids[i] is
     * its id. Both stay null until that response arrives.
     */
    private String[] items;
    private String[] pids;

    /**
     * Every filter defaults to the empty string, so a filter the user never sets is sent as "".
     */
    private String agestart = "";
    private String ageend = "";
    private String workyearstart = "";
    private String workyearend = "";
    private String education = "";
    private String station_id = "";
    private String sex = "";
    private String software_id = "";
    private String provice_id = "";
    private String city_id = "";
    private String area_id = "";
    private String is_job = "";
    private String is_full = "";
    private String is_point = "";
    private FragmentManager manager;
    private String jianlis="";
    private String jianliend="";
    private JsonArray gangwei = new JsonArray();
    private JsonArray ruanjian = new JsonArray();
    /**
     * Both maps are keyed by label position, so deselecting a label removes exactly the entry it
     * added. ruanjinm holds the whole software JSON object, and xuelim holds the education code
     * string.
     */
    private Map<Integer, JsonObject> ruanjinm = new HashMap();
    private Map<Integer, String> xuelim = new HashMap();
    private SelectAddresPopWindow selectAddresPopWindow;
    private String provinceName;
    private String cityName;
    private String areaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jl_select);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        selectAddresPopWindow = new SelectAddresPopWindow(this, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so both lists are requested again each time the screen comes back
        // to the foreground. The responses arrive asynchronously, after the listeners below are
        // set.
        getData();
        labels_xl.setLabels(xueli);
        labels_xl.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Stores position plus one; for example, selecting the label at position 1
                    // stores "2".
                    xuelim.put(position, position + 1 + "");
                } else {
                    xuelim.remove(position);
                }
            }
        });

        lable_xb.setLabels(xingbie);
        lable_xb.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // Only selection events assign a value, so deselecting a label leaves the last
                    // chosen position in sex. The single-value groups below behave the same way.
                    sex = "" + position;
                }
            }
        });

        lable_211.setLabels(school);
        lable_211.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    is_point = "" + position;
                }
            }
        });

        lable_zz.setLabels(iszaizhi);
        lable_zz.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    is_job = "" + position;
                }
            }
        });

        lable_tool.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    // position indexes ruanjian, so this relies on lable_tool's labels having been
                    // built from the same array in the software response.
                    ruanjinm.put(position, ruanjian.get(position).getAsJsonObject());
                } else {
                    ruanjinm.remove(position);
                }
            }
        });

        lable_zhuanzhi.setLabels(iszhuanzhi);
        lable_zhuanzhi.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                if (isSelect) {
                    is_full = "" + position;
                }
            }
        });
    }

    @OnClick({R.id.selectaddress, R.id.submit, R.id.szhiwei, R.id.im_back})
    @Override
    public void onClick(View v) {
        // The default branch handles im_back and closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.selectaddress:
                // The same button both opens and closes the address popup.
                if (selectAddresPopWindow.isShowing()) {
                    selectAddresPopWindow.close();
                } else {
                    selectAddresPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                }break;
            case R.id.submit: submit();break;
            case R.id.szhiwei:
                SingleSelectDialog dialog = new SingleSelectDialog();
                Bundle bundle = new Bundle();
                bundle.putStringArray("msg", items);
                bundle.putStringArray("pids", pids);
                bundle.putString("title", "请选择职位");
                dialog.setArguments(bundle);
                dialog.show(manager, "选择职位");
                // The chosen name and its id come back through onSelect; the id is taken from the
                // pids array passed in the bundle.
                dialog.setOnSelectListener(this);
                break;
            default:finish();
        }
    }

    @Override
    public void onSelect(String msg, String pid) {
        zhiwei.setText(msg);
        station_id = pid;
    }

    @Override
    public void selectAddress(int areaType, String province, String city, String area) {
        provinceName = province;
        cityName = city;
        areaName = area;
        // Resolves the picked names to codes through the local city database. The area lookup is
        // scoped by the city's code.
        CityDBManager manager = new CityDBManager(this);
        manager.openDatabase();
        provice_id = manager.queryIProvinceCode(province);
        city_id = manager.queryICityCode(city);
        area_id = manager.queryIAreaCode(area, manager.queryICityCode(city));
        address.setText(province + city + area);
    }

    public void submit() {
        CityDBManager manager = new CityDBManager(this);
        manager.openDatabase();
        // The region codes are looked up again here from the stored names, and these results, not
        // the provice_id, city_id and area_id fields, are what get sent.
        String querc = manager.queryIProvinceCode(provinceName);
        String quecc = manager.queryICityCode(cityName);
        String queac = manager.queryIAreaCode(areaName, manager.queryICityCode(cityName));

        JsonObject jsonObject = new JsonObject();
        agestart = nl_s.getText().toString();
        ageend = nl_n.getText().toString();
        workyearstart = nx_s.getText().toString();
        workyearend = nx_n.getText().toString();
        jianliend=jl_n.getText().toString();
        jianlis=jl_s.getText().toString();

        // selected ids are joined with commas
        StringBuilder sbruanjian = new StringBuilder();
        // i counts the entries written so far, so a comma is added after every id except the last;
        // two selected ids 3 and 7 give "3,7".
        int i = 0;
        for (Integer integer : ruanjinm.keySet()) {
            sbruanjian.append(mUtils.getString(ruanjinm.get(integer).getAsJsonObject(), "id"));
            if (i < ruanjinm.size() - 1) {
                sbruanjian.append(",");
            }
            i++;
        }
        StringBuilder sbxueli = new StringBuilder();
        int j = 0;
        // Same joining as above for the education codes; with positions 0 and 2 selected, the
        // codes "1" and "3" are joined in map iteration order.
        for (Integer integer : xuelim.keySet()) {
            sbxueli.append(xuelim.get(integer));
            if (j < xuelim.size() - 1) {
                sbxueli.append(",");
            }
            j++;
        }
        jsonObject.addProperty("agestart", agestart);
        jsonObject.addProperty("ageend", ageend);
        jsonObject.addProperty("workyearstart", workyearstart);
        jsonObject.addProperty("workyearend", workyearend);
        jsonObject.addProperty("jianlis",jianlis);
        jsonObject.addProperty("jianliend",jianliend);
        jsonObject.addProperty("education", sbxueli.toString());
        jsonObject.addProperty("station_id", station_id);
        jsonObject.addProperty("sex", sex);
        jsonObject.addProperty("software_id", sbruanjian.toString());
        jsonObject.addProperty("provice_id", querc);
        jsonObject.addProperty("city_id", quecc);
        jsonObject.addProperty("area_id", queac);
        jsonObject.addProperty("is_job", is_job);
        jsonObject.addProperty("is_full", is_full);
        jsonObject.addProperty("is_point", is_point);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the whole filter set as one JSON string under the "data" key.
        bundle.putString("data", jsonObject.toString());
        intent.putExtras(bundle);
        // The caller must check for result code 99 to tell a submit apart from a plain close.
        setResult(99, intent);
        LogUtil.d("选中信息", jsonObject.toString());
        finish();
    }

    public void getData() {
        // The two requests run independently, and either may complete first.
        testService.station()
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        String code = json.get("code").getAsString();
                        json.get("msg").getAsString();
                        // A malformed entry throws inside this block and is only logged, which can
                        // leave items and pids partly filled.
                        try {
                            // Only code "1" updates the lists; any other code leaves the earlier
                            // arrays in place.
                            if (("1").equals(code)) {
                                gangwei = json.getAsJsonArray("list");
                                int i = 0;
                                // Both arrays get the list's length, so index i refers to the same
                                // station in each.
                                items = new String[gangwei.size()];
                                pids = new String[gangwei.size()];
                                for (JsonElement jsonElement : gangwei) {
                                    items[i] = jsonElement.getAsJsonObject().get("name").getAsString();
                                    pids[i] = jsonElement.getAsJsonObject().get("id").getAsString();
                                    i++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        testService.software()
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject json) {
                        String code = json.get("code").getAsString();
                        json.get("msg").getAsString();
                        if (("1").equals(code)) {
                            // ruanjian is replaced before setLabels, so the label positions match
                            // the array indices used by the lable_tool listener.
                            ruanjian = json.getAsJsonArray("list");
                            rjlist = new ArrayList<>();
                            for (JsonElement jsonElement : ruanjian) {
                                rjlist.add(jsonElement.getAsJsonObject().get("name").getAsString());
                            }
                            lable_tool.setLabels(rjlist);
                        }
                    }
                });
    }
}
