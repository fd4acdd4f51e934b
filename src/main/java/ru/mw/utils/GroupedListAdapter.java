/*
 * Feeds an Android list with items grouped under synthetic header rows. addItem appends a header
 * the first time a group name appears, then appends the item. notifyDataSetChanged sorts the whole
 * list by group and then name before refreshing, which moves each header above its items. Headers
 * differ from items only by an id of zero, which disables them and gives them a grey background.
 */
package ru.mw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class GroupedListAdapter extends BaseAdapter {

    public interface ListItem {
        public long id();

        public String name();

        public String group();
    }

    /**
     * Header row: its id is always 0 and its name empty, which isEnabled, getView and the sort all
     * rely on.
     */
    private class GroupHeader implements ListItem {

        private String groupName;

        private GroupHeader(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public String group() {
            return groupName;
        }

        @Override
        public long id() {
            return 0;
        }

        @Override
        public String name() {
            return "";
        }
    }

    private ArrayList<ListItem> items = new ArrayList<ListItem>();
    /**
     * Keyed by group name, so each group gets a single header however many items join it.
     */
    private HashMap<String, GroupHeader> headersByGroup = new HashMap<String, GroupHeader>();
    private Context context;

    public GroupedListAdapter(Context c) {
        context = c;
    }

    public void addItem(ListItem item) {
        // Items with a null or empty group are dropped without error.
        if (TextUtils.isEmpty(item.group())) {
            return;
        }
        if (headersByGroup.get(item.group()) == null) {
            GroupHeader header = new GroupHeader(item.group());
            headersByGroup.put(item.group(), header);
            items.add(header);
        }
        items.add(item);
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).id();
    }

    @Override
    public boolean isEnabled(int position) {
        // A zero id marks a header, so headers cannot be clicked; a real item whose id() returns 0
        // would also be disabled and drawn as a header.
        return getItemId(position) != 0;
    }

    @Override
    public ListItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ListItem item = getItem(i);
        // Header rows get a light grey background and show the group name, while item rows are
        // transparent and show the item name.
        view.setBackgroundColor(item.id() == 0 ? 0xffededed : 0);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.id() != 0 ? item.name() : item.group());
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting on group, then name, puts each header, whose name is empty, ahead of its items:
        // "" sorts before "b". Call this after adding, because addItem only appends.
        Collections.sort(items, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem listItem, ListItem listItem1) {
                String a = listItem.group();
                String b = listItem1.group();
                // Each group() must be non-null here, which addItem guarantees; name() must also
                // be non-null for the tie-break.
                if (!a.equals(b)) {
                    return a.compareTo(b);
                }
                return listItem.name().compareTo(listItem1.name());
            }
        });
        super.notifyDataSetChanged();
    }
}
