/*
 * Targets for the destination callback; RetrieveCardIdUseCase sends Dismiss when no card matches.
 */
package ru.mw.common.cards.brabeNor

sealed class BrabeNorBindDestination {
    object Dismiss : BrabeNorBindDestination()

    object Finish : BrabeNorBindDestination()
}
