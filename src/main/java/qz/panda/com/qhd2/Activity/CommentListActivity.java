/*
 * Shows comments for the item given by the launching Intent's id and type, with counts of comments
 * and likes, a like toggle for the item itself and likes for single comments. initDateInfo reads
 * the user id from the stored userinfo file and calls comment_list. On success it fills the
 * counters and like icon, takes the "data" array and rebuilds the list adapter around it. The
 * comment button opens a CommentDialog tagged "input", whose toSubmit either closes it on empty
 * text or posts through addComment, which then reloads. Likes go through add_dz: comment id "0"
 * with flag "0" for the item, the comment's id with "1" for a comment.
 */
package qz.panda.com.qhd2.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.CommentListAdapter;
import qz.panda.com.qhd2.DialogFragment.CommentDialog;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, CommentListAdapter.ItemPJClickListener, CommentDialog.onSubmit {

    @BindView(R.id.cnum)
    TextView cnum;
    @BindView(R.id.znum)
    TextView znum;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.jqlist)
    RecyclerView jqlist;
    @BindView(R.id.m_refresh_product_case)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.views)
    View views;

    private CommentListAdapter adapter;
    /**
     * Replaced by each successful load's "data" array; addZan edits its elements in place.
     */
    private JsonArray jsonArray = new JsonArray();
    /**
     * Sent with each request; onRefresh resets it to 1 and onLoadMore raises it.
     */
    private int page=1;
    private String id = "0";
    private String smg="0";
    private String type = "0";
    /**
     * Used both to show the comment dialog under the tag "input" and to find it again to dismiss
     * it.
     */
    private FragmentManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        // Fetched before any click can open the dialog.
        manager = getSupportFragmentManager();
        id = getIntent().getStringExtra("id");
        // id and type together name the item and are sent with every server call here.
        type = getIntent().getStringExtra("type");
        initRecyclerLayout();
        initRefresh();
        initDateInfo();
    }


    private void initRecyclerLayout() {

        // initRecyclerLayout runs again after each successful load, so these listeners are set
        // again and a new adapter is built over the current jsonArray.
        comment.setOnClickListener(this);
        views.setOnClickListener(this);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        jqlist.setLayoutManager(gridLayoutManager);
        adapter = new CommentListAdapter(this, jsonArray);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
    }


    private void initRefresh() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(this);
    }

    @OnClick({R.id.im_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // im_back is the only id bound to this handler.
            case R.id.im_back:
                finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comment:
               CommentDialog dialog = new  CommentDialog();
               dialog.setListener(this);
               // The dialog reports back through toSubmit, and is found again later by the "input"
               // tag.
               dialog.show(manager,"input");
               break;
            case R.id.views:
               // Toggles the like on the item itself.
               addZanObj();
               break;
        }
    }

    private void initDateInfo() {
        views.setOnClickListener(this);
        // The user id is the "id" field of the stored userinfo JSON.
        JSONObject json = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        String uid = json.getString("id");
        service.comment_list(uid,type,id,page+"")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        String code = mJson.get("code").getAsString();
                        String msg = mJson.get("msg").getAsString();
                        if (code.equals("1")) {

                            cnum.setText("评论("+mJson.get("count").getAsString()+")");
                            znum.setText("点赞("+mJson.get("num").getAsString()+")");
                            // A status of 1 means the user has liked the item: red count and the
                            // zan icon; any other value gives grey text and unzan.
                            if (mJson.get("status").getAsInt()==1){
                                collect.setImageResource(R.drawable.zan);
                                znum.setTextColor(Color.RED);
                            }else{
                                znum.setTextColor(Color.parseColor("#999999"));
                                collect.setImageResource(R.drawable.unzan);
                            }
                            // The response array replaces jsonArray rather than being appended to
                            // it, and initRecyclerLayout builds a fresh adapter over it.
                            jsonArray = mJson.getAsJsonArray("data");
                            initRecyclerLayout();
                        }
                        // Indicators are cleared whatever the code is.
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                    }
                });

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The adapter keeps showing the old rows until the response arrives.
        jsonArray = new JsonArray();
        page = 1;
        initDateInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raises page, then reloads; page is not lowered if the request fails.
        page++;
        initDateInfo();

    }

    @Override
    public void onItemPJClick(JsonObject obj) {

        // Likes the tapped comment; obj must carry its "id".
        addZan(obj);

    }




    public void addZan(JsonObject obj) {
        JSONObject json = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        String uid = json.getString("id");
        service.add_dz(uid, id, type, obj.get("id").getAsString(), "1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject object) {
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        if (code.equals("1")) {
                            // The raw cast lets the Gson array be walked as JsonObjects, so each
                            // element must be an object. Every element whose "id" matches gets the
                            // response's num and status; e.g. comment "7" with num "3" and status
                            // "1" ends with dz_num "3" and dz_status "1". The whole list is then
                            // redrawn.
                            for (JsonObject obj2 : (Iterable<JsonObject>) (Iterable) jsonArray){
                                if (obj2.get("id").getAsString().equals(obj.get("id").getAsString())){
                                    obj2.addProperty("dz_num",object.get("num").getAsString());
                                    obj2.addProperty("dz_status",object.get("status").getAsString());
                                }
                            }
                            adapter.setArray(jsonArray);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }



    public void addZanObj() {
        JSONObject json = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        String uid = json.getString("id");
        service.add_dz(uid, id, type, "0", "0")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject object) {
                        String code = object.get("code").getAsString();
                        String msg = object.get("msg").getAsString();
                        if (code.equals("1")) {
                            // Only the counter, its colour and the icon are updated; the list is
                            // not reloaded.
                            znum.setText("点赞("+object.get("num").getAsString()+")");
                            if (object.get("status").getAsInt()==1){
                                collect.setImageResource(R.drawable.zan);
                                znum.setTextColor(Color.RED);
                            }else{
                                collect.setImageResource(R.drawable.unzan);
                                znum.setTextColor(Color.parseColor("#999999"));
                            }
                        }
                    }
                });
    }


    public void addComment(String info) {

        JSONObject json = JSONObject.parseObject(mUtils.getFile("userinfo", this));
        String uid = json.getString("id");
        service.add_comment(uid, info,id,type)
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        // The dialog is found before the result is handled. It closes only on code
                        // "1", so after a failure it stays open with the text. The msg toast shows
                        // either way, and the list reloads to pick up the new count.
                        DialogFragment fragmentById = (DialogFragment) manager.findFragmentByTag("input");
                        String code = mJson.get("code").getAsString();
                        String  msg = mJson.get("msg").getAsString();
                        mUtils.showToast(msg);
                        if (code.equals("1")){
                            fragmentById.dismiss();
                        }
                        initDateInfo();
                    }
                });
    }


    @Override
    public void toSubmit(String mName) {

        DialogFragment fragmentById = (DialogFragment) manager.findFragmentByTag("input");
        // TextUtils.isEmpty is true for null as well as "", so either one just closes the dialog
        // without a request.
        if (TextUtils.isEmpty(mName)){
            fragmentById.dismiss();
        }else {
            addComment(mName);
        }
    }


}
