/*
 * Edits one slot of a nested product list passed in by intent. The full list arrives as a JSON
 * string in all, and current and position pick the inner array at all[current].json[position],
 * which the RecyclerView shows. Adding an item, or tapping one, opens EditProSingActivity with
 * request code 599; its result either replaces the tapped item or is appended. Every change,
 * deletions included, is written back into all at the same slot. submit reduces all to item ids
 * and uploads it, closing the screen when the server answers with code "1".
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import io.reactivex.schedulers.Schedulers;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.EditorProListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class EditProTwoActivity extends BaseActivity implements EditorProListAdapter.ItemPJClickListener{


    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    EditorProListAdapter editorProListAdapter;
    /**
     * The item list being edited and shown; all is the full list it is taken from and written back
     * into.
     */
    JsonArray jsonArray = new JsonArray();
    JsonArray all = new JsonArray();

    /**
     * Index of the group in all; position is the index inside that group's json array. Both
     * default to -1 when the intent lacks them, which makes the parse below throw and leaves the
     * shown list empty.
     */
    int current;
    int position;

    /**
     * Index of the item being edited, or -1 when the next editor result should be appended.
     */
    int cpro = -1;

    String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pro_two);
        ButterKnife.bind(this);
        // Must run before the parsing below, which uses the adapter it creates.
        initRecyclerLayout();

        url  = getIntent().getStringExtra("url");

        String list = getIntent().getStringExtra("list");
        current = getIntent().getIntExtra("current",-1);
        position = getIntent().getIntExtra("position",-1);
        // Any parse or index failure is only printed, so jsonArray stays empty and the screen
        // shows no items.
        try {
            all = new JsonParser().parse(list).getAsJsonArray();
            JsonArray array = all.get(current).getAsJsonObject().get("json").getAsJsonArray();

            if(array != null){
                if(array.get(position) != null && array.get(position).getAsJsonArray() != null){
                    jsonArray = array.get(position).getAsJsonArray();

                }
            }

            // drop null entries
            Iterator<JsonElement> iterator = jsonArray.iterator();
            while (iterator.hasNext()) {
                JsonElement jsonElement = iterator.next();
                if(jsonElement == null || jsonElement.isJsonNull()){
                    iterator.remove();
                }
            }


            // Replaces the empty array the adapter was built with; the listener is set again here
            // too.
            editorProListAdapter.setArray(jsonArray);
            editorProListAdapter.setOnItemClickListener(this);
            editorProListAdapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();

        }


    }
    private void initRecyclerLayout() {
        // Overrides the default item layout params so each row fills the list's width and wraps
        // its height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        jqlist.setLayoutManager(layoutManager);
        editorProListAdapter = new EditorProListAdapter(this,jsonArray);
        jqlist.setAdapter(editorProListAdapter);
        editorProListAdapter.setOnItemClickListener(this);

    }

    @OnClick({R.id.im_back, R.id.add, R.id.save, R.id.caozuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.caozuo:
                startActivity(new Intent(this,BannerWeb.class).putExtra("bannerurl",url).putExtra("title","操作说明"));
                break;
            case R.id.save:
                submit();
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.add:
                // Caps the list at three items: with three already present, a tap only shows a
                // toast.
                if(jsonArray.size() >=3){
                    mUtils.showToast("最多添加三个产品");
                    return;
                }
              // Reset so the result of this editor launch is appended instead of replacing an
              // earlier tapped item.
              cpro = -1;
              startActivityForResult(new Intent(this,EditProSingActivity.class),599);
        }
    }

    public void submit() {

        String userinfo = mUtils.getFile("userinfo", this);
        // "Error" is treated as no stored user info; submit then returns without any message.
        if(userinfo.equals("Error")){
            return;
        }
        JSONObject userObj = JSONObject.parseObject(userinfo);
        String id = userObj.getString("id");
        mUtils.showToast("正在提交数据");

        JsonArray s = new JsonArray();

         // Each group in all becomes a new object holding type1 to type4, the ids of its items and
         // its is_show flags.
         for (JsonElement jsonElement : all) {
             JsonObject obj = jsonElement.getAsJsonObject();
             JsonObject jb = new JsonObject();
             JsonArray json = obj.get("json").getAsJsonArray();
             JsonArray isJson = obj.get("is_show").getAsJsonArray();

             JsonArray v = new JsonArray();
             JsonArray n = new JsonArray();

             // Inner arrays with no non-null item are dropped, and is_show[i] is added only
             // alongside its ids, so v and n stay the same length and aligned. Example: json
             // [[{id:5},null],[],[null]] with is_show [a,b,c] gives v [[5]] and n [a].
             for(int i = 0;i<json.size();i++){
                 JsonArray jsParray = json.get(i).getAsJsonArray();
                 JsonArray jsa = new JsonArray();
                 for (JsonElement jsP : jsParray) {
                     if(!jsP.isJsonNull()){
                         JsonObject jO = jsP.getAsJsonObject();
                         jsa.add(jO.get("id"));
                     }
                 }
                 if(jsa.size() > 0){
                        v.add(jsa);
                        n.add(isJson.get(i));
                 }
             }
             jb.add("type1", obj.get("type1"));
             jb.add("type2", obj.get("type2"));
             jb.add("type3", obj.get("type3"));
             jb.add("type4", obj.get("type4"));

             jb.add("json", v);
             jb.add("is_show", n);

             s.add(jb);
         }
        LogUtil.d("qz.panda.com.qhd2",s.toString());

        testService.workmodelts(id,s.toString())
                .subscribeOn(Schedulers.io())
                .compose(new RxTransformer<>())
                .subscribe(new BaseObserver<JsonObject>(){
                    @Override
                    public void onNext(JsonObject s) {
                        String code =  s.get("code").getAsString();
                        String msg =  s.get("msg").getAsString();
                        mUtils.showToast(msg);
                        // On code "1" the static EditProductActivity.isShow flag is raised and
                        // this screen closes; any other code only shows the message.
                        if("1".equals(code)){
                            mUtils.saveUserInfo("isgetHttp","true");
                            EditProductActivity.isShow = true;
                            EditProTwoActivity.this.finish();
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 599){
            // Only results returned with code 599 and data are used; the "data" extra holds the
            // edited item as a JSON object string.
            if(resultCode == 599 && data != null ){
                String data1 = data.getStringExtra("data");
                JsonObject asJsonObject = new JsonParser().parse(data1).getAsJsonObject();
                // A cpro set by onItemPJClick means replace that index. For example, tapping the
                // second item sets cpro to 1 and its result goes to index 1. cpro is then reset so
                // the next add appends.
                if(cpro > -1){
                    jsonArray.set(cpro,asJsonObject);
                    cpro = -1;
                }else{
                    jsonArray.add(asJsonObject);
                }
                // Writes the list back so submit sends the change.
                all.get(current).getAsJsonObject().get("json").getAsJsonArray().set(position,jsonArray);

                LogUtil.d("dd",all.toString());
                LogUtil.d("dd",jsonArray.toString());

                editorProListAdapter.setArray(jsonArray);
                editorProListAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onItemPJClick(JsonObject obj, int positions) {
        cpro = positions;
        // Passes the tapped item's id value, read through mUtils.getString, so the editor can load
        // it.
        startActivityForResult(new Intent(this,EditProSingActivity.class).putExtra("id",mUtils.getString(obj,"id")),599);

    }

    @Override
    public void onItemPJDel(JsonObject obj, int position) {
        // The position parameter is the item index within jsonArray; the parameter shadows the
        // field, so the slot in all is reached through this.position below.
        jsonArray.remove(position);
        all.get(current).getAsJsonObject().get("json").getAsJsonArray().set(this.position,jsonArray);
        LogUtil.d("dd",all.toString());
        LogUtil.d("dd",jsonArray.toString());
        editorProListAdapter.setArray(jsonArray);
        editorProListAdapter.notifyDataSetChanged();

    }

}
