/*
 * Turns each Boolean toggle value into a fresh auto-replenishment settings state after sending an
 * analytics event, without calling any repository. execute passes every value to toggleAndRender,
 * which reports the event and then wraps the result of buildState.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.SeparatorData

class AnalyticsToggleUseCase(val analytics: SettingsAnalytics) : ToggleUseCase() {

    public override fun execute(input: Observable<Boolean>): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        // flatMap keeps every value, and each inner Observable is a single just, so states come
        // out one per input, in input order.
        return input.flatMap { toggleAndRender(it) }
    }

    private fun toggleAndRender(enabled: Boolean): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        analytics.reportTransferToTenge("auto off")
        return Observable.just(buildState(enabled))
    }

    /**
     * Builds four rows: a 16 separator, the checkable text row carrying isChecked, an 8 separator
     * and a profile-style separator.
     */
    fun buildState(isChecked: Boolean): SettingsViewState.CupisAutoReplenishmentSettings {
        val items = SettingsViewState.CupisAutoReplenishmentSettings.Data()
        items.add(SeparatorData(SeparatorItem.SeparatorHeight.H16))
        items.add(
                CheckableTextData.SimpleCheckableTextItem(
                        "Перевод выплат на\u00a0счёт в\u00a0тенге",
                        "Выплаты на\u00a0рублёвый счёт от некоторых провайдеров будут автоматически переводиться на\u00a0счёт в\u00a0тенге, привязанный к\u00a0кошельку.",
                        isChecked,
                        true
                ))
        items.add(SeparatorData(SeparatorItem.SeparatorHeight.H8))
        items.add(ru.mw.profile.view.holder.SeparatorData(16, 16, 20, 20))
        return SettingsViewState.CupisAutoReplenishmentSettings(items, false, false)
    }

}
