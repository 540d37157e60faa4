/*
 * Lists comments in a RecyclerView, one item_comment_list row per JsonObject, showing the author,
 * the comment text and a like count with a liked or unliked icon. A tap on the row's views area
 * hands the whole comment object to ItemPJClickListener, which must be set before any tap.
 * add_click and parseInfo form a separate path: a request through APIService whose reply is
 * checked for a code of "1", with the server's message shown in a toast otherwise.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.R;

public class CommentListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public CommentListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_comment_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        // Each object needs string user_name, title, dz_num and dz_status fields; if any of them
        // is missing, its read throws.
        final JsonObject obj = array.get(position).getAsJsonObject();
        final String name = obj.get("user_name").getAsString();
        final String title = obj.get("title").getAsString();
        final String dzNum = obj.get("dz_num").getAsString();
        final String success = obj.get("dz_status").getAsString();
        h.name.setText(name);
        h.info.setText(title);
        // The count is wrapped in parentheses after a fixed label, so a dz_num of "12" shows as
        // the label followed by "(12)".
        h.znum.setText("赞("+dzNum+")");
        // Only a dz_status of exactly "1" counts as liked, giving the zan icon and red text; any
        // other value, including "0" or "", gives unzan and gray #999999 text. Both branches set
        // the icon and the color, so a recycled row does not keep the last row's state.
        if (success.equals("1")){
            h.collect.setImageResource(R.drawable.zan);
            h.znum.setTextColor(Color.RED);
        }else {
            h.collect.setImageResource(R.drawable.unzan);
            h.znum.setTextColor(Color.parseColor("#999999"));
        }
        h.views.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              onItemClickListenr.onItemPJClick(obj);
                                          }
                                      }
        );
    }

    /**
     * Replaces testService with a service from TestClient on each call, then sends the comment id
     * with a fixed "1" argument. The reply passes through RxTransformer and reaches parseInfo in
     * onNext; the other callbacks are left to BaseObserver.
     */
    private void add_click(String comment_id){
        testService = TestClient.getService();
        testService.getclicknum(comment_id, "1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(
                        new BaseObserver<JsonObject>() {
                            @Override
                            public void onNext(JsonObject mJson) {
                                parseInfo(mJson);
                            }
                        }
                );
    }
    /**
     * Any code other than "1" is treated as a failure, and its msg is shown as a short toast
     * (duration 0 is Toast.LENGTH_SHORT). The reply must carry both code and msg.
     */
    private void parseInfo(JsonObject mJson){
        if(!mJson.get("code").getAsString().equals("1")){
            Toast.makeText(mCtx,mJson.get("msg").getAsString(),0).show();
        }
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject text);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView info;
        TextView znum;
        ImageView collect;
        View views;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            znum = (TextView) itemView.findViewById(R.id.znum);
            info = (TextView) itemView.findViewById(R.id.info);
            collect = (ImageView) itemView.findViewById(R.id.collect);
            views = (View) itemView.findViewById(R.id.views);
        }
    }
}
