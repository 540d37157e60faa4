/*
 * Shows one row per JSON object of a Gson JsonArray, each with a title, a thumbnail and an
 * optional promotion image. onBindViewHolder reads the row's fields, loads both images with Glide
 * and sets three click handlers. Taps on the title and the thumbnail go to the ItemJQClickListener
 * registered through setOnItemClickListener. A tap on the promotion image reports a click to the
 * server through add_click and opens AdvertiseActivity. The array is read by both binding and
 * getItemCount, and setArray can replace it.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.R;

public class JinQListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    /**
     * Each element must be an object with string values under title, pic, sview, advert_pic and
     * advert_url, plus id and url read on tap; Gson's get returns null for a missing key, so the
     * read then throws.
     */
    private JsonArray array;
    /**
     * Reassigned from TestClient.getService() on every add_click call rather than once at
     * construction.
     */
    public APIService testService;

    public JinQListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_check_list, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder h = (Holder) holder;
         final JsonObject obj = array.get(position).getAsJsonObject();
        final String title = obj.get("title").getAsString();
        final String pic = obj.get("pic").getAsString();
        final String sview = obj.get("sview").getAsString();
        String advertPic = obj.get("advert_pic").getAsString();
        final String advert_url = obj.get("advert_url").getAsString();
        h.view.setText(title);
        // TextUtils.isEmpty is true for null or "", so pic "" shows defimg at once, while a
        // non-empty URL that fails to load falls back to defimg through the error option.
        if (!TextUtils.isEmpty(pic)) {

            RequestOptions options = new RequestOptions().error(R.mipmap.defimg);
            Glide.with(mCtx).load(pic).apply(options).into(h.image);
        } else {
            Glide.with(mCtx).load(R.mipmap.defimg).into(h.image);

        }

        // Both branches set visibility because holders are recycled; without GONE, a row with
        // empty advert_pic could keep the promotion image of the item the holder showed before.
        if (!TextUtils.isEmpty(advertPic)) {
            RequestOptions options = new RequestOptions().error(R.mipmap.defimg);
            Glide.with(mCtx).load(advertPic).apply(options).into(h.iv_adv);
            h.iv_adv.setVisibility(View.VISIBLE);
        }else
            h.iv_adv.setVisibility(View.GONE);
        // Listeners are set again on every bind so a recycled holder reports the id and url of the
        // row it now shows; a listener must be registered before any tap.
        h.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemJQClick(obj.get("id").getAsString(), obj.get("url").getAsString(), h.view, title, pic);
            }
        });
        h.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When sview contains "daoru/&title" the item's url is forwarded, otherwise sview
                // itself; e.g. sview "a/daoru/&title=b" forwards url, sview "a/b" forwards "a/b".
                if (sview.indexOf("daoru/&title") != -1) {
                    onItemClickListenr.onItemJQClick(obj.get("id").getAsString(), obj.get("url").getAsString(), h.view, title, pic);
                } else {
                    onItemClickListenr.onItemJQClick(obj.get("id").getAsString(), obj.get("sview").getAsString(), h.view, title, pic);
                }
            }
        });
        h.iv_adv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click report is sent first and not awaited, so the activity opens whatever
                // the server replies.
                add_click(obj.get("id").getAsString());
                mCtx.startActivity(new Intent(mCtx, AdvertiseActivity.class)
                        .putExtra("advert_url", advert_url)
                        .putExtra("title", "推广"));
            }
        });
    }

    /**
     * Sends the row id with the fixed second argument "1" to getclicknum; the reply only goes to
     * parseInfo.
     */
    private void add_click(String id) {
        testService = TestClient.getService();
        testService.getclicknum(id, "1")
                .compose(new RxTransformer<JsonObject>())
                .subscribe(new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject mJson) {
                        parseInfo(mJson);
                    }
                });
    }

    private void parseInfo(JsonObject mJson) {
        // Code "1" stays silent; any other code, e.g. {"code":"0","msg":"m"}, toasts msg, which
        // must then be present.
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does not notify the RecyclerView; the caller must call a notify method for rows to refresh.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    private ItemJQClickListener onItemClickListenr;

    public void setOnItemClickListener(ItemJQClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemJQClickListener {
        public void onItemJQClick(String id, String url, View view, String title, String pic);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView view;
        ImageView image,iv_adv;

        public Holder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.tv_check_list);
            image = itemView.findViewById(R.id.image);
            iv_adv = itemView.findViewById(R.id.iv_adv);
        }
    }
}
