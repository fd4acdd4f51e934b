package ru.mw.utils.testing

import android.view.View

/**
 * The names the screens give [AccessibilityDescription.setDescription]: each sets the text a UI
 * test (and a screen reader) finds the view by, its content description.
 */
fun View.setTestTag(text: String?) = AccessibilityDescription.setDescription(this, text)

fun View.setDescription(text: String?) = AccessibilityDescription.setDescription(this, text)

@JvmName("setAccessibilityDescriptionText")
fun View.setAccessibilityDescription(text: String?) = AccessibilityDescription.setDescription(this, text)

fun View.tag(text: String?) = AccessibilityDescription.setDescription(this, text)

var View.accessibilityDescription: String?
    get() = contentDescription?.toString()
    set(value) = AccessibilityDescription.setDescription(this, value)

object TestTagUtils {
    @JvmStatic
    fun setTestTag(view: View, text: String?) = AccessibilityDescription.setDescription(view, text)
}

/** Sets the test id of one view. */
class TestTags(private val view: View) {
    fun setTestId(id: String?) = AccessibilityDescription.setDescription(view, id)
}
