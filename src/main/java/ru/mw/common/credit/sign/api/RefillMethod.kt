/*
 * Required issuing type plus optional bank and phone fields; absent fields decode as null.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable

@Serializable
data class RefillMethod(
  val type: IssuingType,
  val bankId: String? = null,
  val bankName: String? = null,
  val phone: String? = null
)
