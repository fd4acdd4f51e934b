/*
 * A Ktor URL block that sets a request's path to a single card, identified by the id captured at
 * construction.
 */
package ru.mw.common.cards.api

import io.ktor.http.URLBuilder
import io.ktor.http.path

class CardByIdUrlBuilder(private val id: Long) : (URLBuilder, URLBuilder) -> Unit {

    override fun invoke(url: URLBuilder, current: URLBuilder) {
        url.path("cards/v1/cards/$id")
    }
}
