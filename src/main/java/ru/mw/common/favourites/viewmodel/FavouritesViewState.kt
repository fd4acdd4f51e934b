/*
 * Partial state: a null field keeps the previous value when merged.
 */
package ru.mw.common.favourites.viewmodel

import ru.mw.common.favourites.model.FavoritePaymentResponseDto

data class FavouritesViewState(
        val items: List<FavoritePaymentResponseDto>? = null,
        val isLoading: Boolean? = null,
        val error: Throwable? = null
)
