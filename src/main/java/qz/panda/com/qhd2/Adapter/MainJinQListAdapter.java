/*
 * Shows one row per JSON object of a Gson JsonArray with a title and a thumbnail, using the same
 * row layout as the promotion lists but keeping its promotion image hidden. onBindViewHolder sets
 * the text, loads the image with Glide and forwards title taps, with the row's id, url, title
 * view, title and pic, to the ItemJQClickListener registered via setOnItemClickListener. The array
 * field feeds both binding and getItemCount and is replaced through setArray.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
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
import qz.panda.com.qhd2.R;

public class MainJinQListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    /**
     * Elements must be objects with string values under title and pic, and under id and url when
     * tapped; Gson returns null for a missing key and the read then throws.
     */
    private JsonArray array;
    public APIService testService;

    public MainJinQListAdapter(Context context, JsonArray object) {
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
        h.view.setText(title);
        // TextUtils.isEmpty covers both null and "", so an item without a picture shows defimg,
        // and a URL that fails to load falls back to defimg through the error option.
        if (!TextUtils.isEmpty(pic)) {
            RequestOptions options = new RequestOptions().error(R.mipmap.defimg);
            Glide.with(mCtx).load(pic).apply(options).into(h.image);
        } else {
            Glide.with(mCtx).load(R.mipmap.defimg).into(h.image);

        }
        // Hidden on every bind whatever the item holds, so no row of this list ever shows the
        // promotion image.
        h.iv_adv.setVisibility(View.GONE);
        // Reassigned on each bind so that a recycled holder forwards the row it now shows; a
        // listener must be registered before a tap, or the call fails.
        h.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemJQClick(obj.get("id").getAsString(), obj.get("url").getAsString(), h.view, title, pic);
            }
        });
    }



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
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the data without notifying the RecyclerView; the caller must trigger the refresh
     * itself.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        // Reads the size without a null check, so the array must be set.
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
        ImageView image, iv_adv;

        public Holder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.tv_check_list);
            image = itemView.findViewById(R.id.image);
            iv_adv = itemView.findViewById(R.id.iv_adv);
        }
    }
}
