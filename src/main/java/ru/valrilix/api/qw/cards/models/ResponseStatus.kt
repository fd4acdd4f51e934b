/*
 * Response outcomes; kotlinx serialization reads and writes each one by its constant name.
 */
package ru.valrilix.api.qw.cards.models

import kotlinx.serialization.Serializable

@Serializable
enum class ResponseStatus {
    OK,
    FAIL,
    CONFIRMATION_REQUIRED,
    CONFIRMATION_LIMIT_EXCEED       // превышен лимит на подтверждения
}
