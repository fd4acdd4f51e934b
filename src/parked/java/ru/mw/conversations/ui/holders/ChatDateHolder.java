/*
 * Binds a date divider row in the chat list, writing the item's date in lower case into the view
 * found once in the constructor.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.items.DateItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ChatDateHolder extends ViewHolder<DateItem> {
    TextView dateView;

    public ChatDateHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        dateView = (TextView)itemView.findViewById(R.id.date_divider);
    }

    @Override
    protected void performBind(DateItem item) {
        super.performBind(item);
        // toLowerCase() without arguments uses the device's default locale.
        dateView.setText(item.getDate().toLowerCase());
    }
}
