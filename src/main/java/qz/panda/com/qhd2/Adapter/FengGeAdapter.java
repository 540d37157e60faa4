/*
 * Shows style options, each as a rounded image with a title. The option whose id matches the
 * selected class id is marked by showing a second image. addDate replaces the selected id and the
 * item list together and then redraws every row. A tap on an option's image reports its index
 * through the OnItem2 callback set with onItemz.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Bean.PiFuBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.GlideRoundedCornersTransform;
import qz.panda.com.qhd2.Utils.OnItem2;

public class FengGeAdapter extends RecyclerView.Adapter<FengGeAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns zero until addDate is called.
     */
    List<PiFuBean.ClassBean> classBeans = new ArrayList<>();

    Context context;

    public FengGeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Id of the selected option; the literal text "null" means no selection.
     */
    String class_id = "";

    public void addDate(String class_id, List<PiFuBean.ClassBean> classBeans) {
        this.class_id = class_id;
        this.classBeans = classBeans;

        // The list and the selection change together, so every row's marker has to be redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.fengge_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        RequestOptions options = new RequestOptions();
        // Rounds all four corners, with the value 10 passed to the transform, before the image is
        // drawn.
        options.transform(new GlideRoundedCornersTransform(10, GlideRoundedCornersTransform.CornerType.ALL));
        Glide.with(context)
                .load(classBeans.get(i).getClass_img())
                .apply(options)
                .into(viewHolder.iv_1);
        viewHolder.tv_text.setText(classBeans.get(i).getClass_title() + "");
        // With class_id "3", only the row whose getId() is "3" shows iv_2; with "null", no row
        // shows it. Every branch sets the visibility, so a recycled holder cannot keep an old
        // marker.
        if (!class_id.equals("null")) {
            if (class_id.equals(classBeans.get(i).getId())) {
                viewHolder.iv_2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_2.setVisibility(View.GONE);

            }
        } else {
            viewHolder.iv_2.setVisibility(View.GONE);
        }
        viewHolder.iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemz must be called before any tap; the index is the position from bind time.
                onItem2.OnItemClickListeners(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return classBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_1;
        ImageView iv_2;
        TextView tv_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            tv_text = itemView.findViewById(R.id.tv_text);


        }
    }

    OnItem2 onItem2;

    public void onItemz(OnItem2 onItem2) {
        this.onItem2 = onItem2;
    }
}
