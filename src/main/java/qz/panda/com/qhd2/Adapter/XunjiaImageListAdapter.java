/*
 * Shows an editable list of image URLs from an ArrayList<String>. Entries that mUtils.stringisNull
 * flags act as add slots; the rest show a picture with a delete icon. Glide loads each entry and
 * uses R.mipmap.add_image when a load fails, so an empty slot shows that image. Taps go to
 * ItemPJClickListener: add() for an add slot, del(position) for a picture's delete icon. The
 * adapter never edits its own list, so the listener must change the ArrayList and notify.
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
import qz.panda.com.qhd2.Utils.mUtils;

public class XunjiaImageListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private ArrayList<String> array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public XunjiaImageListAdapter(Context context, ArrayList<String> object) {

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
        // For an empty entry, the image itself becomes the add button and the delete icon is
        // hidden.
        if (mUtils.stringisNull(url)) {
            vh.avater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenr.add();
                }
            });
            vh.del.setVisibility(View.GONE);

        } else {
            // The image's listener is cleared because holders are recycled. A view that was once
            // an add slot would otherwise still call add() after it starts showing a picture.
            vh.avater.setOnClickListener(null);
            vh.del.setVisibility(View.VISIBLE);
            vh.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index at bind time. After the listener removes an item it
                    // must notify, so later rows rebind with their new indices; otherwise a tap
                    // could delete the wrong entry.
                    onItemClickListenr.del(position);
                }
            });

        }

    }

    /**
     * Toasts the server's msg whenever code is not "1". Both keys must be present in mJson.
     */
    private void parseInfo(JsonObject mJson) {
        String code = mJson.get("code").getAsString();
        if (!code.equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the list reference without notifying. Call notifyDataSetChanged afterwards so rows
     * and count match the new list.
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

        public Holder(View itemView) {
            super(itemView);
            del = (ImageView) itemView.findViewById(R.id.del);
            avater = (RoundedImageView) itemView.findViewById(R.id.avater);
        }
    }

    public interface ItemPJClickListener {
        void add();

        void del(int position);

        void onItemPJClick(int position);
    }
}
