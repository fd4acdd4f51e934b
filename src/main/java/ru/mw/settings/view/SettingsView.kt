/*
 * Declares the contract between the settings screen and its MVI presenter. The view's methods are
 * the navigation, dialog and message commands that the presenter can issue. The nested classes are
 * event sources whose events() emits exactly one value and then completes. That value is either
 * Unit or whatever was given at construction, so each instance carries one event. SettingsRoute
 * lists the destinations that navigate can receive.
 */
package ru.mw.settings.view

import app.single.EventSource
import io.reactivex.Observable
import ru.mw.mvi.MviPresenter
import ru.mw.objects.FCMSettingsItem
import ru.mw.settings.presenter.SettingsViewState
import ru.mw.jalvanex.SmsNotificationSettings

interface SettingsView : MviPresenter.MviView<SettingsViewState> {

    fun openPremiumInfo()
    fun openEnterEmail()

    fun showDeleteWalletDialog()
    fun openBalances()

    fun openEmailInfo()
    fun openNotificationSettings()
    fun showMessage(title: String, description: String)

    fun showIdentificationDialog()
    /**
     * The status lambda is handed to the view together with the enabled flag the dialog is about.
     */
    fun showConfirmDialog(enabled: Boolean, status: () -> Unit)

    fun navigate(route: SettingsRoute)

    /**
     * Passes both the target enabled state and the full settings object needed by the paid
     * notification screen.
     */
    fun openPaidNotification(enabled: Boolean, settings: SmsNotificationSettings)


    /**
     * Each Unit source is identical apart from its class, so the class alone tells one event from
     * another.
     */
    class ClearSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class DismissSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class CancelSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class ConfirmSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class RetrySource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class ResetSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class DoneSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class NextSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class SkipSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class BackSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class FinishSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class ExitSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class StartSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class GoSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }


    class CloseSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    class HideSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    /** Reload every section (swipe to refresh, and each start of the screen). */
    class RefreshSource : EventSource<Unit> {
        override fun events(): Observable<Unit> = Observable.just(Unit)
    }

    /**
     * The Boolean sources emit the isChecked value fixed at construction, so a new instance is
     * needed for each new value.
     */
    class FlagSource(val isChecked: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> = Observable.just(isChecked)
    }

    class CheckedSource(val isChecked: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> = Observable.just(isChecked)
    }

    class SwitchSource(val isChecked: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> = Observable.just(isChecked)
    }

    class ToggleSource(val isChecked: Boolean) : EventSource<Boolean> {
        override fun events(): Observable<Boolean> = Observable.just(isChecked)
    }

    /**
     * Emits the item paired with its new checked state as a single Pair.
     */
    class ItemCheckedSource(val item: FCMSettingsItem, val isChecked: Boolean) : EventSource<Pair<FCMSettingsItem, Boolean>> {
        override fun events(): Observable<Pair<FCMSettingsItem, Boolean>> = Observable.just(item to isChecked)
    }

    /**
     * The pair is private and is emitted exactly as given, with the Boolean first and the settings
     * second.
     */
    class SmsDataSource(private val data: Pair<Boolean, SmsNotificationSettings>) : EventSource<Pair<Boolean, SmsNotificationSettings>> {
        override fun events(): Observable<Pair<Boolean, SmsNotificationSettings>> = Observable.just(data)
    }

    /**
     * Being sealed, a when over SettingsRoute can list every case without an else branch.
     * WebMasterLanding carries an address string, and CloseRoute is a single shared object with no
     * data.
     */
    sealed class SettingsRoute {
        data class WebMasterLanding(val address: String) : SettingsRoute()

        object CloseRoute : SettingsRoute()
    }
}
