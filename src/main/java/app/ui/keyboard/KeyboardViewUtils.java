/*
 * Static helpers that convert density-independent sizes to pixels and that show or hide the soft
 * keyboard through the system InputMethodManager.
 */
package app.ui.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardViewUtils {

    private KeyboardViewUtils() {
        throw new AssertionError();
    }

    public static float dpToPx(final Context context, final float pixels) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline, so a 480-dpi screen gives a factor of 3 and 10 becomes 30.0.
        // The result is not rounded.
        return pixels * (metrics.densityDpi / 160f);
    }

    public static void hideKeyboardForActivity(final Activity activity) {
        final View gettedDecorView = activity.getWindow().getDecorView();

        // The decor view supplies the window token for hideKeyboard; if it is null, nothing is
        // hidden.
        if (gettedDecorView != null) {
            hideKeyboard(activity, gettedDecorView);
        }
    }

    public static void hideKeyboard(final Context context, final View gettedView) {
        // A null context or view is silently ignored. Flag 0 asks for hiding with no extra
        // conditions.
        if (context != null && gettedView != null) {
            getInputMethodManager(context)
                    .hideSoftInputFromWindow(gettedView.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(final Context context, final EditText editText) {
        if (context != null && editText != null) {
            getInputMethodManager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboardInDialog(final Dialog dialog, final EditText editText) {
        if (dialog != null && editText != null) {
            // The window is set to show the keyboard before focus moves to editText, so the
            // focused field gets input once the dialog is visible.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            editText.requestFocus();
        }
    }

    public static int dpToPxRounded(final Context context, final int input) {
        // Uses the float density scale and rounds to the nearest int: with density 2.625, 10
        // becomes 26.25 and then 26.
        return Math.round(input * context.getResources().getDisplayMetrics().density);
    }

    private static InputMethodManager getInputMethodManager(final Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
