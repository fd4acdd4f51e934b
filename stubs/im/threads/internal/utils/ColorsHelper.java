/*
 * Stand-in for the Threads chat SDK's colour helper (im.threads.internal.utils.ColorsHelper), which
 * is not available here. Members: only those ru/mw/chat/view/SupportChatActivity calls.
 */
package im.threads.internal.utils;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

public final class ColorsHelper {
    private ColorsHelper() {
    }

    public static void setBackgroundColor(Context context, View view, int colorResId) {
        if (view != null) {
            view.setBackgroundColor(ContextCompat.getColor(context, colorResId));
        }
    }
}
