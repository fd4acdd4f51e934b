/*
 * Items listed by the dialog implement this so each one fills its own row view.
 */
package ru.mw.utils.dialog;

import android.view.View;

public interface DialogItem {
    void bindView(View v);
}
