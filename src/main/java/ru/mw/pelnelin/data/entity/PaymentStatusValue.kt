/*
 * Lists three statuses, each tied to its own integer code from 1 to 3.
 */
package ru.mw.pelnelin.data.entity

enum class PaymentStatusValue(val value: Int) {
    INITIATED (1),
    CONFIRMED (2),
    FAILED (3)
}
