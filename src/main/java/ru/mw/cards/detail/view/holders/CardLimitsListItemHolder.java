/*
 * Renders a LimitsItem into a container that is rebuilt from scratch on each bind: an optional
 * grey title row, then a 4dp spacer and one black subtitle row per limit. While rows are added,
 * the same text is collected into a StringBuilder, which a long click on the container copies to
 * the clipboard. When there are no limits, no long-click copy is offered.
 */
package ru.mw.cards.detail.view.holders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.cards.detail.presenter.item.LimitsItem;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.ui.TypefaceCache;
import ru.mw.utils.ui.adapters.ViewHolder;

public class CardLimitsListItemHolder extends ViewHolder<LimitsItem> {
    private ViewGroup container;
    @Override
    protected void performBind(LimitsItem data) {
        super.performBind(data);
        // Clearing the views and the long-click listener first keeps rows and copy text from a
        // recycled item out of this one.
        container.removeAllViews();
        container.setOnLongClickListener(null);
        StringBuilder clip = new StringBuilder();

        if (!TextUtils.isEmpty(data.getTitle())) {
            View head = View.inflate(container.getContext(), R.layout.card_details_limits_grey_title, null);
            TextView title = (TextView) head.findViewById(R.id.details_title);
            title.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            title.setText(data.getTitle());
            container.addView(head);

            clip.append(data.getTitle()).append(": ");
        }

        if (data.getLimits() != null && !data.getLimits().isEmpty()) {

            View spacer = View.inflate(container.getContext(), R.layout.space_separator_holder, null);
            spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipToPx(4.0F)));
            container.addView(spacer);

            String clipString = data.getLimits().toString();
            // Drops the first and last character of the collection's toString. For a standard Java
            // list ["10", "20"] that turns "[10, 20]" into "10, 20", so a title "Cash" yields
            // "Cash: 10, 20".
            clip.append(clipString.substring(1, clipString.length() - 1));


            for (String title : data.getLimits()) {
                View subtitle = View.inflate(container.getContext(), R.layout.card_details_limits_black_subtitle, null);
                TextView subTitle = (TextView) subtitle.findViewById(R.id.details_subtitle);
                subTitle.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
                subTitle.setText(title);
                // Every pass sets the same listener over the shared builder, so only the last one
                // counts, and it copies the complete text.
                container.setOnLongClickListener(v -> copyLimitsToClipboard(data, clip, v));
                container.addView(subtitle);

            }


        }

    }

    private boolean copyLimitsToClipboard(LimitsItem data, StringBuilder clip, View v) {
        ClipboardManager clipboard = (ClipboardManager) itemView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip1 = ClipData.newPlainText(data.getTitle(), clip.toString());
        clipboard.setPrimaryClip(clip1);
        Utils.showToast(R.string.copy_to_clipboard, AppHolder.getApplication());
        // Returning true consumes the long click.
        return true;
    }

    public CardLimitsListItemHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        container = (ViewGroup) itemView.findViewById(R.id.card_details_limits_content);
    }
}
