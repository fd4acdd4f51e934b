/*
 * Binds a category row: it shows the title, uses it as the accessibility description, and on click
 * passes the item's category id to the callback.
 */
package ru.mw.cards.faq.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.cards.faq.presenter.item.PlainFaqItem;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;

public class PlainFaqItemHolder extends ViewHolder<PlainFaqItem> {

    private TextView categoryTitle;
    ValueCallback<Long> clickListener;

    public PlainFaqItemHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<Long> clickListener) {
        super(itemView, parent);
        categoryTitle = itemView.findViewById(R.id.category_title);
        this.clickListener = clickListener;
    }

    @Override
    protected void performBind(PlainFaqItem plainFaqItem) {
        super.performBind(plainFaqItem);
        categoryTitle.setText(plainFaqItem.getTitle());
        // The listener is set again on every bind, so it refers to the current item rather than
        // the one from an earlier bind of a reused holder.
        itemView.setOnClickListener((view)-> onItemClicked(plainFaqItem, view));
        AccessibilityDescription.setDescription(itemView, plainFaqItem.getTitle());
    }

    private void onItemClicked(PlainFaqItem item,View itemView){
        clickListener.accept(item.getCategoryId());
    }
}
