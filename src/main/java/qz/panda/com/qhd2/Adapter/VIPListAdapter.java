/*
 * Lists JSON objects that have "title", "image" and "id" as selectable rows. Each row shows an
 * image, or a default when the image string is empty, and a cleaned-up title. A "+" anywhere in
 * the raw title shows an extra view. A tap sends the id, the row's text view, the cleaned title
 * and a page number to ItemClickListener. The page number is derived from the row position in
 * steps of 20.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import qz.panda.com.qhd2.R;

public class VIPListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private JsonArray array;
    private VIPListAdapter.ItemClickListener onItemClickListenr;

    public VIPListAdapter(Context context, JsonArray object) {
        mCtx = context;

        array = object;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_check_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, final int position) {

        final Holder holder = (Holder) view;
        final JsonObject obj = array.get(position).getAsJsonObject();
        final String title = obj.get("title").getAsString();
        final String image = obj.get("image").getAsString();

        // An empty image string loads the default directly. A non-empty one falls back to the
        // default only if loading fails.
        if (!TextUtils.isEmpty(image)) {
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.defimg);
            Glide.with(mCtx)
                    .load(image)
                    .apply(options)
                    .into(holder.image);
        } else {
            Glide.with(mCtx).load(R.mipmap.defimg).into(holder.image);
        }

        holder.view.setVisibility(View.GONE);
        // A "+" anywhere in the title shows the extra view. For example, "a+b" shows it and "ab"
        // hides it.
        if (title.contains("+")) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        String apd = title;
        boolean is = apd.endsWith("$");
        if (is) {
            // replace removes every "$", not only the trailing one. For example, "a$b$" becomes
            // "ab".
            apd = apd.replace("$", "");
        }
        // Likewise, every "+" is removed, but only when the title starts with one. For example,
        // "+abc$" becomes "abc".
        final String finalTitle = apd.startsWith("+") ? apd.replace("+", "") : apd;
        holder.textView.setText(finalTitle);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is position / 20 rounded up. Position 0 gives 0, positions 1 to 20 give
                // 1, and 21 gives 2.
                int ye = position / 20;
                int mo = position % 20;
                if (mo > 0) {
                    ye += 1;
                }
                // Sends the final title shown in the row, not the raw one. The listener must be
                // set, because there is no null check.
                onItemClickListenr.onItemClick(obj.get("id").getAsString(), holder.textView, finalTitle, ye);
            }
        });
    }

    /**
     * Stores both values but calls no notify method, so the caller must refresh the list.
     */
    public void setArray(JsonArray array, List<Integer> list) {
        this.array = array;
        this.list = list;
    }

    List<Integer> list;

    @Override
    public int getItemCount() {
        return array.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView textView;
        View view;
        ImageView image;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_check_list);
            image = itemView.findViewById(R.id.image);
            view = itemView.findViewById(R.id.view);
        }
    }

    public interface ItemClickListener {
        /**
         * page is the rounded-up position / 20 computed in the click handler.
         */
        public void onItemClick(String id, View textView, String tile, int page);
    }

    public void setOnItemClickListener(ItemClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
