/*
 * Shows an ordered list of entries, each with an image, a length-limited text field with a
 * character counter, a 1-based sequence label and up, down and delete controls, backed by a
 * JsonArray read through its pic, info and hint members. Edits, image taps, deletions and moves
 * all go to an ItemPJClickListener by position, and the adapter never changes the array itself.
 * The field's TextWatcher is kept in the view tag and attached only while the field has focus, so
 * binding the stored text reports nothing. The limit mcount drives both the input filter and the
 * counter, and it reaches only rows bound after setMcount.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class AddXuanYaoListAdapter extends RecyclerView.Adapter {

    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;
    /**
     * Maximum text length per entry, 100 unless setMcount changes it; rows already on screen keep
     * the filter they were bound with until they are bound again.
     */
    public int mcount = 100;

    public void setMcount(int count) {
        this.mcount = count;
    }

    public AddXuanYaoListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_add_xuanyao, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Holder viewHolder = (Holder) holder;

        JsonObject mjson = array.get(position).getAsJsonObject();
        String addimage = mUtils.getString(mjson, "pic");
        String info = mUtils.getString(mjson, "info");
        String titlehint = mUtils.getString(mjson, "hint");
        // The number shown is the position plus one, so the first row reads 1.
        viewHolder.xuhao.setText("序号 : " + (position + 1));


        if (viewHolder.input.getTag(R.id.input) instanceof TextWatcher) {
            viewHolder.input.removeTextChangedListener((TextWatcher) viewHolder.input.getTag(R.id.input));
        }
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (count > mcount) {
                    return;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter while the watcher is attached; for example, 12 characters
                // under the default limit read "12/100".
                viewHolder.num.setText(s.toString().length() + "/" + mcount);
            }

            @Override
            public void afterTextChanged(Editable s) {

                JsonObject mjson = array.get(position).getAsJsonObject();

                // Reads the raw info member as it is stored now: a non-empty stored text equal to
                // the field is skipped, and anything else, including empty to empty, goes to
                // updateInput.
                String oldinfo = mjson.get("info").getAsString();

                if (!oldinfo.isEmpty()) {
                    if (s.toString().equals(oldinfo)) {
                        return;
                    }
                }
                onItemClickListenr.updateInput(position, s.toString());
            }
        };
        viewHolder.input.setTag(R.id.input, textWatcher);
        viewHolder.input.setHint(titlehint);
        // The filter is set before setText, so stored text longer than mcount is cut to the limit
        // when shown, but the counter on the next line uses the full stored length and can read,
        // for example, "120/100".
        viewHolder.input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mcount)});
        viewHolder.input.setText(info);
        viewHolder.num.setText(info.toString().length() + "/" + mcount);


        // If loading pic fails, the add_image drawable is shown in its place.
        Glide.with(mCtx).load(addimage).apply(new RequestOptions().error(R.mipmap.add_image)).into(viewHolder.addimage);

        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.del(position);
            }
        });

        viewHolder.addimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListenr.addImage(position);
            }
        });
        // Both move buttons pass the lower index of the two adjacent rows involved, so up on row 3
        // sends 2 and down on row 2 also sends 2. The first row cannot move up and the last row
        // cannot move down; in those cases a toast is shown instead.
        viewHolder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (position == 0) {
                    mUtils.showToast("已经是第一个了不能上移哦");
                } else {
                    onItemClickListenr.changePistion(position - 1);

                }

            }
        });

        viewHolder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == array.size() - 1) {
                    mUtils.showToast("已经是最后一个了不能下移哦");
                } else {
                    onItemClickListenr.changePistion(position);

                }

            }
        });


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


    private void parseInfo(JsonObject mJson) {
        boolean success = mJson.get("code").getAsString().equals("1") ? true : false;
        if (!success) {
            Toast.makeText(mCtx, mJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView del;
        TextView num;
        ImageView addimage;
        TextView xuhao;

        EditText input;
        View up;
        View down;


        public Holder(View itemView) {
            super(itemView);
            up = itemView.findViewById(R.id.up);
            down = itemView.findViewById(R.id.down);
            del = (TextView) itemView.findViewById(R.id.del);
            num = (TextView) itemView.findViewById(R.id.num);
            addimage = (ImageView) itemView.findViewById(R.id.addimage);
            xuhao = (TextView) itemView.findViewById(R.id.xuhao);


            input = (EditText) itemView.findViewById(R.id.input);

        }
    }

    public void setOnItemClickListener(ItemPJClickListener onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject position);

        void updateInput(int position, String url);

        void del(int position);

        void addImage(int position);

        void changePistion(int position);
    }
}
