/*
 * Serializable pair of a numeric length and the unit it counts in.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class PayPeriodDto(
  val value: Int,
  val type: PeriodTypeDto
)
