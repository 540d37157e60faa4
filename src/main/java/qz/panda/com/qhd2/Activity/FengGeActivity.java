/*
 * Lets the signed-in user pick one visual style from a server-provided list and save it. onCreate
 * sets up a three-column grid, reads the user id from stored user info, and loads the styles with
 * getData, which also puts the currently saved style id into class_id. Tapping a cell overwrites
 * class_id and redraws the grid, and the save button sends class_id with uid to the server. Only
 * after a successful save does onDestroy post a "pifu" Message1 on EventBus, so listeners hear
 * about it only when the style was really saved.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.FengGeAdapter;
import qz.panda.com.qhd2.Bean.BaoCunBean;
import qz.panda.com.qhd2.Bean.PiFuBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtils;
import qz.panda.com.qhd2.Utils.Message1;
import qz.panda.com.qhd2.Utils.OnItem2;
import qz.panda.com.qhd2.Utils.mUtils;

public class FengGeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_baocun)
    TextView tvBaocun;
    @BindView(R.id.recl)
    RecyclerView recl;
    /**
     * Selected style id. It is empty until the list loads, then holds the saved id as text. It
     * becomes the literal string "null" when the concatenation in getData meets a null id.
     */
    String class_id="";
    String uid="";
    APIService service2;
    PiFuBean piFuBean;
    BaoCunBean baoCunBean;
    List<PiFuBean.ClassBean>classBeans=new ArrayList<>();
        FengGeAdapter fengGeAdapter;
    /**
     * Only a save answered with code 1 sets this to 2, and onDestroy checks it before posting the
     * event.
     */
    int type=1;//默认1没修改不发送广播
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feng_ge);
        ButterKnife.bind(this);
        service2= RetrofitClient2.getService();
        fengGeAdapter=new FengGeAdapter(this);
        recl.setLayoutManager(new GridLayoutManager(this,3));
        recl.setAdapter(fengGeAdapter);
        // The uid comes from the "id" field of the JSON stored under "userinfo". It must be read
        // before getData, because the list request and the save request both send it.
        uid=JSONObject.parseObject(mUtils.getFile("userinfo",this)).getString("id");
        getData();
        fengGeAdapter.onItemz(new OnItem2() {
            @Override
            public void OnItemClickListeners(int position) {
                // Replaces the selection with the tapped style's id, e.g. tapping position 2
                // selects classBeans.get(2).getId(). It then passes the new id along with the
                // unchanged list so the grid redraws.
                class_id=classBeans.get(position).getId();
                fengGeAdapter.addDate(class_id,classBeans);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_baocun})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_baocun:
                // An empty class_id means the list has not loaded or returned nothing usable, so
                // the tap is ignored silently. The literal "null" instead prompts the user to
                // choose a style.
                if(TextUtils.isEmpty(class_id))
                    return;
                if(class_id.equals("null")){
                    Toast.makeText(this, "请选择风格", Toast.LENGTH_SHORT).show();
                    return;
                }
                service2.edit_class(class_id,uid)
                        .compose(new RxTransformer<JsonObject>())
                        .subscribe(new BaseObserver<JsonObject>(this) {
                            @Override
                            public void onNext(JsonObject s) {
                                super.onNext(s);
                                LogUtils.showLogCompletion("保存皮肤"+s, 2000);
                                baoCunBean=new Gson().fromJson(s,BaoCunBean.class);
                                // type is set before finish() so that onDestroy, which runs
                                // afterwards, sees 2 and posts the event. Any other code shows the
                                // server message and keeps the screen open.
                                if(baoCunBean.getCode()==1){
                                    type=2;
                                    finish();
                                }else{
                                    Toast.makeText(FengGeActivity.this, ""+baoCunBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(type==2)
            EventBus.getDefault().post(new Message1("pifu"));
    }

    private void getData() {
        service2.index_class(uid)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>(this) {
                    @Override
                    public void onNext(JsonObject s) {
                        super.onNext(s);
                        Log.d("ssssss","获取皮肤"+s);
                        piFuBean=new Gson().fromJson(s,PiFuBean.class);
                        // Only code 1 with a non-null list fills the grid. Otherwise the grid
                        // stays empty and class_id stays "", so the save button does nothing.
                        // getData runs once from onCreate, so addAll does not duplicate entries.
                        if(piFuBean.getCode()==1){
                            if(piFuBean.getClassX()!=null){
                                classBeans.addAll(piFuBean.getClassX());
                                class_id=piFuBean.getClass_id()+"";
                                fengGeAdapter.addDate(class_id,classBeans);
                            }

                        }
                    }
                });
    }
}
