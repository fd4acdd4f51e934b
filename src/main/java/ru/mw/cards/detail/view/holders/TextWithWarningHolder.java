/*
 * Shows a value item's text in the warning text view in the regular Roboto face, while the warning
 * icon is looked up but left as the layout defines it.
 */
package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.ValueItem;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

public class TextWithWarningHolder extends ViewHolder<ValueItem> {

    private TextView warningText;
    private ImageView warningIcon;

    public TextWithWarningHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        warningText = (TextView) itemView.findViewById(R.id.card_detail_warning_text);
        warningIcon = (ImageView) itemView.findViewById(R.id.card_detail_warning_icon);
        // Set once here rather than on every bind, because the typeface does not depend on the
        // item.
        warningText.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
    }

    @Override
    protected void performBind(ValueItem pData) {
        super.performBind(pData);
        warningText.setText(pData.getValue());
    }

}
