/*
 * Fills a container with a grey text row for the item's title, followed by one black text row per
 * line, and rebuilds all the rows on each bind.
 */
package ru.mw.identificationshowcase.view.showcase.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.identificationshowcase.view.showcase.IdentificationStatusView;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.TypefaceCache;

public class MultiTextHolder extends ViewHolder<IdentificationStatusView.MultiTextItem> {

    ViewGroup content;

    public MultiTextHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        content = (ViewGroup) itemView.findViewById(R.id.content);
    }

    @Override
    public void performBind(IdentificationStatusView.MultiTextItem item) {

        // A recycled holder still holds the previous item's rows. Without clearing them, each bind
        // would append to them.
        content.removeAllViews();

        // Without a title, the lines start at the top of the container.
        if (item.getTitle() != null) {
            View view = View.inflate(content.getContext(),
                    R.layout.identification_show_case_grey_simple_textview, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
            text.setText(item.getTitle());
            content.addView(view);
        }

        // Lines are added in list order below the title. A null or empty list adds nothing, so an
        // item with only a title shows a single row.
        if (item.getLines() != null && !item.getLines().isEmpty()) {
            for (String t : item.getLines()) {
                View view = View.inflate(content.getContext(),
                        R.layout.identification_show_case_black_simple_textview, null);
                TextView text = (TextView) view.findViewById(R.id.text);
                text.setTypeface(TypefaceCache.getTypeface(TypefaceCache.RobotoFont.NEW_ROBOTO));
                text.setText(t);
                content.addView(view);
            }
        }

    }
}
