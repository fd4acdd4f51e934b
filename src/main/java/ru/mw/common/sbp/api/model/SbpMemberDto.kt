/*
 * Serializable entry for one member bank: ID, name, nullable logo URL and the flows it supports.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbpMemberDto(
    val bankId: String,
    val bankName: String,
    val logoUrl: String?,
    val supportedFlow: List<SupportedFlowDto>,
)
