/*
 * Lists the elements of a JSON array as rows that show each object's "type_name". Tapping a row's
 * inner view hands the whole JSON object to ItemPJClickListener.statrInfo. setArray swaps the data
 * without refreshing the list, so the caller does that.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class SousuoFenleiListAdapter extends RecyclerView.Adapter {

    public APIService testService;
    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;

    public SousuoFenleiListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_sousuo_fenlei_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, int position) {

        Holder holder = (Holder) view;
        // Each element must be a JSON object with a string "type_name". Gson throws if an element
        // is not an object.
        JsonObject obj = array.get(position).getAsJsonObject();

        String name = obj.get("type_name").getAsString();
        holder.name.setText(name);

        // The click is attached to the child with id view, not to the whole item. The listener is
        // called without a null check, so setOnItemClickListener must come first.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.statrInfo(obj);
            }
        });
    }

    /**
     * Stores the new array only. The caller has to notify the adapter before the rows reflect it.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        // The row count follows the current array, which must not be null.
        return array.size();
    }


    class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView right;
        View view;

        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            right = itemView.findViewById(R.id.right);
            view = itemView.findViewById(R.id.view);
        }
    }

    /**
     * Callback for a tapped row. It receives the element's JSON object as it is stored in the
     * array.
     */
    public interface ItemPJClickListener {
        public void statrInfo(JsonObject item);
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
