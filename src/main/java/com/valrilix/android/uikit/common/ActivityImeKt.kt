/*
 * Hides and tracks the soft keyboard for an activity through its decor root view: visibility is
 * read from the root's window insets, and hiding goes through InputMethodManager with the root's
 * window token.
 */
package com.valrilix.android.uikit.common

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun Activity.hideSoftInput() {
    val imm = ContextCompat.getSystemService(this, InputMethodManager::class.java)
    imm?.hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
}

fun Activity.isImeVisible(): Boolean {
    // Yields false when the root view has no window insets yet, such as before it is attached.
    return ViewCompat.getRootWindowInsets(window.decorView.rootView)
        ?.isVisible(WindowInsetsCompat.Type.ime())
        ?: false
}

fun Activity.hideImeIfVisible() {
    if (isImeVisible()) {
        hideSoftInput()
    }
}

fun Activity.observeImeVisibility(listener: (Boolean) -> Unit) {
    // Replaces any insets listener already set on the root view, and returns the insets unchanged
    // so dispatch to children goes on.
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView.rootView) { _, insets ->
        listener(insets.isVisible(WindowInsetsCompat.Type.ime()))
        insets
    }
}
