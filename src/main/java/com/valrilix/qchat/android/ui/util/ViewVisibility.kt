/*
 * View helpers for fading in and out with the platform's short animation time, hiding the soft
 * keyboard, setting margins and reading dimensions. Hidden always means GONE: fadeOut ends with
 * setVisible(false), and fadeIn starts from it.
 */
package com.valrilix.qchat.android.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DimenRes
import androidx.core.view.MarginLayoutParamsCompat

fun View.fadeOut() {
    if (visibility == View.INVISIBLE || visibility == View.GONE) return
    val duration = resources.getInteger(android.R.integer.config_shortAnimTime)

    // Cancelling any running animation and resetting alpha to 1 makes every fade-out start fully
    // opaque.
    clearAnimation()
    alpha = 1f
    setVisible(true)

    animate().alpha(0f).setDuration(duration.toLong()).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
        	// The view becomes GONE only after the fade finishes; its alpha is left at 0.
        	setVisible(false)
        }
    })
}

fun View.fadeIn() {
	val duration = resources.getInteger(android.R.integer.config_shortAnimTime)

    if (visibility != View.VISIBLE) {
        clearAnimation()
        alpha = 0f
        setVisible(true)
    }

    // A null listener replaces a pending fadeOut listener, so that listener cannot hide the view
    // when an animation ends.
    animate().alpha(1f).setDuration(duration.toLong()).setListener(null)
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setStartMargin(margin: Int) {
    // Throws ClassCastException unless the layout params support margins; reassigning them makes
    // the view request a new layout.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    MarginLayoutParamsCompat.setMarginStart(layoutParams, margin)
    this.layoutParams = layoutParams
}

fun View.getDimensionPx(@DimenRes id: Int): Int = context.resources.getDimension(id).toInt()

fun View.setVisible(value: Boolean) {
	visibility = if (value) View.VISIBLE else View.GONE
}

fun View.setEndMargin(margin: Int) {
    // The end-side counterpart of setStartMargin, with the same requirements.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    MarginLayoutParamsCompat.setMarginEnd(layoutParams, margin)
    this.layoutParams = layoutParams
}
