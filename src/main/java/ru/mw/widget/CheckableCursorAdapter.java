/*
 * Cursor adapter for rows that pair a checkbox with a phone-number view supplied by a subclass.
 * newView inflates the row, routes checkbox changes to this adapter and adds the subclass view.
 * bindView tags the checkbox with the cursor position, restores its state and highlights checked
 * rows. onCheckedChanged records the state and calls the subclass hooks. State is keyed by cursor
 * position, not item id, so it stays with the row index if the cursor contents change.
 */
package ru.mw.widget;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

import ru.mw.R;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.utils.Utils;

public abstract class CheckableCursorAdapter
        extends CursorAdapter
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds only true entries: unchecking deletes the key, so size() equals the number of checked
     * rows.
     */
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public CheckableCursorAdapter(final Context context, final Cursor c) {
        super(context, c, true);
    }

    public void clearChecked() {
        checkedStates.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Walks every cursor position and moves the cursor to each checked one, leaving it on the last
     * checked row; the cursor must have an "_id" column.
     */
    public Long[] getCheckedItemIds() {
        ArrayList<Long> ids = new ArrayList<>();
        for (int i = 0; i < this.getCursor().getCount(); ++i) {
            if (checkedStates.get(i)) {
                this.getCursor().moveToPosition(i);
                ids.add(this.getCursor().getLong(this.getCursor().getColumnIndex("_id")));
            }
        }
        return ids.toArray(new Long[ids.size()]);
    }

    public int getCheckedCount() {
        return checkedStates.size();
    }

    public void toggleChecked(final int position) {
        // Absent keys read as false, so an unseen position becomes checked on first toggle.
        if (checkedStates.get(position)) {
            checkedStates.delete(position);
        } else {
            checkedStates.append(position, true);
        }
        notifyDataSetChanged();
    }

    public boolean isChecked(final int position) {
        return checkedStates.get(position);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        // The tag must be set before setChecked, because setChecked on a recycled checkbox can
        // fire onCheckedChanged, which reads this tag to find the row.
        view.findViewById(R.id.checkbox).setTag(cursor.getPosition());

        ((CheckBox) view.findViewById(R.id.checkbox)).setChecked(isChecked(cursor.getPosition()));
        // Child 0 is the view added by createPhoneNumberView in newView.
        bindPhoneNumberView(((LinearLayout) view.findViewById(R.id.phone_number)).getChildAt(0), context, cursor);
        if (isChecked(cursor.getPosition())) {
            view.setBackgroundColor(view.getContext().getResources().getColor(R.color.selectionColorLight));
        } else {
            view.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_checkbox, parent, false);
        ((CheckBox) view.findViewById(R.id.checkbox)).setOnCheckedChangeListener(ListenerWrappers.wrapOnCheckedChangeListener(this));
        ((LinearLayout) view.findViewById(R.id.phone_number))
                .addView(createPhoneNumberView(context, cursor, (LinearLayout) view.findViewById(R.id.phone_number)));
        return view;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The tag holds the Integer position written in bindView.
        int position = (int) buttonView.getTag();
        long id = getItemId(position);
        Utils.log(getClass(), "Check state has changed: " + String.valueOf(id) + (isChecked ? " is checked." : " is not checked."));
        if (isChecked) {
            // Deleting first leaves exactly one true entry for the position whether or not it was
            // already checked.
            checkedStates.delete(position);
            checkedStates.append(position, true);
            onItemChecked(position, (ViewGroup) buttonView.getParent(), id);
        } else {
            checkedStates.delete(position);
            onItemUnchecked(position, (ViewGroup) buttonView.getParent(), id);
        }

    }

    public abstract View createPhoneNumberView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindPhoneNumberView(View view, Context context, Cursor cursor);

    public abstract void onItemChecked(int position, View parent, long id);

    public abstract void onItemUnchecked(int position, View parent, long id);
}
