/*
 * Contract for listing and deleting one account's favourite payments, with both calls keyed by the
 * account string.
 */
package ru.mw.common.favourites.repository

import ru.mw.common.favourites.model.FavoritePaymentResponseDto

interface FavouritesRepository {
    suspend fun removeFavourite(account: String, id: String)
    suspend fun getFavourites(account: String): List<FavoritePaymentResponseDto>
}
