/*
 * An EditText used as a menu item's action view. When the Back key is released and the input
 * method manager reports no active input, it collapses that action view.
 */
package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MenuItemSearchAction extends EditText {
    private MenuItem menuItem;

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the Back key triggers the check. Key-down events and all other keys
        // pass straight through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // While an input method is active, Back is left alone. The action view is collapsed
            // only when the manager reports no active input.
            if (!imm.isActive()) {
                MenuItemCompat.collapseActionView(menuItem);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    protected MenuItemSearchAction() {
        super(null);
    }

    public MenuItemSearchAction(Context context) {
        super(context);
    }

    public MenuItemSearchAction(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
