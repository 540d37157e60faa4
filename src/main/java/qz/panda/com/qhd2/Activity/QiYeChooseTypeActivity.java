/*
 * Lets the user pick a four-level category chain and hands the chosen ids and names back to the
 * calling screen. onCreate loads the level-one options through getOne. Each level's network reply
 * passes through setArray into that level's items/pids pair, and showSelect opens a
 * SingleSelectDialog over one pair. The dialog calls back onSelect, which uses the `type` that
 * showSelect recorded. onSelect stores the picked id, clears every deeper level and requests the
 * next level's options, so levels have to be chosen top-down. Submit requires all four ids, packs
 * ids and displayed names into a JSON string and returns it with result code 599.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class QiYeChooseTypeActivity extends BaseActivity {
    @BindView(R.id.cat1)
    TextView cat1;
    @BindView(R.id.cat2)
    TextView cat2;
    @BindView(R.id.cat3)
    TextView cat3;
    @BindView(R.id.cat4)
    TextView cat4;
    /**
     * Level (1–4) of the dialog currently open; set by showSelect and read by onSelect to know
     * which level the picked item belongs to.
     */
    private int type;
    /**
     * class1..class4 hold the selected ids per level: null before any pick, reset to "" when a
     * higher level changes.
     */
    String class1;
    String class2;
    String class3;
    String class4;
    /**
     * Parallel arrays of display labels and ids for level one; they start empty, so a dialog
     * opened before the reply arrives has nothing to show.
     */
    private String[] items = new String[]{};
    private String[] pids = new String[]{};

    private String[] items2 = new String[]{};
    private String[] pids2 = new String[]{};

    private String[] items3 = new String[]{};
    private String[] pids3 = new String[]{};

    private String[] items4 = new String[]{};
    private String[] pids4 = new String[]{};

    private int num;
    public HashMap<String,Integer> checkNum=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ye_choose_type);
        ButterKnife.bind(this);
        getOne();
    }

    @OnClick({R.id.im_back, R.id.right1,R.id.right2,R.id.right3,R.id.right4, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.submit:
                // Levels are checked in order, so the toast names the highest level still missing.
                if(mUtils.stringisNull(class1)){
                    mUtils.showToast("请选择一级分类");
                }else if(mUtils.stringisNull(class2)){
                    mUtils.showToast("请选择二级分类");
                }else if(mUtils.stringisNull(class3)){
                    mUtils.showToast("请选择三级分类");
                }else if(mUtils.stringisNull(class4)){
                    mUtils.showToast("请选择四级分类");
                }else{
                    try {
                        Intent intent = new Intent(QiYeChooseTypeActivity.this, EditProductActivity.class);
                        Bundle mBundle = new Bundle();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("type1", class1);
                        jsonObject.addProperty("type2", class2);
                        jsonObject.addProperty("type3", class3);
                        jsonObject.addProperty("type4", class4);
                        // The names are read back from the TextViews, which onSelect filled with
                        // the label minus its number prefix.
                        jsonObject.addProperty("type1_name", cat1.getText().toString());
                        jsonObject.addProperty("type2_name", cat2.getText().toString());
                        jsonObject.addProperty("type3_name", cat3.getText().toString());
                        jsonObject.addProperty("type4_name", cat4.getText().toString());
                        mBundle.putString("data", jsonObject.toString());
                        EditProductActivity.isShow = false;
                        mUtils.saveUserInfo("isgetHttp", "false");
                        intent.putExtras(mBundle);
                        // The caller tells this result apart by code 599 and reads the JSON from
                        // the "data" extra.
                        setResult(599, intent);
                        // Blocks the main thread for 500 ms; if interrupted, the catch only prints
                        // the trace and finish below still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    finish();
                }
                break;
            case R.id.right1:
                showSelect(1);

                break;
            case R.id.right2:

                showSelect(2);
                break;
            case R.id.right3:
                showSelect(3);
                break;
            case R.id.right4:
                showSelect(4);
                break;
        }
    }

    /**
     * Records the level, then passes that level's labels, ids and the position of its current id
     * (from mUtils.getPistion) to the dialog.
     */
    public void showSelect(int type){
        this.type=type;
        FragmentManager fm = getSupportFragmentManager();
        SingleSelectDialog singleSelectDialog = new SingleSelectDialog();
        Bundle bundle = new Bundle();
        switch (type){
            case 1:
                bundle.putStringArray("msg", items);
                bundle.putStringArray("pids", pids);
                bundle.putInt("index", mUtils.getPistion(pids,class1));
                break;
            case 2:
                bundle.putStringArray("msg", items2);
                bundle.putStringArray("pids", pids2);
                bundle.putInt("index", mUtils.getPistion(pids2,class2));
                break;
            case 3:
                bundle.putStringArray("msg", items3);
                bundle.putStringArray("pids", pids3);
                bundle.putInt("index", mUtils.getPistion(pids3,class3));
                break;
            case 4:
                bundle.putStringArray("msg", items4);
                bundle.putStringArray("pids", pids4);
                bundle.putInt("index", mUtils.getPistion(pids4,class4));
                break;
        }
        bundle.putString("title", "请选择分类");
        singleSelectDialog.setArguments(bundle);
        singleSelectDialog.show(fm, "请选择分类");
        singleSelectDialog.setOnSelectListener(this);
    }
    @Override
    public void onSelect(String item, String pids) {
        switch (type){
            case 1:
                cat1.setText(item.split("、", 2)[1]);
                class1=pids;
                cat2.setText("");
                class2="";
                cat3.setText("");
                class3="";
                cat4.setText("");
                class4="";
                // Deeper option arrays are emptied at once so a dialog opened before getTwo's
                // reply cannot show stale children of the old parent.
                items2 = new String[]{};
                pids2 = new String[]{};
                items3 = new String[]{};
                pids3 = new String[]{};
                items4 = new String[]{};
                pids4 = new String[]{};
                getTwo(pids);
                break;
            case 2:
                cat2.setText(item.split("、", 2)[1]);
                class2=pids;
                items3 = new String[]{};
                pids3 = new String[]{};
                items4 = new String[]{};
                pids4 = new String[]{};
                // The request is asynchronous, so clearing level three and four below still
                // happens before the reply fills items3.
                getThree(pids);
                cat3.setText("");
                class3 ="";
                cat4.setText("");
                class4="";
                break;
            case 3:
                cat3.setText(item.split("、", 2)[1]);
                class3=pids;
                items4 = new String[]{};
                pids4 = new String[]{};
                getFound(pids);
                cat4.setText("");
                class4="";
                break;
            case 4:
                cat4.setText(item.split("、", 2)[1]);
                class4=pids;
                break;
        }
    }

    /**
     * Replies carry "code", "msg" and "data"; only code "1" fills the arrays, and any other code
     * leaves them as they were.
     */
    public void getOne() {
        service2.workbusinesstype().
                compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject data) {
                String code = data.get("code").getAsString();
                String msg = data.get("msg").getAsString();
                if (code.equals("1")) {
                    JsonArray datas = data.get("data").getAsJsonArray();
                    setArray(datas,"id","type_name",1);
                }
            }

        });
    }

    public void getTwo(String pid) {
        service2.two_types(pid).
                compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject data) {
                String code = data.get("code").getAsString();
                String msg = data.get("msg").getAsString();
                if (code.equals("1")) {
                    JsonArray datas = data.getAsJsonArray("data");
                    setArray(datas,"id","type_name",2);
                }
            }

        });
    }

    public void getThree(String pid) {
        service2.three_types(pid).
                compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject data) {
                String code = data.get("code").getAsString();
                String msg = data.get("msg").getAsString();
                if (code.equals("1")) {
                    JsonArray datas = data.getAsJsonArray("data");
                    setArray(datas,"id","type_name",3);
                }
            }

        });
    }
    public void getFound(String pid) {
        service2.four_types(pid).
                compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {

            @Override
            public void onNext(JsonObject data) {
                String code = data.get("code").getAsString();
                String msg = data.get("msg").getAsString();
                if (code.equals("1")) {
                    // A failure while reading "data" or building the arrays is only logged;
                    // level-four options then stay empty, as onSelect case 3 reset them.
                    try{
                        JsonArray datas = data.getAsJsonArray("data");
                        setArray(datas,"id","type_name",4);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * Turns a JSON array into ids and numbered labels. For example,
     * [{id:"7",type_name:"Steel"},{id:"9",type_name:"Wood"}] gives ids {"7","9"} and labels
     * {"1、Steel","2、Wood"}. type picks which level's pair is replaced, and any value outside 1–4
     * discards the result.
     */
    public void setArray(JsonArray datas,String pids,String name,int type){
        String[] items = new String[datas.size()];
        String[] pid = new String[datas.size()];
        int i = 0;
        // The raw cast makes each element be treated as a JsonObject; an element of another kind
        // throws ClassCastException here.
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) datas) {
            pid[i] = mUtils.getString(jsonObject, pids);
            items[i] = (i + 1) + "、" + mUtils.getString(jsonObject, name);
            i++;
        }
        switch (type){
            case 1:
                this.items=items;
                this.pids=pid;
                break;
            case 2:
                this.items2=items;
                this.pids2=pid;
                break;
            case 3:
                this.items3=items;
                this.pids3=pid;
                break;
            case 4:
                this.items4=items;
                this.pids4=pid;
                break;
        }
    }
}
