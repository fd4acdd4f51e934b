/*
 * Finds word or punctuation edges around an offset using a WordIterator over the whole text.
 */
package textlayout

import androidx.compose.ui.text.android.InternalPlatformTextApi
import androidx.compose.ui.text.android.selection.WordIterator
import java.util.Locale

/**
 * Finds the word boundaries around an offset of [text]; when no boundary is found,
 * the offset itself is returned.
 */
@InternalPlatformTextApi
class WordBoundaryFinder(locale: Locale, text: CharSequence) {

    private val layout = WordIterator(text, 0, text.length, locale)

    fun getPrecedingBoundary(offset: Int): Int {
        // This boundary only picks the branch; the value returned is computed from offset, not
        // from it.
        var result = layout.prevBoundary(offset)
        result =
            if (layout.isAfterPunctuation(result)) layout.getPunctuationBeginning(offset)
            else layout.getPrevWordBeginning(offset)
        return if (result != -1) result else offset
    }

    fun getFollowingBoundary(offset: Int): Int {
        var result = layout.nextBoundary(offset)
        // Mirrors the backward case: punctuation end when the next boundary lands on punctuation,
        // otherwise the next word end.
        result =
            if (layout.isOnPunctuation(result)) layout.getPunctuationEnd(offset)
            else layout.getNextWordEnd(offset)
        return if (result != -1) result else offset
    }
}
