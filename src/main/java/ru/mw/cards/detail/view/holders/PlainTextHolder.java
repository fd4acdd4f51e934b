/*
 * Binds a styled text item's text into the plain_text view, and getLayoutId gives the layout this
 * holder expects so a caller can inflate it before construction.
 */
package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ru.mw.R;
import ru.mw.cards.list.presenter.item.StyledTextItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class PlainTextHolder extends ViewHolder<StyledTextItem> {

    private final TextView textView;

    public PlainTextHolder(View pView, ViewGroup pParent) {
        super(pView, pParent);
        textView = (TextView) pView.findViewById(R.id.plain_text);
    }

    @Nullable
    public static int getLayoutId() {
        // Static, so the layout can be picked before any holder instance exists.
        return R.layout.plain_text;
    }

    @Override
    protected void performBind(final StyledTextItem pData) {
        super.performBind(pData);
        textView.setText(pData.getText());
    }

}
