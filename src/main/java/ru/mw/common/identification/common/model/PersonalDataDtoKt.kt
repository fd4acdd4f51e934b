/*
 * Holds level name constants and masks a PersonalDataDto's name and passport for display. Null
 * fields become empty strings, inputs that are too short get a fixed all-star pattern, and other
 * inputs go through maskedString.
 */
@file:JvmName("PersonalDataDtoKt")

package ru.mw.common.identification.common.model

const val SIMPLE = "SIMPLE"

const val SIMPLE_LIMITED = "SIMPLE_LIMITED"

const val VERIFIED = "VERIFIED"

const val VERIFIED_LIMITED = "VERIFIED_LIMITED"

const val FULL = "FULL"

const val FULL_LIMITED = "FULL_LIMITED"

const val ANONYMOUS = "ANONYMOUS"

const val UNKNOWN = "UNKNOWN"

fun PersonalDataDto.maskedFio(): String {
    val last = lastName.orEmpty()
    val first = firstName.orEmpty()
    val middle = middleName.orEmpty()
    // The surname needs at least two characters so its kept prefix is real, e.g. "Smith" becomes
    // "Sm***".
    return if (last.length > 1 && first.isNotEmpty() && middle.isNotEmpty()) {
        "${last.maskedString(2, 0)} ${first[0]}.${middle[0]}."
    } else {
        "******** *.*."
    }
}

fun PersonalDataDto.maskedPassport(): String {
    val rawPassport = passport.orEmpty()
    return if (rawPassport.length > 3) {
        // For example, "1234567890" becomes "12*******0".
        rawPassport.maskedString(2, 1)
    } else {
        "**** ******"
    }
}

fun String.maskedString(prefixLength: Int, suffixLength: Int): String {
    val length = length
    return when {
        // When prefix plus suffix exceeds the length, every character is masked, e.g. "abc" with
        // (2, 2) gives "***".
        length < prefixLength + suffixLength -> {
            "*".repeat(length)
        }
        else -> {
            val prefix = take(prefixLength)
            val suffix = takeLast(suffixLength)
            "$prefix${"*".repeat(length - prefixLength - suffixLength)}$suffix"
        }
    }
}
