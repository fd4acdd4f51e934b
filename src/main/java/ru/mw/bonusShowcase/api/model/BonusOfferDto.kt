/*
 * One offer's title, cashback text, image URL and link, all non-null strings.
 */
package ru.mw.bonusShowcase.api.model

data class BonusOfferDto(val title: String, val cashbackDescription: String,
                         val imageUrl: String, val url: String)
