/*
 * Declares one suspending call that submits a pull-withdraw permission grant on behalf of the
 * given personId.
 */
package ru.mw.common.sbp.me2meOutgoing.api

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface SbpMe2meOutgoingApi {
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun grantOutgoingPermission(personId: String, request: GrantMe2MePullWithdrawPermission)
}
