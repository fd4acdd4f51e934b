/*
 * Toggles SMS notifications. Each Boolean input switches to a chain that starts with one state
 * from observeSmsState, then zips the settings update with the cache's priority and description
 * streams. The zipped result is cached, mapped to a view state, and passed through
 * applySettingsLoad, which sends an alert title and text to smsNotificationConsumer. Upstream
 * errors fall back to observeSmsState with the error attached.
 */
package ru.mw.settings.presenter

import app.config.api.WalletConfigApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import profile.model.ProfileRepository
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.settings.analytic.SettingsAnalytics

class SmsNotificationPresenter(
        private val accountStorage: AuthSession,
        private val profileModel: ProfileRepository,
        private val cache: SettingsCache,
        private val staticDataApi: WalletConfigApi,
        private val analytics: SettingsAnalytics,
        private val smsNotificationConsumer: (title: String, text: String) -> Unit
) : UseCase<Boolean, SettingsViewState.SmsSettings>() {

    override fun execute(input: Observable<Boolean>): Observable<SettingsViewState.SmsSettings> {
        return input.switchMap { enabled ->
            Observable.zip(profileModel.updateSmsSettings(enabled),
                    cache.observePriorityPackage(), cache.observeDescription())
                    { sms, priority, smsDescription -> Triple(sms, priority, smsDescription) }
                    .subscribeOn(Schedulers.io())
                    .cacheOnNext(cache)
                    .mapToViewState()
                    .applySettingsLoad(enabled = enabled)
                    .onErrorRecover()
                    .startWithLoading()
        }
    }

    private fun Observable<SettingsViewState.SmsSettings>.startWithLoading(): Observable<SettingsViewState.SmsSettings> {
        // firstOrError keeps only one item. This item comes before onErrorRecover in the output,
        // so its own errors are not recovered.
        return this.startWith(observeSmsState(profileModel, cache, staticDataApi, analytics, true, inverseSwitch = true, false).firstOrError().toObservable())
    }

    private fun Observable<SettingsViewState.SmsSettings>.onErrorRecover(): Observable<SettingsViewState.SmsSettings> {
        return this.onErrorResumeNext { throwable: Throwable ->
            observeSmsState(profileModel, cache, staticDataApi, analytics, forceNetwork = false).map { it.copy(error = throwable) }
        }
    }

    private fun Observable<SettingsViewState.SmsSettings>.applySettingsLoad(
            enabled: Boolean
    ): Observable<SettingsViewState.SmsSettings> {
        // For each view state the settings are loaded, and the enabled or disabled alert is chosen
        // from the input flag. The view state then passes through unchanged, or is re-emitted if
        // loading fails. If the load emits several times, the view state repeats once per
        // emission.
        return this.flatMap { viewState ->
            loadSmsSettings(accountStorage, cache = cache)
                    .doOnNext { settings ->
                        (if (enabled) settings.enabledAlert else settings.disableAlert)
                                .let { smsNotificationConsumer(it.title, it.text) }
                    }
                    .map { viewState }
                    .onErrorReturnItem(viewState)
        }
    }

}
