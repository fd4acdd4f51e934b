/*
 * Binds a plain message row that shows only the message text, without the time label or status
 * icon that ChatMessageHolder handles for the same MessageItem type. The typeface is applied once
 * in the constructor, so each bind only changes the text.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.MessageItem;
import ru.mw.utils.ui.FontHelper;
import ru.mw.utils.ui.adapters.ViewHolder;

public class TextMessageHolder extends ViewHolder<MessageItem> {
    private TextView textView;
    private View footerView;

    public TextMessageHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        textView = (TextView)itemView.findViewById(R.id.text);
        textView.setTypeface(FontHelper.getTypeface(FontHelper.FontType.NEW_ROBOTO));
        footerView = itemView.findViewById(R.id.footer);
    }

    @Override
    protected void performBind(MessageItem item) {
        super.performBind(item);
        textView.setText(item.getText());
    }
}
