/*
 * Android view extensions that keep no state; both HTML helpers parse with FROM_HTML_MODE_LEGACY
 * on API 24 and above and fall back to the deprecated one-argument Html.fromHtml on older devices.
 */
@file:JvmName("CommonUtilsKt")

package ru.mw.utils.ui

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.motion.widget.MotionLayout

import ru.mw.main.util.SpanTextHelper

@Suppress("DEPRECATED")
fun View.setHtmlContentDescription(html: String) {
    val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
    contentDescription = text
}

/**
 * Text is assigned before applyLinkSpan gets this view, because a later text assignment would
 * replace any span the helper adds.
 */
fun TextView.setTextWithHighlight(@StringRes textRes: Int, @StringRes highlight: Int, onClick: (View) -> Unit) {
    text = context.getString(textRes)
    SpanTextHelper.applyLinkSpan(context.getString(highlight), this, onClick)
}

fun TextView.setHtmlText(html: String, withLinks: Boolean = true) {
    // When withLinks is false, any movementMethod set earlier stays in place rather than being
    // cleared.
    if (withLinks) {
        movementMethod = LinkMovementMethod.getInstance()
    }
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

fun MotionLayout.setOnTransitionCompletedListener(block: (Int) -> Unit) {
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) = Unit

        // Only completion reaches block, with the id of the state reached; the other three
        // callbacks do nothing.
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) = block.invoke(currentId)

        override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) = Unit

        override fun onTransitionTrigger(motionLayout: MotionLayout, startId: Int, flag: Boolean, progress: Float) = Unit
    })
}

fun View.setVisible(visible: Boolean) {
    // false gives GONE, not INVISIBLE, so the view stops taking layout space.
    visibility = if (visible) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
