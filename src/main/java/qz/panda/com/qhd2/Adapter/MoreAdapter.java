/*
 * Shows a list of OneFrgDateBean.DataBean items as rows with a circle-cropped image and a title.
 * Data arrives through addDate, which replaces the whole list and refreshes the view. A row tap
 * passes its position to the OnItem2 callback registered through onItems, so the receiver must
 * look the item up in the list it supplied.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Bean.OneFrgDateBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItem2;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount gives 0 until addDate is called.
     */
    List<OneFrgDateBean.DataBean> dataBeans = new ArrayList<>();
    Context context;

    public MoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes the caller's list as the new contents rather than appending to it, then notifies so
     * every row rebinds.
     */
    public void addDate(List<OneFrgDateBean.DataBean> dataBeans){
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.more_adapter,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // A circle crop shows each picture as a round image.
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop());

        viewHolder.name.setText(dataBeans.get(i).getTitle());
        Glide.with(context).load(dataBeans.get(i).getPic()).apply(options).into(viewHolder.image);
        viewHolder.ll_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position at bind time; onItems must have been called before any tap.
                onItem2.OnItemClickListeners(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so all rows share one view type.
        return super.getItemViewType(position);
    }

    OnItem2 onItem2;

    public void onItems(OnItem2 onItem2) {
        this.onItem2 = onItem2;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_1;
        ImageView image;
        TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_1 = itemView.findViewById(R.id.ll_1);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
