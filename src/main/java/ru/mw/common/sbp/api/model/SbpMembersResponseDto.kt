/*
 * Serializable response wrapper that holds the whole member list as SbpMemberDto entries.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SbpMembersResponseDto(
    val sbpMembers: List<SbpMemberDto>,
)
