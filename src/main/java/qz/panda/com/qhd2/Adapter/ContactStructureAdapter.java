/*
 * Shows a JsonArray of items as a RecyclerView list, each row holding a Glide-loaded image and a
 * title, and passes row taps to a registered listener. onCreateViewHolder inflates the row layout,
 * and the Holder constructor binds its views through ButterKnife. onBindViewHolder then reads pic,
 * id and title from the JSON object at that position. The array set in the constructor or by
 * setmData is read by position for both binding and the item count.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.R;

public class ContactStructureAdapter extends RecyclerView.Adapter {


    private Context mCtx;
    private JsonArray mData=new JsonArray();
    private onCaseClickListener listener;
    public ContactStructureAdapter(Context ctx, JsonArray data){
        this.mCtx = ctx;
        this.mData=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_mian_product,parent,false);
        Holder holder = new Holder(view);
        return holder;

    }

    public void setmData(JsonArray mData) {
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Holder h = (Holder) holder;
        // Every element must be an object holding pic, id and title as strings, because
        // getAsString is called on each and a missing key fails here.
        JsonObject data = mData.get(position).getAsJsonObject();
        final String pic = data.get("pic").getAsString();
        final String id = data.get("id").getAsString();
        final String title = data.get("title").getAsString();

        h.tvItemProduct.setText(title);
        Glide.with(mCtx).load(pic).into(h.ivItemProduct);
        // Recycled holders get a new click handler on every bind, so the handler always carries
        // the values of the row it now shows.
        h.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the listener given to setListener, so that call has to come before any row
                // is tapped.
                listener.onCaseClick(id, title, pic);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position; for example, the row at position 3 has id 3.
        return position;
    }
    class Holder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_item_product)
        ImageView ivItemProduct;
        @BindView(R.id.tv_item_product)
        TextView tvItemProduct;
        @BindView(R.id.item_product)
        LinearLayout item;
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    public void setListener(onCaseClickListener listener){
        this.listener = listener;
    }

    public interface onCaseClickListener{
        void onCaseClick(String id, String title, String pic);
    }
}
