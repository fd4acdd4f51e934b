/*
 * Holds optional styling settings for markdown rendering as mutable properties, namely colors and
 * sizes as Int values, typefaces, heading size multipliers and a link underline flag, with no
 * behavior of its own.
 */
package im.threads.internal.markdown

import android.graphics.Typeface

/**
 * Configuration options that control the rendering of markdown.
 */
class MarkdownConfig {
    var codeTextColor: Int? = null
    var codeTextSize: Int? = null
    var codeBackgroundColor: Int? = null
    var linkColor: Int? = null
    var listItemColor: Int? = null
    var blockQuoteColor: Int? = null
    var thematicBreakColor: Int? = null
    var headingBreakColor: Int? = null
    var codeBlockBackgroundColor: Int? = null
    var codeBlockTextColor: Int? = null
    var codeBlockTextSize: Int? = null
    var blockMargin: Int? = null
    var blockQuoteWidth: Int? = null
    var bulletWidth: Int? = null
    var bulletListItemStrokeWidth: Int? = null
    var thematicBreakHeight: Int? = null
    var headingBreakHeight: Int? = null
    /**
     * The array is kept by reference, so later changes the caller makes to it stay visible here.
     */
    var headingTextSizeMultipliers: FloatArray? = null
    var codeTypeface: Typeface? = null
    var codeBlockTypeface: Typeface? = null
    var headingTypeface: Typeface? = null
    /**
     * The only property with a non-null default.
     */
    var isLinkUnderlined: Boolean = false
}
