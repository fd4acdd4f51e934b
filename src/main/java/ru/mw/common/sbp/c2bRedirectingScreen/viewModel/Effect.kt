/*
 * One-time outputs for the screen: navigation, a dialog, progress, or finishing; BackToMerchant's
 * redirect URL may be null.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel

import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo

sealed class Effect {
    data class BackToMerchant(val redirectUrl: String?) : Effect()
    data class GoToPaymentForm(val sbpC2BInfo: SbpC2bInfo) : Effect()
    data class GoToSubscriptionAccount(val sbpC2BInfo: SbpC2bInfo) : Effect()
    object ShowDialog : Effect()
    object Finish : Effect()
    object ShowProgress : Effect()
}
