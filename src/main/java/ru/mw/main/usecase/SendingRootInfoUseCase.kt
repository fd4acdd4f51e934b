/*
 * On each trigger, watches the stored root-check status for the current title. When a root was
 * found, it posts device details to the remote API and then records the delivery in the
 * repository. The stream never emits a ContentState, so callers see only these side effects.
 * switchMap cancels an earlier run when a new trigger arrives, and the work is subscribed on the
 * io scheduler.
 */
package ru.mw.main.usecase

import android.os.Build
import app.rootinfo.UserRootInfoResponse
import banners.DeviceRootAccessApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxObservable
import org.joda.time.DateTime
import rootcheck.RootCheckRepository
import ru.mw.analytics.custom.HitBuilder
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState
import ru.mw.main.entity.DeviceRootAccessInfoDto
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class SendingRootInfoUseCase(
    private val rootDeterminationRepository: RootCheckRepository,
    private val sendingRootInfoApi: DeviceRootAccessApi,
    private val udid: Udid,
    private val loginRepository: ClaimTitled
) : UseCase<Unit, ContentState>() {
    override fun execute(input: Observable<Unit>): Observable<ContentState> {
        return input.switchMap { sendRootInfoOnAccept() }
    }

    /**
     * Each status emission is checked on its own by flatMap, so a status that needs no report
     * becomes an empty stream rather than ending the watch.
     */
    private fun sendRootInfoOnAccept(): Observable<ContentState> {
        return rootDeterminationRepository.observeRootStatus(loginRepository.title)
            .flatMap { rootInfoFromDataStore -> sendRootInfo(rootInfoFromDataStore) }
            .subscribeOn(Schedulers.io())
    }

    private fun sendRootInfo(rootInfoFromDataStore: UserRootInfoResponse): Observable<ContentState> {
        // Report only a found root that has not yet been delivered to the remote side
        if (rootInfoFromDataStore.isFound
            && !rootInfoFromDataStore.rootInfo.successRequestToRemoteDb
        ) {
            val rootAccessInfo: DeviceRootAccessInfoDto = createRootAccessInfo(rootInfoFromDataStore)
            // andThen subscribes to this only after reportRootAccess completes, so the delivered
            // flag is saved only after a successful report; a failed report leaves the flag unset.
            val resultObs = rxObservable {
                rootDeterminationRepository.saveRemoteDbStatus(loginRepository.title, true)
                // The Unit only signals that saving finished; flatMap turns it into an empty
                // result.
                send(Unit)
            }
            return sendingRootInfoApi.reportRootAccess(loginRepository.title, rootAccessInfo)
                .andThen(resultObs.flatMap{ emptyResult() })
                .onErrorResumeNext(Observable.empty())
        }
        return Observable.empty()
    }

    private fun emptyResult(): Observable<ContentState> {
        return Observable.empty()
    }

    private fun createRootAccessInfo(
        rootInfoFromDataStore: UserRootInfoResponse
    ): DeviceRootAccessInfoDto {
        val ipAddress = HitBuilder.getIPAddress()
        val udid = udid.value
        // The version code is read at runtime and appended in parentheses to a fixed version name.
        val appVersion = "4.59.0 (" + Utils.getAppVersionCode(AppHolder.getApplication()) + ")"
        val deviceName = Build.MANUFACTURER + " " + Build.MODEL
        val deviceOs = "Android"
        val osVersion = Build.VERSION.RELEASE
        // Joda DateTime.toString renders the stored accept time as ISO 8601 text.
        val acceptTime =
            DateTime(rootInfoFromDataStore.rootInfo.acceptTime).toString()

        return DeviceRootAccessInfoDto(
            ipAddress,
            udid,
            appVersion,
            deviceName,
            deviceOs,
            osVersion,
            acceptTime
        )
    }
}
