package credit

import ru.mw.R
import ru.mw.utils.AppHolder

/**
 * The provider ids of the credit products, and of those that repay a credit. Written from its
 * users (paymentutils.isCreditProvider, app.postpay.usecases StatusMessageUseCase and
 * EvamBannerUseCase). The tree names one credit product, the integer resource qiwiCredit
 * (paymentutils.qiwiCreditId); a payment to it repays that credit.
 */
object CreditProviders {
    @JvmStatic
    fun isKnownProvider(providerId: Long): Boolean =
        providerId in ids() || isCreditRepayment(providerId)

    @JvmStatic
    fun isCreditProvider(providerId: Long): Boolean = isKnownProvider(providerId)

    @JvmStatic
    fun isCreditRepayment(providerId: Long): Boolean = providerId in ids()

    private fun ids(): Set<Long> =
        setOf(AppHolder.getApplication().resources.getInteger(R.integer.qiwiCredit).toLong())
}
