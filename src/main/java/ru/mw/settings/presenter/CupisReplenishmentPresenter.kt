/*
 * Shows the automatic CUPIS replenishment toggle. Each input event switches to the profile's
 * replenishment setting, passes it through attachCupisAnalytics, and maps the enabled flag to a
 * checkable row framed by separators.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import profile.model.ProfileRepository
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.profile.view.holder.SeparatorData as ProfileSeparatorData
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.analytic.attachCupisAnalytics
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.SeparatorData

class CupisReplenishmentPresenter(
        private val profileModel: ProfileRepository,
        private val analytics: SettingsAnalytics
) : ActionUseCase() {

    override fun execute(input: Observable<Unit>): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        return input.switchMap {
            profileModel.getCupisAutoReplenishment()
        }.attachCupisAnalytics(analytics)
                .flatMap { Observable.just(createViewState(it.cupisReplenishmentEnabled)) }
                .onErrorReturn {
                    SettingsViewState.CupisAutoReplenishmentSettings()
                }
    }

    /**
     * This method is public, so callers can rebuild the rows for a known checked value without
     * going through the stream.
     */
    fun createViewState(isChecked: Boolean): SettingsViewState.CupisAutoReplenishmentSettings {
        val items = SettingsViewState.CupisAutoReplenishmentSettings.Data()

        items.add(SeparatorData(SeparatorItem.SeparatorHeight.H16))

        items.add(CheckableTextData.SimpleCheckableTextItem(
                title = "Перевод выплат на\u00a0счёт в\u00a0тенге",
                description = "Выплаты на\u00a0рублёвый счёт от некоторых провайдеров " +
                        "будут автоматически переводиться на\u00a0счёт в\u00a0тенге, привязанный к\u00a0кошельку.",
                isChecked = isChecked,
                isEnabled = true
        ))
        items.add(SeparatorData(SeparatorItem.SeparatorHeight.H8))

        items.add(ProfileSeparatorData(16, 16, 20, 20))

        return SettingsViewState.CupisAutoReplenishmentSettings(
                data = items,
                progress = false,
                refreshing = false
        )
    }
}
