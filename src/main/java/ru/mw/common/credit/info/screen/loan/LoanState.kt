/*
 * Holds the loan screen's displayed values in one immutable data class. Every field is nullable
 * and defaults to null, so LoanState() is an empty state and later values come through copy.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.model.data.ClaimDocuments
import ru.mw.common.credit.info.api.CreditWarningTextPack

/**
 * termsData has the same type that TermsInfoOpenScreen carries.
 */
data class LoanState(
  val payToday: Money? = null,
  val payLastDay: Money? = null,
  val dateText: String? = null,
  val termsData: TermsData? = null,
  val documents: ClaimDocuments? = null,
  val status: String? = null,
  val creditExpiredText: String? = null,
  val overdueCurrentLoanAmount: Money? = null,
  val overdueCurrentInterestAmount: Money? = null,
  val penaltyAmount: Money? = null,
  val warning: CreditWarningTextPack? = null
)
