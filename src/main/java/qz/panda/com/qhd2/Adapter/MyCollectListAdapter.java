/*
 * Shows a list of collected people from a Gson JsonArray in a RecyclerView, with one
 * item_collect_list row per array element. The array comes in through the constructor or setArray.
 * onBindViewHolder reads it by position and getItemCount reads its size, so both see the same
 * reference. Each bind fills a Holder from the element's fields and sends taps on the row area and
 * on the cancel button to an ItemPJClickListener. That listener must be registered through
 * setOnItemClickListener before any row is tapped.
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
import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MyCollectListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    /**
     * Backing data; each element must be a JSON object, because onBindViewHolder calls
     * getAsJsonObject on it.
     */
    private JsonArray array;
    public APIService testService;
    private ItemPJClickListener onItemClickListenr;

    public MyCollectListAdapter(Context context, JsonArray object) {
        mCtx = context;
        array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_collect_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder itemHolder = (Holder) holder;
        // The click listeners below capture this object, and both listeners are set again on every
        // bind, so a recycled holder reports the element it currently shows.
        JsonObject obj = array.get(position).getAsJsonObject();

        String name = mUtils.getString(obj, "name");
        // Only the value 1 selects the nan icon below; any other value, such as 0 or 2, selects
        // nv.
        int sex = mUtils.getInt(obj, "sex", 1);
        // The year and age unit characters are appended as plain text, so they follow whatever
        // string the field holds.
        String workyear = mUtils.getString(obj, "workyear") + "年";
        String age = mUtils.getString(obj, "age") + "岁";
        String status_str = mUtils.getString(obj, "jobstr");
        String signature = mUtils.getString(obj, "signature");
        String education = mUtils.getString(obj, "education");
        String station = mUtils.getString(obj, "station");
        String icon = mUtils.getString(obj, "icon");
        JsonArray software = obj.getAsJsonArray("software");

        //头像
        itemHolder.name.setText(name);
        itemHolder.item_nx.setText(workyear);
        itemHolder.item_xl.setText(education);
        itemHolder.item_ns.setText(age);
        itemHolder.item_state.setText(status_str);
        itemHolder.info.setText(signature);
        itemHolder.item_zw1.setText(station + "");
        // The cancel label joins a fixed prefix with the shared mUtils.title text.
        itemHolder.cancle.setText("取消" + mUtils.title);
        // If the icon fails to load, Glide shows the ic_launcher_1 mipmap instead.
        Glide.with(mCtx).load(icon).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(itemHolder.avater);

        if (sex == 1) {
            itemHolder.sex.setImageResource(R.mipmap.nan);
        } else {
            itemHolder.sex.setImageResource(R.mipmap.nv);
        }
        itemHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//查看详情
                onItemClickListenr.onItemPJClick(obj);
            }
        });

        //取消
        itemHolder.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListenr.onItemCancleClick(obj);
            }
        });

        //软件标签
        ArrayList<String> list = new ArrayList<>();
        for (JsonElement element : software) {
            JsonObject object = (JsonObject) element;
            list.add(object.get("name").getAsString());
        }

        // setLabels gets a fresh list on every bind, which replaces the labels left from the row
        // this holder showed before.
        itemHolder.labelsView.setLabels(list);
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView item_zw2, item_zw3, name, item_nx, item_xl, item_ns, item_state, item_zw1, info, cancle;
        View zw2, zw3, views;
        ImageView sex;
        RoundedImageView avater;
        LabelsView labelsView;

        public Holder(View itemView) {
            super(itemView);
            sex = itemView.findViewById(R.id.sex);
            name = itemView.findViewById(R.id.name);
            item_nx = itemView.findViewById(R.id.item_nx);
            item_xl = itemView.findViewById(R.id.item_xl);
            item_ns = itemView.findViewById(R.id.item_ns);
            item_state = itemView.findViewById(R.id.item_state);
            avater = itemView.findViewById(R.id.avater);
            item_zw1 = itemView.findViewById(R.id.item_zw1);
            item_zw3 = itemView.findViewById(R.id.item_zw3);
            zw2 = itemView.findViewById(R.id.zw2);
            zw2 = itemView.findViewById(R.id.zw2);
            labelsView = itemView.findViewById(R.id.labels);
            info = itemView.findViewById(R.id.info);
            cancle = itemView.findViewById(R.id.cancle);
            views = itemView.findViewById(R.id.views);
        }
    }

    /**
     * Shows the response's msg as a short toast when code is any string other than 1; a response
     * with code 1 gives no feedback.
     */
    private void parseInfo(JsonObject mJson) {
        if (!mJson.get("code").getAsString().equals("1")) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the reference only; the caller must notify the adapter for the RecyclerView to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }


    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        onItemClickListenr = onItemClick;
    }

    /**
     * Callback contract: onItemCancleClick handles the cancel button and onItemPJClick handles the
     * row area, and each receives the row's JSON object.
     */
    public interface ItemPJClickListener {
        void onItemCancleClick(JsonObject obj);

        void onItemPJClick(JsonObject obj);
    }
}
