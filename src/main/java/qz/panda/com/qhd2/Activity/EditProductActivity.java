/*
 * Lets the user build, reorder and show or hide a two-level list of product categories held as
 * Gson JSON, then sends it to the server. initDateInfo loads the category list and the limit
 * values (free count type_num, fee payNum, balance user_jin_num) into jsonArray. The adapter
 * callbacks edit that same array and refresh the list. A new category goes through showType, the
 * chooser screen with request code 599 and onActivityResult, which checks checkNum and checkSiNum
 * for repeats and the free limit before appending it or charging through payDou. submit reduces
 * jsonArray to rows of item ids and sends it as a save or a preview.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.EditQiyeProListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Each entry of jsonArray is a category object with keys type1 to type4, a "json" array of rows
 * (each row an array of item objects or JSON nulls) and a parallel "is_show" array holding one 1/0
 * flag per row.
 */
public class EditProductActivity extends BaseActivity implements EditQiyeProListAdapter.ItemPJClickListener {

    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    /**
     * Created once over jsonArray, so every later reassignment of the field has to be pushed to it
     * with setArray.
     */
    EditQiyeProListAdapter editQiyeProListAdapter;
    public String cid;
    /**
     * Working category list that all callbacks edit; initDateInfo, down and up replace the object,
     * and the other callbacks change it in place.
     */
    public JsonArray jsonArray = new JsonArray();
    /**
     * Keys are the type3 values of the listed categories and every stored value is 0; only the
     * size matters, since it is the count compared against type_num.
     */
    public HashMap<String, Integer> checkNum = new HashMap<>();
    /**
     * Keys are type4 values; onActivityResult uses them to turn away a sub-category that is
     * already in the list.
     */
    public HashMap<String, Integer> checkSiNum = new HashMap<>();
    /**
     * Row index and category index saved before EditProTwoActivity is opened; the request-87
     * branch of onActivityResult uses them to put the returned row back in place.
     */
    private int position = 0;
    private int current = 0;
    /**
     * payNum, type_num and user_jin_num are passed to Integer.valueOf in showType and
     * onActivityResult, so they must hold integers; initDateInfo defaults them to "0", and an
     * empty type_num means the data has not loaded yet.
     */
    public String payNum = "";
    public String type_num = "";
    public String user_jin_num = "";
    /**
     * Sent as the "url" extra to EditProTwoActivity; caozuoPro below is the page that the caozuo
     * button opens in BannerWeb.
     */
    public String caozuo = "";

    public String caozuoPro = "";
    /**
     * Static, so every instance shares it; onResume reloads from the server while it is true, and
     * a successful submit and onDestroy set it back to true.
     */
    public static boolean isShow = true;

    /**
     * ButterKnife.bind has to run before initRecyclerLayout, because jqlist is only injected by
     * the bind call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);
        ButterKnife.bind(this);
        initRecyclerLayout();
    }

    /**
     * Reloads when isShow is true or the stored isgetHttp flag is anything other than "false",
     * then marks both as true; the list on screen is kept as it is only when both say not to
     * reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //进入就应该返回刷新结果
        LogUtil.d("ishow1", isShow + "");
        String aa = mUtils.getUserInfo("isgetHttp");
        LogUtil.d("ishow12", aa);
        if (isShow || !aa.equals("false")) {
            isShow = true;
            mUtils.saveUserInfo("isgetHttp", "true");
            LogUtil.d("ishow21", isShow + "");
            LogUtil.d("ishow22", mUtils.getUserInfo("isgetHttp"));
            initDateInfo();
        }
    }

    /***
     * RecyclerView初始化
     */
    private void initRecyclerLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        jqlist.setLayoutManager(layoutManager);
        // The activity is the adapter's listener, so every row action comes back to the callbacks
        // below.
        editQiyeProListAdapter = new EditQiyeProListAdapter(this, jsonArray);
        editQiyeProListAdapter.setOnItemClickListener(this);
        jqlist.setAdapter(editQiyeProListAdapter);
    }

    /***
     * 获取数据
     */
    public void initDateInfo() {
        String json = mUtils.getFile("userinfo", this);
        if (json.equals("Error"))
            return;
        String id = JSONObject.parseObject(json).getString("id");
        Observable<JsonObject> observable = testService.workmodel(id);
        observable.compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");
                    caozuo = mUtils.getString(jsonObject1, "sm_pro", "");
                    caozuoPro = mUtils.getString(jsonObject1, "sm_pros", "");
                    payNum = mUtils.getString(jsonObject1, "jin_num", "0");
                    type_num = mUtils.getString(jsonObject1, "type_num", "0");  //可以添加几个
                    user_jin_num = mUtils.getString(jsonObject1, "user_jin_num", "0");  //我的金豆个数
                    // checkSiNum is cleared here and rebuilt from the server list so that the
                    // repeat check matches what is shown.
                    checkSiNum.clear();

                    // The field now points to the server's "show" array; when that key is missing
                    // the loop below is skipped.
                    jsonArray = jsonObject1.getAsJsonArray("show");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (JsonElement jsonElement : jsonArray) {
                            // Every entry must carry type3 and type4, or getAsString throws here.
                            String typeName = jsonElement.getAsJsonObject().get("type3").getAsString();
                            String typeSinName = jsonElement.getAsJsonObject().get("type4").getAsString();

                            checkNum.put(typeName, 0);
                            checkSiNum.put(typeSinName, 0);
                            try {
                                // Makes is_show hold one visible flag per row when it is an empty
                                // array or missing; for example, 3 rows with is_show [] become
                                // is_show [1,1,1].
                                if (jsonElement.getAsJsonObject().get("json") != null && jsonElement.getAsJsonObject().get("is_show") != null && jsonElement.getAsJsonObject().get("is_show").getAsJsonArray().size() == 0 && jsonElement.getAsJsonObject().get("json").getAsJsonArray().size() >= 0) {
                                    JsonArray isShowArray = new JsonArray();
                                    for (int i = 0; i < jsonElement.getAsJsonObject().get("json").getAsJsonArray().size(); i++) {
                                        isShowArray.add(1);
                                    }
                                    jsonElement.getAsJsonObject().add("is_show", isShowArray);
                                } else if (jsonElement.getAsJsonObject().get("json") != null && jsonElement.getAsJsonObject().get("is_show") == null) {
                                    JsonArray isShowArray = new JsonArray();
                                    for (int i = 0; i < jsonElement.getAsJsonObject().get("json").getAsJsonArray().size(); i++) {
                                        isShowArray.add(1);
                                    }
                                    jsonElement.getAsJsonObject().add("is_show", isShowArray);
                                }
                            } catch (Exception ex) {
                                // Reached when is_show is present but is not an array, which makes
                                // getAsJsonArray throw; is_show is rebuilt as all 1s, one per row,
                                // as above.
                                JsonArray isShowArray = new JsonArray();
                                for (int i = 0; i < jsonElement.getAsJsonObject().get("json").getAsJsonArray().size(); i++) {
                                    isShowArray.add(1);
                                }
                                jsonElement.getAsJsonObject().add("is_show", isShowArray);
                            }
                        }
                    }
                    // setArray is required because jsonArray was reassigned above and the adapter
                    // still holds the old object.
                    editQiyeProListAdapter.setArray(jsonArray);
                    editQiyeProListAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Appends one sample category with a "title" and a "pro" list, a different shape from the
     * server entries, which use type keys with json and is_show.
     */
    public void initData() {
        for (int i = 0; i < 1; i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", "这是第" + i + "个分类");
            JsonArray jsonArray = new JsonArray();
            for (int j = 0; j < 1; j++) {
                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("title", "每行" + j + "个");
                jsonArray.add(jsonObject1);
            }
            jsonObject.add("pro", jsonArray);
            this.jsonArray.add(jsonObject);
        }
        editQiyeProListAdapter.setArray(this.jsonArray);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.add, R.id.im_back, R.id.caozuo, R.id.show, R.id.feed, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:  //点击添加，添加一个大的分类
                showType();
                break;
            case R.id.im_back:
                // Index 0 is the first entry in the other-buttons array, the "exit directly"
                // choice, so only that choice closes the screen; the cancel button, the "go back
                // and save" choice, just closes the dialog.
                new AlertView("提示", "当前页面数据是否已保存？", "返回保存", new String[]{"直接退出"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            finish();
                        }
                    }
                }).show();
                break;
            case R.id.save:
                // type 0 saves through workmodelsub; type 1 sends the list for preview through
                // workmodelts.
                submit(0);
                break;
            case R.id.show:
                submit(1);
                break;
            case R.id.feed:
                startActivity(new Intent(this, FenLeiFeedActivity.class));
                break;
            case R.id.caozuo:
                // caozuoPro stays an empty string until initDateInfo succeeds.
                startActivity(new Intent(this, BannerWeb.class).putExtra("bannerurl", caozuoPro).putExtra("title", "操作说明"));
                break;
        }
    }

    /**
     * For each category it copies type1 to type4 and turns every row into an array of item ids,
     * skipping JSON nulls. A row left empty is dropped together with its is_show flag, so the two
     * arrays stay aligned. For example, json [[{id:5},null],[null]] with is_show [1,0] becomes
     * json [[5]] with is_show [1].
     */
    public void submit(final int type) {
        String json = mUtils.getFile("userinfo", this);
        if (json.equals("Error"))
            return;
        String id = JSONObject.parseObject(json).getString("id");
        JsonArray jsonArray1 = new JsonArray();
        for (JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            LogUtil.d("qz.panda.com.qhd2", jsonObject.toString());
            JsonObject jsonObject1 = new JsonObject();
            // Every entry must have json and is_show arrays; initDateInfo and onActivityResult add
            // them before an entry can reach this point.
            JsonArray jsonArray2 = jsonObject.get("json").getAsJsonArray();//所有排序行
            JsonArray jsonArray3 = jsonObject.get("is_show").getAsJsonArray();//每行的显示状态
            JsonArray jsonArray4 = new JsonArray();
            JsonArray jsonArray5 = new JsonArray();
            for (int i = 0; i < jsonArray2.size(); i++) {
                JsonArray jsonArray6 = jsonArray2.get(i).getAsJsonArray();//单行
                JsonArray jsonArray8 = new JsonArray();
                for (JsonElement jsonElement1 : jsonArray6) {
                    if (!jsonElement1.isJsonNull())
                        jsonArray8.add(jsonElement1.getAsJsonObject().get("id"));
                }
                if (jsonArray8.size() > 0) {
                    jsonArray4.add(jsonArray8);
                    // Takes flag i for row i, so is_show must be at least as long as json.
                    jsonArray5.add(jsonArray3.get(i));
                }
            }
            jsonObject1.add("type1", jsonObject.get("type1"));
            jsonObject1.add("type2", jsonObject.get("type2"));
            jsonObject1.add("type3", jsonObject.get("type3"));
            jsonObject1.add("type4", jsonObject.get("type4"));
            jsonObject1.add("json", jsonArray4);
            jsonObject1.add("is_show", jsonArray5);
            jsonArray1.add(jsonObject1);
        }
        LogUtil.d("qz.panda.com.qhd2", jsonArray1.toString());
        mUtils.showToast("正在提交数据");
        // On code "1" both branches set isgetHttp and isShow to true so that the next onResume
        // reloads; the preview branch then opens QiYeProActivity with the stored com_id and type
        // 2.
        if (type == 1) {
            Observable<JsonObject> observable = testService.workmodelts(id, jsonArray1.toString());
            observable.subscribeOn(Schedulers.io()).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    String code = jsonObject.get("code").getAsString();
                    String msg = jsonObject.get("msg").getAsString();
                    mUtils.showToast(msg);
                    if ("1".equals(code)) {
                        mUtils.saveUserInfo("isgetHttp", "true");
                        isShow = true;
                        if (type == 1) {
                            startActivity(new Intent(EditProductActivity.this, QiYeProActivity.class).putExtra("id", mUtils.getUserInfo("com_id")).putExtra("type", 2));
                        } else {
                            finish();
                        }
                        mUtils.showToast(msg);
                    } else {
                        mUtils.showToast(msg);
                    }
                }
            });
        } else {
            // Save branch: on code "1" its type check is false, so the screen closes with finish.
            Observable<JsonObject> observable = testService.workmodelsub(id, jsonArray1.toString());
            observable.subscribeOn(Schedulers.io()).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    String code = jsonObject.get("code").getAsString();
                    String msg = jsonObject.get("msg").getAsString();
                    mUtils.showToast(msg);
                    if ("1".equals(code)) {
                        mUtils.saveUserInfo("isgetHttp", "true");
                        isShow = true;
                        if (type == 1) {
                            startActivity(new Intent(EditProductActivity.this, QiYeProActivity.class).putExtra("id", mUtils.getUserInfo("com_id")).putExtra("type", 2));
                        } else {
                            finish();
                        }
                        mUtils.showToast(msg);
                    } else {
                        mUtils.showToast(msg);
                    }
                }
            });
        }

    }


    /**
     * After the user confirms, removes the category at position and then rebuilds checkNum and
     * checkSiNum from the categories that remain, so the free-count and repeat checks match the
     * shorter list. JsonArray.remove changes the object the adapter already holds, so
     * notifyDataSetChanged alone refreshes it.
     */
    @Override
    public void del(final int position) {
        LogUtil.d("id", position + "");
        new AlertView("提示", "是否确认删除？", "再想想", new String[]{"确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
                //删除列表数据
                if (i == 0) {
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JsonObject jsonObject = (JsonObject) jsonArray.get(j);
                        if (j == position) {
                            LogUtil.d("id", position + "-" + j);
                            jsonArray.remove(j);
                            //删除分类
                            String typeName = jsonObject.getAsJsonObject().get("type3").getAsString();
                            checkNum.remove(typeName);
                        }
                    }
                    // Both maps are rebuilt in full rather than patched, which also drops type4
                    // keys of the removed category.
                    checkNum.clear();
                    checkSiNum.clear();
                    for (JsonElement jsonElement : jsonArray) {
                        String typeName = jsonElement.getAsJsonObject().get("type3").getAsString();
                        String typeSinName = jsonElement.getAsJsonObject().get("type4").getAsString();
                        checkNum.put(typeName, 0);
                        checkSiNum.put(typeSinName, 0);
                    }
                    editQiyeProListAdapter.notifyDataSetChanged();
                }
            }
        }).show();
    }

    /**
     * The array returned by mUtils.changPosition for this position becomes the field and is handed
     * to the adapter; up runs the same steps.
     */
    @Override
    public void down(int position) {
        JsonArray newJson = mUtils.changPosition(jsonArray, position);
        jsonArray = newJson;
        editQiyeProListAdapter.setArray(newJson);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    @Override
    public void up(int position) {
        JsonArray newJson = mUtils.changPosition(jsonArray, position);
        jsonArray = newJson;
        editQiyeProListAdapter.setArray(newJson);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    /**
     * Appends an empty row and a visible flag 1 to the category at position, so json and is_show
     * grow together and submit can still pair them by index.
     */
    @Override
    public void add(int position) {
        JsonObject jsonObject = jsonArray.get(position).getAsJsonObject();
        // This local shadows the field; from here this.jsonArray is the category list and
        // jsonArray is that category's rows.
        JsonArray jsonArray = jsonObject.get("json").getAsJsonArray();
        JsonArray isShowArray = jsonObject.get("is_show").getAsJsonArray();
        JsonArray newArray = new JsonArray();
        jsonArray.add(newArray);
        isShowArray.add(new JsonParser().parse("1"));
        jsonObject.add("json", jsonArray);
        jsonObject.add("is_show", isShowArray);
        this.jsonArray.set(position, jsonObject);
        editQiyeProListAdapter.setArray(this.jsonArray);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    /**
     * The category picked last on the request-599 screen; the paid-add dialog reads it when the
     * button is tapped and passes it to payDou.
     */
    public JsonObject json = new JsonObject();

    @Override
    public void chooseType(int position) {
        showType();
    }

    /**
     * Sends the taken type3 keys as JSON and the free count; onActivityResult only acts when both
     * the request code and the result code are 599.
     */
    public void startType() {
        startActivityForResult(new Intent(this, QiYeChooseTypeActivity.class).putExtra("type", JSONObject.toJSONString(checkNum)).putExtra("num", type_num), 599);
    }

    /**
     * An empty type_num means the server data is missing: it starts a reload and returns, so the
     * user must tap again. At or over the free count, the user is asked to confirm a paid add when
     * user_jin_num covers payNum, and otherwise is offered a recharge. For example, type_num "3",
     * 3 keys, payNum "10" and user_jin_num "5" give the recharge dialog.
     */
    public void showType() {
        if (type_num.isEmpty()) {
            initDateInfo();
            return;
        }
        if (checkNum.size() >= Integer.valueOf(type_num)) {  //免费个数已满，继续添加需要消耗金豆
            if (Integer.valueOf(payNum) <= Integer.valueOf(user_jin_num)) {
                alertView = new AlertView("提示", " 免费分类个数达到上线，继续添加可能需要消耗您的金豆,您是否继续添加？ ", "再想想", new String[]{"继续添加"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        if (i == 0) {
                            alertView.dismissImmediately();
                            startType();
                        }
                    }
                });
                alertView.show();
            } else {
                String aa = "需要消耗" + payNum + "金豆才能添加，目前您的金豆不足，请先充值";
                alertView = new AlertView("提示", aa, "取消", new String[]{"前往充值"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int i) {
                        if (i == 0) {
                            //走支付
                            alertView.dismissImmediately();
                            startActivity(new Intent(EditProductActivity.this, InvestIndexActivity.class));
                        }
                    }
                });
                alertView.show();
            }
        } else {
            startType();
        }
    }

    /**
     * Shared by every dialog below so that its click listener can dismiss the dialog on screen;
     * each new dialog replaces the reference.
     */
    AlertView alertView;

    /**
     * Saves both indices and hands EditProTwoActivity the whole category list as JSON along with
     * the category index (current) and row index (position).
     */
    @Override
    public void onItemLineClick(JsonArray obj, JsonArray list, int current, int position) {
        //查看明细
        this.position = position;
        this.current = current;
        startActivity(new Intent(this, EditProTwoActivity.class).putExtra("url", caozuo).putExtra("list", jsonArray.toString()).putExtra("position", position).putExtra("current", current));
    }

    /***
     * 添加分类先走支付
     *
     * @param jsons
     */
    public void payDou(final JsonObject jsons) {
        String json = mUtils.getFile("userinfo", this);
        if (json.equals("Error"))
            return;
        String id = JSONObject.parseObject(json).getString("id");
        Observable<JsonObject> observable = testService.exceedcom(id);
        observable.compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject jsonObject) {
                String code = jsonObject.get("code").getAsString();
                String msg = jsonObject.get("msg").getAsString();
                if ("1".equals(code)) {
                    checkSiNum.put(jsons.get("type4").getAsString(), 0);
                    EditProductActivity.this.jsonArray.add(jsons);
                    editQiyeProListAdapter.setArray(jsonArray);
                    editQiyeProListAdapter.notifyDataSetChanged();
                } else if ("2".equals(code)) {
                    alertView = new AlertView("提示", " 需要消耗" + payNum + "金豆才能添加，目前您的金豆不足，请先充值 ", "取消", new String[]{"前往充值"}, null, EditProductActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int i) {
                            if (i == 0) {
                                //走支付
                                alertView.dismissImmediately();
                                startActivity(new Intent(EditProductActivity.this, InvestIndexActivity.class));
                            }
                        }
                    });
                    alertView.show();
                }
            }
        });
    }

    /**
     * After confirmation, removes row position from list and shows, the arrays the adapter passed
     * in, then stores list back as the category's json. shows is changed in place only and is not
     * stored back with add.
     */
    @Override
    public void delLine(final int position, final JsonArray list, final JsonArray shows, final int current) {
        LogUtil.d("id", position + "");
        alertView = new AlertView("提示", " 是否确认删除？ ", "再想想", new String[]{"确认"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int i) {
                if (i == 0) {
                    alertView.dismissImmediately();
                    for (int j = 0; j < list.size(); j++) {
                        if (j == position) {
                            LogUtil.d("id", position + "-" + j);
                            list.remove(j);
                            shows.remove(j);
                        }
                    }
                    jsonArray.get(current).getAsJsonObject().add("json", list);
                    editQiyeProListAdapter.notifyDataSetChanged();
                }
            }
        });
        alertView.show();
    }

    /**
     * Applies changPosition with the same position to both the rows and the flags so each row
     * keeps its visibility, then stores both on category current.
     */
    @Override
    public void downLine(int position, JsonArray list, JsonArray shows, int current) {
        JsonArray newJson = mUtils.changPosition(list, position);
        JsonArray newShow = mUtils.changPosition(shows, position);
        jsonArray.get(current).getAsJsonObject().add("json", newJson);
        jsonArray.get(current).getAsJsonObject().add("is_show", newShow);
        LogUtil.d("1111111111", jsonArray.toString());
        editQiyeProListAdapter.setArray(jsonArray);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    @Override
    public void upLine(int position, JsonArray list, JsonArray shows, int current) {
        JsonArray newJson = mUtils.changPosition(list, position);
        JsonArray newShow = mUtils.changPosition(shows, position);
        jsonArray.get(current).getAsJsonObject().add("json", newJson);
        jsonArray.get(current).getAsJsonObject().add("is_show", newShow);
        LogUtil.d("1111111111", jsonArray.toString());
        editQiyeProListAdapter.setArray(jsonArray);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addLine(int position, JsonArray list, int current) {
        //添加一个更多
        this.current = current;
        this.position = position;
        startActivity(new Intent(this, EditProTwoActivity.class).putExtra("url", caozuo).putExtra("list", jsonArray.toString()).putExtra("position", position).putExtra("current", current));
    }

    /**
     * Flips the flag of row position between 1 and 0. When is_show is missing or empty it is built
     * from list with 0 at position and 1 elsewhere; for example, 3 rows and position 1 give
     * [1,0,1].
     */
    @Override
    public void showOrHidden(int position, JsonArray list, int current) {
        JsonElement json = jsonArray.get(current).getAsJsonObject().get("is_show");
        // This local shadows the field; the cast below requires is_show to be a JSON array.
        JsonArray jsonArray = new JsonArray();
        if (json != null) {
            jsonArray = (JsonArray) json;
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            if (jsonArray.get(position).getAsInt() == 1) {
                jsonArray.set(position, new JsonParser().parse("0"));
            } else {
                jsonArray.set(position, new JsonParser().parse("1"));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    jsonArray.add(0);
                } else {
                    jsonArray.add(1);
                }
            }
        }
        this.jsonArray.get(current).getAsJsonObject().add("is_show", jsonArray);
        LogUtil.d("1111111111", this.jsonArray.toString());
        editQiyeProListAdapter.setArray(this.jsonArray);
        editQiyeProListAdapter.notifyDataSetChanged();
    }

    /**
     * Request 599 returns a chosen category as JSON; it gets empty json and is_show arrays and is
     * refused when its type4 is already taken. Otherwise both keys are added for a trial, and the
     * size of checkNum decides between a free add and a paid one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 599 && resultCode == 599) {
            if (data != null) {
                String type = data.getStringExtra("data");
                json = new JsonParser().parse(type).getAsJsonObject();
                json.add("json", new JsonArray());
                json.add("is_show", new JsonArray());
                String typeName = json.get("type3").getAsString();
                String typeSinName = json.get("type4").getAsString();
                if (checkSiNum.containsKey(typeSinName)) {
                    mUtils.showToast(mUtils.getString(json, "type4_name") + "分类已经添加过了");
                } else {
                    checkSiNum.put(typeSinName, 0);
                    checkNum.put(typeName, 0);
                    // For example, with type_num "2" and two categories present, a new type3 makes
                    // the size 3, which is more than 2, so the paid path runs; a type3 that is
                    // already present leaves the size at 2, and the category is added free.
                    if (checkNum.size() > Integer.valueOf(type_num)) {
                        // The tentative type3 and type4 are taken out again. The category is appended only
                        // after payDou gets code 1 from the server.
                        checkNum.remove(typeName);
                        checkSiNum.remove(typeSinName);
                        if (Integer.valueOf(payNum) <= Integer.valueOf(user_jin_num)) {
                            String aa = " 需要消耗" + payNum + "金豆才能添加,点击继续将直接扣除您的金豆,您是否继续添加？ ";
                            alertView = new AlertView("提示", aa, "再想想", new String[]{"继续添加"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int i) {
                                    if (i == 0) {
                                        alertView.dismissImmediately();
                                        //走支付
                                        payDou(json);
                                    }
                                }
                            });
                            alertView.show();
                        } else {
                            String aa = " 需要消耗" + payNum + "金豆才能添加，目前您的金豆不足，请先充值 ";
                            alertView = new AlertView("提示", aa, "取消", new String[]{"前往充值"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int i) {
                                    if (i == 0) {
                                        //走支付
                                        alertView.dismissImmediately();
                                        startActivity(new Intent(EditProductActivity.this, InvestIndexActivity.class));
                                    }
                                }
                            });
                            alertView.show();
                        }
                    } else {
                        // Within the free count the category is appended at once, and its keys
                        // stay in both maps.
                        jsonArray.add(json);
                        editQiyeProListAdapter.setArray(jsonArray);
                        editQiyeProListAdapter.notifyDataSetChanged();
                    }
                    LogUtil.d("tiitle", JSONObject.toJSONString(checkNum));
                    LogUtil.d("tiitle4", JSONObject.toJSONString(checkSiNum));
                    LogUtil.d("tiitle", json.toString());
                }
            }
        }

        // Request 87 puts the returned row array at row position of category current; a parse
        // failure or a bad index is only logged and leaves the list as it was.
        if (requestCode == 87 && resultCode == 87) { //添加一个更多
            if (data != null) {
                String dataJson = data.getStringExtra("data");
                try {
                    JsonArray array = new JsonParser().parse(dataJson).getAsJsonArray();
                    jsonArray.get(current).getAsJsonObject().get("json").getAsJsonArray().set(position, array);
                    editQiyeProListAdapter.setArray(jsonArray);
                    editQiyeProListAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.d("错误", "错误信息" + ex.getMessage());
                }

            }
        }
    }

    /**
     * Resets both reload flags so that the next time this screen opens it fetches from the server.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUtils.saveUserInfo("isgetHttp", "true");
        isShow = true;
    }
}
