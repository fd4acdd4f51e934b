/*
 * Classifies provider ids as credit providers and tells whether an id equals the qiwiCredit
 * integer resource.
 */
package paymentutils

import credit.CreditProviders
import ru.mw.R
import ru.mw.utils.AppHolder
import tariffs.isWithdrawalPackageProvider

/**
 * The resource is read once, when this top-level property is first initialised.
 */
val qiwiCreditId: Long = AppHolder.getApplication().resources.getInteger(R.integer.qiwiCredit).toLong()

fun isCreditProvider(providerId: Long): Boolean {
    return CreditProviders.isKnownProvider(providerId) || isWithdrawalPackageProvider(providerId)
}

fun isQiwiCredit(providerId: Long): Boolean = qiwiCreditId == providerId
