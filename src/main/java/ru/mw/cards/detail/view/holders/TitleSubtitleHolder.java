/*
 * Shows a title over a subtitle, and a long press on the subtitle copies both to the system
 * clipboard and shows a confirmation toast. The long-press listener captures the item passed to
 * bind, which labels the clip. The copied text itself is rebuilt from the holder's current data.
 */
package ru.mw.cards.detail.view.holders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.TitleSubtitleItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

public class TitleSubtitleHolder extends ViewHolder<TitleSubtitleItem> {

    private TextView titleView;
    private TextView subtitleView;

    public TitleSubtitleHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        titleView = (TextView) itemView.findViewById(R.id.details_title);
        subtitleView = (TextView) itemView.findViewById(R.id.details_subtitle);
        titleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
        subtitleView.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
    }

    @Override
    protected void performBind(final TitleSubtitleItem data) {
        super.performBind(data);
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getSubtitle());
        subtitleView.setOnLongClickListener((view) -> copyToClipboard(data, view));
    }

    private boolean copyToClipboard(TitleSubtitleItem pData, View pView) {
        ClipboardManager clipboardManager =
                (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The title also serves as the clip's label.
        ClipData shoppingCart =
                ClipData.newPlainText(pData.getTitle(), buildCopyText());
        clipboardManager.setPrimaryClip(shoppingCart);
        Utils.showToast(R.string.copy_to_clipboard, AppHolder.getApplication());
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * Title "Card" and subtitle "1234" give "Card: 1234". An empty or null title leaves just
     * "1234", and with no bound data the result is empty.
     */
    private String buildCopyText() {
        StringBuilder builder = new StringBuilder();
        if (getData() != null) {
            if (!TextUtils.isEmpty(getData().getTitle())) {
                builder.append(getData().getTitle());
                builder.append(": ");
            }
            builder.append(getData().getSubtitle());
        }
        return builder.toString();
    }

}
