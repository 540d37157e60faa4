/*
 * Binds a JsonArray of person profiles into cards that show the element's name, workyear,
 * education, age, jobstr, station, signature and fabu strings, an icon-based avatar, a gender
 * image and a row of software labels. Text values come from mUtils.getString, the avatar loads
 * through Glide, and the labels come from the name of each entry in the software array. Tapping a
 * card hands the whole element to onItemPJClick, the only callback this adapter offers. The
 * visibility of the station, signature and label views is set both ways on every bind, so recycled
 * cards never keep a previous row's state.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class CaiZiListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public CaiZiListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_caizi_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder viewHolder = (Holder) holder;

        // Final so that the click listener can hand this element to the host.
        final JsonObject mjson = array.get(position).getAsJsonObject();

        String name = mUtils.getString(mjson, "name");
        String sex = mUtils.getString(mjson, "sex");
        String workyear = mUtils.getString(mjson, "workyear");
        String age = mUtils.getString(mjson, "age");
        String jobstr = mUtils.getString(mjson, "jobstr");
        String signature = mUtils.getString(mjson, "signature");

        String education = mUtils.getString(mjson, "education");
        String station = mUtils.getString(mjson, "station");
        String icon = mUtils.getString(mjson, "icon");
        String fabu = mUtils.getString(mjson, "fabu");

        // If icon fails to load, the launcher drawable is shown instead, and centerCrop fills the
        // rounded avatar view.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher_1);


        RequestBuilder<Drawable> mImage = Glide.with(mCtx).load(icon).apply(options).centerCrop();
        mImage.into(viewHolder.avater);

        // Null when the software member is missing; the loop and the visibility check below handle
        // that case.
        JsonArray istrue = mjson.getAsJsonArray("software");

        viewHolder.name.setText(name);
        viewHolder.item_nx.setText(workyear);
        viewHolder.item_xl.setText(education);
        viewHolder.item_ns.setText(age);
        viewHolder.item_state.setText(jobstr);
        viewHolder.info.setText(signature);
        viewHolder.item_time.setText(fabu);



        // Hidden whenever mUtils.stringisNull reports the station as empty, and shown again
        // otherwise so recycled cards are reset.
        if (mUtils.stringisNull(station)){
            viewHolder.item_zw1.setVisibility(View.GONE);
        }else{
            viewHolder.item_zw1.setVisibility(View.VISIBLE);
        }

        if (mUtils.stringisNull(signature)){
            viewHolder.info.setVisibility(View.GONE);
        }else{
            viewHolder.info.setVisibility(View.VISIBLE);
        }



        viewHolder.item_zw1.setText(station);



        // Only the exact string "1" picks the nan image, and any other value picks nv.
        if ("1".equals(sex)) {
            viewHolder.sex.setImageResource(R.mipmap.nan);
        } else {
            viewHolder.sex.setImageResource(R.mipmap.nv);
        }


        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListenr.onItemPJClick(mjson);
            }
        });
        ArrayList<String> name1 = new ArrayList<>();
        if (istrue != null) {
            for (JsonElement j : istrue) {
                // Each software entry must be an object with a string name, so
                // [{"name":"a"},{"name":"b"}] yields the labels a and b.
                name1.add(j.getAsJsonObject().get("name").getAsString());
            }
        }
        // Hidden when software is missing or empty, shown otherwise.
        if (istrue == null || istrue.size() == 0) {

            viewHolder.labelsView.setVisibility(View.GONE);
        } else {

            viewHolder.labelsView.setVisibility(View.VISIBLE);
        }
        // Runs even with an empty list, so a recycled card drops the labels of its previous row.
        viewHolder.labelsView.setLabels(name1);
    }


    /**
     * Toasts msg when code is not "1"; both members must be present.
     */
    private void parseInfo(JsonObject mJson) {
        boolean success = mJson.get("code").getAsString().equals("1") ? true : false;
        if (!success) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replacing the array does not redraw visible cards until one of the adapter's notify methods
     * is called.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        RoundedImageView avater;
        ImageView sex;
        TextView name;
        TextView item_nx;
        TextView item_xl;
        TextView item_ns;
        TextView item_state;
        TextView item_zw1;
        TextView item_zw2;
        TextView item_zw3;
        View zw2;
        View zw3;
        LabelsView labelsView;
        TextView info;
        View views;
        TextView item_time;

        /**
         * Finds each card's views once per inflated layout so that every bind reuses them.
         */
        public Holder(View itemView) {
            super(itemView);

            sex = (ImageView) itemView.findViewById(R.id.sex);
            avater = (RoundedImageView) itemView.findViewById(R.id.avater);
            name = (TextView) itemView.findViewById(R.id.name);
            item_nx = (TextView) itemView.findViewById(R.id.item_nx);
            item_xl = (TextView) itemView.findViewById(R.id.item_xl);
            item_ns = (TextView) itemView.findViewById(R.id.item_ns);
            item_state = (TextView) itemView.findViewById(R.id.item_state);
            item_zw1 = (TextView) itemView.findViewById(R.id.item_zw1);
            item_zw2 = (TextView) itemView.findViewById(R.id.item_zw2);
            item_zw3 = (TextView) itemView.findViewById(R.id.item_zw3);
            zw2 = itemView.findViewById(R.id.zw2);

            labelsView = (LabelsView) itemView.findViewById(R.id.labels);
            info = (TextView) itemView.findViewById(R.id.info);
            views = itemView.findViewById(R.id.views);
            item_time = (TextView) itemView.findViewById(R.id.item_time);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject position);
    }
}
