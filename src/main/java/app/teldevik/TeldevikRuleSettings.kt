package app.teldevik

import ru.mw.common.utils.teldevik.Teldevik

/**
 * Several strings here are regex fragments rather than literal text: chars holds character-class
 * ranges without brackets, the month and dash fields are |-separated alternations, and dashAfter
 * and dashAfterDe are lookaheads, so each must stay valid regex when edited. The rules default is
 * evaluated on every construction that omits it, while copy() keeps the current list. In
 * quotePairs the straight double quote pairs with itself.
 */
data class TeldevikRuleSettings(
    val chars: String = "a-zA-Z0-9А-Яа-яёЁ",
    val lengthShortWord: Int = 2,     // максимальное количество букв в коротком слове
    val lengthLastNumber: Int = 2,    // максимальное количество чисел в коротких числах
    val lengthLastWord: Int = 3,      // максимальное количество букв в коротких последних словах
    val space: String = "\u202F",
    val wholeAndFractionSeparator: String = ".",
    val minimalWordRepeatToRemove: Int = 2,
    val commonQuote: String = "«‹»›„“‟”\"",   // все возможные кавычки
    val quoteLeft: String = "«„‚",    // левые кавычки
    val quoteRight: String = "\"»“‘",   // правые кавычки
    val quotePairs: List<Pair<String, String>> =
        listOf<Pair<String, String>>(
            Pair("«", "»"),
            Pair("„", "“"),
            Pair("‚", "‘"),
            Pair("\"", "\"")
        ),
    val removeDuplicateQuotes: Boolean = true,          // удаление дубликатов кавычек
    val privateLabel: String = "\uF000",      // приватная метка для спецзнака
    val maxConsecutiveLineBreaks: Int = 2,    // количество переводов строки подряд
    val commonDashes: String = "--?|\u2012|\u2013|\u2014",  // все возможные виды тире
    val dash: String = "\u2013",
    val month: String = "январь|февраль|март|апрель|май|июнь|июль|август|сентябрь|октябрь|ноябрь|декабрь",
    val monthGenCase: String =
        "января|февраля|марта|апреля|мая|июня|июля|августа|сентября|октября|ноября|декабря",
    val monthPreCase: String =
        "январе|феврале|марте|апреле|мае|июне|июле|августе|сентябре|октябре|ноябре|декабре",
    val dashBefore: String = "(^| |\\n)",    // слева от тире
    val dashAfter: String = "(?=[\u00A0 ,.?:!]|\$)",   // базовая конструкция для правила простановки тире
    val dashAfterDe: String =
        "(?=[,.?:!]|[\u00A0 ][^А-ЯЁ]|\$)", // расширенная конструкция для правила простановки тире
    val shortMonth: String = "янв|фев|мар|апр|ма[ейя]|июн|июл|авг|сен|окт|ноя|дек",
    val weekday: String =
        "понедельник|вторник|среда|четверг|пятница|суббота|воскресенье",
    val regExpNumber: String = "\\d+([.,]\\d+)?", // целое или дробное число
    val countryCode: String = "7",
    val exceptionsMax: Int = 8,
    val exceptionsMin: Int = 2,
    val defaultCityCodeLength: Int = 5,
    val rangeWords: String = "$month|$weekday",  // слова, между которыми ставится тире диапазона

    val rules: List<TextFormatter> = Teldevik.getRules()
) {

    // The formatters read each setting through these accessors.
    fun readChars() = chars
    fun readLengthShortWord() = lengthShortWord
    fun readLengthLastNumber() = lengthLastNumber
    fun readLengthLastWord() = lengthLastWord
    fun readSpace() = space
    fun readWholeAndFractionSeparator() = wholeAndFractionSeparator
    fun readMinimalWordRepeatToRemove() = minimalWordRepeatToRemove
    fun readCommonQuote() = commonQuote
    fun readQuoteRight() = quoteRight
    fun readQuotePairs() = quotePairs
    fun readRemoveDuplicateQuotes() = removeDuplicateQuotes
    fun readPrivateLabel() = privateLabel
    fun readMaxConsecutiveLineBreaks() = maxConsecutiveLineBreaks
    fun readCommonDashes() = commonDashes
    fun readDash() = dash
    fun readMonth() = month
    fun readMonthGenCase() = monthGenCase
    fun readDashBefore() = dashBefore
    fun readDashAfter() = dashAfter
    fun readDashAfterDe() = dashAfterDe
    fun readShortMonth() = shortMonth
    fun readWeekday() = weekday
    fun readRegExpNumber() = regExpNumber
    fun readCountryCode() = countryCode
    fun readExceptionsMax() = exceptionsMax
    fun readExceptionsMin() = exceptionsMin
    fun readDefaultCityCodeLength() = defaultCityCodeLength
    fun readRangeWords() = rangeWords
    fun readRules() = rules
}
