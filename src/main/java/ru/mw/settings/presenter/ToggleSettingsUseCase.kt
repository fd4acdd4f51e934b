/*
 * Applies a push setting toggle. It builds an item with the requested state and first emits the
 * cached list with that item swapped in and the third flag true. It then sends the item to the
 * repository on the IO scheduler. Once that completes, it writes the item into the cache and emits
 * the updated list with the flag false. A new toggle cancels a pending one.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import pushsettings.PushSettingsRepository
import ru.mw.exchange.usecase.UseCase
import ru.mw.objects.FCMSettingsItem
import ru.mw.settings.presenter.SettingsViewState.PushSettings

class ToggleSettingsUseCase(private val settingsModel: PushSettingsRepository, private val cache: SettingsCache) :
    UseCase<Pair<FCMSettingsItem, Boolean>, PushSettings>() {
    public override fun execute(input: Observable<Pair<FCMSettingsItem, Boolean>>): Observable<PushSettings> {
        return input.switchMap { saveSettingsItem(it) }
    }

    private fun saveSettingsItem(pair: Pair<FCMSettingsItem, Boolean>): Observable<PushSettings> {
        // A new FCMSettingsItem is built from the input, and only that item gets the requested
        // state.
        val first = FCMSettingsItem(pair.first)
        first.state = pair.second
        // Show the toggled item optimistically while the update is sent
        return settingsModel.updateSettings(listOf(first))
            .subscribeOn(Schedulers.io())
            .andThen(Observable.fromCallable { updateCachedItem(first) }.map(this@ToggleSettingsUseCase::toResultState))
            .startWith(
                PushSettings(
                    replaceItem(
                        cache.getPushSettings(),
                        first
                    ), settingsModel.isEnabled(), true
                )
            )
            .onErrorReturn {
                // The cache is updated only after a successful send, so on failure this list still
                // holds the old state and the toggle appears reverted.
                PushSettings(
                    cache.getPushSettings(),
                    settingsModel.isEnabled(), error = it)
            }
    }

    private fun updateCachedItem(item: FCMSettingsItem): List<FCMSettingsItem> {
        return cache.updatePushSetting(item)
    }

    private fun toResultState(pushSettings: List<FCMSettingsItem>): PushSettings {
        return PushSettings(pushSettings, settingsModel.isEnabled(), false)
    }

    private fun replaceItem(
        source: List<FCMSettingsItem>,
        replacement: FCMSettingsItem
    ): List<FCMSettingsItem> {
        val result: ArrayList<FCMSettingsItem> = ArrayList(source.size)
        for (current in source) {
            result.add(if (current.id == replacement.id) replacement else current)
        }
        return result
    }
}
