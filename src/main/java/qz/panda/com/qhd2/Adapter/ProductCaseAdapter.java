/*
 * Shows a Gson JsonArray of product cases as rows with a picture and a title, reading each row's
 * fields by name at bind time. Tapping the picture passes the row's fields to the
 * onCaseClickListener set through setListener. Tapping the title opens AdvertiseActivity with the
 * row's url and title. setmData swaps the array without notifying the RecyclerView, so the caller
 * must request the redraw.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.Activity.AdvertiseActivity;
import qz.panda.com.qhd2.R;

public class ProductCaseAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray mData=new JsonArray();

    public ProductCaseAdapter(Context mCtx, JsonArray datas) {
        this.mCtx = mCtx;
        this.mData = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_mian_product, viewGroup, false);
        Holder holder = new Holder(view);
        return holder;
    }
    /**
     * Only replaces the reference. No notify call is made, so rows already on screen stay as they
     * are until the caller refreshes them.
     */
    public void setmData(JsonArray data){
        mData =data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        // Each element must be an object with pic, id, title, url, viplevel and status. A missing
        // key makes get return null, and a JSON null fails in getAsString, so both throw while
        // binding.
        JsonObject jsonObject = mData.get(i).getAsJsonObject();
        final String pic = jsonObject.get("pic").getAsString();
        final String id = jsonObject.get("id").getAsString();
        final String title = jsonObject.get("title").getAsString();
        final String url = jsonObject.get("url").getAsString();
        final String viplevel = jsonObject.get("viplevel").getAsString();
        final String status = jsonObject.get("status").getAsString();
        holder.tvItemProduct.setText(title);
        Glide.with(mCtx).load(pic).into(holder.ivItemProduct);
        // listener must be set through setListener before any picture is tapped.
        holder.ivItemProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCaseClick(id, title,pic,url,viplevel,status);
            }
        });
        holder.tvItemProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title and url go to AdvertiseActivity as the extras advert_url and title.
                // The listener is not called on this path.
                mCtx.startActivity(new Intent(mCtx,AdvertiseActivity.class)
                        .putExtra("advert_url",url).putExtra("title",title));
            }
        });

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position, so ids follow positions rather than the case's own id
        // field.
        return i;
    }

    private ProductCaseAdapter.onCaseClickListener listener;
    public void setListener(ProductCaseAdapter.onCaseClickListener listener){
        this.listener = listener;
    }
    /**
     * Carries all six fields of the tapped row as strings, in the order the row was read.
     */
    public interface onCaseClickListener{
        void onCaseClick(String id,String title,String pic,String url,String viplevel,String status);
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_item_product)
        ImageView ivItemProduct;
        @BindView(R.id.tv_item_product)
        TextView tvItemProduct;
        @BindView(R.id.item_product)
        LinearLayout item;

        public Holder(View view) {
            super(view);
            // Fills the @BindView fields through ProductCaseAdapter$Holder_ViewBinding, so the
            // field names and ids must stay in step with that class.
            ButterKnife.bind(this, view);
        }
    }
}
