/*
 * Declares the user notifications an authentication flow needs: plain messages for a context or
 * activity, a two-button dialog that can finish its activity, and closing an activity.
 */
package ru.mw.authentication.utils;

import android.app.Activity;
import android.content.Context;

public interface AuthNotifier {
    void showMessage(Context ctx, String msg);

    void showMessageWithFlag(Activity activity, String message, boolean b);

    void closeActivity(Activity activity);

    void showDialogWithButtons(Activity activity, String title, String message, String positiveButtonTitle,
                               String positiveButtonCommand, final String negativeButtonTitle, final boolean finishActivity);

    void showContextMessage(Context ctx, String errorDescription, boolean console);
}
