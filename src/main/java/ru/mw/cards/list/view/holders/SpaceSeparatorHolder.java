/*
 * Sizes a separator view from the bound item's height. A positive height becomes the view's height
 * in dp and keeps any positive margins the view already had. A zero or negative height gives a
 * zero-height view whose top margin is derived from the height through ButtonStyler.
 */
package ru.mw.cards.list.view.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import styling.ButtonStyler;

import calvilia.ExceptionPrintingKt;

import app.config.AppIds;

import ru.mw.cards.list.presenter.item.SeparatorItem;
import ru.mw.utils.UiUtils;
import ru.mw.utils.ui.adapters.ViewHolder;

public class SpaceSeparatorHolder extends ViewHolder<SeparatorItem> {



    private LinearLayout separator;

    public SpaceSeparatorHolder(View itemView, ViewGroup parent) {
        super(itemView, parent);
        separator = (LinearLayout) itemView.findViewById(ru.mw.R.id.space_separator);

    }

    @Override
    protected void performBind(SeparatorItem item) {
        // Each bind replaces the separator's layout params, so the margins read below may come
        // from the params set by the previous bind of this reused holder.
        super.performBind(item);
        LinearLayout.LayoutParams layoutParams;
        int left, right, top, bottom;
        left = right = top = bottom = 0;
        if (item.getHeight() > 0) {
            // Height is given in dp; for example, a height of 8 produces an 8 dp tall, full-width
            // separator.
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(item.getHeight(), itemView.getContext()));
            try {
                // If the cast fails the exception is only printed and all four margins stay 0.
                ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) separator.getLayoutParams());
                // Negative margins are clamped to 0.
                left = Math.max(params.leftMargin, 0);
                top = Math.max(params.topMargin, 0);
                right = Math.max(params.rightMargin, 0);
                bottom = Math.max(params.bottomMargin, 0);
            } catch (Exception e) {
                ExceptionPrintingKt.printException(e);
            }
            // Margins are copied only when at least one of them is non-zero; otherwise the new
            // params keep their default margins.
            if (left != 0 || right != 0 || top != 0 || bottom != 0) {
                layoutParams.setMargins(left, top, right, bottom);
            }
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(0f, itemView.getContext()));
            layoutParams.topMargin = ButtonStyler.toMargin(item.getHeight());
        }
        separator.setLayoutParams(layoutParams);
    }



}
