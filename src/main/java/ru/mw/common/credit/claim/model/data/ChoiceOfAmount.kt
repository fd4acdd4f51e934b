/*
 * Serializable wrapper that holds the chosen sum as a Money value.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money

@Serializable
data class ChoiceOfAmount(
    val sum: Money
)
