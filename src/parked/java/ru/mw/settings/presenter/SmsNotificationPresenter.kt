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
) : UseCase<Boolean, PresenterStates.SmsSettings>() {

    override fun execute(input: Observable<Boolean>): Observable<PresenterStates.SmsSettings> {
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

    private fun Observable<PresenterStates.SmsSettings>.startWithLoading(): Observable<PresenterStates.SmsSettings> {
        return this.startWith(observeSmsState(profileModel, cache, staticDataApi, analytics, true, priorityPackageRefreshing = true, false).l2().w1())
    }

    private fun Observable<PresenterStates.SmsSettings>.onErrorRecover(): Observable<PresenterStates.SmsSettings> {
        return this.onErrorResumeNext { throwable: Throwable ->
            observeSmsState(profileModel, cache, staticDataApi, analytics, descriptionRefreshing = false).map { it.copy(error = throwable) }
        }
    }

    private fun Observable<PresenterStates.SmsSettings>.applySettingsLoad(
            enabled: Boolean
    ): Observable<PresenterStates.SmsSettings> {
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
