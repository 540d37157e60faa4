/*
 * Custom RelativeLayout that shows a vertical list of JSON category items and forwards a tapped
 * item to an outside listener. Construction inflates the layout, wires a QiYeSelectCatAdapter over
 * an initially empty JsonArray, and adds the inflated view as its child. setData later replaces
 * the adapter's array and refreshes the list. A tap travels from the adapter through onItemPJClick
 * to childViewClickListener.onSelect, which receives the item's JsonObject and its position.
 */
package qz.panda.com.qhd2.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.Adapter.QiYeSelectCatAdapter;
import qz.panda.com.qhd2.R;

public class LeftMenu extends RelativeLayout {
    private Context context;
    RecyclerView listView;
    /**
     * Starts as an empty array so the adapter has a non-null array before setData is ever called.
     */
    JsonArray jsonArray = new JsonArray();
    private TitleBarChildViewClickListener childViewClickListener;
    QiYeSelectCatAdapter qiYeSelectCatAdapter;
    public LeftMenu(Context context) {
        this(context, null);
    }

    public LeftMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here with null attrs and style 0, so initView runs
     * exactly once for every construction path.
     */
    public LeftMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with a null root, so the layout's own root params are not applied; addView
        // below attaches it with this layout's default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_left_menu, null);
        listView = (RecyclerView) inflate.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        qiYeSelectCatAdapter = new QiYeSelectCatAdapter(context,jsonArray);
        listView.setAdapter(qiYeSelectCatAdapter);
        qiYeSelectCatAdapter.setOnItemClickListener(new QiYeSelectCatAdapter.ItemPJClickListener() {
            @Override
            public void onItemPJClick(JsonObject index, int position) {
                // The listener is called without a null check, so setChildViewClickListener must
                // run before the first tap.
                childViewClickListener.onSelect(index,position);
            }
        });
        addView(inflate);
    }
    public void setData(JsonArray array) {
        // Keeps the field in step with the adapter's array; notifyDataSetChanged then redraws the
        // whole list rather than diffing items.
        jsonArray = array;
        qiYeSelectCatAdapter.setArray(array);
        qiYeSelectCatAdapter.notifyDataSetChanged();
    }
    public void setChildViewClickListener(TitleBarChildViewClickListener childViewClickListener) {
        this.childViewClickListener = childViewClickListener;
    }
    public interface TitleBarChildViewClickListener {
        void onSelect(JsonObject json,int position);
    }

}
