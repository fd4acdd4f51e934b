/*
 * Lists the actions the loan screen works with as a sealed hierarchy, so a when over them can be
 * exhaustive. Actions without data are singleton objects, and actions with data are data classes.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.credit.info.api.CreditDocumentsItemDto

sealed class LoanScreenAction {

    object CloseScreen : LoanScreenAction()

    /**
     * The flag defaults to false, so a plain reload does not also open repayment.
     */
    data class RetrieveData(
        val needToOpenRepay: Boolean = false
    ) : LoanScreenAction()

    object ReloadData : LoanScreenAction()

    data class OpenDocument(val document: CreditDocumentsItemDto) : LoanScreenAction()

    object ShowRepayment : LoanScreenAction()

    object ShowHistory : LoanScreenAction()

    object ShowLoanTerms : LoanScreenAction()

    object ShowFaq : LoanScreenAction()

    object CallSupport : LoanScreenAction()

    data class DocumentsOpenedAnalyticEvent(val title: String) : LoanScreenAction()

    object ShowSupportChat : LoanScreenAction()

    object OpenLoanPage : LoanScreenAction()

}
