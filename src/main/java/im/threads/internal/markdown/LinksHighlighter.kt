package im.threads.internal.markdown

import android.widget.TextView

/**
 * Highlights the links in a text view.
 */
interface LinksHighlighter {
    /**
     * One call is meant to cover every link type in the view's text.
     */
    fun highlightAllTypeOfLinks(textView: TextView, isInternal: Boolean)
}
