// App's own class, missing from the first commit: search history dropdown.
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search-history dropdown for the AutoCompleteTextViews. Unlike ArrayAdapter it keeps the caller's
 * list (setmObjects re-points it) and its filter keeps the items that contain the typed text.
 */
public class mArrayAdapter<T> extends BaseAdapter implements Filterable {
    private Context mCtx;
    private int resource;
    /**
     * The full list as the caller passed it, not copied; the filter searches it, so items the
     * caller adds are found on the next filtering.
     */
    private List<T> mObjects;
    /**
     * What the dropdown shows now: the caller's own list until a filter result replaces it, and
     * again after setmObjects.
     */
    private List<T> shown;
    private Filter filter;

    public mArrayAdapter(Context context, int resource, List<T> objects) {
        this.mCtx = context;
        this.resource = resource;
        this.mObjects = objects;
        this.shown = objects;
    }

    /**
     * Shows the whole given list again; the caller must notify the adapter.
     */
    public void setmObjects(List<T> objects) {
        this.mObjects = objects;
        this.shown = objects;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public T getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; the inflated layout must have a TextView as its root, since the cast
        // below assumes it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(resource, parent, false);
        }
        ((TextView) convertView).setText(String.valueOf(getItem(position)));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> result = new ArrayList<>();
                    // A null or empty constraint becomes "", which every string contains, so all
                    // items are kept. Matching is case-sensitive: typing "ap" over apple, grape,
                    // Pear keeps apple and grape.
                    String key = constraint == null ? "" : constraint.toString();
                    // Filtering runs off the main thread, so it iterates a snapshot rather than
                    // the live list.
                    for (T item : new ArrayList<>(mObjects)) {
                        if (String.valueOf(item).contains(key)) {
                            result.add(item);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; the result replaces what is shown, while mObjects
                    // keeps the full list for the next filtering.
                    shown = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
