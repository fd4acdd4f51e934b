/*
 * A URL block for the Mir encrypt call. It builds the path from the person and card ids and adds
 * deviceId and walletId through the request builder it holds.
 */
package ru.mw.common.cards.api

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.URLBuilder
import io.ktor.http.path

class MirEncryptUrlBuilder(
    private val personId: String,
    private val cardId: Long,
    private val requestBuilder: HttpRequestBuilder,
    private val deviceId: String?,
    private val walletId: String?
) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, current: URLBuilder) {
        url.path("qw-cards-tokenization/v1/persons/$personId/tokenization/cards/$cardId/mir/encrypt")
        // Ktor's parameter skips null values, so a missing id adds no query entry.
        requestBuilder.parameter("deviceId", deviceId)
        requestBuilder.parameter("walletId", walletId)
    }
}
