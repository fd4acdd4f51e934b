/*
 * A touch listener for a dialog window. It computes the content view's bounds shifted by the
 * background insets and lets touches inside those bounds pass through by returning false. Touches
 * outside get a copy of the event, which it rewrites and hands to the dialog's own onTouchEvent.
 * The dialog's result becomes the listener's result.
 */
package dialog.ui;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * Touch listener that forwards touches outside the content view of the dialog to the dialog itself.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogOutsideTouchListener implements View.OnTouchListener {

    private final int left;
    private final int top;
    private final int touchSlop;

    @NonNull
    private final Dialog dialog;

    public DialogOutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        this.left = insets.left;
        this.top = insets.top;
        // The slop is read once from the dialog's context and is used below to place the synthetic
        // event beyond it.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // The bounds are offset by the inset left and top because the content sits inside the
        // inset background. For example, inset left 24, content left 0 and width 300 give an x
        // range of 24 to 324.
        int x0 = left + content.getLeft();
        int x1 = x0 + content.getWidth();
        int y0 = top + content.getTop();
        int y1 = y0 + content.getHeight();
        if (new RectF(x0, y0, x1, y1).contains(event.getX(), event.getY())) {
            // Touch inside the content view is not handled here
            return false;
        }
        // A copy is made so that the event delivered to v is not altered by the action and
        // location changes below.
        MotionEvent dialogEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialogEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Below API 28, report a DOWN placed beyond the window touch slop
            dialogEvent.setAction(MotionEvent.ACTION_DOWN);
            dialogEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(dialogEvent);
    }
}
