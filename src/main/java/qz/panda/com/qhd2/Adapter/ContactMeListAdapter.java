/*
 * Shows contact entries in a RecyclerView with item_contact_me_list rows, each giving a name, a
 * phone number and an add time. Only the phone-number text is clickable, and a tap passes the
 * whole entry object to ItemPJClickListener. The listener setter takes a ContactMeActivity, which
 * must implement ItemPJClickListener for the assignment to compile, so only that activity can
 * receive the taps.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.Activity.ContactMeActivity;
import qz.panda.com.qhd2.R;

public class ContactMeListAdapter extends RecyclerView.Adapter {
    private Context mCtx;
    private JsonArray array;
    private ItemPJClickListener onItemClickListenr;
    public APIService testService;

    public ContactMeListAdapter(Context context, JsonArray object) {
        this.mCtx = context;
        this.array = object;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_contact_me_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder h = (Holder) holder;
        final JsonObject obj = array.get(position).getAsJsonObject();
        // Every object must carry realname, tel and add_time as string fields.
        final String name = obj.get("realname").getAsString();
        final String tel = obj.get("tel").getAsString();
        final String add_time = obj.get("add_time").getAsString();
        // The phone number goes into the view found by R.id.price, held in cnum.
        h.cnum.setText(tel);
        h.time.setText(add_time);
        h.msg.setText(name);
        h.cnum.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          onItemClickListenr.onItemPJClick(obj);
                                      }
                                  }
        );
    }

    private void parseInfo(JsonObject mJson){
        // Shows the server's msg as a short toast when code is not "1".
        if(!mJson.get("code").getAsString().equals("1")){
            Toast.makeText(mCtx,mJson.get("msg").getAsString(),0).show();
        }
    }

    public void setArray(JsonArray array) {
        this.array = array;
    }

    @Override
    public int getItemCount() {
        return array.size();
    }

    /**
     * Must be called before a number is tapped, since the click handler calls the listener without
     * a check.
     */
    public void setOnItemClickListener(ContactMeActivity onItemClick) {
        this.onItemClickListenr = onItemClick;
    }

    public interface ItemPJClickListener {
        void onItemPJClick(JsonObject text);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView cnum;
        TextView time;
        TextView msg;

        public Holder(View itemView) {
            super(itemView);
            cnum = (TextView) itemView.findViewById(R.id.price);
            time = (TextView) itemView.findViewById(R.id.time);
            msg = (TextView) itemView.findViewById(R.id.msg);
        }
    }
}
