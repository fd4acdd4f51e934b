package ru.mw.common.credit.claim.screen.claim_common

/**
 * A receiver that prints as null stays bare; anything else is wrapped in double quotes, so abc
 * becomes "abc".
 */
fun String?.quoteString(): String =
    "$this".takeIf { it == "null" }?.run { this } ?: "\"$this\""

@JvmName("quoteStringOf")
fun quoteString(value: String?): String = value.quoteString()


fun Float?.floatLiteral(): String =
    if (this == null) "null" else "${this}f"


fun Any?.convertToLiteralString(): String =
    if (this == null) "null" else "$this"

/**
 * Bytes are decoded as UTF-8 into a string literal rebuilt with toByteArray().
 */
fun ByteArray?.byteArrayLiteral(): String = if (this == null) "null" else
    "\"${decodeToString()}\".toByteArray()"

/**
 * Elements are written with toString, so [1, 2] becomes listOf(1, 2) and strings appear unquoted.
 */
@JvmName("listLiteralOf")
fun listLiteral(value: List<Any>?): String = value.listLiteral()

fun List<Any>?.listLiteral(): String =
    if (this == null) "null"
    else if (isEmpty()) "emptyList()"
    else "listOf(${toString().removePrefix("[").removeSuffix("]")})"

fun Any?.quoted(): String = this?.toString().quoteString()
