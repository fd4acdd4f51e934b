/*
 * Places titled header rows among the rows of a wrapped list adapter, each header keyed by the
 * wrapped row it goes before. Every position-based call first maps the outer position through
 * wrappedPosition. It then either answers for the header itself or passes the inner position to
 * the wrapped adapter. Changes in the wrapped adapter are forwarded through a registered observer,
 * so the list refreshes when either source changes.
 */
package ru.mw.widget;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.TreeMap;

/**
 * Shows the rows of a wrapped adapter with a titled header row before some of them. A header is
 * keyed by the wrapped row it precedes and shows only while that row exists. Header rows are not
 * enabled; getItem gives their title.
 */
public class HeaderAdapterWrapper extends BaseAdapter {
    /**
     * Kept sorted by key, so wrappedPosition and headMap see the headers in row order. Adding at a
     * key already in use replaces its title.
     */
    private final TreeMap<Integer, String> headers = new TreeMap<>();
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public HeaderAdapterWrapper(BaseAdapter adapter) {
        setAdapter(adapter);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    public BaseAdapter getWrappedAdapter() {
        return adapter;
    }

    public void addHeader(int position, String title) {
        headers.put(position, title);
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        headers.clear();
        notifyDataSetChanged();
    }

    /** The wrapped row shown at this position, or -1 - k for the k-th header. */
    private int wrappedPosition(int position) {
        // Walks the headers in order, counting those already passed. With headers at 0 and 2 over
        // 4 rows, position 3 matches key 2 plus one earlier header and returns -3, which decodes
        // as -1 - (-3) = 2. Position 4 passes both headers and gives row 2.
        int seen = 0;
        for (int key : headers.keySet()) {
            // A key at or past the wrapped count has no row to precede, so it is not shown.
            // Because keys are sorted, every later key is past the count too.
            if (key >= adapter.getCount() || position < key + seen) {
                break;
            }
            if (position == key + seen) {
                return -1 - key;
            }
            seen++;
        }
        return position - seen;
    }

    @Override
    public int getCount() {
        // Only keys below the wrapped count add a row; for example, headers {0, 2, 5} over 4 rows
        // give 6.
        return adapter.getCount() + headers.headMap(adapter.getCount()).size();
    }

    @Override
    public Object getItem(int position) {
        int w = wrappedPosition(position);
        return w < 0 ? headers.get(-1 - w) : adapter.getItem(w);
    }

    @Override
    public long getItemId(int position) {
        int w = wrappedPosition(position);
        return w < 0 ? -1 : adapter.getItemId(w);
    }

    @Override
    public int getViewTypeCount() {
        // Headers get one extra type, numbered after the wrapped types, so a recycled header view
        // is only handed back for a header.
        return adapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int w = wrappedPosition(position);
        return w < 0 ? adapter.getViewTypeCount() : adapter.getItemViewType(w);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int w = wrappedPosition(position);
        return w >= 0 && adapter.isEnabled(w);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int w = wrappedPosition(position);
        if (w >= 0) {
            return adapter.getView(w, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(headers.get(-1 - w));
        return convertView;
    }
}
