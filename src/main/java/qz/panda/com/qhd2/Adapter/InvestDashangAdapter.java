/*
 * Shows selectable amounts from a JsonArray, each row from iterm_dashang_index showing its num
 * after a ￥ sign. A row whose ischeck is true gets the check_on2 background and accent text, and
 * every other row gets check_none and black text. A tap reports only the row's index to the
 * listener set through setOnItemClickListener. Nothing here writes ischeck, so the selected look
 * changes only when the objects in the array are edited and the rows are rebound.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

/**
 * 打赏列表
 */
public class InvestDashangAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public InvestDashangAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.iterm_dashang_index, parent, false);
        return new InvestDashangAdapter.Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InvestDashangAdapter.Holder viewHolder = (InvestDashangAdapter.Holder) holder;

        final JsonObject jsonObject = array.get(position).getAsJsonObject();

        // For a num of "10" the price reads "￥10".
        viewHolder.price.setText("￥" + jsonObject.get("num").getAsString());

        // A missing ischeck counts as unchecked. Both branches set the background and colour
        // because a recycled holder would otherwise keep the look of the row it showed before.
        if (jsonObject.get("ischeck") != null && jsonObject.get("ischeck").getAsBoolean()) {
            viewHolder.views.setBackgroundResource(R.drawable.check_on2);
            viewHolder.price.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
        } else {
            viewHolder.views.setBackgroundResource(R.drawable.check_none);
            viewHolder.price.setTextColor(mCtx.getResources().getColor(R.color.black));
        }


        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed on is the position this row had when it was bound, so the
                // listener has to look the item up in the array itself.
                onItemClickListenr.onItemPJClick(position);
            }
        });

    }

    /**
     * Toasts msg for any code other than the string "1"; a code of "1" makes it return quietly.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Caches the price text and the views container that carries both the selection background and
     * the click handler.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView price;
        View views;


        public Holder(View itemView) {
            super(itemView);

            price = (TextView) itemView.findViewById(R.id.price);
            views = itemView.findViewById(R.id.views);


        }
    }

    /**
     * Changes only the reference; a notify call is needed before the rows redraw.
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
    private InvestDashangAdapter.ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemPJClick(int postion);

    }

    public void setOnItemClickListener(InvestDashangAdapter.ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
