/*
 * Implements SbpPullApi by handing each call to an injected FakeRequest and ignoring every
 * argument. By default, the companion object supplies a three-member list for the members call and
 * a Unit result for the update call. A caller can pass other FakeRequest instances to control what
 * either method returns.
 */
package ru.mw.common.sbp.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.sbp.api.model.C2CFlowDto
import ru.mw.common.sbp.api.model.Me2MeFlowDto
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.api.model.SbpMembersResponseDto

class FakeSbpPullApi(
    private val banksSbpPull: FakeRequest<SbpMembersResponseDto> = defaultMembersResponse,
    private val checkBankForMe2MePull: FakeRequest<Unit> = defaultUnitResponse
) : SbpPullApi {
    /**
     * The update is routed to checkBankForMe2MePull, so its outcome is configured separately from
     * the members list.
     */
    override suspend fun updateNonAcceptanceWithdrawSetting(
        personId: String,
        bankId: String,
        checked: Boolean
    ) = checkBankForMe2MePull.request()

    /**
     * supportedFlow and supportedRole do not filter anything here: the same configured response is
     * returned whatever they hold.
     */
    override suspend fun banksSbpPull(
        personId: String,
        supportedFlow: String?,
        supportedRole: String?
    ) = banksSbpPull.request()

    companion object {
        // Three members with ids "1" to "3" and null as the third argument. Only the first has
        // true as the first Me2MeFlowDto argument, so both values of that flag are covered. All
        // three list the same two flow names.
        val defaultMembersResponse = ResponseFakeRequest(
            SbpMembersResponseDto(
                sbpMembers = listOf(
                    SbpMemberDto(
                        "1",
                        "First",
                        null,
                        listOf(Me2MeFlowDto(true, listOf("me2me-pull", "c2c-push")),
                            C2CFlowDto(listOf("me2me-pull", "c2c-push")))
                    ),
                    SbpMemberDto(
                        "2",
                        "Second",
                        null,
                        listOf(Me2MeFlowDto(false, listOf("me2me-pull", "c2c-push")),
                            C2CFlowDto(listOf("me2me-pull", "c2c-push")))
                    ),
                    SbpMemberDto(
                        "3",
                        "Third",
                        null,
                        listOf(Me2MeFlowDto(false, listOf("me2me-pull", "c2c-push")),
                            C2CFlowDto(listOf("me2me-pull", "c2c-push")))
                    )
                )
            )
        )
        // Default for the update call, whose interface method returns Unit.
        val defaultUnitResponse = ResponseFakeRequest(Unit)
    }
}
