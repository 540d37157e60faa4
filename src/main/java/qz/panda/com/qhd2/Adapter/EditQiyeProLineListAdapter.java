/*
 * Drives an editor for the lines of a layout. array holds one JsonArray per line, and show holds a
 * matching flag per line, where 1 means visible. Each bound row shows its item count and
 * visibility and offers delete, add, move up, move down, toggle and open actions. Each action
 * forwards the row position, the arrays and current to ItemPJClickListener instead of changing
 * data here. The caller owns the edits: it must call setShow and setOnItemClickListener before the
 * first bind and tap, and after changing the arrays it must set them again and notify the adapter
 * so the captured positions stay correct.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class EditQiyeProLineListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    /**
     * Matches array by index; onBindViewHolder reads it, so it must be set through setShow before
     * the first bind.
     */
    private JsonArray show;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    /**
     * Passed unchanged to every callback as level_id and read at tap time, so setCurrent takes
     * effect without rebinding.
     */
    private int current;

    public EditQiyeProLineListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_qiye_pro_line, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        // Each element of array must itself be a JsonArray, one per line.
        final JsonArray item = array.get(position).getAsJsonArray();
        String title;
        if (item != null) {
            // The title shows the element count of the line, so a line holding three items reads
            // as three per line.
            title = "每行"+item.size() + "个";
        } else {
            title = "每行0个";
        }
        h.title.setText(title);
        // An empty show array marks every row as hidden; otherwise show needs at least as many
        // entries as array. For show [1,0], row 0 reads as shown and row 1 as hidden.
        if (show.size() > 0 && show.get(position).getAsInt() == 1){
            h.show.setText("当前:显示");
        }else {
            h.show.setText("当前:隐藏");
        }
        h.del.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                              // Delete and the two moves receive both arrays so
                                              // the caller can keep show aligned with array, while
                                              // add and toggle receive only array.
                                              onItemClickListenr.delLine(position, array, show, current);
                                      }
                                  }
        );
        h.add.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                              onItemClickListenr.addLine(position, array, current);
                                      }
                                  }
        );
        h.up.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          // Row 0 cannot move up, so a toast is shown and no
                                          // callback is made.
                                          if (position == 0){
                                              mUtils.showToast("已经是第一个了不能上移哦");
                                          }else {
                                              // Moving up passes the index of the row above, while
                                              // moving down passes the row's own index, so both
                                              // report the first of the two adjacent rows
                                              // involved: up on row 2 and down on row 1 both send
                                              // 1.
                                              onItemClickListenr.upLine(position-1, array, show, current);
                                          }
                                      }
                                  }
        );
        h.down.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          // The last row cannot move down; array.size() is read at
                                          // tap time, while position was captured when the row was
                                          // bound.
                                          if (position == (array.size()-1)){
                                              mUtils.showToast("已经是最后一个了不能下移哦");
                                          }else {
                                              onItemClickListenr.downLine(position, array, show, current);
                                          }
                                      }
                                  }
        );
        h.show.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                              onItemClickListenr.showOrHidden(position, array, current);
                                      }
                                  }
        );
        h.view.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                             // Opening a line passes its inner array along with
                                             // the full array, the level and the row's position.
                                             onItemClickListenr.onItemLineClick(item, array, current, position);
                                     }
                                 }
        );
    }

    /**
     * Like setShow and setCurrent, this only stores the value; the caller must notify the adapter
     * for the rows to redraw.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setShow(JsonArray array) {
        this.show = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void addLine(int position, JsonArray array, int level_id);
        void delLine(int position, JsonArray array, JsonArray show, int level_id);
        void upLine(int position, JsonArray array, JsonArray show, int level_id);
        void downLine(int position, JsonArray array, JsonArray show, int level_id);
        void showOrHidden(int position, JsonArray array, int level_id);
        void onItemLineClick(JsonArray item, JsonArray array, int level_id, int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView show;
        TextView down;
        TextView up;
        TextView add;
        TextView del;
        View view;

        public Holder(View itemView) {
            super(itemView);
            show = (TextView) itemView.findViewById(R.id.show);
            title = (TextView) itemView.findViewById(R.id.title);
            down = (TextView) itemView.findViewById(R.id.down);
            up = (TextView) itemView.findViewById(R.id.up);
            add = (TextView) itemView.findViewById(R.id.add);
            del = (TextView) itemView.findViewById(R.id.del);
            // The tappable whole-row view is the layout's line element.
            view = (View) itemView.findViewById(R.id.line);
        }
    }
}
