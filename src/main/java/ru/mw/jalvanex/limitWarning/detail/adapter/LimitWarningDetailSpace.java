/*
 * Supplies a vertical gap row for the limit-warning detail list. The item reuses SeparatorItem's
 * height, and at bind time the holder resizes a LinearLayout to that height, converted from dp to
 * pixels.
 */
package ru.mw.jalvanex.limitWarning.detail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.ViewHolder;

public class LimitWarningDetailSpace extends SeparatorItem implements LimitWarningDetailItem {

    public LimitWarningDetailSpace(SeparatorHeight height) {
        super(height);
    }

    @Override
    public Object getDiffId() {
        // The fixed diff id 3 sets space rows apart from titles (1) and bodies (2).
        return 3;
    }

    public static class LimitWarningSpaceHolder extends ViewHolder<LimitWarningDetailSpace> {

        private LinearLayout mSpaceSeparator;

        public LimitWarningSpaceHolder(View v, ViewGroup parent) {
            super(v, parent);
            // The separator view is looked up once here and reused on every later bind.
            mSpaceSeparator = (LinearLayout) v.findViewById(R.id.space_separator);
        }

        @Override
        protected void performBind(LimitWarningDetailSpace item) {
            super.performBind(item);
            // The width fills the parent. The item's height is treated as dp, boxed through
            // Float.valueOf and converted to pixels for this view's context, so the gap scales
            // with screen density.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(Float.valueOf(item.getHeight()), itemView.getContext()));
            mSpaceSeparator.setLayoutParams(params);
        }
    }
}
