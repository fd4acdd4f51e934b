/*
 * Link span with its own color, underline choice and optional click callback.
 */
package com.yydcdut.markdown.span;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

/**
 * URL
 */
public class MDURLSpan extends URLSpan {

    private int color;

    private boolean underlined;

    private callback.OnLinkClickCallback clickListener;

    public MDURLSpan(String url, int color, boolean underlined, callback.OnLinkClickCallback listener) {
        super(url);
        this.color = color;
        this.underlined = underlined;
        this.clickListener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a listener, the click goes only to it, along with this span's URL; without one,
        // URLSpan's default handling runs.
        if (clickListener != null) {
            clickListener.onLinkClicked(widget, getURL());
        } else {
            super.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Because super is not called, the color and underline come only from the constructor
        // arguments.
        tp.setColor(color);
        tp.setUnderlineText(underlined);
    }
}
