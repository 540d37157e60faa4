/*
 * Menu screen that lists server-supplied entries in a five-column grid and routes a tapped entry
 * to another screen. Entries are first matched by the fixed ids "1" to "8". Any other entry is
 * routed by its type, opening a web page, a case list, a search list or a VIP list with class ids
 * in the extras. The scan entry asks for camera permission, starts a capture screen under request
 * code 13 and sends the decoded text to a scan service, showing the returned Data in a dialog.
 * Choosing entry "4" closes the screen, and jumpOnExit makes onDestroy post a "jump" EventBus
 * message.
 */
package qz.panda.com.qhd2.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.ScanClient;
import qz.panda.com.qhd2.Adapter.MoreAdapter;
import qz.panda.com.qhd2.Bean.OneFrgDateBean;
import qz.panda.com.qhd2.DialogFragment.NoteDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.OnItem2;
import qz.panda.com.qhd2.Utils.mUtils;

public class MoreActivity extends BaseActivity {
    /**
     * The click handler indexes this list by adapter position, so it must keep the entries in the
     * order they were handed to moreAdapter. It is filled only in initDate's callback.
     */
    List<OneFrgDateBean.DataBean> dataBeans = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recl)
    RecyclerView recl;

    OneFrgDateBean oneFrgDateBean;
    MoreAdapter moreAdapter;
    /**
     * Set to 1 only by entry "4". onDestroy reads it, so the event is posted only for that exit
     * and not for back or other exits.
     */
    int jumpOnExit = 0;

    private FragmentManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);

        // The manager is kept for showing the scan result dialog in showAleart.
        manager = getSupportFragmentManager();

        moreAdapter = new MoreAdapter(this);
        recl.setLayoutManager(new GridLayoutManager(this, 5));
        recl.setAdapter(moreAdapter);
        moreAdapter.onItems(new OnItem2() {
            @Override
            public void OnItemClickListeners(int position) {

                // The id tests come before the type switch, so an entry whose id is any of "1" to
                // "8" is never routed by its type.
                if (dataBeans.get(position).getId().equals("2")) {
                    startActivity(new Intent(MoreActivity.this, ProductCaseActivity.class));


                } else if (dataBeans.get(position).getId().equals("1")) {
                    startActivity(new Intent(MoreActivity.this, SearchList.class));
                } else if (dataBeans.get(position).getId().equals("3")) {
                    startActivity(new Intent(MoreActivity.this, VipAcitivity.class));
                } else if (dataBeans.get(position).getId().equals("4")) {
                    jumpOnExit = 1;
                    finish();
                } else if (dataBeans.get(position).getId().equals("5")) {
                    // A stored "userinfo" equal to "Error" is treated as not logged in. Entries
                    // "5", "8" and "6" then send the user to LoginActivity instead.
                    if (mUtils.getFile("userinfo", MoreActivity.this).equals("Error")) {
                        Toast.makeText(MoreActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(MoreActivity.this, BuyVIPActivity.class));

                    }
                } else if (dataBeans.get(position).getId().equals("8")) {
                    if (mUtils.getFile("userinfo", MoreActivity.this).equals("Error")) {
                        Toast.makeText(MoreActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(MoreActivity.this, GongPinActivity.class));

                    }
                } else if (dataBeans.get(position).getId().equals("7")) {
                    // Sets Main2Activity's static current flag before launching it.
                    Main2Activity.current = true;
                    startActivity(new Intent(MoreActivity.this, Main2Activity.class));
                } else if (dataBeans.get(position).getId().equals("6")) {
                    if (mUtils.getFile("userinfo", MoreActivity.this).equals("Error")) {
                        Toast.makeText(MoreActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(MoreActivity.this, LoginActivity.class));
                    } else {
                        // AndPermission asks for the camera. On grant it starts the capture
                        // screen; on denial it shows a toast about the camera permission.
                        AndPermission.with(MoreActivity.this)
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        try {
                                            Intent intent = new Intent(MoreActivity.this, mCaptureActivity.class);
                                            // Request code 13 is the value onActivityResult
                                            // matches to handle the scan.
                                            startActivityForResult(intent, 13);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .onDenied(new Action() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Toast.makeText(MoreActivity.this, "扫码需要相机权限,请前往应用详情页打开相机权限", Toast.LENGTH_SHORT).show();
                                    }
                                }).start();
                    }
                } else {
                    // Appending "" lets the switch compare string labels. Types other than "1" to
                    // "4" fall through and do nothing.
                    switch (dataBeans.get(position).getType() + "") {
                        case "1":
                            Intent intent = new Intent(MoreActivity.this, WaiLianWebActivity.class);
                            // The web screen gets a fixed id of "-3" and an empty pic, and the
                            // entry's own id travels as "lid".
                            intent.putExtra("id", "-3");
                            intent.putExtra("pic", "");
                            intent.putExtra("lid", dataBeans.get(position).getId());
                            intent.putExtra("url", dataBeans.get(position).getUrl());
                            intent.putExtra("title", dataBeans.get(position).getTitle());
                            startActivity(intent);
                            // Each web-link tap is reported to the server through dianJi after the
                            // page is started.
                            dianJi(dataBeans.get(position).getUrl(), dataBeans.get(position).getTitle());
                            break;

                        case "2":
                            Intent intent1 = new Intent(MoreActivity.this, ProductCaseActivity.class);
                            Bundle bundle = new Bundle();
                            // Appending "" sends a null class id as the text "null". Note that
                            // this case uses the key "classid1", while cases "3" and "4" use
                            // "classid".
                            bundle.putString("classid1", dataBeans.get(position).getClassid1() + "");
                            bundle.putString("classid2", dataBeans.get(position).getClassid2() + "");
                            bundle.putString("classid2_name", dataBeans.get(position).getClassid2_name() + "");

                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            break;
                        case "3":
                            Intent intent2 = new Intent(MoreActivity.this, SearchList.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("classid", dataBeans.get(position).getClassid1() + "");
                            bundle2.putString("classid2", dataBeans.get(position).getClassid2() + "");
                            intent2.putExtras(bundle2);

                            startActivity(intent2);
                            break;
                        case "4":
                            Intent intent3 = new Intent(MoreActivity.this, VipAcitivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("classid", dataBeans.get(position).getClassid1() + "");
                            bundle3.putString("classid2", dataBeans.get(position).getClassid2() + "");
                            intent3.putExtras(bundle3);
                            startActivity(intent3);

                            break;

                    }
                }

            }
        });
        // The menu is requested only after the click listener is set, and only here, so the list
        // is filled once.
        initDate();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted from onDestroy, after the screen is torn down, and only when entry
        // "4" requested it.
        if (jumpOnExit == 1) {
            EventBus.getDefault().post(new Message1("jump"));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void initDate() {
        service2.menu().compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>(this) {
            @Override
            public void onNext(JsonObject object) {
                super.onNext(object);

                LogUtil.d("ssssss", "object" + object);

                oneFrgDateBean = new Gson().fromJson(object, OneFrgDateBean.class);

                // Entries are added only when code is 1. addAll appends, so the list holds one
                // copy because initDate runs once.
                if (oneFrgDateBean.getCode() == 1) {
                    dataBeans.addAll(oneFrgDateBean.getData());
                    moreAdapter.addDate(dataBeans);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13) {
            // The result intent or its extras may be absent, for example when the capture screen
            // finishes without a result; both cases return early.
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type: 1 = decoded, 2 = decoding failed
            if (bundle.getInt("result_type") == 1) {

                String result = bundle.getString("result_string");

                // The decoded text is sent to the scan service as the code.
                scanRequest(result);
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }

        }


    }

    private void scanRequest(String code) {

        // When no login is stored, the request sends "0" in place of a phone. Otherwise it sends
        // the phone from the stored user record. Both branches hand the response to
        // dealScanResult.
        String userInfo = mUtils.getFile("userinfo", this);
        if (userInfo.equals("Error")) {
            ScanClient.getService().scanRequest(code, "0").compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    super.onNext(jsonObject);

                    dealScanResult(jsonObject);
                }
            });

        } else {
            JSONObject jsonObject = JSONObject.parseObject(userInfo);
            String phone = jsonObject.getString("phone");

            ScanClient.getService().scanRequest(code, phone).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>() {
                @Override
                public void onNext(JsonObject jsonObject) {
                    super.onNext(jsonObject);

                    dealScanResult(jsonObject);
                }
            });

        }


    }

    private void dealScanResult(JsonObject obj) {
        // Only Status "1" shows the Data string in a dialog; any other status is ignored.
        String status = obj.get("Status").getAsString();
        if (status.equals("1")) {
            String data = obj.get("Data").getAsString();
            showAleart(data);
        }
    }

    private void showAleart(String result) {
        NoteDialog dialog = new NoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", result);
        bundle.putString("title", "扫码结果");
        dialog.setArguments(bundle);
        // The dialog is shown with the fixed tag "scan_result" through the manager saved in
        // onCreate.
        dialog.show(manager, "scan_result");
    }

    // 上报链接点击
    private void dianJi(String url, String title) {
        // The click report's response is passed only to BaseObserver's own handling; nothing here
        // uses it.
        service2.url_click(url, title).compose(new RxTransformer<>()).subscribe(new BaseObserver<JsonObject>(this) {
            @Override
            public void onNext(JsonObject object) {
                super.onNext(object);
            }
        });
    }
}
