/*
 * Actions handled by the BrabeNor bind use cases; only SetCardId carries data, a card id that may
 * be null.
 */
package ru.mw.common.cards.brabeNor

sealed class BrabeNorBindAction {
    object Bind : BrabeNorBindAction()

    object Close : BrabeNorBindAction()

    object Open : BrabeNorBindAction()

    object Cancel : BrabeNorBindAction()

    object RetrieveCardId : BrabeNorBindAction()

    data class SetCardId(val cardId: Long?) : BrabeNorBindAction()
}
