/*
 * Shows an editable list where each row has a title built from three type names and its own nested
 * list of lines. On each bind, the row gets a new EditQiyeProLineListAdapter over its "json"
 * array. That adapter is told its row index and reports to this adapter, which passes every line
 * event unchanged to its single outer listener. The row buttons (delete, add, move up, move down)
 * send row indexes to that same listener, which is expected to change the shared JsonArray and
 * rebind the list. The outer listener must be set before any click or line event arrives.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class EditQiyeProListAdapter extends RecyclerView.Adapter implements EditQiyeProLineListAdapter.ItemPJClickListener {

    private Context mCtx;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    private JsonArray array;

    /**
     * Callbacks owed by the host screen. Positions are row indexes into the array; the line
     * methods also carry the row's line array, its optional visibility array and a line index
     * within that row.
     */
    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject cat);

        void del(int position);

        void chooseType(int position);

        void up(int position);

        void down(int position);

        void add(int position);

        void onItemLineClick(JsonArray arr, JsonArray lines, int position, int line);

        void addLine(int position, JsonArray lines, int line);

        void delLine(int position, JsonArray lines, JsonArray shows, int line);

        void downLine(int position, JsonArray lines, JsonArray shows, int line);

        void upLine(int position, JsonArray lines, JsonArray shows, int line);

        void showOrHidden(int position, JsonArray lines, int line);


    }


    public EditQiyeProListAdapter(Context mCtx, JsonArray mArray) {
        this.mCtx = mCtx;
        array = mArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_qiye_edit_pro, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Holder thisHolder = (Holder) holder;
        // Each element must be an object with "type1_name", "type2_name", "type3_name" and "json".
        // Gson's get returns null for a missing key, so a missing field throws here.
        final JsonObject mini = array.get(position).getAsJsonObject();
        String type1_name = mini.get("type1_name").getAsString();
        String type2_name = mini.get("type2_name").getAsString();
        String type3_name = mini.get("type3_name").getAsString();

        // For type names A, B and C the title reads "C【B-A】".
        thisHolder.title.setText(type3_name + "【" + type2_name + "-" + type1_name + "】");


        // These listeners keep the position from bind time, so after any add, delete or move the
        // host must rebind or clicks will report old indexes.
        thisHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.del(position);
            }
        });

        thisHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.add(position);
            }
        });

        thisHolder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row cannot move up: a toast says so and the listener is not called.
                if (position == 0) {
                    mUtils.showToast("已经是第一个了不能上移哦");
                } else {
                    // Sends the index of the row above, so a tap on row 3 calls up(2).
                    onItemClickListenr.up(position - 1);
                }

            }
        });

        thisHolder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last row a toast refuses the move; on any other row the row's own index
                // is sent, so a tap on row 3 calls down(3).
                if (position == array.size() - 1) {
                    mUtils.showToast("已经是最后一个了不能下移哦");
                } else {
                    onItemClickListenr.down(position);
                }

            }
        });


        // Each bind builds a new layout manager and adapter, so the nested list keeps no state
        // beyond what the row's JSON holds.
        thisHolder.cat.setLayoutManager(new LinearLayoutManager(mCtx));
        EditQiyeProLineListAdapter fnadapter = new EditQiyeProLineListAdapter(mCtx, mini.get("json").getAsJsonArray());
        fnadapter.setOnItemClickListener(this);
        // The nested adapter uses this row index as the position argument of every line event it
        // reports.
        fnadapter.setCurrent(position);
        // "is_show" is optional; when it is absent, setShow is not called.
        if (mini.get("is_show") != null) {
            fnadapter.setShow(mini.get("is_show").getAsJsonArray());
        }

        thisHolder.cat.setAdapter(fnadapter);

    }

    /**
     * Replaces the data without notifying, so the caller must call notifyDataSetChanged or a
     * similar method before rows redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView down;
        TextView up;
        TextView add;
        TextView del;
        RecyclerView cat;

        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            down = (TextView) itemView.findViewById(R.id.down);
            up = (TextView) itemView.findViewById(R.id.up);
            add = (TextView) itemView.findViewById(R.id.add);
            del = (TextView) itemView.findViewById(R.id.del);
            cat = (RecyclerView) itemView.findViewById(R.id.cat);

        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }




    /**
     * The line callbacks below pass nested-adapter events to the outer listener unchanged.
     */
    @Override
    public void onItemLineClick(JsonArray arr, JsonArray lines, int position, int line) {
        onItemClickListenr.onItemLineClick(arr, lines, position, line);
    }

    @Override
    public void delLine(int position, JsonArray lines, JsonArray shows, int line) {
        onItemClickListenr.delLine(position, lines, shows, line);
    }

    @Override
    public void downLine(int position, JsonArray lines, JsonArray shows, int line) {
        onItemClickListenr.downLine(position, lines, shows, line);
    }

    @Override
    public void upLine(int position, JsonArray lines, JsonArray shows, int line) {
        onItemClickListenr.upLine(position, lines, shows, line);
    }

    @Override
    public void addLine(int position, JsonArray lines, int line) {
        onItemClickListenr.addLine(position, lines, line);
    }

    @Override
    public void showOrHidden(int position, JsonArray lines, int line) {
        onItemClickListenr.showOrHidden(position, lines, line);
    }
}
