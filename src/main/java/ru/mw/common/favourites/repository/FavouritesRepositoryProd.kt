/*
 * Ktor implementation of FavouritesRepository that builds one client at construction and reuses it
 * for both calls. Each method sets a path-only URL with takeFrom, then executes the prepared
 * request. Only the listing decodes its response body.
 */
package ru.mw.common.favourites.repository

import io.ktor.client.call.body
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.http.takeFrom

import ru.mw.common.favourites.model.FavoritePaymentResponseDto
import ru.mw.common.network.ClientProvider

class FavouritesRepositoryProd(clientProvider: ClientProvider) : FavouritesRepository {
    /**
     * Built once per repository instance, so both methods share the same client.
     */
    private val client = clientProvider.createClient()
    override suspend fun removeFavourite(account: String, id: String) {
        // The executed response is dropped, and neither its body nor its status is read here.
        client.prepareDelete {
            url {
                takeFrom("/favorite-payments/v2/persons/${account}/favorite-payments/${id}")
            }
        }.execute()
    }

    override suspend fun getFavourites(account: String): List<FavoritePaymentResponseDto> {
        // body() decodes into List<FavoritePaymentResponseDto> through the client's content
        // conversion.
        return client.prepareGet {
            url {
                // The same path without the id segment returns the whole list.
                takeFrom("/favorite-payments/v2/persons/${account}/favorite-payments")
            }
        }.execute().body()
    }
}
