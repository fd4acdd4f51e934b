/*
 * Loads dashboard rows from a cursor into an in-memory list and shows them as a grid with two cell
 * types, link and default. loadItems copies every row into items and registers observers on the
 * cursor, so a content change requeries the cursor and reloads the list. During a drag driven by
 * DashboardView, moveItem reorders the list in memory and tracks the first source and latest
 * destination. onDragEnded then writes sortorder values for that span on a background thread. Bill
 * counts arrive through an event bus subscription and appear as a badge on non-link items whose
 * quantity type is 0.
 */
package ru.mw.widget.dashboard;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.CountryPhoneHelper;
import ru.mw.database.DashboardUris;
import ru.mw.network.variablesstorage.VariablesStorage;
import ru.mw.utils.ItemIconBinder;
import ru.mw.utils.Utils;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardItemViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    // region /* Constants */
    private static final int NO_POSITION = -1;
    // endregion

    // region /* Nested Classes */
    private class AdapterDataObserver extends DataSetObserver {

        /**
         * Tracks cursor validity. onChanged marks the cursor valid and redraws everything;
         * onInvalidated only clears the flag and does not redraw.
         */
        @Override
        public void onChanged() {
            cursorValid = true;
            notifyDataSetChanged();
        }


        @Override
        public void onInvalidated() {
            cursorValid = false;
        }
    }

    private class CursorContentObserver extends ContentObserver {
        /**
         * The Handler is created on the thread that builds the observer, so onChange runs on that
         * thread's looper. Returning true from deliverSelfNotifications also lets it receive
         * changes it triggered itself.
         */
        public CursorContentObserver() {
            super(new Handler());
        }


        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }


        @Override
        public void onChange(boolean selfChange) {
            requeryCursor();
        }
    }
    // endregion

    // region /* Fields */
    protected Cursor cursor;
    protected DataSetObserver dataSetObserver;
    protected CursorContentObserver contentObserver;
    protected boolean cursorValid;

    private final Context context;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * dragFromPosition is the index the item left at the first move of the current drag, and
     * dragToPosition is its latest destination; together they bound the rows whose sortorder must
     * be rewritten. dragPosition is the dragged item's current index. All three are NO_POSITION
     * when no drag is active.
     */
    private int dragFromPosition = NO_POSITION;
    private int dragToPosition = NO_POSITION;
    private int dragPosition = NO_POSITION;
    private Account account;
    private RecyclerView recyclerView;
    // endregion

    // region /* Lifecycle */
    public DashboardAdapter(final Context context) {
        super();

        this.context = context;
    }
    // endregion

    private void deleteMissingItems() {
        // Joins the ids of all remaining items, so ids 3, 7 and 9 give "_id NOT IN (3, 7, 9)", and
        // deletes every row of the account's items uri outside that set. When items is empty the
        // where clause stays null, so no filter is passed to the delete.
        final StringBuilder ids = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            ids.append(items.get(i).getId());

            if (i < items.size() - 1) {
                ids.append(", ");
            }
        }

        String whereClause = null;
        if (!TextUtils.isEmpty(ids.toString())) {
            ids.insert(0, "_id NOT IN (");
            whereClause = ids.append(")").toString();
        }

        context.getContentResolver().delete(DashboardUris.getItemsUri(account), whereClause, null);
    }

    private void scheduleSortOrderUpdate(final int start, final int end) {
        // Skips the write when no move happened during the drag, or when start no longer fits the
        // list, for example after the dragged item was deleted.
        if (start == NO_POSITION || end == NO_POSITION || start >= items.size()) {
            return;
        }

        // Runs on a new thread because saveSortOrder issues one update per row in the span.
        new Thread(() -> saveSortOrder(start, end)).start();
    }

    /**
     * In-memory copy of the cursor rows in cursor order. It is reordered during drags and is the
     * source for every position the adapter reports.
     */
    private ArrayList<DashboardItem> items = new ArrayList<>();
    /**
     * Maps a bills id to its positive count; setBillsQuantity removes an entry instead of storing
     * zero.
     */
    private HashMap<Integer, Integer> billsQuantities = new HashMap<>();

    private synchronized void loadItems(final Cursor cursor) {
        // A null cursor empties the list and marks it invalid, but keeps the previous cursor and
        // its observers registered.
        cursorValid = cursor != null;
        items.clear();

        if (cursorValid) {
            // Unregisters from the old cursor before replacing it. requeryCursor passes the same
            // cursor back in, so this also prevents registering twice on one cursor.
            if (this.cursor != null && contentObserver != null && dataSetObserver != null) {
                this.cursor.unregisterContentObserver(contentObserver);
                this.cursor.unregisterDataSetObserver(dataSetObserver);
            }

            this.cursor = cursor;
            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop adds nothing.
            this.cursor.moveToFirst();

            while (!this.cursor.isAfterLast()) {
                items.add(DashboardItem.fromCursor(this.cursor));
                this.cursor.moveToNext();
            }

            this.contentObserver = new CursorContentObserver();
            this.dataSetObserver = new AdapterDataObserver();
            this.cursor.registerContentObserver(contentObserver);
            this.cursor.registerDataSetObserver(dataSetObserver);
        }
    }

    private void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Writes each list index as that row's sortorder, walking from start toward end in either
     * direction. For a drag from 5 to 2, increment is -1 and the loop visits 5, 4, 3, 2. The items
     * that shifted by one and the moved item all lie in that span, so rows outside it keep their
     * values.
     */
    private synchronized void saveSortOrder(final int start, final int end) {
        final int increment = start > end ? -1 : 1;
        final ContentValues values = new ContentValues();
        // The loop condition is picked by direction: with start 2 and end 5 it runs while i <= 5,
        // and with start 5 and end 2 it runs while i >= 2.
        for (int i = start; start <= end ? i <= end : i >= end; i += increment) {
            final DashboardItem item = getItem(i);

            // One ContentValues is reused for every row, so it is cleared before each put.
            values.clear();
            values.put("sortorder", i);

            context.getContentResolver().update(DashboardUris.getItemsUri(account), values, "_id = " + item.getId(), null);
        }
    }
    // endregion

    // region /* Public Methods */
    public void setClickListener(final View.OnClickListener clickListener) {
        this.clickListener =  clickListener;
    }


    public void setLongClickListener(final View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    /**
     * Builds the floating copy of a cell. It inflates the drag container, then the link or default
     * layout into its card, and copies icon and title. It also records position as dragPosition,
     * so onBindViewHolder hides the real cell.
     */
    public View createDragView(final View parent, final int position) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_drag_view, null, false);
        dragPosition = position;
        final DashboardItem item = getItem(position);

        final View itemLayout;
        if (item.isLink()) {
            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_link, (ViewGroup) v.findViewById(R.id.dragging_view_container), false);
        } else {
            itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_default, (ViewGroup) v.findViewById(R.id.dragging_view_container), false);
        }

        final TypedValue iconId = new TypedValue();
        // The item's icon is a theme attribute; resolving it into a TypedValue yields the
        // drawable's resourceId.
        itemLayout.getContext().getTheme().obtainStyledAttributes(new int[] { item.getIconAttr() }).getValue(0, iconId);

        // Only default cells get the icon; link cells show just the title.
        if (!item.isLink()) {
            ((ImageView) itemLayout.findViewById(R.id.dashboardItemIcon)).setImageResource(iconId.resourceId);
        }

        ((TextView) itemLayout.findViewById(R.id.dashboardItemText)).setText(item.getTitle());

        ((CardView) v.findViewById(R.id.dragging_view_container)).addView(itemLayout);
        return v;
    }

    /**
     * Persists the changed span, then resets all three drag markers so the next drag starts fresh.
     * The full refresh rebinds the hidden cell as visible.
     */
    public void onDragEnded() {
        scheduleSortOrderUpdate(dragFromPosition, dragToPosition);
        dragFromPosition = NO_POSITION;
        dragToPosition = NO_POSITION;
        dragPosition = NO_POSITION;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(final int position) {
        // Returns the position itself, so ids change whenever items move.
        return position;
    }


    @Override
    public int getItemViewType(final int position) {

        // View type 1 means link and 0 means default; onCreateViewHolder must use the same
        // numbers.
        if(items.get(position).isLink()) {
            return 1;
        }

        return 0;
    }


    /**
     * Removes only the dragged item, and only if it is deletable. deleteMissingItems then deletes
     * from the database every row for the account that is no longer in the list. The database work
     * runs on the caller's thread.
     */
    public synchronized void removeItemIfDeletable() {
        if (dragPosition != NO_POSITION && items.get(dragPosition).isDeletable()) {
            items.remove(dragPosition);
            deleteMissingItems();
            notifyDataSetChanged();
        }
    }


    /**
     * Moves the dragged item to dst in the list. The first move of a drag fixes dragFromPosition;
     * later moves only update dragToPosition and dragPosition. A drag starting at 1 that passes 3
     * and then 4 ends with from 1 and to 4.
     */
    public synchronized void moveItem(final int dst) {
        if (dragPosition == NO_POSITION || dst == NO_POSITION) {
            return;
        }

        final DashboardItem item = getItem(dragPosition);
        items.remove(dragPosition);

        items.add(dst, item);
        // Uses the old dragPosition, so this must run before dragPosition is set to dst.
        notifyItemMoved(dragPosition, dst);
        dragFromPosition = dragFromPosition == NO_POSITION ? dragPosition : dragFromPosition;
        dragToPosition = dst;
        dragPosition = dst;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public DashboardItem getDraggedItem() {
        // Returns null when no drag is active.
        return dragPosition != NO_POSITION ? getItem(dragPosition) : null;
    }

    public DashboardItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Kept so setBillsQuantity can post refreshes to the view's thread.
        this.recyclerView = recyclerView;
    }
    // endregion

    // region /* View.OnClickListener Methods */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBillsQuantityReceived(VariablesStorage.BillsQuantityEvent event) {
        // The subscription is sticky on the main thread, so the latest posted event is also
        // delivered on registration. The count is always stored under the bills id read from
        // resources.
        int billsId = context.getResources().getInteger(R.integer.id_bills);
        setBillsQuantity(billsId, event.quantity);
    }

    @Override
    public void onClick(final View v) {
        // The listener is set by DashboardView.setAdapter, which routes clicks back to its item
        // listeners.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
    // endregion

    // region /* View.OnLongClickListener Methods */
    @Override
    public boolean onLongClick(final View v) {
        if (longClickListener != null) {
            return longClickListener.onLongClick(v);
        }

        return false;
    }
    // endregion

    // region /* RecyclerView.Adapter Methods */
    public boolean isDragging() {
        return dragPosition != NO_POSITION;
    }


    public boolean isDragPosition(final int position) {
        return dragPosition == position;
    }


    @Override
    public void onBindViewHolder(final DashboardItemViewHolder viewHolder, final int position) {
        // The cell at the drag position is bound invisible, so only the floating copy is seen.
        bindItem(viewHolder, position, isDragPosition(position));
    }


    public void bindItem(final DashboardItemViewHolder viewHolder, final int position, final boolean isDragItem) {
        final DashboardItem item = getItem(position);

        final TypedValue iconId = new TypedValue();
        viewHolder.itemView.getContext().getTheme().obtainStyledAttributes(new int[] { item.getIconAttr() }).getValue(0, iconId);

        if (!item.isLink()) {
            ItemIconBinder.bind(context, viewHolder, item, iconId.resourceId);

            // The badge shows only for quantity type 0 with a stored count for the item's bills
            // id. Otherwise it is hidden, so a recycled holder does not keep a stale badge.
            if (item.getQuantityType() == 0
                    && billsQuantities.get(item.getBillsId()) != null) {
                viewHolder.getBillsView().setVisibility(View.VISIBLE);
                viewHolder.getBillsView().setText(String.valueOf(billsQuantities.get(item.getBillsId())));
            } else {
                viewHolder.getBillsView().setVisibility(View.GONE);
            }
        }

        viewHolder.getTitleView().setText(item.getTitle());
        // Visibility and listeners are set on every bind because holders are recycled between
        // positions.
        viewHolder.itemView.setVisibility(isDragItem ? View.INVISIBLE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);
    }
    // endregion

    // region /* Protected Methods */
    protected void requeryCursor() {
        // Runs from CursorContentObserver when the cursor's content changes, and only if the
        // cursor is still open.
        if (cursor != null && !cursor.isClosed()) {
            Utils.logDebug(getClass().getSimpleName(), "Auto requerying " + cursor + " due to update.");

            // requery's result decides validity. On success changeCursor then reloads the list and
            // registers fresh observers on the same cursor.
            cursorValid = cursor.requery();
            if (cursorValid) {
                changeCursor(cursor);
            }
        }
    }
    // endregion

    @Override
    public DashboardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; a value other than 0 or 1 returns null.
        switch (viewType) {
            case 0:
                return new DashboardItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_default, parent, false));
            case 1:
                return new DashboardItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_link, parent, false));
        }

        return null;
    }

    /**
     * Reloads items from the cursor and redraws everything; the notify needs the UI thread.
     */
    public void changeCursor(Cursor cursor) {
        loadItems(cursor);
        notifyDataSetChanged();
    }

    public void setAccount(Account account) {
        // The account selects the items uri used by every delete and sortorder update, so it must
        // be set before items are dragged or removed.
        this.account = account;
        CountryPhoneHelper.getInstance(context).showCountry(R.string.country_ru_name, context, account.name);
    }

    public void setBillsQuantity(int id, int quantity) {
        // A quantity of zero or below removes the entry, which hides the badge on the next bind.
        if (quantity > 0) {
            billsQuantities.put(id, quantity);
        } else {
            billsQuantities.remove(id);
        }
        if (recyclerView != null) {
            // Posting runs the refresh on the RecyclerView's thread. Before the adapter is
            // attached nothing is posted, and the count appears only on a later bind.
            recyclerView.post(() -> notifyDataChanged());
        }
    }
}
