/*
 * Shows a StringValueItem's value as a bold title and uses the same text as the row's
 * accessibility description.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.StringValueItem;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

public class TitleBoldHolder extends ViewHolder<StringValueItem> {

    /**
     * Layout resource for this holder. It must contain a TextView with id R.id.title.
     */
    @LayoutRes
    public static final int LAYOUT = R.layout.title_bold_holder_card_details;

    private TextView titleView;

    public TitleBoldHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        titleView = (TextView) itemView.findViewById(R.id.title);
    }

    @Override
    protected void performBind(StringValueItem item) {
        super.performBind(item);
        titleView.setText(item.getValue());
        // The typeface is reapplied on every bind alongside the text.
        titleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD));
        AccessibilityDescription.setDescription(itemView, item.getValue());
    }

}
