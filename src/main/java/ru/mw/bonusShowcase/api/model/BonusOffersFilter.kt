/*
 * An offset paired with a category name that may be null.
 */
package ru.mw.bonusShowcase.api.model

data class BonusOffersFilter(val offset: Int, val categoryName: String?)
