/*
 * Shows favourite payments grouped into categories by short name in a retained list fragment, with
 * an extra first entry that stands for all categories. onCreate must run before the other methods,
 * because it creates the adapter that onCreateView attaches and updateCategories fills from a
 * cursor. A click or a cursor update passes the selected category's ids to deletePayments of the
 * FavouritesFragment looked up with the host's details pane id, so the hosting activity must
 * implement PaneHost.
 */
package ru.mw.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.favourites.fragments.FavouritesFragment;
import ru.mw.generic.QiwiListFragment;
import ru.mw.utils.PaneHost;

public class FavouriteCategories extends QiwiListFragment {
	
	private CategoryAdapter categoryAdapter;

    @Override
    public void onRetry() {}

    @Override
    public void onRefresh() {}

    /**
     * Returns null while the all entry at index 0 is selected; otherwise returns the ids grouped
     * under the selected short name.
     */
    public ArrayList<Long> getSelectedIds(){
        return categoryAdapter.getIdsAt(categoryAdapter.getSelectedIndex());
    }

    public void updateCategories(final Cursor cursor) {
        categoryAdapter.loadCategories(cursor, getActivity());
        // Replaces the progress indicator that onCreateView showed, once categories are loaded.
        showContent();
        ((FavouritesFragment) getFragmentManager().a(((PaneHost) getActivity()).getDetailsPaneId()))
                .deletePayments(
                        categoryAdapter.getIdsAt(
                                categoryAdapter.getSelectedIndex()));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        categoryAdapter.setSelectedIndex(position);
        ((FavouritesFragment) getFragmentManager().a(((PaneHost) getActivity()).getDetailsPaneId())).deletePayments(getSelectedIds());
    }

    @Override
    public void onFilterChanged(int index) {
        // Unlike a click, a filter change only moves the highlight and does not call
        // deletePayments.
        categoryAdapter.setSelectedIndex(index);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the adapter, its groups and its selection across activity
        // recreation.
        setRetainInstance(true);

        categoryAdapter = new CategoryAdapter(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getListView().setAdapter(categoryAdapter);
        showProgress();

        return view;
    }

    private static class CategoryAdapter extends BaseAdapter {
        /**
         * Both collections are rebuilt together: names keeps display order with the all label at
         * position 0, and idsByName maps each name to its distinct ids.
         */
        private final HashMap<String, ArrayList<Long>> idsByName = new HashMap<>();
        private final ArrayList<String> names = new ArrayList<>();
        private int selectedIndex = 0;

        public CategoryAdapter(Context context) {
            idsByName.clear();
            names.clear();

            final String all = context.getString(R.string.favouritesFilterAll);
            idsByName.put(all, new ArrayList<Long>());
            names.add(all);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public ArrayList<Long> getIdsAt(int index) {
            // The first entry stands for all categories, so there is no id filter
            if(index == 0)
                return null;
            else{
                return idsByName.get(names.get(index));
            }
        }

        public void loadCategories(Cursor cursor, Context context) {
            // The selection resets to the all entry only when the number of groups changes: 3
            // groups before and 4 after resets it, while 3 and 3 keeps the index even if the names
            // differ.
            final int sizeBefore = idsByName.size();

            idsByName.clear();
            names.clear();

            final String all = context.getString(R.string.favouritesFilterAll);
            idsByName.put(all, new ArrayList<Long>());
            names.add(all);

            // On an empty cursor the loop body never runs, and only the all entry remains.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                final String shortName = cursor.getString(cursor.getColumnIndex("short_name"));
                final Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));

                // A name is appended the first time it is seen, so group order follows the
                // cursor's row order; repeated ids within a group are skipped below.
                if (!names.contains(shortName)) {
                    names.add(shortName);
                    idsByName.put(shortName, new ArrayList<Long>());
                }

                if (!idsByName.get(shortName).contains(id)) {
                    idsByName.get(shortName).add(id);
                }
            }

            if (sizeBefore != idsByName.size()) {
                selectedIndex = 0;
            }

            notifyDataSetChanged();
        }
        
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public String getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1, parent, false);
            }

            // Recycled rows need their background set on both branches, or a reused row would keep
            // an old highlight.
            if (selectedIndex == position) {
                convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.selectionColorLight));
            } else {
                convertView.setBackgroundColor(parent.getContext().getResources().getColor(android.R.color.transparent));
            }

            // The cast requires list_item_1 to have a TextView as its root.
            final TextView text = (TextView) convertView;
            text.setText(getItem(position));

            return convertView;
        }
    }
}
