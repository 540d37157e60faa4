/*
 * Offers a fixed set of four theme colours as tappable swatches. Each row shows one colour
 * resource from themes, and a tap reports the row index to onThemeSelect. The holder's ImageView
 * is filled by ButterKnife through ThemeAdapter$ViewHolder_ViewBinding.
 */
package qz.panda.com.qhd2.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import qz.panda.com.qhd2.R;

public class ThemeAdapter extends RecyclerView.Adapter {

    private onThemeSelect onThemeSelect;

    public void setOnThemeSelect(ThemeAdapter.onThemeSelect onThemeSelect) {
        this.onThemeSelect = onThemeSelect;
    }

    public interface onThemeSelect {
        void select(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, null, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder view, final int position) {
        ViewHolder viewHolder = (ViewHolder) view;

        // The row index picks the colour directly, so position must stay within themes.
        viewHolder.themeColor.setImageResource(themes[position]);

        viewHolder.themeColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index captured at bind time. It calls onThemeSelect without a null
                // check, so setOnThemeSelect must come first.
                onThemeSelect.select(position);
            }
        });

    }

    /**
     * Index 0 to 3 maps to the four accent colours in this order.
     */
    int[] themes = new int[]{R.color.colorAccent_1, R.color.colorAccent_2, R.color.colorAccent_3, R.color.colorAccent_4};

    @Override
    public int getItemCount() {
        // Fixed at 4 to match themes, so adding a colour means changing both.
        return 4;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.theme_color)
        ImageView themeColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills themeColor through the binding class for this holder.
            ButterKnife.bind(this, itemView);
        }

    }
}
