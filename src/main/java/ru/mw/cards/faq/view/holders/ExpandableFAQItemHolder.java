/*
 * Binds a question row whose answer opens and closes on click. Each bind shows the row collapsed.
 * A click flips the holder's own flag, animates the answer's height and arrow, copies the state
 * into the item and calls the select callback at once. The change callback runs only after the
 * height animation ends.
 */
package ru.mw.cards.faq.view.holders;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import ru.mw.R;
import ru.mw.cards.faq.presenter.item.ExpandableFaqItem;
import ru.mw.utils.Utils;
import ru.mw.utils.testing.AccessibilityDescription;
import ru.mw.utils.ui.ValueCallback;
import ru.mw.utils.ui.adapters.ViewHolder;
import ru.mw.utils.ui.arrow.ExpandArrowView;

public class ExpandableFAQItemHolder extends ViewHolder<ExpandableFaqItem> {

    /**
     * Receives the bound item when the height animation ends; the fragment uses it to scroll.
     */
    ValueCallback<ExpandableFaqItem> changeListener;
    ValueCallback<ExpandableFaqItem> selectListener;

    /**
     * Kept by the holder itself. performBind resets it to collapsed, so a recycled holder starts
     * collapsed.
     */
    private boolean expanded = false;

    private TextView questionTitle;
    private ExpandArrowView arrowView;
    private TextView questionText;
    public ExpandableFAQItemHolder(View itemView, ViewGroup parent, @NonNull ValueCallback<ExpandableFaqItem> selectListener,
                                   ValueCallback<ExpandableFaqItem> changeListener) {
        super(itemView, parent);
        questionTitle = itemView.findViewById(R.id.question_title);
        arrowView = itemView.findViewById(R.id.expand_arrow_view);
        questionText = itemView.findViewById(R.id.question_text);
        this.changeListener = changeListener;
        this.selectListener = selectListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void requestFocusIfAttached() {
        itemView.isAttachedToWindow();
        itemView.requestFocus();
    }

    /**
     * In each branch the answer's enabled state, target height and arrow state change together,
     * with animation.
     */
    private void setExpanded(boolean expanded){
        if (expanded) {
            questionText.setEnabled(true);
            // -2 animates the answer to its wrap_content height
            Utils.postAnimateHeightAlt(questionText, -2, true, ()->notifyExpanded());
            this.expanded = true;
            arrowView.setState(1, true);
            questionText.requestFocus();
        } else {
            questionText.setEnabled(false);

            // Animates the answer to height 0, the same height performBind sets directly.
            Utils.postAnimateHeightAlt(questionText, 0, true, ()->notifyCollapsed());
            this.expanded = false;
            arrowView.setState(0, true);
        }
     }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void performBind(ExpandableFaqItem expandableFaqItem) {
        super.performBind(expandableFaqItem);

        questionTitle.setText(expandableFaqItem.getQuestion());
        questionText.setText(expandableFaqItem.getAnswer());

        // Resets to collapsed without animation on every bind, whatever the item's flag says, so a
        // reused holder never shows a previous row's answer.
        this.expanded = false;
        questionText.setEnabled(false);
        questionText.getLayoutParams().height = 0;
        questionText.requestLayout();
        arrowView.setState(0, false);

        itemView.setOnClickListener(itemView -> onItemClicked(expandableFaqItem, itemView));
        AccessibilityDescription.setDescription(itemView, expandableFaqItem.getQuestion());
    }

    private void onItemClicked(ExpandableFaqItem item, View itemView) {
        // The holder flips first and the item copies the result, so both agree before the
        // presenter is told; for example, a collapsed row's click sets both to true.
        setExpanded(!expanded);
        item.setExpanded(expanded);
        selectListener.accept(item);
    }

    private void notifyExpanded() {
        changeListener.accept(getData());
    }

    private void notifyCollapsed() {
        changeListener.accept(getData());
    }
}
