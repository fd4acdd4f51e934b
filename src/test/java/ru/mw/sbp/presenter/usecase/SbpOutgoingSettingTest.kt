/*
 * Tests the outgoing-transfers switch use cases against a fake SbpSettingsApi that logs each get
 * and put in calls. SbpSettingsRepository2 runs on a trampoline scheduler, so each request
 * finishes on the test thread before the next line runs. The toggle use case is subscribed to the
 * toggles subject once per test instance. Because the state use case observes the same repository,
 * the switch it shows follows the toggle's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.sbp.presenter.usecase

import android.accounts.Account
import app.sbp2.SbpSettingsRepository2
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.mw.authentication.objects.AuthSession
import ru.mw.sbp.api.SbpSettingsApi
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest
import ru.mw.sbp.presenter.SbpSettingsPresenter
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState

/** J41: SBP settings — the outgoing transfers switch shows the server's setting; turning it off is sent, turning it on asks for confirmation. */
class SbpOutgoingSettingTest {

    /**
     * Ordered log of server calls as "get <id>" or "put <id> <enabled>". The expected entries show
     * the account name without its plus sign as the id.
     */
    private val calls = mutableListOf<String>()
    /**
     * When this is true, the update call fails with "refused" so that the rollback of the switch
     * can be checked.
     */
    private var refuse = false

    // the SBP settings server's edge
    private val api = object : SbpSettingsApi {
        override fun getOutgoingPaymentsSettings(personId: String) = Observable.just(SbpSettingResponse(true)).also { calls += "get $personId" }
        override fun updateOutgoingPaymentsSetting(personId: String, request: UpdateSbpSettingRequest) =
                (if (refuse) Completable.error(RuntimeException("refused")) else Completable.complete()).also { calls += "put $personId ${request.enabled}" }
        // Endpoints these tests must not reach throw AssertionError.
        override fun getDefaultBankSetting(personId: String) = throw AssertionError()
        override fun updateDefaultBankSetting(personId: String, request: UpdateSbpSettingRequest) = throw AssertionError()
        override fun getSbpAvailability(personId: String) = throw AssertionError()
        override fun confirmDefaultBankSetting(personId: String, request: ConfirmDefaultBankSettingRequest) = throw AssertionError()
    }
    private val repository = SbpSettingsRepository2(api, AuthSession().apply { setAccount(Account("+79001234567", "ru.mw.account")) }, Schedulers.trampoline())
    private var confirmations = 0
    private val toggles = PublishSubject.create<Boolean>()
    /**
     * The lambda counts requests for confirmation. test() subscribes while the class is built, so
     * every value pushed to toggles is recorded.
     */
    private val toggled = OutgoingPaymentsToggleUseCase(repository) { confirmations++ }.execute(toggles).test()

    /**
     * Reads the enabled flag from a state holding exactly one item. Returns null when that item is
     * not a SwitchViewData, as with the loading placeholder.
     */
    private fun SbpSettingsViewState.switch() = (data!!.single() as? SbpSettingsPresenter.SwitchViewData)?.enabled

    @Test
    fun switchShowsTheServerSettingAndTurningItOffIsSent() {
        val shown = SbpSettingsStateUseCase(repository, Observable.just(Unit)).observeSettings().test()
        repository.refreshOutgoingPaymentsSetting(false)
        // a placeholder while loading, then the server's setting
        assertEquals(listOf<Boolean?>(null, true), shown.values().map { it.switch() })

        toggles.onNext(false)
        assertEquals(listOf("get 79001234567", "put 79001234567 false"), calls)
        // The toggle emits one state, with the switch off and still flagged as loading.
        assertEquals(Pair<Boolean?, Boolean>(false, true), toggled.values().single().let { it.switch() to it.isLoading })
        assertEquals(false, shown.values().last().switch())

        // turning it on only opens the confirmation
        toggles.onNext(true)
        // Turning the switch on calls the confirmation lambda once and sends no put, so the call
        // log stays at two entries.
        assertEquals(1, confirmations)
        assertEquals(2, calls.size)
    }

    @Test
    fun refusedSwitchOffTurnsTheSwitchBackOnWithTheError() {
        refuse = true
        toggles.onNext(false)
        val last = toggled.values().last()
        // After the refused put, the last state shows the switch back on and carries the server's
        // error.
        assertEquals(true, last.switch())
        assertEquals("refused", last.error?.message)
    }
}
