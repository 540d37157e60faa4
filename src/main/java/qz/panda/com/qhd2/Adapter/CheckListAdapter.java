/*
 * Renders a JsonArray of check-list entries in a RecyclerView, one item_check_list row per object,
 * and reports taps through ItemClickListener. onBindViewHolder reads each object's title and image
 * and loads the image with Glide. A leading "+" on the current or the previous title decides
 * whether the row's separator view shows. The displayed text loses that "+" and one trailing "$".
 * setArray swaps the data, and setOnItemClickListener must be called before any row is tapped,
 * because the click handler calls the listener without a check.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class CheckListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemClickListener onItemClickListenr;
    private String title2;

    public CheckListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_check_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        // Recycled holders keep the visibility of the last row they showed, so the advert image,
        // separator and picture are reset before this row's rules apply.
        h.iv_adv.setVisibility(View.GONE);
        h.view.setVisibility(View.GONE);
        h.image.setVisibility(View.INVISIBLE);
        // Each element must be an object with string title and image fields, or these reads throw.
        JsonObject obj = array.get(position).getAsJsonObject();
        String title = obj.get("title").getAsString();
        String image = obj.get("image").getAsString();
        // An empty image URL leaves the picture invisible, which still keeps its space in the
        // layout; otherwise Glide loads the URL and shows defimg if loading fails.
        if (!TextUtils.isEmpty(image)) {
            h.image.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.defimg);
            Glide.with(mCtx).load(image).apply(options).into(h.image);
        } else {
            h.image.setVisibility(View.INVISIBLE);
        }
        // A row directly after an even-indexed "+" row also shows its separator: for titles "+A",
        // "B", "C", row 1 shows it because row 0 is even and starts with "+", while row 2 does
        // not.
        if (position > 0 && array.get(position - 1).getAsJsonObject().get("title").getAsString().startsWith("+")) {
            int temp = position - 1;
            if (temp % 2 == 0) {
                h.view.setVisibility(View.VISIBLE);
            }
        }
        // A "+" title shows the separator at either parity and loses only its first character, so
        // "++A" displays as "+A".
        if (title.startsWith("+") && position % 2 == 0) {
            title = title.substring(1, title.length());
            h.view.setVisibility(View.VISIBLE);
        }
        if (title.startsWith("+") && position % 2 != 0) {
            title = title.substring(1, title.length());
            h.view.setVisibility(View.VISIBLE);
        }
        // Only one trailing "$" is removed, so "A$$" displays as "A$".
        if (title.endsWith("$")) {
            title = title.substring(0, title.length() - 1);
        }
        h.textView.setText(title);
        final String finalTitle = title;
        h.itemView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // The tap reports the item id, the row's text view
                                              // and the cleaned title, not the raw title from the
                                              // JSON.
                                              onItemClickListenr.onItemClick(obj.get("id").getAsString(), h.textView, finalTitle);
                                          }
                                      }
        );
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void setOnItemClickListener(ItemClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemClickListener {
        void onItemClick(String id, View text, String title2);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image;
        ImageView iv_adv;
        View view;

        public Holder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_check_list);
            image = (ImageView) itemView.findViewById(R.id.image);
            iv_adv = (ImageView) itemView.findViewById(R.id.iv_adv);
            view = itemView.findViewById(R.id.view);
        }
    }
}
