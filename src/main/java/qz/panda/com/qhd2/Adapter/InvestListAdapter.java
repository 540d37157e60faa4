/*
 * Shows records from a JsonArray in the item_invest_list layout, with the amount, time and
 * description of each. onBindViewHolder reads num, pay_price, addtime and desc from the object at
 * the position. It colours the amount and description #fecc50 when isstatus is "1" and black
 * otherwise. The adapter stores a click listener through setOnItemClickListener and swaps its data
 * through setArray.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.Activity.InvestListActivity;
import qz.panda.com.qhd2.R;

public class InvestListAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public InvestListAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_invest_list, parent, false);
        return new InvestListAdapter.Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InvestListAdapter.Holder viewHolder = (InvestListAdapter.Holder) holder;

        // Every element must include num, pay_price, addtime, desc and isstatus, since each is
        // read with getAsString and Gson yields null for an absent key.
        final JsonObject jsonObject = array.get(position).getAsJsonObject();
        String cnum = jsonObject.get("num").getAsString();
        String cprice = jsonObject.get("pay_price").getAsString();
        String time = jsonObject.get("addtime").getAsString();
        String desc = jsonObject.get("desc").getAsString();

        // Comparing as strings means only the exact text "1" gets the highlight; "2", "0" or
        // "true" all fall to black. Both branches set a colour because a recycled holder keeps
        // whatever colour it had before.
        if ("1".equals(jsonObject.get("isstatus").getAsString())) {
            viewHolder.cnum.setTextColor(Color.parseColor("#fecc50"));
            viewHolder.msg.setTextColor(Color.parseColor("#fecc50"));
        } else {
            viewHolder.cnum.setTextColor(Color.parseColor("#000000"));
            viewHolder.msg.setTextColor(Color.parseColor("#000000"));
        }

        viewHolder.cnum.setText(cnum);
        viewHolder.time.setText(time);
        viewHolder.msg.setText(desc);

    }

    /**
     * Raises a short toast with msg when the code is not the string "1", and returns silently
     * otherwise.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView cnum, time, msg;


        public Holder(View itemView) {
            super(itemView);

            // The amount is shown in the view with id price, so the field name cnum and the layout
            // id differ.
            cnum = (TextView) itemView.findViewById(R.id.price);
            time = (TextView) itemView.findViewById(R.id.time);
            msg = (TextView) itemView.findViewById(R.id.msg);
        }
    }

    /**
     * Only the reference changes; a notify call must follow for RecyclerView to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * 暴露接口,供外部调用
     */
    private ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemPJClick(JsonObject mJsonObject);

    }

    /**
     * Takes the activity itself; the assignment compiles only because InvestListActivity
     * implements ItemPJClickListener.
     */
    public void setOnItemClickListener(InvestListActivity onItemClick) {
        this.onItemClickListenr = onItemClick;
    }


}
