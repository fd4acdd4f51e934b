/*
 * Binds a notification row with an optional type icon and the notification text. layoutRes names
 * the layout whose views the constructor looks up, so code that inflates the row can use the same
 * constant.
 */
package ru.mw.conversations.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.conversations.model.NotificationItem;
import ru.mw.utils.ui.adapters.ViewHolder;

public class NotificationHolder extends ViewHolder<NotificationItem> {
    public static final int layoutRes = R.layout.notification_conversation_layout;

    private ImageView imageView;
    private TextView textView;

    public NotificationHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        imageView = (ImageView) itemView.findViewById(R.id.notification_image);
        textView = (TextView) itemView.findViewById(R.id.notification_text);
    }

    @Override
    protected void performBind(NotificationItem item) {
        super.performBind(item);
        // 0 means no icon, which works because Android resource ids are never 0. For example, type
        // 1 gives notification_done, while type 7 leaves the value at 0 and hides the image.
        int iconRes = 0;
        // 0 - alert, 1 - done, anything else has no icon
        switch (item.getType()) {
            case 0: {
                iconRes = R.drawable.notification_alert;
                break;
            }
            case 1: {
                iconRes = R.drawable.notification_done;
                break;
            }
        }
        // Visibility is set both ways because a reused row may still show the previous item's
        // icon.
        if(iconRes != 0) {
            imageView.setImageResource(iconRes);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setText(item.getText());
    }
}
