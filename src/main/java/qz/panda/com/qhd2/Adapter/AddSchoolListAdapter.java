/*
 * Binds a JsonArray of school entries into rows, each with a school-name field, a major field, a
 * yes/no pair and a delete button, and sends every user action to an ItemPJClickListener by row
 * position. Each element must hold string members schoolname, major and is_point, because the bind
 * reads them directly. Each EditText gets its own TextWatcher, stored in the view tag under its
 * own id and attached only while that field has focus, so filling the fields during binding
 * reports nothing. The adapter never changes the array; the host applies updateInput,
 * updateInputz, del and check911 and can swap the data with setArray.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class AddSchoolListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private JsonArray array;
    /**
     * Must be set before any row is touched, because every callback uses it directly.
     */
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public AddSchoolListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_add_school, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder viewHolder = (Holder) holder;

        JsonObject mjson = array.get(position).getAsJsonObject();
        String name = mjson.get("schoolname").getAsString();
        String major = mjson.get("major").getAsString();

        String is_point = mjson.get("is_point").getAsString();


        // Each field is cleared separately because each keeps its watcher under its own tag id,
        // and a leftover watcher would let the following setText report into the row this holder
        // showed before.
        if (viewHolder.input.getTag(R.id.input) instanceof TextWatcher) {
            viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag(R.id.input));
        }

        if (viewHolder.inputz.getTag(R.id.inputz) instanceof TextWatcher) {
            viewHolder.inputz.removeTextChangedListener((TextWatcher) viewHolder.inputz.getTag(R.id.inputz));
        }

        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the element again at edit time, so the comparison sees whatever the host
                // has stored since binding: text equal to a non-empty stored name is dropped,
                // while an empty stored name reports every change.
                JsonObject mjson = array.get(position).getAsJsonObject();
                String name = mjson.get("schoolname").getAsString();

                if (!name.isEmpty()) {
                    if (s.toString().equals(mjson.get("schoolname").getAsString())) {
                        return;
                    }
                }
                onItemClickListenr.updateInput(position, s.toString());
            }
        };
        viewHolder.input.setTag(R.id.input, textWatcher);
        viewHolder.input.setText(name);


        final TextWatcher textWatcherz = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Follows the same rule as the name field but checks against major and reports
                // through updateInputz, so the host can tell the two fields apart.
                JsonObject mjson = array.get(position).getAsJsonObject();
                String major = mjson.get("major").getAsString();
                if (!major.isEmpty()) {
                    if (s.toString().equals(mjson.get("major").getAsString())) {
                        return;
                    }
                }
                onItemClickListenr.updateInputz(position, s.toString());
            }
        };
        viewHolder.inputz.setTag(R.id.inputz, textWatcherz);
        viewHolder.inputz.setText(major);


        // Only the string "1" highlights yes, and "0", an empty string or any other value
        // highlights no. The chosen button gets check_on with opaque white text and the other gets
        // check_none with opaque black text. Both buttons are set on every bind, so a recycled row
        // drops its previous state.
        if (is_point.equals("1")) {
            viewHolder.yes.setBackground(mCtx.getResources().getDrawable(R.drawable.check_on));
            viewHolder.yes.setTextColor(0xffffffff);
            viewHolder.no.setBackground(mCtx.getResources().getDrawable(R.drawable.check_none));
            viewHolder.no.setTextColor(0xff000000);

        } else {


            viewHolder.no.setBackground(mCtx.getResources().getDrawable(R.drawable.check_on));
            viewHolder.no.setTextColor(0xffffffff);
            viewHolder.yes.setBackground(mCtx.getResources().getDrawable(R.drawable.check_none));
            viewHolder.yes.setTextColor(0xff000000);
        }


        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.del(position);
            }
        });

        // Yes reports 1 and no reports 2 to check911; these differ from the "1"/other values read
        // from is_point when binding.
        viewHolder.yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.check911(position, 1);
            }
        });

        viewHolder.no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.check911(position, 2);
            }
        });

        // Each focus listener replaces the one from the previous bind, and on blur it removes the
        // watcher currently in the tag, which is the one from the latest bind.
        viewHolder.input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.input.addTextChangedListener(textWatcher);
                } else {
                    viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag(R.id.input));
                }
            }
        });

        viewHolder.inputz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.inputz.addTextChangedListener(textWatcherz);
                } else {
                    viewHolder.inputz.removeTextChangedListener((TextWatcher) viewHolder.inputz.getTag(R.id.inputz));
                }
            }
        });


    }


    /**
     * Toasts msg when code is not "1"; both members must exist.
     */
    private void parseInfo(JsonObject mJson) {
        boolean success = mJson.get("code").getAsString().equals("1") ? true : false;
        if (!success) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swapping the array does not redraw any rows until a notify method is called.
     */
    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binds can reuse them.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView del;
        TextView name;
        TextView yes;
        TextView no;
        EditText inputz;
        EditText input;


        public Holder(View itemView) {
            super(itemView);
            del = (TextView) itemView.findViewById(R.id.del);
            name = (TextView) itemView.findViewById(R.id.name);
            yes = (TextView) itemView.findViewById(R.id.yes);
            no = (TextView) itemView.findViewById(R.id.no);

            input = (EditText) itemView.findViewById(R.id.input);
            inputz = (EditText) itemView.findViewById(R.id.inputz);

        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject position);

        void updateInput(int position, String url);
        void updateInputz(int position, String url);
        void del(int position);

        void check911(int position, int check);
    }
}
