/*
 * Lets the user pick a VIP tier and a payment channel, accept the purchase agreement, and pay.
 * onCreate starts three independent `service2` requests: the tier list (which fills `price` and
 * `id`), a welcome text and the user's phone number. Tier clicks in `VipAdapter` keep `price` and
 * `id` current. `toSubmit` checks the selections and calls `pay`, which sends `userid`, `id`,
 * `type` and `price` to `buyVIP` and hands the reply's `message` to `ApliyPay` when `type` is "1"
 * or to `WxPay` when it is "2". Success is noticed through either the `paySucc` callback or a
 * "payCode" file read in `onResume`.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.IOnCleckeKLisener;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.VipAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;
import qz.panda.com.qhd2.alipay.ApliyPay;
import qz.panda.com.qhd2.wxpay.WxPay;

public class BuyVIPActivity extends BaseActivity implements ApliyPay.PayBack {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.btn_wx)
    RadioButton btnWx;
    @BindView(R.id.btn_zfb)
    RadioButton btnZfb;
    @BindView(R.id.tv_wel)
    TextView tvWel;
    @BindView(R.id.rg_wx)
    RadioGroup rgWx;
    @BindView(R.id.layout_wx)
    RelativeLayout layoutWx;
    @BindView(R.id.rg_zfb)
    RadioGroup rgZfb;
    @BindView(R.id.layout_zfb)
    RelativeLayout layoutZfb;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.im_check)
    ImageView im_check;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_zhengce)
    LinearLayout llZhengce;
    VipAdapter adapter;
    /**
     * Tier number passed in by the caller as a 1-based string; when present it overrides the
     * server's own default selection.
     */
    String jibie;
    JsonArray array;
    /**
     * Filled by `getVip` from the stored "userinfo" JSON and sent with the purchase request, so
     * `pay` depends on `getVip` having run first.
     */
    String userid;
    boolean isCheck = false;

    /**
     * Price and id of the selected tier; an empty price means no tier list has loaded yet, which
     * `toSubmit` rejects.
     */
    String price = "";
    String id = "";
    /**
     * Payment channel code sent to the server: "1" routes the reply to `ApliyPay`, "2" to `WxPay`.
     */
    String type = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        ButterKnife.bind(this);
        jibie = getIntent().getStringExtra("jibie");

        getVip();
        getWel();
        getUsetInfo();
        // The "2" channel is the preselected default; the two buttons sit in separate RadioGroups,
        // so checking one never unchecks the other by itself and the other group is cleared by
        // hand.
        type = "2";
        btnWx.setChecked(true);
        rgZfb.clearCheck();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);

    }


    @OnClick({R.id.im_back, R.id.layout_zfb, R.id.layout_wx, R.id.tv_submit, R.id.tv_xieyi, R.id.btn_wx, R.id.btn_zfb, R.id.ll_zhengce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wx:
                type = "2";
                btnWx.setChecked(true);
                rgZfb.clearCheck();
                break;
            case R.id.btn_zfb:
                type = "1";
                btnZfb.setChecked(true);
                rgWx.clearCheck();
                break;
            case R.id.ll_zhengce:
                if (isCheck) {
                    im_check.setImageResource(R.drawable.icon_uncheck);
                    isCheck = false;
                } else {
                    im_check.setImageResource(R.drawable.icon_check);
                    isCheck = true;
                }
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.layout_wx:
                type = "2";
                btnWx.setChecked(true);
                rgZfb.clearCheck();

                break;
            case R.id.layout_zfb:
                type = "1";
                btnZfb.setChecked(true);
                rgWx.clearCheck();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this, BuyXieYiActivity.class));

                break;
            case R.id.tv_submit:
                toSubmit();
                break;
        }
    }

    private void toSubmit() {

        // Checks run in order and stop at the first failure, so only one hint toast is shown per
        // tap.
        if (price.equals("")) {
            Toast.makeText(this, "请先选择会员等级", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type.equals("")) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCheck) {
            Toast.makeText(this, "请阅读并同意《会员购买与服务协议》", Toast.LENGTH_SHORT).show();
            return;
        }
        pay();
    }


    private void pay() {
        // On a "1" code the server's `message` carries the payment order; on any other code its
        // `msg` is shown as a toast and nothing is paid.
        service2.buyVIP(userid, id, type, price)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            if (type.equals("1")) {
                                new ApliyPay(BuyVIPActivity.this, BuyVIPActivity.this).payV2(jsonObject.get("message").getAsString());
                            } else if (type.equals("2")) {
                                // The Gson element is turned into its JSON text by string
                                // concatenation and reparsed with fastjson, because `WxPay.pay`
                                // takes a fastjson `JSONObject`.
                                new WxPay(BuyVIPActivity.this).pay(JSONObject.parseObject("" + jsonObject.get("message")));
                            }
                        } else {
                            Toast.makeText(BuyVIPActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A payment result can be left in the "payCode" file while this screen is in the
        // background; "0" means success, and the file is deleted so the same result is not
        // reported again on a later resume.
        if (mUtils.getFile("payCode", this).equals("0")) {
            Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
            File d = new File(getFilesDir(), "payCode");
            if (d.exists()) {
                d.delete();
            }
            finish();
        }
    }

    public void getVip() {
        JSONObject info = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        userid = info.getString("id");
        service2.vipClass(userid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            array = jsonObject.get("class").getAsJsonArray();
                            if (!TextUtils.isEmpty(jibie)) {
                                // The tier number is 1-based, so `jibie` "2" selects array element
                                // 1; the same offset applies to the server's "sel" value below.
                                int i = Integer.parseInt(jibie);
                                adapter = new VipAdapter(BuyVIPActivity.this, array, i);
                                price = array.get(i - 1).getAsJsonObject().get("price").getAsString();
                                id = array.get(i - 1).getAsJsonObject().get("id").getAsString();

                            } else {
                                int i = Integer.parseInt(jsonObject.get("sel").getAsString());
                                adapter = new VipAdapter(BuyVIPActivity.this, array, i);
                                price = array.get(i - 1).getAsJsonObject().get("price").getAsString();
                                id = array.get(i - 1).getAsJsonObject().get("id").getAsString();
                            }
                            rvList.setAdapter(adapter);
                            tvPrice.setText(price);

                            // Adapter positions are 0-based, unlike the tier numbers above, so no
                            // offset is subtracted here.
                            adapter.setiOnCleckeKLisener(new IOnCleckeKLisener() {
                                @Override
                                public void onItemCleck(int position) {
                                    price = array.get(position).getAsJsonObject().get("price").getAsString();
                                    id = array.get(position).getAsJsonObject().get("id").getAsString();
                                    tvPrice.setText(price);
                                }
                            });
                        } else {
                            Toast.makeText(BuyVIPActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void paySucc() {
        Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void payFail() {

    }

    public void getWel() {
        service2.getString()
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            // Only a "1" reply updates the welcome text; other codes leave it
                            // unchanged and show nothing.
                            tvWel.setText(jsonObject.get("string6").getAsString());
                        }
                    }
                });
    }


    public void getUsetInfo() {
        // This local `id` is the user's id and hides the tier `id` field inside this method.
        String id = JSONObject.parseObject(mUtils.getFile("userinfo", this)).getString("id");
        service2.userInfo(id, mUtils.flag, mUtils.type)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        String code = jsonObject.get("code").getAsString();
                        String msg = jsonObject.get("msg").getAsString();
                        if (code.equals("1")) {
                            JsonObject object = jsonObject.get("userInfo").getAsJsonObject();
                            tvUser.setText(object.get("phone").getAsString());
                        }
                    }
                });
    }
}
