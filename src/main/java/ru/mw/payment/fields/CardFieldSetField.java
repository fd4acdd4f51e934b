/*
 * A field set that draws its child fields inside its own card layout, placing them in the card's
 * content container. Layout options (the first card's top margin, dividers between children, and
 * removal of the content's top or bottom padding) are kept in fields so newView applies them to a
 * fresh view, and their setters also patch a view that already exists. When the children change,
 * the first child that is not itself a field set decides the padding. The card's inflated top
 * margin is captured once, so that the first-card flag can be cleared again and the original
 * margin restored.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ru.mw.R;
import ru.mw.payment.PaymentField;

public class CardFieldSetField extends FieldSetField {
    private boolean mIsFirst = false;
    /**
     * Null until setMargins first sees the layout params, then holds the top margin the layout was
     * inflated with.
     */
    private Integer mInflatedTopMargin;
    private boolean mRemoveBottomPadding;
    private boolean mRemoveTopPadding;
    private boolean mShowDividers = false;

    /**
     * Example: an inflated top margin of 16px is captured; with mIsFirst the paddingSmall
     * dimension is used, and clearing mIsFirst brings back 16px, while the other three margins
     * stay as they were.
     */
    private void setMargins(View view, Context context) {
        // Params that are not margin params, such as null params from inflating without a parent,
        // leave margins untouched; the layout is still requested.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (mInflatedTopMargin == null) {
                mInflatedTopMargin = lp.topMargin;
            }
            int top = mIsFirst ? context.getResources().getDimensionPixelOffset(R.dimen.paddingSmall) : mInflatedTopMargin;
            lp.setMargins(lp.leftMargin, top, lp.rightMargin, lp.bottomMargin);
        }
        view.requestLayout();
    }

    @Override
    protected boolean hasOwnView() {
        return true;
    }

    @Override
    protected ViewGroup getViewParent() {
        // Child fields live in the content container, so there is no parent for them until the
        // card view exists.
        ViewGroup viewGroup = null;
        if (getView() == null) {
            return viewGroup;
        }
        return (ViewGroup) getView().findViewById(R.id.content);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.payment_list_card_view, parent, false);
        setMargins(view, context);
        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        // Dividers show only between children, using the card divider drawable; turning them off
        // also clears the drawable.
        content.setShowDividers(mShowDividers ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
        content.setDividerDrawable(mShowDividers ? ContextCompat.getDrawable(content.getContext(), R.drawable.payment_list_card_divider) : null);

        // The two padding checks are independent, so both edges can be zeroed.
        if (mRemoveTopPadding) {
            content.setPadding(content.getPaddingLeft(), 0, content.getPaddingRight(), content.getPaddingBottom());
        }

        if (mRemoveBottomPadding) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), 0);
        }

        // Children are inflated into the content container, below the margin and padding set
        // above.
        drawUnderlyingFields(context, (LinearLayout) view.findViewById(R.id.content));
        return view;
    }

    public void removeTopPadding() {
        // Both removal flags are one-way: nothing in the class sets them back to false, so removed
        // padding is never restored.
        if (!this.mRemoveTopPadding) {
            this.mRemoveTopPadding = true;
            if (getViewParent() != null) {
                getViewParent().setPadding(getViewParent().getPaddingLeft(), 0, getViewParent().getPaddingRight(), getViewParent().getPaddingBottom());
            }
        }
    }

    public void removeBottomPadding() {
        if (!this.mRemoveBottomPadding) {
            this.mRemoveBottomPadding = true;
            if (getViewParent() != null) {
                getViewParent().setPadding(getViewParent().getPaddingLeft(), getViewParent().getPaddingTop(), getViewParent().getPaddingRight(), 0);
            }
        }
    }

    @Override
    protected void onFieldsChanged() {
        // Only the first field that is not a field set decides about the paddings
        for (PaymentField field : this) {
            // Nested field sets are skipped; the first other child ends the loop, and only an
            // ExpandableTextField strips padding. An empty set changes nothing.
            if (field instanceof FieldSetField) {
                continue;
            } else if (field instanceof ExpandableTextField) {
                removeTopPadding();
                removeBottomPadding();
                return;
            } else {
                return;
            }
        }
    }

    public void setShowDividers(boolean showDividers) {
        mShowDividers = showDividers;
        // The cast relies on the content container being the LinearLayout found in newView.
        if (getViewParent() != null) {
            ((LinearLayout) getViewParent()).setShowDividers(mShowDividers ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
            ((LinearLayout) getViewParent()).setDividerDrawable(mShowDividers ? ContextCompat.getDrawable(getViewParent().getContext(), R.drawable.payment_list_card_divider) : null);
        }
    }

    public void setIsFirst(boolean isFirst, Context context) {
        // Does nothing when the flag is unchanged; the context is needed to resolve the
        // paddingSmall dimension.
        if (mIsFirst != isFirst) {
            mIsFirst = isFirst;
            if (getView() != null) {
                setMargins(getView(), context);
            }
        }
    }

}
