/*
 * Lays out the child fields of a field set side by side in one horizontal row. Each child gets an
 * equal-weight cell, and empty equal-weight cells can follow chosen children. newView builds the
 * row and hands it to drawUnderlyingFields, which rebuilds the row from the current child list.
 * Positions recorded by addSpacer are read only during that redraw, so a spacer added after
 * drawing appears on the next draw.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashSet;

import ru.mw.payment.PaymentField;

public class HorizontalFieldSetField extends FieldSetField {

    /**
     * Child indexes after which an empty cell is inserted. Because it is a set, adding the same
     * index twice still gives one spacer.
     */
    private HashSet<Integer> mSpacers = new HashSet<>();

    @Override
    public View newView(Context context, ViewGroup container) {
        LinearLayout horizontalFieldSetLayout = new LinearLayout(context);
        horizontalFieldSetLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalFieldSetLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        drawUnderlyingFields(context, horizontalFieldSetLayout);
        return horizontalFieldSetLayout;
    }

    /**
     * Puts a spacer after the current last child: with three children it stores index 2. With no
     * children or a null list it stores 0, so the spacer follows the first child.
     */
    public void addSpacer() {
        if (getUnderlyingFields() != null && getUnderlyingFields().size() > 0) {
            mSpacers.add(getUnderlyingFields().size()-1);
        } else {
            mSpacers.add(0);
        }
    }

    public void addSpacer(int position) {
        mSpacers.add(position);
    }

    @Override
    public void drawUnderlyingFields(Context context, ViewGroup container) {
        // Clearing first lets the row be redrawn without keeping cells from an earlier draw.
        container.removeAllViews();

        int itemCount = 0;
        for (int i = 0; i < getUnderlyingFields().size(); i++) {
            PaymentField<?> f = getUnderlyingFields().get(i);
            f.clearView();
            f.setFragmentManager(getFragmentManager());
            // Width 0 with weight 1 makes every cell, field or spacer, share the row equally:
            // three fields plus one spacer take a quarter each.
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(
                new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1.0f
                )
            );
            View v = f.getView(context, layout);
            // A null view, or one already attached elsewhere, is dropped with its cell. itemCount
            // then does not advance, so ids stay 0, 1, 2… over the cells actually shown.
            if (v != null && v.getParent() == null) {
                v.setId(itemCount);
                layout.addView(v);
                container.addView(layout);
                itemCount++;
            }
            // The check uses the child index i, not itemCount, so a spacer still follows a child
            // whose view was dropped.
            if (mSpacers.contains(i)) {
                layout = new LinearLayout(context);
                layout.setLayoutParams(
                    new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                    )
                );
                container.addView(layout);
            }
        }
    }

    @Override
    protected boolean hasOwnView() {
        return true;
    }
}
