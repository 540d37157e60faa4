/*
 * Shows a list of entries, each with a logo image, a title and a delete button, read from a Gson
 * JsonArray. A tap on the title or the image reports the entry and its index as a selection. The
 * delete button reports them as a deletion. Both go through one listener, which
 * setOnItemClickListener must set before any tap.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class EditorProListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    private JsonArray array;

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject cat, int position);

        void onItemPJDel(JsonObject cat, int position);
    }


    public EditorProListAdapter(Context mCtx, JsonArray mArray) {
        this.mCtx = mCtx;
        array = mArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_editor_pro_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Holder thisHolder = (Holder) holder;
        // Any exception while binding a row is caught and dropped. The remaining steps for that
        // row are skipped, and a recycled holder keeps what it showed before.
        try {
            final JsonObject mini = array.get(position).getAsJsonObject();
            final String title = mUtils.getString(mini, "title");
            String logo = mUtils.getString(mini, "logo");

            // Glide loads the "logo" URL into the image, center-cropped, and shows the launcher
            // icon if the load fails.
            Glide.with(mCtx).load(logo).apply(
                    new RequestOptions().error(R.mipmap.ic_launcher_1
                    )).centerCrop().into(thisHolder.image);

            thisHolder.name.setText(title);
            // Taps on the title and on the image call the same callback, so either one selects the
            // row.
            thisHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenr.onItemPJClick(mini, position);

                }
            });

            thisHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenr.onItemPJClick(mini, position);

                }
            });


            // Only reports the entry and its index; removing it from the array and refreshing the
            // list is left to the listener.
            thisHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenr.onItemPJDel(mini, position);

                }
            });

        } catch (Exception err) {
        }
    }


    /**
     * Reads a server reply: when "code" is "1" nothing happens, otherwise its "msg" is shown in a
     * short toast.
     */
    private void parseInfo(JsonObject bean) {

        if (bean.get("code").getAsString().equals("1")) {


        } else {
            Toast.makeText(mCtx, bean.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Swaps in a new array without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }


    @Override
    public int getItemCount() {
        return array.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        View view;
        ImageView image;
        TextView name;
        TextView del;

        public Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            view = itemView.findViewById(R.id.view);
            del = (TextView) itemView.findViewById(R.id.del);

        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
