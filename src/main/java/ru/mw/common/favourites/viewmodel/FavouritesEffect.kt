/*
 * One-off effects sent to the screen rather than kept in state.
 */
package ru.mw.common.favourites.viewmodel

sealed class FavouritesEffect {
    object Dismiss : FavouritesEffect()
}
