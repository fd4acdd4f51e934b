/*
 * Reformats phone numbers with NBSPs and hyphen-separated digit groups in two passes. The first
 * pass takes "+7" numbers bounded by separators, and the second takes numbers after a marker such
 * as a phone symbol or "тел.". Each pass strips a candidate with stripNonDigits and passes it to
 * formatPhone with values from settings. formatPhone removes a country or trunk prefix, looks up
 * the code in knownCodes, then formats it with formatCityCode and the rest with groupDigits.
 */
package ru.mw.common.utils.teldevik.rules.ru.other

import app.teldevik.TextFormatter
import app.teldevik.TeldevikRuleSettings

class PhoneNumberRule : TextFormatter {

    // Codes that are recognised as the city or operator part of a number
    val knownCodes = listOf(
        4162, 416332, 8512, 851111, 4722,
        4725, 391379, 8442, 4732, 4152, 4154451, 4154459, 4154455, 41544513,
        8142, 8332, 8612, 8622, 3525, 812, 8342,
        8152, 3812, 4862, 3422, 342633, 8112, 9142, 8452, 3432, 3434, 3435, 4812, 8432, 8439,
        3822, 4872, 3412, 3511, 3512, 3022, 4112, 4852, 4855, 3852, 3854, 8182, 818, 90, 3472,
        4741, 4764, 4832, 4922, 8172, 8202, 8722, 4932, 493, 3952, 3951, 3953,
        411533,
        4842, 3842, 3843, 8212, 4942, 391, 4712, 4742, 8362,
        495, 499, 4966, 4964, 4967, 498, 8312, 8313, 3832, 383612, 3532, 8412, 4232,
        423370, 423630, 8632, 8642, 8482, 4242, 8672, 8652, 4752,
        4822, 482502, 4826300, 3452, 8422, 4212, 3466, 3462,
        8712, 8352, 958, 999, 800
    ) + (39131..39179 step 1).toList() +
            (39190..39199 step 1).toList() +
            (901..934 step 1).toList() +
            (936..939 step 1).toList() +
            (950..953 step 1).toList() +
            (960..969 step 1).toList() +
            (977..989 step 1).toList() +
            (991..997 step 1).toList()

    override fun apply(text: String, settings: TeldevikRuleSettings): String {
        val textWithFormattedNumbers =
            text.replace(
                Regex(
                    "(^|,| |${settings.readPrivateLabel()})?(\\+7[\\d\\(\\) \u00A0-]{10,18})(?=,|;|${settings.readPrivateLabel()}|$| |\\.)",
                    RegexOption.MULTILINE
                )
            ) { result: MatchResult ->
                val list = result.groupValues
                val rawSrc = list[0]
                val lastBeforePhoneNumberChar = list[1]
                val phoneNumberWithAddedTagsOrStars = list[2]
                val curPhoneOnly = stripNonDigits(phoneNumberWithAddedTagsOrStars)

                // Only "+" plus exactly 11 digits is formatted; otherwise the whole match,
                // including the preceding character, is returned unchanged.
                if (curPhoneOnly.length == 12) {
                    val formatted = formatPhone(
                        numInput = curPhoneOnly,
                        countryCode = settings.readCountryCode(),
                        exceptionsMax = settings.readExceptionsMax(),
                        exceptionsMin = settings.readExceptionsMin(),
                        defaultCityCodeLength = settings.readDefaultCityCodeLength()
                    )

                    return@replace "$lastBeforePhoneNumberChar$formatted"
                }
                return@replace rawSrc
            }


        return textWithFormattedNumbers.replace(
            Regex(
                "(^|[^а-яё])([☎☏✆📠📞📱]|т\\.|тел\\.|ф\\.|моб\\.|факс|сотовый|мобильный|телефон)(:?\\s*?)([+\\d(][\\d \u00A0\\-()]{3,}\\d)",
                RegexOption.IGNORE_CASE
            )
        ) { result: MatchResult ->
            val list = result.groupValues

            val srcRaw = list[0]
            val beforeEntry = list[1]

            val entryMark = list[2]
            val separator = list[3]
            val phoneCandidate = list[4]
            val normalized = stripNonDigits(phoneCandidate)
            // Candidates with fewer than 5 digits and plus signs stay as written; formatPhone
            // groups anything under 8 characters without looking for a code.
            if (normalized.length >= 5) {
                val formatted = formatPhone(
                    numInput = normalized,
                    countryCode = settings.readCountryCode(),
                    exceptionsMax = settings.readExceptionsMax(),
                    exceptionsMin = settings.readExceptionsMin(),
                    defaultCityCodeLength = settings.readDefaultCityCodeLength()
                )
                return@replace "$beforeEntry$entryMark$separator$formatted"
            }
            return@replace srcRaw
        }
    }

    /**
     * Example with countryCode "7", exceptionsMax 8 and exceptionsMin 2: "+74951234567" loses
     * "+7", prefixes of 8 down to 4 digits miss, and 495 matches. The result is "+7", NBSP, "495",
     * NBSP, "123-45-67".
     */
    fun formatPhone(
        numInput: String,
        countryCode: String,
        exceptionsMax: Int,
        exceptionsMin: Int,
        defaultCityCodeLength: Int = 5
    ): String {
        val first = numInput[0].toString()

        if (numInput.length < 8) return groupDigits(numInput)
        var numInput = numInput
        var withCountryCode = false
        var withTrunkPrefix = false
        if (numInput.length > 10) {
            if (first == "+") {
                // Only the single character after "+" is compared; on a mismatch the stripped
                // input is returned without grouping.
                if (numInput[1].toString() != countryCode) return numInput
                numInput = numInput.substring(2)
                withCountryCode = true
            } else if (first == "8") {
                // A leading 8 on an input longer than 10 characters is treated as a trunk prefix
                // and written back as "8" plus NBSP.
                numInput = numInput.substring(1)
                withTrunkPrefix = true
            }
        }


        // Take the longest known code, trying prefixes from exceptionsMax down to exceptionsMin
        var len = exceptionsMax
        var code = ""
        // Takes the first prefix, from longest to shortest, whose integer value is in knownCodes,
        // so "41544513…" yields 41544513 rather than 4154451 when exceptionsMax is 8.
        do {
            if (len >= exceptionsMin) {
                if (knownCodes.contains(numInput.substring(0, len).toInt())) {
                    code = numInput.substring(0, len)
                    numInput = numInput.substring(len)
                    break
                }
                len--
                continue
            }
            code = ""
            break
        } while (true)

        // With no match, the first defaultCityCodeLength digits become the code.
        if (code.isEmpty()) {
            code = numInput.substring(0, defaultCityCodeLength)
            numInput = numInput.substring(defaultCityCodeLength)
        }
        return (if (withCountryCode) ("+" + countryCode + "\u00A0") else "") + (if (withTrunkPrefix) ("8\u00A0") else "") + formatCityCode(
            code
        ) + "\u00A0" + groupDigits(numInput)
    }

    /**
     * Codes of 4, 5 and 6 digits are split 2-2, 3-2 and 2-2-2 and bracketed, so "8442" becomes
     * "(84-42)". Longer codes are bracketed whole. Codes of up to 3 digits are bracketed unless
     * their value is 495, 499, 800 or in 901..999, so "812" becomes "(812)" and "916" stays bare.
     */
    fun formatCityCode(code: String): String {
        var params_length = code.length
        var need_parentheses = true
        val params = when {
            params_length > 3 -> {
                when (params_length) {
                    4 -> listOf(code.substring(0, 2), code.substring(2, 4))

                    5 -> listOf(code.substring(0, 3), code.substring(3, 5))
                    6 -> listOf(code.substring(0, 2), code.substring(2, 4), code.substring(4, 6))
                    else -> listOf(code)
                }.also { need_parentheses = true }
            }
            else -> {
                code.toInt()
                    .also { need_parentheses = !(it in 901..999 || it == 495 || it == 499 || it == 800) }
                listOf(code)
            }
        }
        return params.joinToString("-")
            .let { if (need_parentheses) "($it)" else it }
    }

    /*
     * Группировка цифр - по 2
     */
    fun groupDigits(number: String): String {
        // Splits into pairs counted from the right, so "1234" gives "12-34" and "12345" gives
        // "1-23-45".
        if (number.length % 2 == 0 || number.length <= 5) {
            return number.split(Regex("(?=(?:\\d\\d)+$)"))
                .filter { it.isNotEmpty() }
                .joinToString("-")
        }
        // Longer odd lengths attach the first digit to the first pair: "1234567" gives
        // "123-45-67".
        return number.substring(0.rangeTo(0)) + number.substring(1)
            .split(Regex("(?=(?:\\d\\d)+$)"))
            .filter { it.isNotEmpty() }
            .joinToString("-")
    }

    /**
     * Keeps "+" so that formatPhone can still detect a country prefix.
     */
    fun stripNonDigits(text: String) = text.replace(Regex("[^\\d+]"), "")
}
