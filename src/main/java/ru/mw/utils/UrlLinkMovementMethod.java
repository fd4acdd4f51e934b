/*
 * Handles touches on a text view so that lifting a finger on a URL span first reports the span's
 * URL to onUrlSelected and then opens it. Every other touch action goes to the standard link
 * movement handling.
 */
package ru.mw.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class UrlLinkMovementMethod extends LinkMovementMethod {
    public abstract void onUrlSelected(String url);

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return super.onTouchEvent(widget, buffer, event);

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts the touch point from view coordinates into layout coordinates by removing the
        // padding and adding the scroll offset.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

        if (link.length != 0) {
            onUrlSelected(link[0].getURL());
            link[0].onClick(widget);
        }

        // An up event is consumed even when no link lies under it.
        return true;
    }

}
