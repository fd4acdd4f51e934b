/*
 * Runs text through an ordered chain of typography formatters. Each formatter gets the previous
 * one's output and the same settings object, and failures are collected instead of stopping the
 * run. process, teldevikText and applyRules all end in the same loop, which takes its formatter
 * list from settings.readRules(); getRules builds a separate fixed list in the companion. The
 * companion also holds a lazily created shared instance, which the String.teldevik() extension
 * uses. It also has a standalone regex pass that only glues a short sentence-ending word to the
 * word before it with a no-break space.
 */
package ru.mw.common.utils.teldevik

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings
import typography.NumberUnitSpacing
import typography.ParagraphSignSpacing
import typography.SectionSignSpacing
import typography.ShortWordGlue
import typography.SentenceInitialGlue
import typography.ShortSentenceGlue
import typography.DpiUnitSpacing
import galreto.BomRemover
import galreto.DuplicateWordRemover
import app.text.typography.FrenchPunctuationRule
import app.text.typography.LeadingSpaceRule
import app.text.typography.TabToSpaceRule
import app.text.typography.SpaceBeforeParenRule
import app.text.typography.BlankLinesRule
import app.text.typography.BracketInnerSpaceRule
import app.text.typography.ParenInnerSpaceRule
import app.text.typography.MultipleSpacesRule
import app.text.typography.TrimRule
import app.text.typography.PercentSpaceRule
import app.text.typography.TrailingSpaceRule
import app.text.typography.TrimEndRule
import app.text.typography.ExclamationSpaceRule
import symbols.SymbolReplaceRule
import symbols.SymbolSpacingRule
import symbols.SymbolCleanupRule
import text.format.EllipsisSpacingFormatter
import text.format.YearSpacingFormatter
import text.format2.NumberSignFormatter
import wallet.text.WalletTermFormatter
import wallet.text.CardTermFormatter
import ru.mw.common.utils.teldevik.rules.number.ThousandsGroupingRule
import ru.mw.common.utils.teldevik.rules.number.FractionRule
import ru.mw.common.utils.teldevik.rules.number.MathSymbolRule
import ru.mw.common.utils.teldevik.rules.number.MultiplicationRule
import ru.mw.common.utils.teldevik.rules.punctuation.ApostropheRule
import ru.mw.common.utils.teldevik.rules.punctuation.RepeatedPunctuationRule
import ru.mw.common.utils.teldevik.rules.punctuation.QuoteRule
import ru.mw.common.utils.teldevik.rules.ru.dash.RomanNumeralDash
import ru.mw.common.utils.teldevik.rules.ru.dash.DayNumberDash
import ru.mw.common.utils.teldevik.rules.ru.dash.HyphenDeRule
import ru.mw.common.utils.teldevik.rules.ru.dash.DateYearDash
import ru.mw.common.utils.teldevik.rules.ru.dash.DialogueDash
import ru.mw.common.utils.teldevik.rules.ru.dash.PrepositionIzPodRule
import ru.mw.common.utils.teldevik.rules.ru.dash.PrepositionIzZaRule
import ru.mw.common.utils.teldevik.rules.ru.dash.KaSuffixRule
import ru.mw.common.utils.teldevik.rules.ru.dash.PronounHyphenRule
import ru.mw.common.utils.teldevik.rules.ru.dash.DashAfterSpaceRule
import ru.mw.common.utils.teldevik.rules.ru.dash.DashBetweenWordsRule
import ru.mw.common.utils.teldevik.rules.ru.dash.ShortWordDashRule
import ru.mw.common.utils.teldevik.rules.ru.dash.TakiHyphenRule
import ru.mw.common.utils.teldevik.rules.ru.dash.TimeRangeDash
import ru.mw.common.utils.teldevik.rules.ru.dash.YearRangeRule
import ru.mw.common.utils.teldevik.rules.ru.dash.QuestionWordParticleRule
import ru.mw.common.utils.teldevik.rules.ru.dash.ParticleDashRule
import ru.mw.common.utils.teldevik.rules.ru.date.DateYearFirstRule
import ru.mw.common.utils.teldevik.rules.ru.date.DateWeekdayRule
import ru.mw.common.utils.teldevik.rules.ru.money.MoneySignRule
import ru.mw.common.utils.teldevik.rules.ru.money.RubleAbbreviationRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.AbbreviationInitialsRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.AddressAbbreviationNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.NumberSignNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.ParticleNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.RomanCenturyNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.MonthNameNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.PersonInitialsNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.MeasureUnitNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.ThousandsNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.UppercaseAcronymNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.ShortWordNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.PostscriptNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.RubleNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.AbbreviationNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.YearNbspRule
import ru.mw.common.utils.teldevik.rules.ru.nbsp.YearRangeNbspRule
import ru.mw.common.utils.teldevik.rules.ru.number.OrdinalHyphenRule
import ru.mw.common.utils.teldevik.rules.ru.number.DecimalCommaRule
import ru.mw.common.utils.teldevik.rules.ru.other.StressMarkRule
import ru.mw.common.utils.teldevik.rules.ru.other.PhoneNumberRule
import ru.mw.common.utils.teldevik.rules.ru.punctuation.ParticleCommaRule
import ru.mw.common.utils.teldevik.rules.ru.punctuation.RepeatedExclamationRule
import ru.mw.common.utils.teldevik.rules.ru.punctuation.InterrobangRule
import ru.mw.common.utils.teldevik.rules.ru.typo.HomoglyphRule

/**
 * Runs a chain of text formatters over a string. process and teldevikText use defaultSettings;
 * applyRules takes any settings.
 */
class Teldevik(
        private val defaultSettings: TeldevikRuleSettings = TeldevikRuleSettings()
) {

    companion object {
        /**
         * Rejoins group 1 and group 2 with a no-break space (U+00A0) instead of the plain space
         * between them, and puts back group 3, which the pattern consumes rather than only looking
         * at.
         */
        private val replacement = "$1\u00A0$2" + "$3"
        /**
         * Group 1 is a word, then one plain space, then group 2 of one to four letters or digits
         * ending in . ! ? or …; group 3 must be a space and a capital, end of input, or a space. ё
         * and Ё are listed apart because they lie outside the А-я range. Example: "Сумма 100 руб.
         * Далее" gets a no-break space between 100 and руб., since "руб." is three letters and a
         * dot followed by " Д".
         */
        val sentenceEndPattern = "([a-zA-Z0-9А-Яа-яёЁ]+) ([a-zA-Z0-9А-Яа-яёЁ]{1,4}[.!?…])( [A-ZА-ЯЁ]|$| )".toRegex()

        /**
         * Created on the first read of instance, with default TeldevikRuleSettings; Kotlin's
         * default lazy mode synchronizes that first creation, so one instance is shared by all
         * callers.
         */
        private val instanceHolder = lazy { Teldevik() }

        val instance: Teldevik
            get() = instanceHolder.value

        /**
         * Applies only sentenceEndPattern, not the formatter chain, so its output differs from
         * String.teldevik().
         */
        @JvmStatic
        fun teldevik(text: String): String {
            // Java can call this as a static method through @JvmStatic; from Kotlin,
            // Teldevik.teldevik(text) and the top-level teldevik(text) look alike, but only the
            // top-level one runs the formatters.
            return sentenceEndPattern.replace(text, replacement)
        }

        /**
         * Builds new formatter instances on each call, listed in run order. Two different
         * EllipsisRule classes appear, one near the start and one near the end, written with full
         * package names because they share a simple name. applyRules does not read this list; it
         * runs whatever settings.readRules() returns.
         */
        fun getRules(): List<TextFormatter> = listOf(
                NumberUnitSpacing(),
                ParagraphSignSpacing(),
                SectionSignSpacing(),
                ShortWordGlue(),
                SentenceInitialGlue(),
                ShortSentenceGlue(),
                DpiUnitSpacing(),
                ThousandsGroupingRule(),
                FractionRule(),
                MathSymbolRule(),
                MultiplicationRule(),
                BomRemover(),
                DuplicateWordRemover(),
                ApostropheRule(),
                ru.mw.common.utils.teldevik.rules.punctuation.EllipsisRule(),
                RepeatedPunctuationRule(),
                QuoteRule(),
                FrenchPunctuationRule(),
                LeadingSpaceRule(),
                TabToSpaceRule(),
                SpaceBeforeParenRule(),
                BlankLinesRule(),
                BracketInnerSpaceRule(),
                ParenInnerSpaceRule(),
                MultipleSpacesRule(),
                TrimRule(),
                PercentSpaceRule(),
                TrailingSpaceRule(),
                TrimEndRule(),
                ExclamationSpaceRule(),
                SymbolReplaceRule(),
                SymbolSpacingRule(),
                SymbolCleanupRule(),
                RomanNumeralDash(),
                DialogueDash(),
                PronounHyphenRule(),
                TakiHyphenRule(),
                YearRangeRule(),
                DayNumberDash(),
                PrepositionIzPodRule(),
                DashAfterSpaceRule(),
                TimeRangeDash(),
                HyphenDeRule(),
                PrepositionIzZaRule(),
                DashBetweenWordsRule(),
                QuestionWordParticleRule(),
                DateYearDash(),
                KaSuffixRule(),
                ShortWordDashRule(),
                ParticleDashRule(),
                DateYearFirstRule(),
                DateWeekdayRule(),
                MoneySignRule(),
                RubleAbbreviationRule(),
                AbbreviationInitialsRule(),
                PersonInitialsNbspRule(),
                RubleNbspRule(),
                AddressAbbreviationNbspRule(),
                MeasureUnitNbspRule(),
                AbbreviationNbspRule(),
                NumberSignNbspRule(),
                ThousandsNbspRule(),
                YearNbspRule(),
                ParticleNbspRule(),
                UppercaseAcronymNbspRule(),
                YearRangeNbspRule(),
                RomanCenturyNbspRule(),
                ShortWordNbspRule(),
                MonthNameNbspRule(),
                PostscriptNbspRule(),
                OrdinalHyphenRule(),
                DecimalCommaRule(),
                StressMarkRule(),
                PhoneNumberRule(),
                ParticleCommaRule(),
                InterrobangRule(),
                RepeatedExclamationRule(),
                ru.mw.common.utils.teldevik.rules.ru.punctuation.EllipsisRule(),
                EllipsisSpacingFormatter(),
                YearSpacingFormatter(),
                NumberSignFormatter(),
                HomoglyphRule(),
                WalletTermFormatter(),
                CardTermFormatter()
        )
    }

    /**
     * Returns the formatted text together with every formatter that threw and its exception, in
     * the order they failed; an empty list means none threw.
     */
    fun process(input: String): Pair<String, List<Pair<TextFormatter, Exception>>> {
        return applyRules(input, defaultSettings)
    }

    /**
     * Drops the failure list, so a formatter that throws is skipped with no sign to the caller.
     */
    fun teldevikText(input: String): String {
        return applyRules(input, defaultSettings).first
    }

    /**
     * Works with any settings: the same object chooses the formatters and is handed to each of
     * them.
     */
    fun applyRules(inputText: String, settings: TeldevikRuleSettings): Pair<String, List<Pair<TextFormatter, Exception>>> {
        // Carries the text from one formatter to the next; each sees the previous one's output, so
        // changing the order of readRules() changes the result.
        var input = inputText
        val list = mutableListOf<Pair<TextFormatter, Exception>>()
        for (formatter in settings.readRules()) {
            try {
                input = formatter.apply(input, settings)
            } catch (e: Exception) {
                // A failing formatter leaves the text as it was before that step and the loop goes
                // on; only Exception is caught, so an Error such as StackOverflowError still ends
                // the call.
                list.add(formatter to e)
            }
        }
        return input to list
    }

}
