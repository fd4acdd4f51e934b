/*
 * Sets the granularity sent as boundTo in suggest requests; HOUSE is the only value.
 */
package ru.mw.cards.ordering.suggest.model.data

enum class AddressBound {
    HOUSE
}
