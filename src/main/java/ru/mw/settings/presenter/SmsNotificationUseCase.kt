/*
 * Loads SMS notification data and hands it to the view through the action consumer, while the
 * returned stream carries only EmptyState values. Each trigger restarts loadSmsState, which zips
 * the cached SMS DTO with loaded settings, publishes the pair, then emits an idle or error state.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import profile.dto.SmsNotificationDto
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import ru.mw.mvi.ActionConsumer
import ru.mw.settings.view.SettingsView
import ru.mw.jalvanex.SmsNotificationSettings

class SmsNotificationUseCase(
        private val accountStorage: AuthSession,
        private val cache: SettingsCache,
        private val actionConsumer: ActionConsumer

) : UseCase<Unit, SettingsViewState>() {


    public override fun execute(input: Observable<Unit>): Observable<SettingsViewState> {
        // switchMap cancels a load still running when a new Unit arrives.
        return input.switchMap { this.loadSmsState(it) }
    }

    private fun loadSmsState(it: Unit): Observable<SettingsViewState> {
        // zip emits only once both sources have emitted, pairing items by position; publishState
        // runs before the map, so the consumer gets the data before the idle state. The 50 ms
        // debounce drops the starting EmptyState(true) when a result arrives sooner.
        return Observable.zip(cache.observeSmsNotification(), loadSmsSettings(accountStorage, cache)) { smsDto: SmsNotificationDto, smsNotificationSettings: SmsNotificationSettings ->
            combineSmsState(smsDto, smsNotificationSettings)
        }.doOnNext(this::publishState)
                .map(this::toIdleState)
                .onErrorReturn(this::toErrorState)
                .startWith(SettingsViewState.EmptyState(true))
                .debounce(DELAY_MS, DEBOUNCE_TIME_UNIT)
    }

    private fun combineSmsState(smsDto: SmsNotificationDto, smsNotificationSettings: SmsNotificationSettings):
            Pair<Boolean, SmsNotificationSettings> {
        return Pair(smsDto.autoRenewal, smsNotificationSettings)
    }

    private fun publishState(pair: Pair<Boolean, SmsNotificationSettings>) {
        actionConsumer.consume(SettingsView.SmsDataSource(pair))
    }

    private fun toIdleState(it: Pair<Boolean, SmsNotificationSettings>): SettingsViewState {
        return SettingsViewState.EmptyState()
    }

    /**
     * An error ends the inner stream with one EmptyState holding it; a later trigger starts a new
     * load.
     */
    private fun toErrorState(error: Throwable): SettingsViewState {
        return SettingsViewState.EmptyState(error = error)
    }
}
