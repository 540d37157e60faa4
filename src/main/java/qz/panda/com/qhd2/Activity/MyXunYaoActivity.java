/*
 * Lets the user build a list of entries, each an image path plus text, held in one Gson JsonArray
 * that a RecyclerView adapter displays. The list starts from the "data" extra or, if that is
 * missing or empty, from a single blank entry carrying hint text. Adapter callbacks add images,
 * delete, edit text and move entries by changing that shared array. addImage records the target
 * index before the picker opens, and onActivityResult writes the chosen path back at that index.
 * Adding past ten entries goes through a paid server request, and saving strips the hints and
 * returns the array to the caller.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.AddXuanYaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.ImageFactory;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyXunYaoActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, AddXuanYaoListAdapter.ItemPJClickListener {
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.title)
    TextView titleV;

    /**
     * Displays jsonArray. Every change to the array is followed by setArray and/or
     * notifyDataSetChanged so the list matches it.
     */
    private AddXuanYaoListAdapter adapter;
    /**
     * Each element is an object with "pic" (image path), "info" (typed text) and, until saving,
     * "hint". Indices passed by the adapter callbacks refer to positions in this array.
     */
    public JsonArray jsonArray = new JsonArray();
    private int page = 1;
    public String cachePath;
    /**
     * Index of the entry whose image is being picked. addImage sets it before the picker opens,
     * and onActivityResult reads it afterwards.
     */
    private int current = 0;
    /**
     * Entry count used for the free-add limit. It is set from the array size on open and grows by
     * one on each free or paid add.
     */
    private int count = 0;
    /**
     * Request code that ties the picker result in onActivityResult back to selectImage.
     */
    public int REQUEST_CODE=99;
    /**
     * Cost text shown in the paid-add prompt. It stays empty until getText gets a response, and
     * also when no user is stored.
     */
    public String payNum = "";
    /**
     * Hint text copied into each new entry. getText may replace it with server text, but entries
     * created earlier keep the copy they already hold.
     */
    private String wenzi = "请把您企业最优秀的一面展示出来，让客户找您来。请不要发布与企业无关的图片和言论";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xun_yao);
        ButterKnife.bind(this);
        // The title extra is optional. When it is absent or empty, the layout's own title text
        // stays.
        String title = this.getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleV.setText(title);
        }
        // The adapter must exist before initDateInfo, because that method calls adapter.setArray.
        // getText answers asynchronously, so the first blank entry normally gets the default hint.
        initRecyclerLayout();
        getText();
        initDateInfo();
    }


    private void initRecyclerLayout() {
        // Picked and cropped images are cached under the app's private files directory.
        cachePath = getFilesDir().getAbsolutePath() + "/images";
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        jqlist.setLayoutManager(manager);
        adapter = new AddXuanYaoListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        adapter.setMcount(500);
        jqlist.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void initDateInfo() {
        String data = getIntent().getStringExtra("data");
        // With no "data" extra, the list opens with one blank entry, so there is always a row to
        // fill.
        if (data == null || data.isEmpty()) {
            for (int i = 0; i < 1; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("pic", "");
                item.addProperty("info", "");
                item.addProperty("hint", wenzi);
                jsonArray = mUtils.addJson(jsonArray, item);
            }
        } else {
            // Gson throws if data is not valid JSON, and getAsJsonArray throws if the JSON is not
            // an array.
            JsonArray jsonArray2 = new JsonParser().parse(data).getAsJsonArray();
            // An empty array also falls back to one blank entry. Otherwise the passed entries are
            // appended to the same array instance the adapter already holds.
            if (jsonArray2.isJsonNull() || jsonArray2.size() == 0) {
                for (int i = 0; i < 1; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic", "");
                    item.addProperty("info", "");
                    item.addProperty("hint", wenzi);
                    jsonArray = mUtils.addJson(jsonArray, item);
                }
            } else
                jsonArray.addAll(jsonArray2);
        }
        adapter.setArray(jsonArray);
        adapter.notifyDataSetChanged();
        // For example, 3 passed entries give count 3, which leaves 7 free adds before payment is
        // asked.
        count = jsonArray.size();
    }

    @OnClick({R.id.im_back, R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Saving is refused while mUtils.checkJsonArray1 returns true. Otherwise "hint" is
            // removed from every entry and the array string is returned as the "data" extra with
            // result code 399, which the caller has to match.
            case R.id.save:
                //保存
                if (mUtils.checkJsonArray1(jsonArray)) {
                    mUtils.showToast("有数据未填写或有图片没有上传");
                } else {
                    //返回Json

                    Intent it = new Intent();
                    Bundle b1 = new Bundle();
                    // The raw cast assumes each element is a JsonObject. Any other element type
                    // throws ClassCastException during iteration.
                    for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) jsonArray) {
                        jsonObject.remove("hint");
                    }
                    b1.putString("data", jsonArray.toString());
                    it.putExtras(b1);
                    setResult(399, it);
                    finish();
                }
                break;
            // Entries are free while count is below 10. With count 9 a tap adds the tenth entry
            // directly; with count 10 a confirmation shows payNum, and choosing position 0 (继续添加)
            // runs payDou.
            case R.id.add:
                //增加
                if (count < 10) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic", "");
                    item.addProperty("info", "");
                    item.addProperty("hint", wenzi);
                    jsonArray = mUtils.addJson(jsonArray, item);
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                    count += 1;
                } else {
                    //超过免费数量，需消耗金豆才能添加
                    String message = "需要消耗" + payNum + "金豆才能添加？";
                    new AlertView("提示", message, "再想想", new String[]{"继续添加"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                payDou();
                            }
                        }
                    }).show();
                }
                break;
        }
    }

    public void getText() {

        // The literal "Error" from mUtils.getFile means no stored user info, so no request is
        // made.
        String data = mUtils.getFile("userinfo", this);

        if (data.equals("Error")) {
            return;
        }
        // The stored user info is JSON, and its "id" identifies the user to the server.
        JSONObject jsonObject = JSONObject.parseObject(data);
        String userId = jsonObject.getString("id");
        testService.xuaninfo(userId).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                String code = value.get("code").getAsString();
                value.get("msg").getAsString();
                payNum = mUtils.getString(value, "payNum");
                // payNum is taken whatever the response code is, but the hint text is replaced
                // only when the code is "1".
                if ("1".equals(code)) {
                    wenzi = mUtils.getString(value, "list");
                }
            }
        });
    }

    public void payDou() {
        String data = mUtils.getFile("userinfo", this);

        if (data.equals("Error")) {
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(data);
        String userId = jsonObject.getString("id");
        // Asks the server to charge for an extra entry. Code "1" adds a blank entry exactly like
        // the free path, code "2" offers to open the recharge screen, and any other code does
        // nothing.
        testService.needNum(userId, "2").compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject value) {
                String code = value.get("code").getAsString();
                value.get("msg").getAsString();
                if ("1".equals(code)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pic", "");
                    item.addProperty("info", "");
                    item.addProperty("hint", wenzi);
                    jsonArray = mUtils.addJson(jsonArray, item);
                    adapter.setArray(jsonArray);
                    adapter.notifyDataSetChanged();
                    count += 1;
                } else if ("2".equals(code)) {
                    String[] stringItems = {"立即充值"};
                    new AlertView("提示", "金币不足请前往充值？", "不充值", stringItems, null, MyXunYaoActivity.this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                startActivity(new Intent(MyXunYaoActivity.this, InvestIndexActivity.class));
                            }
                        }
                    }).show();
                }
            }
        });
    }

    public void selectImage() {
        ImagePicker imagePicker = new ImagePicker();
        // Picks one image, from the gallery or camera, with a square crop sized 500 by 500 and
        // stored in cachePath. The result comes back through onActivityResult with REQUEST_CODE.
        imagePicker.pickType(ImagePickType.MULTI)
                .maxNum(1)
                .needCamera(true)
                .cachePath(cachePath)
                .doCrop(1, 1, 500, 500)
                .displayer(new GlideImagePickerDisplayer()) //用Glide加载
                .start(this, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without data are ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {
            //返回已选择的图片数据
            List<ImageBean> pathList = data.getParcelableArrayListExtra("ImageBeans");
            // Only the first returned image is used, matching maxNum(1).
            if (pathList.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject jsonObject1 = jsonArray.get(i).getAsJsonObject();
                    if (i == current) {
                        ImageFactory factory;
                        factory = new ImageFactory();
                        try {
                            // Compresses the image in place, because the source and target paths
                            // are the same. If that throws IOException, the trace is printed and
                            // the uncompressed path is still stored.
                            factory.compressAndGenImage(pathList.get(0).getImagePath(), pathList.get(0).getImagePath(), 2048, false);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        jsonObject1.addProperty("pic", pathList.get(0).getImagePath());

                    }
                }
                // The pic value was changed inside the existing element, so only a refresh is
                // needed, not setArray.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addImage(int id) {
        current = id;
        selectImage();
    }

    @Override
    public void del(int position1) {
        LogUtil.d("id", position1 + "");
        AlertView mAlertViewExt = new AlertView("提示", "是否确认删除？", "再想想", new String[]{"确认"}, null, this, AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (i == position1) {
                            LogUtil.d("id", position1 + "-" + i);
                            jsonArray.remove(i);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        mAlertViewExt.show();

    }

    @Override
    public void updateInput(int id, String string) {
        JsonObject jsonObject = jsonArray.get(id).getAsJsonObject();
        jsonObject.addProperty("info", string);
        jsonArray.set(id, jsonObject);
    }

    @Override
    public void changePistion(int id) {
        jsonArray = mUtils.changPosition(jsonArray, id);
        adapter.setArray(jsonArray);
        adapter.notifyDataSetChanged();
        jqlist.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onItemPJClick(JsonObject objs) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
