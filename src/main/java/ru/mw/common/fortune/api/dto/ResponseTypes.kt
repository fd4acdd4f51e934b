/*
 * Holds the type strings used as serial names for the prize response classes.
 */
package ru.mw.common.fortune.api.dto

object ResponseTypes {
    const val ADVICE_TYPE = "ADVICE"
    const val STICKER_PACK_TYPE = "STICKER_PACK"
    const val PARTNER_TYPE = "PARTNER"
    const val PROMO_CODE_TYPE = "PROMO_CODE"
}
