/*
 * Shows top-up options from a JsonArray, each row from iterm_invest_index with a ￥ price, a line
 * 充值…金豆 and a picture. onBindViewHolder fills these from the object at the position and styles the
 * row by its ischeck flag. A checked row gets check_on2 and accent-coloured text. Any other row
 * gets check_none, a black price and light grey amount text. A tap sends only the row index to the
 * listener registered with setOnItemClickListener. The adapter never sets ischeck itself, so a
 * change of selection shows up only after the array's objects are updated and the list is rebound.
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

public class InvestIndexNewAdapter extends RecyclerView.Adapter {

    public APIService testService;

    private Context mCtx;
    private JsonArray array;

    public InvestIndexNewAdapter(Context context, JsonArray object) {
        mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mCtx).inflate(R.layout.iterm_invest_index, parent, false);
        return new InvestIndexNewAdapter.Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        InvestIndexNewAdapter.Holder viewHolder = (InvestIndexNewAdapter.Holder) holder;

        // Each element must hold price, resumenum and pic; Gson returns null for a missing key, so
        // each of the three must be present.
        final JsonObject jsonObject = array.get(position).getAsJsonObject();

        viewHolder.price.setText("￥" + jsonObject.get("price").getAsString());
        // For a resumenum of "100" this line reads "充值100金豆", beside a price such as "￥10".
        viewHolder.num.setText("充值" + jsonObject.get("resumenum").getAsString() + "金豆");

        // Unlike the index adapters, this load has no crop step, so the image keeps the
        // ImageView's own scale type; ic_launcher_1 replaces a failed load.
        Glide.with(mCtx).load(jsonObject.get("pic").getAsString()).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(viewHolder.icon);
        // An absent ischeck is treated as unchecked, and every branch resets both colours and the
        // background so recycled rows do not carry over a previous selection.
        if (jsonObject.get("ischeck") != null && jsonObject.get("ischeck").getAsBoolean()) {
            viewHolder.views.setBackgroundResource(R.drawable.check_on2);
            viewHolder.price.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
            viewHolder.num.setTextColor(mCtx.getResources().getColor(R.color.colorAccent_1));
        } else {
            viewHolder.views.setBackgroundResource(R.drawable.check_none);
            viewHolder.price.setTextColor(mCtx.getResources().getColor(R.color.black));
            viewHolder.num.setTextColor(mCtx.getResources().getColor(R.color.alpha_light_gray));
        }

        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured when the row was bound is the one reported.
                onItemClickListenr.onItemPJClick(position);
            }
        });

    }

    /**
     * Shows msg in a toast when code differs from "1" and otherwise returns without effect.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Holds the price and amount texts, the container used for background and clicks, and the
     * picture.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView price, num;
        View views;
        ImageView icon;


        public Holder(View itemView) {
            super(itemView);

            price = (TextView) itemView.findViewById(R.id.price);
            num = (TextView) itemView.findViewById(R.id.num);
            views = itemView.findViewById(R.id.views);
            icon = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * Replaces the array reference only; the caller still has to notify RecyclerView.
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
    private InvestIndexNewAdapter.ItemPJClickListener onItemClickListenr;

    public interface ItemPJClickListener {

        void onItemPJClick(int postion);

    }

    public void setOnItemClickListener(InvestIndexNewAdapter.ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

}
