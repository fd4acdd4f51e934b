/*
 * Lays out a chat bubble's text with a MessageTextView message at child 0 and a LinearLayout
 * footer at child 1. onMeasure measures both, then uses the message's lastLineWidth to decide
 * whether the footer shares a line with the text or needs a row of its own, which sets the group's
 * width and height. onLayout pins the message to the top-left padding corner and the footer to the
 * bottom-right one, so the measured height alone decides whether the footer sits beside the last
 * line or below it. More than two children throws during measuring.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads
import kotlin.math.max
import resources.R2

internal class MessageTextGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Read from the messageMarginBottom attribute, defaulting to 0, and added to the content
     * height in every case.
     */
    private var messageMarginBottom = 0

    init {
        context.obtainStyledAttributes(attrs, R2.styleable.MessageTextGroup, defStyleAttr, 0)
            .apply {
                messageMarginBottom =
                    getDimensionPixelOffset(
                        R2.styleable.MessageTextGroup_messageMarginBottom,
                        0
                    )
        }.recycle()
    }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    checkChildCount()
    val message = message
    val footer = footer
    // The private single-spec overload: width follows the group's spec, height is unconstrained.
    message?.also { measureChild(it, widthMeasureSpec) }
    footer?.also { measureChild(it, widthMeasureSpec) }
    val messageWidth = message?.measuredWidth ?: 0
    val messageHeight = message?.measuredHeight ?: 0
    val footerWidth = footer?.measuredWidth ?: 0
    val footerHeight = footer?.measuredHeight ?: 0
    val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
    var widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
    val lineCount = message?.lineCount ?: 0
    val lastLineWidth = message?.lastLineWidth ?: 0
    // This local hides View.measuredWidth; it is the width needed to place message and footer side
    // by side.
    val measuredWidth = messageWidth + footerWidth

    // The footer shares a line either with a single-line message or with the last line of a longer one
    val fitFooterToOneLine = measuredWidth < widthSize
    // A three-line message whose last line is 120 px leaves room for a 60 px footer, since 180 <
    // 300.
    val fitFooterToTwoLines = lineCount > 1 && (lastLineWidth + footerWidth) < widthSize

    val contentWidth: Int
    when (widthSpecMode) {
      MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED ->
        contentWidth = if (fitFooterToOneLine) measuredWidth else max(messageWidth, footerWidth)
      MeasureSpec.EXACTLY -> contentWidth = widthSize
      else -> error("Unreachable")
    }
    // A message of 40 px and a footer of 16 px with a margin of 8 give 48 when they share a line,
    // or 64 when stacked.
    val contentHeight = if (fitFooterToOneLine || fitFooterToTwoLines)
      max(messageHeight, footerHeight) + messageMarginBottom else messageHeight + footerHeight + messageMarginBottom
    setMeasuredDimension(contentWidth + paddingLeft + paddingRight, contentHeight + paddingTop + paddingBottom)
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val message = message
    if (message != null) {
      val messageLeft = paddingLeft
      val messageTop = paddingTop
      message.layout(messageLeft, messageTop, messageLeft + (message.measuredWidth), messageTop + message.measuredHeight)
    }
    val footer = footer
    if (footer != null) {
      // r - l and b - t turn the parent-relative bounds into this view's own coordinates, so the
      // footer hugs the bottom-right padding corner.
      val footerRight = (r - l) - paddingRight
      val footerLeft = footerRight - footer.measuredWidth
      val footerBottom = (b - t) - paddingBottom
      val footerTop = footerBottom - footer.measuredHeight
      footer.layout(footerLeft, footerTop, footerRight, footerBottom)
    }
  }

  private fun checkChildCount() {
    // Fewer than two children are fine, because the getters then return null and their size counts
    // as 0.
    if (childCount > 2) throw IllegalStateException("MessageTextGroup should not contain more than 2 children")
  }

  /**
   * In both AT_MOST and EXACTLY modes the children get at most the padded width, so they may be
   * narrower than the group; UNSPECIFIED is passed through unchanged with no padding taken off.
   */
  private fun measureChild(view: View, widthMeasureSpec: Int) {
    val widthExcludePadding = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
    val childWidthMeasureSpec =
      when (MeasureSpec.getMode(widthMeasureSpec)) {
        MeasureSpec.AT_MOST -> {
          MeasureSpec.makeMeasureSpec(widthExcludePadding, MeasureSpec.AT_MOST)
        }
        MeasureSpec.EXACTLY   -> {
          MeasureSpec.makeMeasureSpec(widthExcludePadding, MeasureSpec.AT_MOST)
        }
        MeasureSpec.UNSPECIFIED -> {
          widthMeasureSpec
        }
        else -> error("Unreachable")
      }
    view.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
  }

  /**
   * Read fresh on each access; a child of another type yields null and is skipped in measuring and
   * layout.
   */
  private val footer: LinearLayout?
    get() = if (childCount > 1) getChildAt(1) as? LinearLayout else null

  private val message: MessageTextView?
    get() = if (childCount > 0) getChildAt(0) as? MessageTextView else null

}
