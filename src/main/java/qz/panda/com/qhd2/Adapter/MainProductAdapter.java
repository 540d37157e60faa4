/*
 * Shows product tiles from a Gson JsonArray, each with an image loaded by Glide and a text taken
 * from the item's remark field. The holder's views are filled in by ButterKnife from the @BindView
 * annotations when the holder is built. A tile tap hands productid2, the remark text, the text
 * view and the picture URL to the OnItemClickListener registered through
 * setOnPruductClickListener. setmData replaces the array that both binding and getItemCount read.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.R;

public class MainProductAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    /**
     * May be null, which getItemCount reports as zero rows; when non-null, each object needs
     * remark, pic and productid2 values.
     */
    private JsonArray mData;
    private OnItemClickListener listener;

    public MainProductAdapter(Context context, JsonArray data) {
        this.mCtx = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_mian_product, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Assigns the new array without a notify call, so the caller must refresh the list.
     */
    public void setmData(JsonArray mData) {
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder h = (ViewHolder) holder;
        final JsonObject itemData = mData.get(position).getAsJsonObject();
        final JsonElement name = itemData.get("remark");
        final String path = itemData.get("pic").getAsString();
        // No placeholder or error image is set, so a failed load leaves the view without a new
        // image.
        Glide.with(mCtx).load(path).into(h.ivItemProduct);
        h.tvItemProduct.setText(name.getAsString());
        final String goods_id = itemData.get("productid2").getAsString();
        h.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark element is read again at tap time; the listener must have been set by
                // then.
                listener.onProductClick(goods_id,name.getAsString(),h.tvItemProduct,path);
            }
        });
    }


    @Override
    public int getItemCount() {
        if(mData!=null)
            return mData.size();
        return 0;
    }

    public void setOnPruductClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        public void onProductClick(String goods_id,String name, TextView tv,String path);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_product)
        public ImageView ivItemProduct;
        @BindView(R.id.tv_item_product)
        public TextView tvItemProduct;
        @BindView(R.id.item_product)
        public LinearLayout item;



        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView, using the id in each annotation.
            ButterKnife.bind(this, itemView);

        }
    }

}
