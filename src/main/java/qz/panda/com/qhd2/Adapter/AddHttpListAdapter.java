/*
 * Shows an editable list of URL strings, one EditText and one delete button per row, and reports
 * edits and deletions by row position to the ItemPJClickListener set through
 * setOnItemClickListener. The adapter never writes to its list; the host updates its data from
 * updateInput and del and can replace the list with setArray. Each bind builds a new TextWatcher
 * and keeps it in the EditText's tag under R.id.input. The watcher is attached only while the
 * field has focus, so the text filled in during binding is not reported.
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

import com.google.gson.JsonObject;

import java.util.ArrayList;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;

public class AddHttpListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private ArrayList<String> array;
    /**
     * Receives every edit and delete, so it must be set before the user touches a row, because the
     * callbacks call it without a null check.
     */
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public AddHttpListAdapter(Context context, ArrayList<String> object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_add_http, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder viewHolder = (Holder) holder;
        final String  url = array.get(position);

        // A recycled holder can still carry the watcher from its previous bind, and removing it
        // first stops the coming setText from reporting into the old row's position.
        if (viewHolder.input.getTag(R.id.input) instanceof TextWatcher) {
            viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag(R.id.input));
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
                // Compares with the list value as it is now, not as it was at bind time: a stored
                // "abc" with the field still "abc" reports nothing, while an empty stored value
                // reports every change, even empty to empty.
                String oldurl = array.get(position);
                if (!oldurl.isEmpty()) {
                    if (s.toString().equals(oldurl)) {
                        return;
                    }
                }
                onItemClickListenr.updateInput(position,s.toString());
            }
        };
        // The tag is how later binds and the blur handler find this exact watcher instance so they
        // can remove it.
        viewHolder.input.setTag(R.id.input, textWatcher);
        viewHolder.input.setText(url);


        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.del(position);
            }
        });


       // Attaching on focus and detaching on blur limits reports to typing by the user; blur
       // removes whatever watcher the tag holds, which is the one from the latest bind.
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

    }


    /**
     * Toasts the msg member when code is anything but "1"; both members must be present for the
     * Gson calls to succeed.
     */
    private void parseInfo(JsonObject mJson) {
        boolean success = mJson.get("code").getAsString().equals("1") ? true : false;
        if (!success) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows refresh only after one of the adapter's notify methods is also called.
     */
    public void setArray(ArrayList<String> array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView del;
        EditText input;

        public Holder(View itemView) {
            super(itemView);
            del = (TextView) itemView.findViewById(R.id.del);
            input = (EditText) itemView.findViewById(R.id.input);
        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject position) ;
        void updateInput(int position,String url);
        void del(int position);
    }
}
