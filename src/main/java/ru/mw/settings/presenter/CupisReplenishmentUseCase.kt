/*
 * Sends the user's auto-replenishment switch to the profile repository and turns the outcome into
 * a settings state. Each toggle goes through toggleCupisReplenishment, which maps the server
 * answer to a CupisReplenishmentModel or, on failure, to a model with the switch reverted.
 * toReplenishmentState then renders that model with buildCupisContent and attaches any error.
 */
package ru.mw.settings.presenter

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import profile.dto.CupisReplenishmentResponseDto
import profile.model.ProfileRepository
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.error.Errors.EdgeGeneralException
import ru.mw.settings.analytic.SettingsAnalytics
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.SeparatorData

class CupisReplenishmentUseCase(
        private val profileModel: ProfileRepository,
        private val analytics: SettingsAnalytics,
        private val cupisInsufficentIdentDialogConsumer: () -> Unit
) : BooleanSettingsUseCase() {

    public override fun execute(input: Observable<Boolean>): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        // switchMap drops the pending request when a newer toggle arrives, so only the latest
        // request's result is rendered; errors are caught in the inner stream, so the outer stream
        // keeps running.
        return input.switchMap { this.toggleCupisReplenishment(it) }
                .flatMap { this.toReplenishmentState(it) }
    }

    fun buildCupisContent(isChecked: Boolean): SettingsViewState.CupisAutoReplenishmentSettings {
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

    private fun toggleCupisReplenishment(checked: Boolean): ObservableSource<CupisReplenishmentModel> {
        return profileModel.updateCupisAutoReplenishment(checked)
                .map(this::toModel)
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { error: Throwable -> handleToggleError(checked, error) }
    }

    private fun toModel(response: CupisReplenishmentResponseDto): CupisReplenishmentModel {
        return CupisReplenishmentModel(response.cupisReplenishmentEnabled, null)
    }

    /**
     * For example, turning the switch on and getting the ident-level.forbidden code opens the
     * dialog and yields isChecked false with no error; a non-edge error also yields false but
     * carries the error so the state shows it.
     */
    private fun handleToggleError(checked: Boolean, error: Throwable): Observable<CupisReplenishmentModel> {
        if (error is EdgeGeneralException) {
            if (error.details.errorCode == "cupis-replenishment.ident-level.forbidden"
                    || error.details.errorCode == "cupis-replenishment.kz-finding-source.not-found") {
                cupisInsufficentIdentDialogConsumer.invoke()
            }
            // Any EdgeGeneralException, whatever its code, is reported here and reverts the switch
            // without an error in the state.
            analytics.reportTransferToTenge("auto off")
            return Observable.just(CupisReplenishmentModel(!checked))
        } else {
            analytics.reportLoadError()
            return Observable.just(CupisReplenishmentModel(!checked, error))
        }
    }

    private fun toReplenishmentState(model: CupisReplenishmentModel): Observable<SettingsViewState.CupisAutoReplenishmentSettings> {
        return Observable.just(buildCupisContent(model.isChecked).copy(error = model.error))
    }

    data class CupisReplenishmentModel(
            val isChecked: Boolean,
            val error: Throwable? = null
    )
}
