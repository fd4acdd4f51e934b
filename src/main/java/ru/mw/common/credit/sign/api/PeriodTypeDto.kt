/*
 * Units a period can be counted in, serialized by constant name.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
enum class PeriodTypeDto {
  DAY,
  MONTH
}
