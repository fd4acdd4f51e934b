/*
 * Converts straight quote marks, meaning those in readCommonQuote, into the typographic pairs from
 * readQuotePairs. apply returns the text untouched when it holds no straight mark. Otherwise
 * convertQuotes chooses opening or closing marks from the first pair by looking at neighbouring
 * characters. When a second pair with a different opening mark exists, nestQuotes then rewrites
 * the marks by nesting depth. Doubled marks are collapsed last, and only when
 * readRemoveDuplicateQuotes is set.
 */
package ru.mw.common.utils.teldevik.rules.punctuation

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class QuoteRule : TextFormatter {
    /**
     * Longest run of adjacent straight marks converted in one match; each mark in the run becomes
     * one typographic mark.
     */
    val maxRun = 3
    /**
     * Characters allowed before an opening mark (closingChars: after a closing one); both are
     * spliced into regex character classes, hence the escaped brackets.
     */
    val openingChars = " \n\t\u00A0\\[\\("
    val closingChars = " \n\t\u00A0!?.:;#*,…)"


    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val quotesCount = countQuoteChars(text, settings)
        if (quotesCount == 0) return text

        var result = convertQuotes(text, settings)

        // Runs after conversion, so ""word"" first becomes two opening and two closing marks,
        // which this reduces to one of each.
        if (settings.readRemoveDuplicateQuotes()) {
            result = collapseDoubledMarks(result, settings)
        }

        return result
    }

    fun countQuoteChars(text: String, settings: TeldevikRuleSettings): Int {
        var count = 0
        for (char in text) {
            if (char in settings.readCommonQuote()) {
                count++
            }
        }
        return count
    }

    /**
     * String.replace does not rescan its own output, so three identical marks in a row become two,
     * not one.
     */
    fun collapseDoubledMarks(text: String, settings: TeldevikRuleSettings): String {
        var result = text

        for ((openMark, closeMark) in settings.readQuotePairs()) {
            // Collapse doubled opening marks: «« → «
            result = result.replace(
                "$openMark$openMark",
                openMark
            )

            // Collapse doubled closing marks: »» → »
            result = result.replace(
                "$closeMark$closeMark",
                closeMark
            )
        }

        return result
    }

    fun convertQuotes(text: String, settings: TeldevikRuleSettings): String {
        val straightMarks = settings.readCommonQuote()
        // Indexing [0] needs at least one pair; with exactly one, openingMark2 equals openingMark1
        // and phase 2 is skipped.
        val openingMark1 = settings.readQuotePairs()[0].first
        val openingMark2 = settings.readQuotePairs().getOrNull(1)?.first ?: openingMark1
        val closingMark1 = settings.readQuotePairs()[0].second

        var result = text

        // ── Phase 1: Convert marks adjacent to whitespace ──
        // Opening: preceded by whitespace/opener, followed by non-whitespace
        val openPattern = Regex(
            "(^|[$openingChars])([$straightMarks]{1,$maxRun})(?=[^\\s${settings.readPrivateLabel()}])",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )
        // Each mark in the run becomes openingMark1 and group 1 is kept; a mark followed by
        // whitespace or the private label is not opened.
        result = openPattern.replace(result) { match ->
            val run = match.groupValues[2].length
            match.groupValues[1] + openingMark1.repeat(run)
        }

        // Closing: preceded by non-whitespace, followed by closer/whitespace/EOL
        val closePattern = Regex(
            "([^\\s${settings.readPrivateLabel()}])([$straightMarks]{1,$maxRun})(?=[$closingChars]|$)",
            setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
        )
        // Runs on text already given its opening marks. Marks that match neither pattern, such as
        // one standing between two spaces, stay straight.
        result = closePattern.replace(result) { match ->
            val run = match.groupValues[2].length
            match.groupValues[1] + closingMark1.repeat(run)
        }

        // ── Phase 2: Assign nesting levels when the quote pairs differ ──
        if (openingMark1 != openingMark2) {
            result = nestQuotes(result, settings)
        }

        return result
    }

    /**
     * Each first-pair opening mark raises the level, capped at the last pair, and each closing
     * mark writes that level's closing mark and lowers it, never below -1. With pairs «» and „“,
     * «a «b» c» becomes «a „b“ c».
     */
    fun nestQuotes(text: String, settings: TeldevikRuleSettings): String {
        val opening = settings.readQuotePairs().map { it.first }
        val closing = settings.readQuotePairs().map { it.second }
        val openingMark1 = settings.readQuotePairs()[0].first
        val closingMark1 = settings.readQuotePairs()[0].second
        val lastLevel = opening.size - 1
        var level = -1
        var result = ""

        for (char in text) {
            val str = char.toString()

            if (str == openingMark1) {
                // First-level opening mark → opening quote at current level
                level++
                if (level > lastLevel) level = lastLevel
                result += opening[level]
            } else if (str == closingMark1) {
                // First-level closing mark → closing quote of the current level
                if (level <= -1) {
                    result += closing[0]
                    level = -1
                } else {
                    result += closing[level]
                    level--
                    if (level < -1) level = -1
                }
            } else {
                // A straight double quote left by phase 1 resets the depth to outside any quote.
                if (str == "\"") {
                    level = -1
                }
                result += str
            }
        }

        countQuoteChars(result, settings)

        return result
    }
}
