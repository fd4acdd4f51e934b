/*
 * Callback that is told whether the soft keyboard is now open (true) or closed (false).
 */
package ru.mw.utils.ui.keyboardvisibilityevent;

public interface KeyboardVisibilityListener {

    void onVisibilityChanged(boolean isOpen);
}
