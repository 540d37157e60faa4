/*
 * Lists recommended entries from a JSON array. Each row shows its title, a "+<jinnum>金豆" label and
 * a logo loaded through Glide. Tapping a row's inner view passes the element's JSON object to
 * ItemPJClickListener.onItemPJClick. The listener is set as a TuiJianQiYeActivity, which is
 * accepted only because that activity implements this interface. setArray swaps data without
 * refreshing the list.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.Activity.TuiJianQiYeActivity;
import qz.panda.com.qhd2.R;

public class TuiJianQiYeListAdapter extends RecyclerView.Adapter {


    public APIService testService;
    private Context mCtx;
    private JsonArray array;
    private TuiJianQiYeListAdapter.ItemPJClickListener onItemClickListenr;

    public TuiJianQiYeListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_tuijian_qiye_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, int position) {

        Holder holder = (Holder) view;
        // Declared final because the click listener below captures it.
        final JsonObject obj = array.get(position).getAsJsonObject();

        // Each element needs "title", "jinnum" and "logo". A missing key makes get return null,
        // and the getAsString call then fails.
        String title = obj.get("title").getAsString();
        String jinnum = obj.get("jinnum").getAsString();
        String logo = obj.get("logo").getAsString();

        holder.name.setText(title);

        // For example, a jinnum of "5" shows "+5金豆".
        holder.right.setText("+" + jinnum + "金豆");
        // Only an error image is set, so the logo slot has no placeholder while loading.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher_1);

        Glide.with(mCtx)
                .load(logo)
                .apply(options)
                .centerCrop()
                .into(holder.image);

        // The click goes on the child with id views. The listener is called without a null check,
        // so it must be set first.
        holder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.onItemPJClick(obj);
            }
        });

    }

    /**
     * A "code" of "1" shows nothing. Any other code shows the response's "msg" as a short toast,
     * so both keys must be present.
     */
    private void parseInfo(JsonObject mJson) {
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the array only. The caller must notify the adapter to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;

    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView name;
        TextView desc;
        TextView right;
        ImageView image;
        View views;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            right = itemView.findViewById(R.id.right);
            image = itemView.findViewById(R.id.image);
            views = itemView.findViewById(R.id.views);
        }
    }

    public interface ItemPJClickListener {
        public void onItemPJClick(JsonObject item);
    }

    /**
     * The parameter is the activity type, so this assignment compiles only because
     * TuiJianQiYeActivity implements ItemPJClickListener.
     */
    public void setOnItemClickListener(TuiJianQiYeActivity onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
