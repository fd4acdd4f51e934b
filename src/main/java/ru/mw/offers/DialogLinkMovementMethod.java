/*
 * Movement method for a TextView that shows a given DialogFragment when a finger lifts over a
 * clickable span, instead of running the span's own onClick. The touch coordinates are shifted by
 * the view's padding and scroll to find the character offset under the finger. Every ACTION_UP is
 * consumed, even when no span is hit; all other actions return false.
 */
package ru.mw.offers;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class DialogLinkMovementMethod<T extends DialogFragment> extends BaseMovementMethod {

    private Context context;
    private T dialog;

    public DialogLinkMovementMethod(Context context, T dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouchEvent(TextView tv, Spannable text, MotionEvent event) {
        int offset;
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Example: a tap at x 50 with left padding 10 and horizontal scroll 5 maps to x 45 in
            // layout coordinates.
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();
            x += tv.getScrollX();
            y += tv.getScrollY();
            Layout layout = tv.getLayout();
            offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

            final ClickableSpan[] links = text.getSpans(offset, offset, ClickableSpan.class);

            // Showing the dialog needs a FragmentActivity's fragment manager; with any other
            // context, the tap is swallowed without effect.
            if (!(context instanceof FragmentActivity) || links.length == 0) {
                return true;
            }

            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
            return true;
        }

        return false;
    }
}
