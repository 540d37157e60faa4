// App's own class, missing from the first commit: company/product showcase list.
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
 * Company and product showcase (企业炫耀) in the company detail and editors; MyXanYaoList1Adapter shows
 * the resume showcase with the same rows.
 * Each element is a showcase entry {id, pic, info}: the picture opens the viewer at its position
 * (showImage), the caption reports the entry (onItemPJClick).
 */
public class QiyeXanYaoListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;

    public QiyeXanYaoListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_qiye_xan_yao_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        String pic = mUtils.getString(obj, "pic");
        // An entry without a picture shows its caption only.
        if (mUtils.stringisNull(pic)) {
            h.image.setVisibility(View.GONE);
        } else {
            h.image.setVisibility(View.VISIBLE);
            Glide.with(mCtx).load(pic).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(h.image);
        }
        h.info.setText(mUtils.getString(obj, "info"));
        h.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.showImage(position);
            }
        });
        h.info.setOnClickListener(new View.OnClickListener() {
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
        return array.size();
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject obj);

        void showImage(int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView info;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            info = itemView.findViewById(R.id.info);
        }
    }
}
