/*
 * Shows a read-only gallery of image URLs from an ArrayList<String>. It reuses the
 * item_xunjia_image layout of the editable list but always hides its delete icon. Glide loads each
 * URL, with R.mipmap.add_image shown when a load fails. A tap on the child with id back reports
 * the bound position through onItemPJClick, so setOnItemClickListener must be called first.
 */
package qz.panda.com.qhd2.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class XunjiashowImageListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private ArrayList<String> array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public XunjiashowImageListAdapter(Context context, ArrayList<String> object) {

        this.mCtx = context;
        this.array = object;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_xunjia_image, parent, false);
        return new Holder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Holder vh = (Holder) holder;
        final String url = array.get(position);
        Glide.with(mCtx).load(url).error(R.mipmap.add_image).into(vh.avater);
        // The shared layout includes a delete icon. It is hidden on every bind, so this list never
        // offers removal, even on a recycled holder.
        vh.del.setVisibility(View.GONE);

        vh.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound. It stays correct only while the list
                // is unchanged, or if the caller notifies after each change.
                onItemClickListenr.onItemPJClick(position);
            }
        });


    }

    /**
     * Toasts msg whenever code differs from "1". A missing key makes get return null.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only swaps the reference. A notifyDataSetChanged call is needed before the list shows the
     * new entries.
     */
    public void setArray(ArrayList<String> array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public void setOnItemClickListener(ItemPJClickListener onItemClickListener) {
        this.onItemClickListenr = onItemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView avater;
        ImageView del;
        View view;

        public Holder(View itemView) {
            super(itemView);
            del = (ImageView) itemView.findViewById(R.id.del);
            avater = (RoundedImageView) itemView.findViewById(R.id.avater);
            // The click target is the child with id back, not the whole item view.
            view = (View) itemView.findViewById(R.id.back);
        }
    }

    public interface ItemPJClickListener {
        void onItemPJClick(int position);
    }
}
