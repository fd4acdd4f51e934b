/*
 * Text view used as the message inside MessageTextGroup. When its width is not fixed it shrinks
 * multi-line text to its widest line. lastLineWidth gives the group the room the final line takes,
 * which decides whether the footer fits beside it.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.jvm.JvmOverloads
import kotlin.math.floor

internal class MessageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The text layout exists once super.onMeasure has run.
    val lines = layout.lineCount
    if (lines > 1) {
      if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
        // Shrink to the widest line instead of the whole available width
        var width = layout.getLineWidth(0)
        for (line in 1 until lines) {
          val lineWidth = layout.getLineWidth(line)
          if (lineWidth > width)
            width = lineWidth
        }
        // Lines of 150.7 and 210.2 px give floor(210.2) = 210, plus the left and right compound
        // padding.
        val contentWidth = floor(width).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (contentWidth < measuredWidth) {
          setMeasuredDimension(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST), measuredHeight)
        }
      }
    }
  }

  /**
   * Blank text or a missing layout yields just paddingEnd. Otherwise it measures with the view's
   * paint from the start of the last line to the end of the text and adds paddingEnd; a final line
   * measuring 52.8 px gives 52 + paddingEnd.
   */
  val lastLineWidth: Int
    get() {
      val layout = layout
      val text = text
      if (layout == null || text == null || text.isBlank()) return paddingEnd
      val layoutText = layout.text
      val lines = layout.lineCount
      return layout.getLineStart(lines - 1).let {
        paint.measureText(layoutText, it, layoutText.length).toInt() + paddingEnd
      }
    }

}
