/*
 * Tests the checks SbpFormFragment makes when its form starts, plus one rotation case for the
 * confirmation sheet. open builds a FieldsRenderer over a proxied ElmevikFullApi that answers null
 * to every call and collects everything it emits. It then attaches the fragment with a repository
 * over the fake SbpSettingsApi and fires a SecondaryInputEvent. The fake answers availability and
 * the outgoing setting from two mutable fields, so each case sets them before calling open, and
 * every other endpoint throws. Dialogs arrive as AlertDialogEvents, and pressing a dialog's right
 * button appends a hand-over event to the same list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.mw.sinaprender.hack.sbp

import android.accounts.Account
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.sbp2.SbpSettingsRepository2
import elmevik.userinput.SecondaryInputEvent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.moneyutils.Money2
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.sbp.api.SbpSettingsApi
import ru.mw.sbp.model.data.ConfirmDefaultBankSettingRequest
import ru.mw.sbp.model.data.SbpAvailabilityDto
import ru.mw.sbp.model.data.SbpSettingResponse
import ru.mw.sbp.model.data.UpdateSbpSettingRequest
import ru.mw.sinaprender.FieldsRenderer
import ru.mw.sinaprender.foosinap.ElmevikFullApi
import ru.mw.sinaprender.hack.bydefault.AlertDialogEvent
import ru.mw.sinaprender.hack.bydefault.ProviderUriEvent
import ru.mw.sinaprender.hack.bydefault.RequestCodeEvent
import ru.mw.sinaprender.ui.PaymentFragment
import ru.mw.utils.asView.DialogContainer
import viewevents.ViewEvent

/** J45: SBP transfer form — it checks SBP is open to the user and the outgoing transfers are on, else offers the wallet transfer or the settings. */
@RunWith(RobolectricTestRunner::class)
class SbpFormFragmentTest {

    /**
     * The availability flag and message the fake reports; a test may change them between calls to
     * open.
     */
    private var availability = SbpAvailabilityDto(true, null)
    private var enabled = true

    // the SBP settings server's edge
    private val api = object : SbpSettingsApi {
        override fun getSbpAvailability(personId: String) = Observable.just(availability)
        override fun getOutgoingPaymentsSettings(personId: String) = Observable.just(SbpSettingResponse(enabled))
        override fun getDefaultBankSetting(personId: String) = throw AssertionError()
        override fun updateDefaultBankSetting(personId: String, request: UpdateSbpSettingRequest) = throw AssertionError()
        override fun updateOutgoingPaymentsSetting(personId: String, request: UpdateSbpSettingRequest): Completable = throw AssertionError()
        override fun confirmDefaultBankSetting(personId: String, request: ConfirmDefaultBankSettingRequest): Completable = throw AssertionError()
    }

    /** The events the form shows, as they come. */
    private fun open(): MutableList<ViewEvent> {
        val account = Account("+79001234567", "ru.mw.account")
        val form = FieldsRenderer(rx.subjects.PublishSubject.create(), account,
                Proxy.newProxyInstance(ElmevikFullApi::class.java.classLoader, arrayOf(ElmevikFullApi::class.java)) { _, _, _ -> null } as ElmevikFullApi)
        val events = mutableListOf<ViewEvent>()
        // Subscribes before the fragment is attached, so nothing it emits in response to the input
        // event is missed.
        form.resultObservable.subscribe { events += it }
        // The trampoline scheduler makes the repository's requests finish inside onEvent, so the
        // test can read the events as soon as open returns.
        SbpFormFragment(SbpSettingsRepository2(api, AuthSession().apply { setAccount(account) }, Schedulers.trampoline()))
                .apply { attach(form, CopyOnWriteArrayList()) }.onEvent(SecondaryInputEvent())
        return events
    }

    /**
     * Calls the dialog's right-button callback directly, passing a bare FrameLayout as the view
     * and as the container, instead of showing the dialog.
     */
    private fun AlertDialogEvent.pressRight() {
        val screen = FrameLayout(RuntimeEnvironment.getApplication())
        alertDialogBuilder.rightButtonCallback!!(screen, DialogContainer(screen))
    }

    @Test
    fun openSbpWithTransfersOnShowsNoDialog() {
        assertEquals(emptyList<ViewEvent>(), open().filterIsInstance<AlertDialogEvent>())
    }

    @Test
    fun unavailableSbpOffersTheWalletTransferAndTransfersOffOfferTheSettings() {
        availability = SbpAvailabilityDto(false, "Только для номеров РФ")
        val events = open()
        val unavailable = events.filterIsInstance<AlertDialogEvent>().single()
        // The dialog's list holds the server's explanation of why SBP is unavailable.
        assertEquals(setOf("Только для номеров РФ"), unavailable.alertDialogBuilder.listData?.itemList)
        unavailable.pressRight()
        // hand-over to the wallet transfer form (provider 99)
        val toWallet = events.last() as ProviderUriEvent
        // The pair compares the provider id and its URI parameters in a single assertion.
        assertEquals(99 to mapOf("from" to "sbp"), toWallet.providerId to toWallet.uriParameters)

        availability = SbpAvailabilityDto(true, null)
        enabled = false
        val off = open()
        val dialog = off.filterIsInstance<AlertDialogEvent>().single()
        assertEquals("Переводы не настроены", dialog.alertDialogBuilder.title)
        dialog.pressRight()
        // With outgoing transfers off, the right button asks for an activity result under
        // SbpPaymentDelegate.REQUEST_CODE.
        assertEquals(SbpPaymentDelegate.REQUEST_CODE, (off.last() as RequestCodeEvent).requestCode)
    }

    @Test
    fun confirmationSheetOutlivesARotation() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_QIWI) // as PaymentActivity carries it
        val sum = Money2(Currency.getInstance("RUB"), BigDecimal(100))
        // The only constructor of ConfirmationCallback is made accessible by reflection and given
        // a bare PaymentFragment and null.
        val callback = PaymentFragment.ConfirmationCallback::class.java.declaredConstructors.single()
                .apply { isAccessible = true }.newInstance(PaymentFragment(), null) as PaymentFragment.ConfirmationCallback
        SbpConfirmationDialog.newInstance(listOf(PostpayRequisite("sum", "Сумма", "100 ₽")), sum, sum, callback)
                .show(controller.setup().get().supportFragmentManager, "1984")
        // Idling the main looper runs the pending fragment transaction, so the sheet exists before
        // the activity is recreated.
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        // After recreate, the fragment manager must have restored the sheet under its tag with its
        // dialog still showing.
        assertTrue((controller.get().supportFragmentManager.findFragmentByTag("1984") as SbpConfirmationDialog).dialog!!.isShowing)
    }
}
