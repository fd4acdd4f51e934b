/*
 * Carries the categories, the offers and a nullable next offset from one response.
 */
package ru.mw.bonusShowcase.api.model

data class BonusShowcaseResponseDto(val categories : List<BonusCategoryDto>, val offers : List<BonusOfferDto>, val nextOffset : Int?)
