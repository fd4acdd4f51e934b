/*
 * Serializable favourite-payment item, decoded from the listing response, holding its identifier
 * and title.
 */
package ru.mw.common.favourites.model

import kotlinx.serialization.Serializable

@Serializable
data class FavoritePaymentResponseDto(
    val id: String,
    val title: String,
)
