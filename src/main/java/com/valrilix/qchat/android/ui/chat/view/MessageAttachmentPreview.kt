/*
 * Image view that is always square: it measures as usual, then copies the measured width into the
 * height.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

internal class MessageAttachmentPreview @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // The height spec is ignored, so 240 px of width yields a 240 by 240 view.
    setMeasuredDimension(measuredWidth, measuredWidth)
  }

}
