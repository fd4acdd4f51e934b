/*
 * Pads views for the IME or system bars using window insets. Each apply function waits for one
 * layout, snapshots the measured size and padding, then installs a listener through
 * setInsetsListener, which also asks for a fresh dispatch. The listener adds the chosen inset to
 * the snapshot, so repeated dispatches never stack. It returns the insets with the handled side
 * subtracted for descendants.
 */
package com.valrilix.android.uikit.common

import android.graphics.Rect
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Insets these window insets by the given amounts; each side defaults to the value of [from].
 */
fun WindowInsetsCompat.replaceInsets(
    from: Insets,
    left: Int = from.left,
    top: Int = from.top,
    right: Int = from.right,
    bottom: Int = from.bottom,
): WindowInsetsCompat {
    // Subtracts the given amounts rather than replacing the insets, so callers pass zero for the
    // sides they leave alone.
    return inset(left, top, right, bottom)
}


fun View.setInsetsListener(
    initialSize: Size, initialPadding: Rect,
    block: (View, WindowInsetsCompat, Size, Rect) -> WindowInsetsCompat
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialSize, initialPadding)
    }
    // Asks for a new dispatch, so the listener runs with the current insets even though it was
    // installed after layout.
    requestInsetsWhenAttached()
}

private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes the request one-shot, so later re-attaches do not
                // request again.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

fun View.applyImePadding() {
    observeMeasuredSize { initialSize ->
        setInsetsListener(initialSize, getPaddingRect()) { _, insets, _, initialPadding ->
            val imeInsets = insets.imeInsets()
            // Built from the snapshot, not the current padding: an initial 16 plus an IME of 300
            // gives 316, and 16 again once the IME hides.
            val bottom = initialPadding.bottom + imeInsets.bottom
            setPadding(paddingLeft, paddingTop, paddingRight, bottom)
            insets.replaceInsets(imeInsets, left = 0, top = 0, right = 0)
        }
    }
}

fun View.applySystemBarsBottomPadding() {
    observeMeasuredSize { initialSize ->
        setInsetsListener(initialSize, getPaddingRect()) { _, insets, initialSize, initialPadding ->
            val systemInsets = insets.systemBarsInsets()
            // Grows from the measured height, for example 56 plus a 48 bar gives 104, and relies
            // on setLayoutSize's layout params.
            setLayoutSize(
                width = initialSize.width, height = initialSize.height + systemInsets.bottom
            )

            val bottom = initialPadding.bottom + systemInsets.bottom
            setPadding(paddingLeft, paddingTop, paddingRight, bottom)
            insets.replaceInsets(systemInsets, left = 0, top = 0, right = 0)
        }
    }
}

fun View.applySystemBarsTopPadding() {
    observeMeasuredSize { initialSize ->
        setInsetsListener(initialSize, getPaddingRect()) { _, insets, initialSize, initialPadding ->
            val systemInsets = insets.systemBarsInsets()
            setLayoutSize(
                width = initialSize.width, height = initialSize.height + systemInsets.top
            )
            val top = initialPadding.top + systemInsets.top
            setPadding(paddingLeft, top, paddingRight, paddingBottom)
            insets.replaceInsets(systemInsets, left = 0, right = 0, bottom = 0)
        }
    }
}


fun View.observeMeasuredSize(block: (Size) -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before block runs, so the callback fires only for the first layout pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block(Size(measuredWidth, measuredHeight))
        }
    })
}


fun WindowInsetsCompat.imeInsets(): Insets {
    return getInsets(WindowInsetsCompat.Type.ime())
}

fun WindowInsetsCompat.systemBarsInsets(): Insets {
    return getInsets(WindowInsetsCompat.Type.systemBars())
}
