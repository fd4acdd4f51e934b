/*
 * Pairs a load stage with optional description text and a reassignable card id, both defaulting to
 * null.
 */
package ru.mw.common.cards.brabeNor

data class BrabeNorBindViewState(val state: BrabeNorLoadState,
                                  val descriptionText: String? = null,
                                  var cardId: Long? = null)
