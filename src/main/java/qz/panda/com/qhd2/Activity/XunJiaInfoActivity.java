/*
 * Shows one inquiry record, chosen by the id extra and fetched for the stored user, filling text
 * fields, a five-column image grid and a call button. onCreate reads the id, builds the grid with
 * an empty list, then requests the record. The response fills the views and swaps in the image
 * list. info holds the last record so the call button and image taps can read its phone number and
 * images later, and tapping an image opens a viewer with the whole list and the tapped position.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.XunjiashowImageListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class XunJiaInfoActivity extends BaseActivity implements XunjiashowImageListAdapter.ItemPJClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zhuying)
    TextView zhuying;
    @BindView(R.id.cnum)
    TextView cnum;
    @BindView(R.id.xianjia)
    TextView xianjia;
    @BindView(R.id.jiaohuo)
    TextView jiaohuo;
    @BindView(R.id.youxiao)
    TextView youxiao;
    @BindView(R.id.shichang)
    TextView shichang;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.pic_list)
    RecyclerView pic_list;
    /**
     * Record id from the launching intent; null if the extra was not supplied.
     */
    private String id;
    private XunjiashowImageListAdapter xunjiashowImageListAdapter;
    /**
     * Image addresses for the grid; replaced with the parsed list when the record arrives.
     */
    ArrayList<String> images = new ArrayList<>();
    @BindView(R.id.phone_btn)
    TextView phone_btn;
    /**
     * Starts as an empty object and is replaced by the record's data object on a successful
     * response.
     */
    JsonObject info = new JsonObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xun_jia_info);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        initlayout();
        initData();
    }

    public void initlayout() {
        // Five images per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        pic_list.setLayoutManager(manager);
        xunjiashowImageListAdapter = new XunjiashowImageListAdapter(this, images);
        xunjiashowImageListAdapter.setOnItemClickListener(this);
        pic_list.setAdapter(xunjiashowImageListAdapter);
    }

    public void initData() {
        String user = mUtils.getFile("userinfo", this);
        // When the stored user record reads back as "Error", no request is made and the screen
        // keeps its empty views.
        if (user.equals("Error")) {
            return;
        }
        // The stored record is JSON; its id identifies the viewer to the detail request.
        String user_id = JSONObject.parseObject(user).getString("id");
        testService.workinquirydetail(user_id, id).subscribeOn(Schedulers.io())
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if ("1".equals(code)) {
                            // The server's msg is shown on success as well as on failure.
                            mUtils.showToast(msg);
                            info = jsonObject.getAsJsonObject("data");
                            title.setText(mUtils.getString(info, "title"));
                            zhuying.setText(mUtils.getString(info, "desc"));
                            cnum.setText("产品数量:" + mUtils.getString(info, "num"));
                            xianjia.setText("最高现价:" + mUtils.getString(info, "price"));
                            jiaohuo.setText("期望交货时间:" + mUtils.getString(info, "jh_time"));
                            youxiao.setText("询价单有效期:" + mUtils.getString(info, "end_time"));
                            shichang.setText("销售市场:" + mUtils.getString(info, "shichang"));
                            diqu.setText("地区要求:" + mUtils.getString(info, "province"));
                            cname.setText("联系人:" + mUtils.getString(info, "realname"));
                            phone.setText("手机号:" + mUtils.getString(info, "tel"));
                            time.setText(mUtils.getString(info, "add_time"));

                            // The call button shows only when the viewer's id equals the record's
                            // user_id.
                            if (user_id.equals(mUtils.getString(info, "user_id"))) {
                                phone_btn.setVisibility(View.VISIBLE);
                            } else {
                                phone_btn.setVisibility(View.GONE);
                            }

                            // The imgs element is serialized back to JSON text and parsed with
                            // fastjson into a list of strings.
                            String json = info.get("imgs").toString();
                            images = (ArrayList<String>) JSONObject.parseArray(json, String.class);
                            // The adapter is given the new list because images now refers to a
                            // different object from the one it was built with.
                            xunjiashowImageListAdapter.setArray(images);
                            xunjiashowImageListAdapter.notifyDataSetChanged();
                        } else {
                            mUtils.showToast(msg);
                        }
                    }
                });
    }


    @OnClick({R.id.im_back, R.id.index, R.id.phone_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
            case R.id.phone_btn:
                // The call prompt runs only after the phone permission group is granted; a denial
                // does nothing.
                AndPermission.with(this)
                        .permission(Permission.Group.PHONE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // tellPhone receives a notice that calling shares the viewer's
                                // contact details with the company, and the record's tel.
                                tellPhone("拨打电话后该企业能获取您的联系方式，是否拨打？",mUtils.getString(info, "tel"));
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {

                            }
                        }).start();
                break;
        }
    }

    @Override
    public void onItemPJClick(int position) {
        // The viewer receives the images as raw JSON text plus the tapped index, e.g. position 2
        // for the third picture.
        startActivity(new Intent(this, ShowCommonImageActivity.class)
                .putExtra("image", info.get("imgs").toString())
                .putExtra("current", position));
    }
}
