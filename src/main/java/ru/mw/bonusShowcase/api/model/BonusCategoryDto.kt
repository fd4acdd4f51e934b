/*
 * A category's name and title held together as a value-compared data class.
 */
package ru.mw.bonusShowcase.api.model

data class BonusCategoryDto(val name: String, val title: String)
