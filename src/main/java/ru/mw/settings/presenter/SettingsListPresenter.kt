/*
 * Loads the push-notification settings. Each input event first emits the cached settings, then
 * fetches fresh settings on the io scheduler, stores them in the cache, and emits them. On an
 * error it re-emits the cached state with the error attached.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pushsettings.PushSettingsRepository
import ru.mw.exchange.usecase.UseCase

class SettingsListPresenter(
    private val settingsModel: PushSettingsRepository,
    private val cache: SettingsCache
) : UseCase<Unit, SettingsViewState.PushSettings>() {

    @Suppress("SameParameterValue", "UNUSED_PARAMETER")
    private fun buildViewState(cache: SettingsCache, notificationsEnabled: Boolean): SettingsViewState.PushSettings {
        return if (cache.getPushSettings().isNotEmpty()) {
            SettingsViewState.PushSettings(
                data = cache.getPushSettings(),
                notificationsEnabled = notificationsEnabled
            )
        } else {
            SettingsViewState.PushSettings()
        }
    }

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.PushSettings> {
        return input.switchMap {
            // This value is read once per input, on the calling thread, and shared by the cached,
            // fresh and error states.
            val enabled = settingsModel.isEnabled()

            settingsModel.getPushSettings()
                .subscribeOn(Schedulers.io())
                .doOnSuccess { data ->
                    cache.setPushSettings(data)
                }
                .map {
                    SettingsViewState.PushSettings(
                        data = it,
                        notificationsEnabled = enabled
                    )
                }
                .toObservable()
                .startWith(buildViewState(cache, enabled))
                .onErrorReturn {
                    buildViewState(cache, enabled).copy(error = it)
                }
        }
    }

}
