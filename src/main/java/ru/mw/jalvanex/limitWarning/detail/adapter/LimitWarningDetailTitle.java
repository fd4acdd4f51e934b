/*
 * Carries a title string for the detail list and binds it into a HeaderText view found by
 * R.id.title; the holder reads it through getTitle.
 */
package ru.mw.jalvanex.limitWarning.detail.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.valrilix.kit.ui.widget.text.HeaderText;

import ru.mw.R;
import ru.mw.utils.ui.adapters.ViewHolder;

public class LimitWarningDetailTitle implements LimitWarningDetailItem {

    private String mTitle;

    public LimitWarningDetailTitle(String title) {
        mTitle = title;
    }

    @Override
    public Object getDiffId() {
        // The constant diff id 1 marks title rows apart from bodies (2) and spaces (3).
        return 1;
    }

    public String getTitle() {
        return mTitle;
    }

    public static class LimitWarningDetailTitleHolder extends ViewHolder<LimitWarningDetailTitle> {

        public LimitWarningDetailTitleHolder(View v, ViewGroup parent) {
            super(v, parent);
        }

        @Override
        protected void performBind(LimitWarningDetailTitle limitWarningDetailTitle) {
            // The base bind runs before the text is set, and the header view is looked up again on
            // every bind rather than cached.
            super.performBind(limitWarningDetailTitle);
            ((HeaderText)itemView.findViewById(R.id.title)).setText(limitWarningDetailTitle.getTitle());
        }
    }
}
