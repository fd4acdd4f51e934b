package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.input

/**
 * Результат форматирования символьной маски, где [raw] -- текст без символов разделителей,
 * [formatted] -- текст с символами разделителей
 *
 * @property raw текст без символов разделителей
 * @property formatted текст с символами разделителей
 */
data class MaskedValue(
    val raw: String,
    val formatted: String
)
