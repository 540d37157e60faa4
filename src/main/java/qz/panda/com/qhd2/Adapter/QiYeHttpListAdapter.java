/*
 * Shows a list of plain strings, each as a tappable title, and reports a tap as the tapped string
 * together with one integer mode shared by the whole adapter. The mode is given at construction
 * and is public, so it can be changed later. Rows come from the ArrayList held at bind time, and
 * taps go to the listener set through setOnItemClickListener.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class QiYeHttpListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private ArrayList<String> array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    /**
     * One value for every row; the click handler reads this field when the tap happens, not when
     * the row is bound, so changing it takes effect on the next tap without a rebind.
     */
    public int type = 0;

    public interface ItemPJClickListener {
        void onItemHttpClick(String obj, int type);
    }


    public QiYeHttpListAdapter(Context mCtx, ArrayList<String> array, int type) {
        this.mCtx = mCtx;
        this.array = array;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_qiye_http, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder itemHolder = (Holder) holder;
        // The string is captured in the click closure, so a tap reports the text this holder was
        // last bound with.
        final String obj = array.get(position);
        itemHolder.title.setText(obj);
        itemHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must have been set by this point, since it is called without a null
                // check.
                onItemClickListenr.onItemHttpClick(obj, type);
            }
        });
    }


    private void parseInfo(JsonObject json) {
        String code = json.get("code").getAsString();

        if (!code.equals("1")) {
            String msg = json.get("msg").getAsString();
            Toast.makeText(mCtx, msg, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Replaces the list reference without notifying; the caller must call a notify method to
     * refresh the rows.
     */
    public void setArray(ArrayList<String> array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Holds only the title view, which is both the text and the tap target of a row.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }
}
