/*
 * Serializable single-field wrapper; redirectUrl has no default, so decoding requires it.
 */
package ru.mw.common.identification.megafon.banner.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationRedirect(val redirectUrl: String)
