/*
 * Describes a full-screen error, where only the body has no default.
 */
package ru.mw.common.credit.claim.screen.enter_amount

data class FullScreenError(
    val title: String = "Ошибка",
    val body: String,
    val buttonText: String = "Обновить",
)
