/*
 * Binds the warning row of a chat by writing the item's text into the warning_text view, which is
 * looked up once when the holder is built.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.items.WarningItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ChatTopWarningHolder extends ViewHolder<WarningItem> {
    TextView warningView;

    public ChatTopWarningHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        warningView = (TextView) itemView.findViewById(R.id.warning_text);
    }

    @Override
    protected void performBind(WarningItem item) {
        super.performBind(item);
        warningView.setText(item.getText());
    }
}
