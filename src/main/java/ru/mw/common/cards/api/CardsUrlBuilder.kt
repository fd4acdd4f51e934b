/*
 * A stateless singleton URL block that points a request at the full card list path.
 */
package ru.mw.common.cards.api

import io.ktor.http.URLBuilder
import io.ktor.http.path

object CardsUrlBuilder : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, current: URLBuilder) {
        url.path("cards/v1/cards")
    }
}
