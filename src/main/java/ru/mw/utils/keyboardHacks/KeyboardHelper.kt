package ru.mw.utils.keyboardHacks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard for a view. Written from its callers: each call takes the view
 * and whether the keyboard should be visible (`bind(smsPin, true)` opens it on the code field,
 * `bind(mainContainer, false)` closes it once the result screen shows). A null view does nothing.
 */
class KeyboardHelper(context: Context) {

    private val inputMethodManager =
        context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun setKeyboardVisible(view: View?, visible: Boolean) {
        if (view == null) return
        if (visible) {
            view.requestFocus()
            // Posted, so a view that is just being attached has its window when the keyboard opens.
            view.post { inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Opens the keyboard for the view; with requestFocus false the focus is left as it is.
     */
    fun showKeyboard(view: View?, requestFocus: Boolean) {
        if (view == null) return
        if (requestFocus) view.requestFocus()
        view.post { inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
    }

    /**
     * Closes the keyboard of the view's window; with clearFocus true the view also loses focus.
     */
    fun hideKeyboard(view: View?, clearFocus: Boolean) {
        if (view == null) return
        if (clearFocus) view.clearFocus()
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun toggle(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)

    fun toggleKeyboard(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)

    fun bind(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)

    fun attach(view: View?, visible: Boolean) = setKeyboardVisible(view, visible)
}
