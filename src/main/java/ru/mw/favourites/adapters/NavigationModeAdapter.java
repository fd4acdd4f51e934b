/*
 * Spinner adapter that groups the non-empty short names from a favourites cursor into distinct
 * entries, each with the distinct row ids that carry that name. A fixed "all" entry always sits at
 * position 0. populate clears and rebuilds both collections from scratch and then notifies
 * observers, so it can be called again with a fresh cursor. The spinner reads names through
 * getItem and the views, while callers read the id group for a position through getIdsAt.
 */
package ru.mw.favourites.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;

public class NavigationModeAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Maps each name to its ids without duplicates; the "all" key keeps an empty list because no
     * rows are added under it.
     */
    private final HashMap<String, ArrayList<Long>> idsByName = new HashMap<>();
    private final ArrayList<String> names = new ArrayList<>();

    public NavigationModeAdapter(Cursor cursor, Context context) {
        super();
        populate(cursor, context);
    }

    public void populate(Cursor cursor, Context context) {
        idsByName.clear();
        names.clear();

        // The "all" label is added first, right after the clear, so it is always at index 0, which
        // is what getIdsAt relies on.
        String allKey = context.getString(R.string.favouritesFilterAll);
        idsByName.put(allKey, new ArrayList<Long>());
        names.add(allKey);

        // On an empty cursor isAfterLast is true at once, so the adapter holds only the "all"
        // entry.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex("short_name"));
            if (!TextUtils.isEmpty(name)) {
                Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // Names keep the order of their first appearance, e.g. rows (1,"A"), (2,"B"),
                // (3,"A") give names [all, A, B] and A -> [1, 3].
                if (!names.contains(name)) {
                    names.add(name);
                    idsByName.put(name, new ArrayList<Long>());
                }
                if (!idsByName.get(name).contains(id)) {
                    idsByName.get(name).add(id);
                }
            }
            cursor.moveToNext();
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    public String getNameAt(int position) {
        return names.get(position);
    }

    public ArrayList<Long> getIdsAt(int position) {
        // The "all" entry yields null rather than its empty list.
        if (position == 0) {
            return null;
        }

        return idsByName.get(names.get(position));
    }

    @Override
    public Object getItem(int position) {
        return getNameAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so callers must use getIdsAt rather than the item id.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
        }

        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getNameAt(position));

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_view_item, parent, false);
        }

        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getNameAt(position));
        ((TextView) convertView.findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(parent.getContext(), ru.mw.styles.R.color.spinner_actionbar_text_color));

        return convertView;
    }
}
