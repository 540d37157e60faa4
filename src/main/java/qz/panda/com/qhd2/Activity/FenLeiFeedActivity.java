/*
 * Collects a suggested work category as three cascading picks plus one free-text field, then posts
 * all four to the worktypere service. At creation the first-level list is loaded. Each pick at one
 * level clears the levels below and fetches the options for the next level, keyed by the picked
 * id. Option lists are held as pairs of index-aligned arrays of names and ids, filled by setArray.
 * The shared type field records which level the open picker belongs to, so onSelect knows where
 * the chosen entry goes.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class FenLeiFeedActivity extends BaseActivity {

    @BindView(R.id.cat1)
    EditText cat1;
    @BindView(R.id.cat2)
    EditText cat2;
    @BindView(R.id.cat3)
    EditText cat3;
    @BindView(R.id.cat4)
    EditText cat4;

    /**
     * items/pids hold level one, items2/pids2 level two, items3/pids3 level three. Each pair is
     * index-aligned, so items[k] is the label shown for id pids[k].
     */
    private String[] items;
    private String[] pids;
    String class1;
    private String[] items2;
    private String[] pids2;
    String class2;
    /**
     * Set by showSelect and read by onSelect; it must match the level whose dialog is showing when
     * the selection comes back.
     */
    private int type;
    private String[] items3;
    private String[] pids3;
    String class3;
    String class4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_lei_feed);
        ButterKnife.bind(this);

        getOne();
    }

    @OnClick({R.id.im_back, R.id.right1, R.id.right2, R.id.right3, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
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
            case R.id.submit:
                submit();
                break;
        }
    }


    /**
     * Passes the level's names and ids to SingleSelectDialog under "msg" and "pids" and registers
     * this activity as its listener. A level whose list has not loaded yet passes null arrays. Any
     * t other than 1 to 3 sends no lists at all.
     */
    public void showSelect(int t) {

        type = t;
        FragmentManager manager = getSupportFragmentManager();
        SingleSelectDialog dialog = new SingleSelectDialog();
        Bundle bundle = new Bundle();
        switch (t) {
            case 1:
                bundle.putStringArray("msg", items);
                bundle.putStringArray("pids", pids);
                break;
            case 2:
                bundle.putStringArray("msg", items2);
                bundle.putStringArray("pids", pids2);
                break;
            case 3:
                bundle.putStringArray("msg", items3);
                bundle.putStringArray("pids", pids3);
                break;
        }
        bundle.putString("title", "请选择分类");
        dialog.setArguments(bundle);
        dialog.show(manager, "请选择分类");
        dialog.setOnSelectListener(this);
    }

    /**
     * Receives the picked label i and its id from the dialog and branches on the level stored in
     * type.
     */
    @Override
    public void onSelect(String i, String id) {
        switch (type) {
            // A new first-level pick resets levels two and three (text, id and option arrays)
            // before loading level two, so no stale child list for the old parent can be picked.
            case 1:
                cat1.setText(i);
                class1 = id;
                cat2.setText("");
                class2 = null;
                items2 = null;
                pids2 = null;
                cat3.setText("");
                class3 = null;
                items3 = null;
                pids3 = null;
                getTwo(id);
                break;
            // A second-level pick resets only level three, then loads its options for the new id.
            case 2:
                cat2.setText(i);
                class2 = id;
                cat3.setText("");
                class3 = null;
                items3 = null;
                pids3 = null;
                getThree(id);
                break;
            // Level three is the last in the chain, so nothing is cleared or fetched.
            case 3:
                cat3.setText(i);
                class3 = id;
                break;
        }

    }


    /**
     * Both getTwo and getThree follow this pattern. The "data" array is stored for its level only
     * when code is "1"; on any other code the level keeps whatever arrays it had, which may be
     * null.
     */
    public void getOne() {

        service2.workbusinesstype().compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {

                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();

                if (code.equals("1")) {

                    JsonArray array = jsonObject.getAsJsonArray("data");
                    setArray(array, "id", "type_name", 1);
                }

            }
        });

    }

    public void getTwo(String ids) {

        service2.two_types(ids).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {

                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();

                if (code.equals("1")) {

                    JsonArray array = jsonObject.getAsJsonArray("data");
                    setArray(array, "id", "type_name", 2);
                }
            }
        });
    }

    public void getThree(String ids) {

        service2.three_types(ids).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {

                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();

                if (code.equals("1")) {

                    JsonArray array = jsonObject.getAsJsonArray("data");
                    setArray(array, "id", "type_name", 3);
                }
            }
        });
    }


    /**
     * Splits each object into its pid field and name field at the same index. For example, data
     * [{"id":"5","type_name":"A"},{"id":"7","type_name":"B"}] with level 2 gives pids2 {"5","7"}
     * and items2 {"A","B"}. Any i outside 1 to 3 discards the result.
     */
    public void setArray(JsonArray array, String pid, String name, int i) {
        int l = array.size();
        String[] ss1 = new String[l];
        String[] ss2 = new String[l];
        int index = 0;
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            ss1[index] = mUtils.getString(object, pid);
            ss2[index] = mUtils.getString(object, name);
            index++;

        }
        switch (i) {
            case 1:
                items = ss2;
                pids = ss1;
                break;
            case 2:
                items2 = ss2;
                pids2 = ss1;
                break;
            case 3:
                items3 = ss2;
                pids3 = ss1;
                break;
        }
    }


    /**
     * Rereads all four text boxes into class1 to class4, replacing any id stored by onSelect with
     * the visible text. It rejects the submit only when mUtils.stringisNull holds for all four, so
     * a single filled field is enough.
     */
    public void submit() {
        class4 = cat4.getText().toString();
        class3 = cat3.getText().toString();
        class2 = cat2.getText().toString();
        class1 = cat1.getText().toString();

        if (mUtils.stringisNull(class4)&&mUtils.stringisNull(class3)&&mUtils.stringisNull(class2)&&mUtils.stringisNull(class1)){

            mUtils.showToast("请填写反馈信息");
            return;
        }
        String userinfo = mUtils.getFile("userinfo",this);
        // When the stored user info is the literal "Error", submit returns without a request or a
        // message.
        if (userinfo.equals("Error")){
            return;
        }
        JSONObject jj = JSONObject.parseObject(userinfo);

        String id = jj.getString("id");

        service2.worktypere(id,class1,class2,class3,class4).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(){
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                // The server's msg is shown whatever the code is, but the screen closes only on
                // code "1".
                mUtils.showToast(msg);

                if (code.equals("1")){
                    finish();
                }

            }

        });
    }


}
