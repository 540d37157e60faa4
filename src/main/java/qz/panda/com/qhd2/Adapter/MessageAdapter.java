// App's own class, missing from the first commit: system message list.
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * System messages (noticelist rows: title, content, add_time).
 */
public class MessageAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * The caller's array is used directly. setArray swaps the reference, after which the caller
     * notifies the adapter.
     */
    private JsonArray array;

    public MessageAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are display-only: no click handling is attached.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_message, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        // Each element must be a JSON object. Its title, content and add_time are read through
        // mUtils.getString.
        JsonObject obj = array.get(position).getAsJsonObject();
        h.title.setText(mUtils.getString(obj, "title"));
        h.content.setText(mUtils.getString(obj, "content"));
        h.time.setText(mUtils.getString(obj, "add_time"));
    }

    /**
     * Replaces the data reference only; the caller must notify the adapter.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        // The array must not be null.
        return array.size();
    }

    /**
     * Caches the three text views of a row so binding does not look them up again.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView title, content, time;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
        }
    }
}
