/*
 * Base list adapter whose rows wrap subclass content in a shared layout, with a context-menu
 * anchor and a checked-state background. getView inflates the wrapper, lets bindContentView create
 * or rebind the content, and tags the anchor with the row position. A tap on the anchor, or a long
 * press routed to it, builds a popup menu through populateContextMenu. The row position is kept in
 * selectedPosition and handed to onContextMenuItemSelected when an item is chosen. Checked rows
 * are tracked by position in a SparseBooleanArray.
 */
package ru.mw.widget;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;

public abstract class ContextualBaseAdapter extends BaseAdapter implements View.OnClickListener, MenuBuilder.Callback,
        AdapterView.OnItemLongClickListener {
    /**
     * Shared by all rows: written when a popup opens and read when its item is chosen, so it holds
     * the last opened row.
     */
    private int selectedPosition=0;
    /**
     * Keys are row positions; they are not shifted when items are added or removed.
     */
    private SparseBooleanArray checkedPositions=new SparseBooleanArray();

    public void setSingleChecked(int selected) {
        checkedPositions.clear();
        checkedPositions.append(selected,true);
        notifyDataSetChanged();
    }

    /**
     * Adds to the existing checks, so several rows can be checked at once.
     */
    public void check(int position)
    {
        checkedPositions.append(position, true);
        notifyDataSetChanged();
    }

    public void clearChecked() {
        checkedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the lowest checked position below getCount, or 0 when none is checked, which looks
     * the same as row 0 being checked; hasCheckedItems tells the two apart.
     */
    public int getCheckedPosition() {
        for (int i = 0; i < getCount(); i++)
        {
            if (checkedPositions.get(i))
            {
                return i;
            }
        }
        return 0;
    }

    public boolean hasCheckedItems() {
        for (int i = 0; i < getCount(); i++)
        {
            if (checkedPositions.get(i))
            {
                return true;
            }
        }
        return false;
    }

    public abstract View bindContentView(final int position, View content, ViewGroup parent);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_text_context,parent,false);
        }

        // The first child of the content frame is the subclass view from an earlier bind. When it
        // is null, bindContentView must build and return a new view, which is added; otherwise its
        // return value is ignored and the child is rebound in place.
        View content = ((FrameLayout)convertView.findViewById(android.R.id.content)).getChildAt(0);
        if (content == null) {
            ((FrameLayout)convertView.findViewById(android.R.id.content)).addView(bindContentView(position, content, (FrameLayout) convertView.findViewById(android.R.id.content)));
        } else {
            bindContentView(position, content, (FrameLayout) convertView.findViewById(android.R.id.content));
        }

        ((AnchorImageView)convertView.findViewById(R.id.contextMenu)).setTag(position);
        ((AnchorImageView)convertView.findViewById(R.id.contextMenu)).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        ((AnchorImageView)convertView.findViewById(R.id.contextMenu)).setVisibility(canShowContextMenu(position) ? View.VISIBLE : View.GONE);

        // Both branches set a colour because recycled rows may carry the background of another
        // position.
        if(checkedPositions.get(position)) {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(R.color.white_100));
        } else {
            convertView.setBackgroundColor(convertView.getContext().getResources().getColor(android.R.color.transparent));
        }

        return convertView;
    }

    public abstract boolean canShowContextMenu(int position);

    @Override
    public void onClick(final View sender) {
        MenuBuilder menuBuilder = new MenuBuilder(sender.getContext());
        // The tag set in getView gives the row position.
        selectedPosition = (Integer)sender.getTag();
        populateContextMenu(selectedPosition, menuBuilder);
        MenuPopupHelper popupHelper = new MenuPopupHelper(sender.getContext(), menuBuilder, sender);
        menuBuilder.setCallback(this);
        popupHelper.show();
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Reuses the anchor's click so a long press opens the same popup. The press is consumed
        // only when the menu is allowed and the row has an anchor.
        if (canShowContextMenu(position) && view.findViewById(R.id.contextMenu) != null ) {
            view.findViewById(R.id.contextMenu).performClick();
            return true;
        }

        return false;
    }

    public abstract void populateContextMenu(final int position, final MenuBuilder menuBuilder);

    public abstract boolean onContextMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem, final int selectedPosition);

    /**
     * Forwards the stored position, since the MenuBuilder callback carries no row.
     */
    @Override
    public boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        return onContextMenuItemSelected(menuBuilder, menuItem, selectedPosition);
    }
}
