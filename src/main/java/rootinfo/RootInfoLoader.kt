/*
 * Root info source that builds a SendingRootInfoUseCase from its four dependencies on each fetch.
 * It runs the use case once with a single Unit trigger and returns the resulting content-state
 * stream.
 */
package rootinfo

import banners.DeviceRootAccessApi
import io.reactivex.Observable
import rootcheck.RootCheckRepository
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.main.ContentState
import ru.mw.main.usecase.SendingRootInfoUseCase

class RootInfoLoader(
    private val rootDeterminationRepository: RootCheckRepository,
    private val sendingRootInfoApi: DeviceRootAccessApi,
    private val udid: Udid,
    private val loginRepository: ClaimTitled
): RootInfoSource {

    override fun fetchRootInfo(): Observable<ContentState> {
        // A new use case instance is created on every call rather than kept in a field.
        val sendingRootInfoUseCase = SendingRootInfoUseCase(
            rootDeterminationRepository,
            sendingRootInfoApi,
            udid,
            loginRepository
        )
        // One Unit item triggers exactly one execution.
        return sendingRootInfoUseCase.execute(Observable.just(Unit))
    }
}
