/*
 * Shows a selectable list of names in a RecyclerView using item_ypgangwei_list rows, with a check
 * mark on objects whose ischeck flag is true. A tap reports only the row's adapter position
 * through ItemPJClickListener, which must be set before any tap, and leaves any change of
 * selection to the caller. setArray swaps the data without notifying the view, so the caller must
 * do that.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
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
import qz.panda.com.qhd2.R;

public class CommonToolListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public CommonToolListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_ypgangwei_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // Every object must have a string name field.
        final String name = obj.get("name").getAsString();
        h.title.setText(name);
        // ischeck is optional: an absent key reads as not checked, so objects without it show no
        // mark, while a present key must hold a boolean.
        if (obj.get("ischeck")!=null && obj.get("ischeck").getAsBoolean()){
            h.select.setVisibility(View.VISIBLE);
        }else {
            // Hiding the mark in the else branch matters, because a recycled row may still show
            // the mark from a checked item.
            h.select.setVisibility(View.GONE);
        }
        h.views.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // The position is the one captured at bind time, so
                                              // the list must be rebound after items move for it
                                              // to stay correct.
                                              onItemClickListenr.onItemPJClick(position);
                                          }
                                      }
        );
    }

    /**
     * Shows the server's msg as a short toast when code is not "1"; the reply must carry both
     * fields.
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
        void onItemPJClick(int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView select;
        View views;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            select = (ImageView) itemView.findViewById(R.id.select);
            views = (View) itemView.findViewById(R.id.views);
        }
    }
}
