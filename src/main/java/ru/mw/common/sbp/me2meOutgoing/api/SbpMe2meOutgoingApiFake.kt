/*
 * Test double for SbpMe2meOutgoingApi. Its grant call does whatever the injected FakeRequest does,
 * and by default that is a ResponseFakeRequest holding Unit.
 */
package ru.mw.common.sbp.me2meOutgoing.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

class SbpMe2meOutgoingApiFake(
    private val grantOutgoingPermissionRequest: FakeRequest<Unit> = GRANT_OUTGOING_PERMISSION_REQUEST_DEFAULT
) : SbpMe2meOutgoingApi {

    /**
     * personId and request are never read, so any arguments give the same outcome.
     */
    override suspend fun grantOutgoingPermission(personId: String, request: GrantMe2MePullWithdrawPermission) {
        grantOutgoingPermissionRequest.request()
    }

    companion object {
        val GRANT_OUTGOING_PERMISSION_REQUEST_DEFAULT = ResponseFakeRequest(Unit)
    }
}
