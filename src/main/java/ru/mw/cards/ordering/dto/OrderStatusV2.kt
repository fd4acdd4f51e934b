/*
 * The possible card order states: draft, payment required, completed or failed.
 */
package ru.mw.cards.ordering.dto

enum class OrderStatusV2 {
    DRAFT,
    PAYMENT_REQUIRED,
    COMPLETED,
    FAILED
}
