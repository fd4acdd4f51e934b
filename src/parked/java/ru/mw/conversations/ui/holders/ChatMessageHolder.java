/*
 * Binds a chat message row with its text, a time label and, when the layout has one, a status
 * icon. The status decides whether the time or an icon is shown in that place. Each bind sets
 * visibility again, because a recycled row keeps the state left by an earlier message.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.MessageItem;
import ru.mw.utils.ui.FontHelper;
import ru.mw.utils.ui.adapters.ViewHolder;

public class ChatMessageHolder extends ViewHolder<MessageItem> {
    private TextView textView;
    private TextView timeView;
    private View footerView;
    private ImageView statusIcon;

    public ChatMessageHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        textView = (TextView)itemView.findViewById(R.id.text);
        timeView = (TextView)itemView.findViewById(R.id.time);
        // The typeface is set once per holder here, not on each bind.
        textView.setTypeface(FontHelper.getTypeface(FontHelper.FontType.NEW_ROBOTO));
        footerView = itemView.findViewById(R.id.footer);
        statusIcon = (ImageView)itemView.findViewById(R.id.statusIcon);
    }

    @Override
    protected void performBind(MessageItem item) {
        super.performBind(item);
        textView.setText(item.getText());
        // This resets the time to visible first, so a row that last showed a waiting or error
        // message gets its time back.
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(item.getHourAndMinutes());
        // Layouts without a statusIcon view skip the status handling and show only the text and
        // time.
        if (statusIcon != null) {
            switch (item.getStatus()) {
                // waiting status: icon replaces the time
                case 0: {
                    timeView.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.ic_payment_status_waiting);
                    break;
                }
                // error status: icon replaces the time
                case 1:
                    timeView.setVisibility(View.GONE);
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.error_big);
                    break;
                // Status 2 and any unknown value hide the icon and leave the time shown.
                case 2:
                default:
                    statusIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
