/*
 * Renders check-list entries much as CheckListAdapter does, but with different title rules and a
 * page number on each tap. Every bind makes the picture visible and hands its URL to Glide. The
 * separator shows when the title contains "+" anywhere. Every "$" is removed when the title ends
 * with one, and every "+" when it starts with one. A tap reports the item id, the text view, the
 * cleaned title and the 1-based page of 20 that holds the row, so setOnItemClickListener must be
 * called before any tap.
 */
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

import java.util.List;

import qz.panda.com.qhd2.R;

public class CheckListAdapter2 extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemClickListener onItemClickListenr;
    private String title2;
    private List<Integer> list;

    public CheckListAdapter2(Context context, JsonArray object) {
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
        // Holder state from the previous row is cleared first; the picture is then made visible
        // again below for every row, whatever its URL.
        h.iv_adv.setVisibility(View.GONE);
        h.view.setVisibility(View.GONE);
        h.image.setVisibility(View.INVISIBLE);
        JsonObject obj = array.get(position).getAsJsonObject();
        String title = obj.get("title").getAsString();
        String image = obj.get("image").getAsString();
        // There is no empty check here, so an empty or bad URL still reaches Glide and the defimg
        // error drawable is shown when loading fails.
        h.image.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.defimg);
        Glide.with(mCtx).load(image).apply(options).into(h.image);
        // Any "+" in the title shows the separator, not only a leading one, so "A+B" shows it too.
        if (title.contains("+")){
            h.view.setVisibility(View.VISIBLE);
        }else {
            h.view.setVisibility(View.GONE);
        }
        // replace removes every "$", not only the last one: "A$B$" becomes "AB".
        if (title.endsWith("$")) {
            title = title.replace("$","");
        }
        String finalTitle;
        // In the same way, every "+" is removed once the title starts with one: "+A+B$" ends as
        // "AB" with the separator visible, while "A+B" keeps its "+" in the text but still shows
        // the separator.
        if (title.startsWith("+")){
            finalTitle = title.replace("+","");
        }else {
            finalTitle = title;
        }
        h.textView.setText(finalTitle);
        h.itemView.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // page is (position + 1) / 20 rounded up, the 1-based
                                              // page of 20 holding the 0-based position. Positions
                                              // 0 to 19 give 1, and 20 gives 2.
                                              int pages = (position + 1) / 20;
                                              int page;
                                              if((position + 1) % 20 > 0){
                                                  page = pages + 1;
                                              }else {
                                                  page = pages;
                                              }
                                              // The page is worked out at tap time from the
                                              // position captured when the row was bound.
                                              onItemClickListenr.onItemClick(obj.get("id").getAsString(), h.textView, finalTitle, page);
                                          }
                                      }
        );
    }

    /**
     * Replaces the rows and stores the list; neither change notifies RecyclerView, so the caller
     * must call a notify method for the new data to show.
     */
    public void setArray(JsonArray array, List<Integer> list) {
        this.array = array;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void setOnItemClickListener(ItemClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemClickListener {
        /**
         * page is the 1-based page of 20 items that holds the tapped position.
         */
        void onItemClick(String id, View text, String title, int page);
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
