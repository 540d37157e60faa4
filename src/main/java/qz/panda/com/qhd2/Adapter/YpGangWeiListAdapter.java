/*
 * Shows a selectable list of JsonObjects, each with a title and a check icon. The title comes from
 * info, or from name when mUtils.stringisNull flags info. The icon shows only when the object has
 * an ischeck field that is true. Taps report the row index through onItemPJClick. The adapter
 * stores no selection of its own, so the listener must set ischeck in the JsonArray and notify for
 * the icon to change.
 */
package qz.panda.com.qhd2.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class YpGangWeiListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public YpGangWeiListAdapter(Context context, JsonArray object) {

        this.mCtx = context;
        this.array = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_ypgangwei_list, parent, false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Holder vh = (Holder) holder;

        final JsonObject obj = array.get(position).getAsJsonObject();

        String Title = mUtils.getString(obj, "info");
        if(mUtils.stringisNull(Title)){
            Title=mUtils.getString(obj, "name");
        }
        vh.title.setText(Title);
        // A missing ischeck counts as unchecked. Every branch sets the visibility explicitly,
        // because a recycled holder would otherwise keep the icon state of an earlier row.
        if(obj.get("ischeck")!=null){
            if(obj.get("ischeck").getAsBoolean()){
                vh.select.setVisibility(View.VISIBLE);
            }else {
                vh.select.setVisibility(View.GONE);
            }

        }else {
            vh.select.setVisibility(View.GONE);
        }
        // The tap target is the child with id views. The reported index is the one captured at
        // bind time, so it goes stale if rows move without a rebind.
        vh.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemPJClick(position);
            }
        });


    }

    /**
     * Toasts the server's msg when code is anything other than "1". Both code and msg must exist
     * in the object.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the backing array without notifying. The caller must call notifyDataSetChanged so
     * getItemCount and the rows follow the new data.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public void setOnItemClickListener(ItemPJClickListener onItemClickListener) {
        this.onItemClickListenr = onItemClickListener;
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

    public interface ItemPJClickListener {

        void onItemPJClick(int position);
    }
}
