/*
 * Lists every action the loan screen can take as a sealed hierarchy, so a `when` over it can be
 * exhaustive. The four objects carry no data, while each data class holds only what its target
 * needs, such as a credit id with an amount, terms, an error, a link or documents.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.info.api.CreditDocumentsDto
import ru.mw.common.identification.common.model.PersonalDataDto

sealed class LoanScreenAction2 {

    object BackPressed : LoanScreenAction2()
    object CloseScreen : LoanScreenAction2()
    object Dismiss : LoanScreenAction2()
    object Refresh : LoanScreenAction2()


    /**
     * personalDataDto defaults to null, so callers without personal data can leave it out.
     */
    data class RepayLoanOpenScreen(val creditId: String, val money: Money, val personalDataDto: PersonalDataDto? = null) : LoanScreenAction2()


    /**
     * termsData is nullable, so this screen can be opened with no terms.
     */
    data class TermsInfoOpenScreen(val termsData: TermsData?) : LoanScreenAction2()


    data class Error(val error: ClaimError) : LoanScreenAction2()

    data class OpenUrl(val url: String) : LoanScreenAction2()

    data class OpenStaticDocument(val url: String) : LoanScreenAction2()

    data class OpenPdfDocument(val uri: String) : LoanScreenAction2()

    data class DocumentRouterOpenScreen(val documents: CreditDocumentsDto) : LoanScreenAction2()

}

/**
 * The name the loan screen gives these destinations.
 */
typealias LoanScreenDestination = LoanScreenAction2
