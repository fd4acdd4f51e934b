package ru.mw.pelnelin.postpay.view

import app.single.UnitSingleProvider
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.data.PelneLinInvoice

/**
 * Declares the screen's callbacks and its intent classes. The presenter keys each action on an
 * intent's class, so each class must stay distinct.
 */
interface PelneLinPostPayView : MviPresenter.MviView<PelneLinPostPayViewState> {

    class InitIntent : UnitSingleProvider()

    fun showInvoiceQr(invoice: PelneLinInvoice)

    fun hideKeyboard()

    fun navigateToHost()

    class ShowInvoiceIntent : UnitSingleProvider()

    class SaveInvoiceIntent : UnitSingleProvider()

    class RetryIntent : UnitSingleProvider()
}
