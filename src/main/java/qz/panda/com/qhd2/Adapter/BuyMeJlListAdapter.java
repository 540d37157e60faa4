// App's own class, missing from the first commit: list of users who bought my resume.
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Users who bought my resume (buyuser rows: name, icon, phone, add_time). Tapping the phone hands
 * the row to the listener, which dials it.
 */
public class BuyMeJlListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    /**
     * Must be set before any phone tap, because the click handler calls it without a null check.
     */
    private ItemPJClickListener onItemClickListenr;

    public BuyMeJlListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_buy_me_jl_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        // Each row must be a JSON object. It is final so the click listener hands back this row's
        // object.
        final JsonObject obj = array.get(position).getAsJsonObject();
        h.name.setText(mUtils.getString(obj, "name"));
        h.phone.setText(mUtils.getString(obj, "phone"));
        h.time.setText(mUtils.getString(obj, "add_time"));
        // If the avatar fails to load, the default avatar drawable is shown instead.
        Glide.with(mCtx).load(mUtils.getString(obj, "icon")).apply(new RequestOptions().error(R.drawable.avater)).into(h.avater);
        // The listener is reattached on every bind, so a recycled holder reports the row it
        // currently shows.
        h.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });
    }

    /**
     * Replaces the data reference only; the caller must notify the adapter.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        // The array given to the constructor or to setArray must not be null.
        return array.size();
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);
    }

    /**
     * Caches the row's views so binding does not look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView avater;
        TextView name, phone, time;

        public Holder(View itemView) {
            super(itemView);
            avater = itemView.findViewById(R.id.avater);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            time = itemView.findViewById(R.id.time);
        }
    }
}
