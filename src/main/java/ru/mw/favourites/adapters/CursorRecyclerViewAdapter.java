/*
 * Adapts a database Cursor to a RecyclerView list whose rows a subclass binds through bindCursor.
 * A dataValid flag is set by the constructor, by swapCursor and by an inner DataSetObserver. While
 * that flag is false the item count is 0 and binding throws. swapCursor moves the observer to the
 * new cursor and returns the old one still open, whereas changeCursor closes it. Each bind moves
 * the shared cursor to the row, picks a background, then hands the cursor to the subclass.
 */
package ru.mw.favourites.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.SparseBooleanArray;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.mw.R;

public abstract class CursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean dataValid;
    private int rowIdColumn;
    private DataSetObserver observer;
    private SparseBooleanArray checkedPositions = new SparseBooleanArray();
    /**
     * -1 marks the color as not yet read; getHighlightColor reads the resource once and caches it
     * here.
     */
    private int highlightColor = -1;
    private Cursor cursor;

    public CursorRecyclerViewAdapter(Cursor cursor) {
        this.cursor = cursor;
        this.dataValid = cursor != null;
        // getColumnIndex gives -1 when there is no "_id" column, whereas swapCursor uses
        // getColumnIndexOrThrow and fails instead.
        this.rowIdColumn = dataValid ? this.cursor.getColumnIndex("_id") : -1;
        observer = new CursorDataSetObserver();
        if (this.cursor != null) {
            this.cursor.registerDataSetObserver(observer);
        }
    }

    public int getHighlightColor(Context context) {
        if (highlightColor == -1) {
            highlightColor = context.getResources().getColor(R.color.selectionColorLight);
        }
        return highlightColor;
    }

    public abstract void bindCursor(VH holder, Cursor cursor);

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The argument is ignored: stable ids are always enabled, each id coming from the row's
        // "_id" column.
        super.setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        }
        // 0 is returned when there is no valid cursor or the position cannot be reached.
        return 0;
    }

    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    @Override
    public int getItemCount() {
        if (dataValid && cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    public Cursor swapCursor(Cursor newCursor) {
        // Swapping in the cursor already held does nothing and returns null, so changeCursor will
        // not close the cursor still in use.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        if (oldCursor != null && observer != null) {
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            if (observer != null) {
                cursor.registerDataSetObserver(observer);
            }
            rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
            dataValid = true;
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // A row stays transparent unless its position is marked in checkedPositions or its id is
        // -1; otherwise the highlight color is used. getItemId moves the cursor to this same
        // position, so bindCursor still gets it on this row.
        if (!checkedPositions.get(getCursor().getPosition()) && -1 != this.getItemId(getCursor().getPosition())) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.transparent));
        } else {
            holder.itemView.setBackgroundColor(getHighlightColor(holder.itemView.getContext()));
        }

        bindCursor(holder, getCursor());
    }

    public Cursor getCursor() {
        return cursor;
    }

    private class CursorDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            // Invalidation clears dataValid and a later change sets it back, refreshing the whole
            // list each time.
            dataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            dataValid = false;
            notifyDataSetChanged();
        }
    }
}
