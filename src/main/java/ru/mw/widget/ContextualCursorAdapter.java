/*
 * Cursor adapter for rows that combine a subclass content view with a context-menu button.
 * Clicking the button records the row position, moves the cursor there and shows a popup menu that
 * the subclass fills. A menu choice is handed back with that same position. A long click on an
 * eligible row clicks the button. Rows are highlighted when their position is in the selection set
 * or their id equals the selected id.
 */
package ru.mw.widget;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.utils.Utils;

public abstract class ContextualCursorAdapter
        extends CursorAdapter
        implements MenuBuilder.Callback, View.OnClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Selected row positions; only true entries are stored.
     */
    private SparseBooleanArray selectedPositions  = new SparseBooleanArray();
    /**
     * -1 stands for no selected id.
     */
    private long               selectedItemId     = -1;
    /**
     * -1 means not yet read; the colour is cached on first use.
     */
    private int                highlightColor     = -1;

    /**
     * Position of the row whose menu was opened last; shared between onClick and
     * onMenuItemSelected.
     */
    private int menuPosition = 0;

    public ContextualCursorAdapter(final Context context, final Cursor c) {
        super(context, c, true);
    }

    @Override
    public void onClick(final View v) {
        MenuBuilder       mb   = new MenuBuilder(v.getContext());
        MenuPopupHelper   mph  = new MenuPopupHelper(v.getContext(), mb, v);

        // The tag is the row position set in bindView.
        menuPosition = (int) v.getTag();

        // Positions the cursor so populateContextMenu reads the clicked row.
        getCursor().moveToPosition(menuPosition);

        populateContextMenu(menuPosition, mb, getCursor());
        // Routes menu choices to onMenuItemSelected.
        mb.setCallback(this);
        mph.show();
    }


    @Override
    public void onMenuModeChange(final MenuBuilder menu) {
    }

    /**
     * Clears all selected positions and the selected item id without refreshing the list.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectedItemId = -1;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Returning true consumes the long click; rows without the button or not allowed a menu
        // fall through to normal handling.
        if (canShowContextMenu(position) && view.findViewById(R.id.contextMenu) != null) {
            view.findViewById(R.id.contextMenu).performClick();
            return true;
        }

        return false;

    }

    public void setSelectedItemId(final long id) {
        selectedItemId = id;
        this.notifyDataSetChanged();
    }

    public void selectPosition(final int position) {
        Utils.log(getClass(), String.valueOf(position) + " is selected.");
        // Does not refresh the list; callers must call notifyDataSetChanged to repaint highlights.
        selectedPositions.append(position, true);
    }

    public void deselectPosition(final int position) {
        Utils.log(getClass(), String.valueOf(position) + " is deselected.");
        selectedPositions.delete(position);

    }

    public void selectOnly(final int position) {
        // Also clears the selected id, so only this position stays highlighted, then refreshes the
        // list.
        selectedPositions.clear();
        selectedItemId = -1;
        selectedPositions.append(position, true);
        notifyDataSetChanged();
    }

    public boolean isSelected(final int position) {
        return selectedPositions.get(position);
    }

    @Override
    public boolean onMenuItemSelected(final MenuBuilder menu, final MenuItem item) {
        // Passes the cursor as it stands now, without moving it back to menuPosition.
        return onContextItemSelected(menu, item, menuPosition, this.getCursor());
    }

    public int getHighlightColor(final Context context) {
        if (highlightColor == -1) {
            highlightColor = context.getResources().getColor(R.color.selectionColorLight);
        }
        return highlightColor;
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        view.findViewById(R.id.contextMenu).setTag(cursor.getPosition());
        // The button is hidden for rows the subclass does not allow a menu on.
        view.findViewById(R.id.contextMenu).setVisibility(canShowContextMenu(cursor.getPosition()) ? View.VISIBLE : View.GONE);

        // Child 0 is the view added by createView in newView.
        bindContentView(((FrameLayout) view.findViewById(android.R.id.content)).getChildAt(0), context, cursor);

        // Either match highlights the row, so a selected id and selected positions can highlight
        // different rows at once.
        if (selectedPositions.get(cursor.getPosition()) || selectedItemId == getItemId(cursor.getPosition())) {
            view.setBackgroundColor(getHighlightColor(view.getContext()));
        } else {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_text_context, parent, false);
        view.findViewById(R.id.contextMenu).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        ((FrameLayout) view.findViewById(android.R.id.content))
                .addView(createView(context, cursor, (FrameLayout) view.findViewById(android.R.id.content)));
        return view;
    }

    public abstract boolean canShowContextMenu(final int position);
    public abstract View createView(final Context context, final Cursor cursor, final ViewGroup parent);
    public abstract void bindContentView(final View view, final Context context, final Cursor cursor);
    public abstract void populateContextMenu(int position, final MenuBuilder menu, final Cursor cursor);
    public abstract boolean onContextItemSelected(final MenuBuilder menu, final MenuItem item, final int position, final Cursor cursor);
}
