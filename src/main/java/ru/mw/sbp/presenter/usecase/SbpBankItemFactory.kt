/*
 * Builds the switch items and wrapped list states for the Sbp settings screen. Two functions
 * create SwitchViewData for the default-bank and outgoing-payments settings. The other two place
 * any Diffable into a DefaultBankState or an OutgoingPaymentsState, along with the loading and
 * error values.
 */
package ru.mw.sbp.presenter.usecase

import ru.mw.sbp.presenter.SbpSettingsPresenter.ChangeBankLink
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState.DefaultBankState
import ru.mw.sbp.presenter.SbpSettingsPresenter.SbpSettingsViewState.OutgoingPaymentsState
import ru.mw.sbp.presenter.SbpSettingsPresenter.SettingType
import ru.mw.sbp.presenter.SbpSettingsPresenter.SwitchViewData
import ru.mw.utils.ui.adapters.Diffable

/**
 * When blocked is null, isBlocked falls back to enabled. So createDefaultBankItem(true) gives a
 * blocked switch, while createDefaultBankItem(true, false) gives an unblocked one.
 */
fun createDefaultBankItem(
        enabled: Boolean,
        blocked: Boolean? = null
): SwitchViewData {
    return SwitchViewData(
            SettingType.DEFAULT_BANK,
            enabled,
            title = "Переводы на кошелек по умолчанию",
            description = "Получайте переводы из других банков \nна свой кошелек",
            isBlocked = blocked ?: enabled
    )
}

fun createListState(
        of: Diffable<*>,
        loading: Boolean = false,
        error: Throwable? = null,
        addSubtitle: Boolean = true
): DefaultBankState {
    val list = DefaultBankState.DefaultBankList()
    list.add(of)
    // The ChangeBankLink row is added only after an enabled switch, and only while addSubtitle is
    // true. A disabled switch, or any other Diffable, yields a one-item list.
    if (of is SwitchViewData && of.enabled && addSubtitle) {
        list.add(ChangeBankLink())
    }
    return DefaultBankState(list, loading, error)
}

fun createOutgoingPaymentsItem(enabled: Boolean): SwitchViewData {
    return SwitchViewData(
            SettingType.OUTGOING_PAYMENTS,
            enabled,
            title = "Исходящие переводы",
            description = "Переводите деньги в другие банки \nчерез Систему быстрых платежей"
    )
}

/**
 * Wraps of alone in an OutgoingPaymentsList and passes loading and error through as given. The
 * default call yields a non-loading state with no error.
 */
fun createErrorState(
        of: Diffable<*>,
        loading: Boolean = false,
        error: Throwable? = null
): SbpSettingsViewState.OutgoingPaymentsState {
    val list = OutgoingPaymentsState.OutgoingPaymentsList()
    list.add(of)
    return OutgoingPaymentsState(list, loading, error)
}
