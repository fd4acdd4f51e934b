/*
 * Turns each refresh trigger into a stream of SmsSettings states. The states from buildScreenState
 * come first. They are a live SMS stream when the cache already holds both the notification and
 * the description, and otherwise a single placeholder state. The full observeSmsState stream
 * follows, and if it fails its output is replaced by buildScreenState's emissions with the error
 * attached.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import app.config.api.WalletConfigApi
import profile.model.ProfileRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.presenter.SettingsViewState.SmsSettings
import ru.mw.settings.view.holder.SwitchPlaceholderData

class SettingsScreenUseCase(
    private val profileModel: ProfileRepository,
    private val cache: SettingsCache,
    private val staticDataApi: WalletConfigApi,
    private val analytics: SettingsAnalytics
) : UseCase<Unit, SmsSettings>() {
    override fun execute(input: Observable<Unit>): Observable<SmsSettings> {
        return input.switchMap { loadScreenState(it) }
    }

    private fun loadScreenState(unit: Unit): Observable<SmsSettings> {
        // Only the full stream is wrapped by recoverOnError; an error from the leading
        // buildScreenState part is not recovered here.
        return recoverOnError(
            observeSmsState(
                profileModel,
                cache,
                staticDataApi,
                analytics
            )
        )
            .startWith(buildScreenState())
    }

    private fun recoverOnError(source: Observable<SmsSettings>): Observable<SmsSettings> {
        return source.onErrorResumeNext { throwable: Throwable -> recoverWithState(throwable) }
    }

    /**
     * Rebuilds the state from the cache as it is at the moment of failure and copies the throwable
     * into each emitted value.
     */
    private fun recoverWithState(throwable: Throwable): Observable<SmsSettings> {
        return buildScreenState()
            .map { smsSettings: SmsSettings ->
                withError(throwable, smsSettings)
            }
    }

    // Uses cached SMS data when available, otherwise a loading placeholder
    private fun buildScreenState(): Observable<SmsSettings> {
        if (cache.hasSmsNotification() && cache.hasDescription()) {
            return observeSmsState(
                profileModel,
                cache,
                staticDataApi,
                analytics,
                isFullLoading = false
            )
        } else {
            // Fallback when either cached value is missing: one placeholder item, with the second
            // flag set.
            val data = SmsSettings.Data()
            data.add(SwitchPlaceholderData())
            return Observable.just<SmsSettings>(
                SmsSettings(
                    data,
                    true,
                    false,
                    error = null
                )
            )
        }
    }

    companion object {
        private fun withError(throwable: Throwable, smsSettings: SmsSettings): SmsSettings {
            return smsSettings.copy(error = throwable)
        }
    }
}
