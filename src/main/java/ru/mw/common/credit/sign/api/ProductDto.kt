/*
 * Serializable set of two product kinds, encoded by their constant names.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
enum class ProductDto {
  PDL,
  INSTALLMENT
}
