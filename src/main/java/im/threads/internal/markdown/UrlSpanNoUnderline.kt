/*
 * A link span drawn like URLSpan, minus its underline.
 */
package im.threads.internal.markdown

import android.text.TextPaint
import android.text.style.URLSpan

internal class UrlSpanNoUnderline(url: String?) : URLSpan(url) {
    override fun updateDrawState(drawState: TextPaint) {
        super.updateDrawState(drawState)
        // Set after the super call so it overrides the base styling.
        drawState.isUnderlineText = false
    }
}
