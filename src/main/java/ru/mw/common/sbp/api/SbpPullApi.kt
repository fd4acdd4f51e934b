/*
 * Declares the two suspending operations of the SBP pull API: updating a per-bank setting and
 * listing members.
 */
package ru.mw.common.sbp.api

import ru.mw.common.sbp.api.model.SbpMembersResponseDto

interface SbpPullApi {
    suspend fun updateNonAcceptanceWithdrawSetting(
        personId: String,
        bankId: String,
        checked: Boolean
    )

    /**
     * The null defaults let callers omit either filter.
     */
    suspend fun banksSbpPull(
        personId: String,
        supportedFlow: String? = null,
        supportedRole: String? = null
    ): SbpMembersResponseDto
}
