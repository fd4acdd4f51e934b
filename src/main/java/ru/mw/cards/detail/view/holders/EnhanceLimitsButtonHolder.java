/*
 * Shows a LimitsItem2's limits text on a Roboto-styled button and hands the bound item to the
 * callback on each click. The typeface and listener are set once in the constructor, and bind only
 * changes the text. The click reads getData() at tap time, so it reports whatever item is bound
 * then.
 */
package ru.mw.cards.detail.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.LimitsItem2;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class EnhanceLimitsButtonHolder extends ViewHolder<LimitsItem2> {

    private TextView button;

    public EnhanceLimitsButtonHolder(View itemView, ViewGroup parent, ValueCallback<LimitsItem2> callback) {
        super(itemView, parent);
        button = (TextView) itemView.findViewById(R.id.enhance_limits_button);
        button.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        button.setOnClickListener(v -> notifyClick(callback, v));
    }

    @Override
    protected void performBind(LimitsItem2 data) {
        super.performBind(data);
        button.setText(data.getLimitsText());
    }

    private void notifyClick(ValueCallback<LimitsItem2> callback, View view) {

        callback.accept(getData());
    }
}
