package credit

import ru.mw.R
import ru.mw.utils.AppHolder

/**
 * The provider ids of the credit products, and of those that repay a credit. Written from its
 * users (paymentutils.isCreditProvider, app.postpay.usecases StatusMessageUseCase and
 * EvamBannerUseCase); the ids are the resource arrays credit_provider_ids and
 * credit_repayment_provider_ids.
 */
object CreditProviders {
    @JvmStatic
    fun isKnownProvider(providerId: Long): Boolean =
        providerId in ids(R.array.credit_provider_ids) || isCreditRepayment(providerId)

    @JvmStatic
    fun isCreditProvider(providerId: Long): Boolean = isKnownProvider(providerId)

    @JvmStatic
    fun isCreditRepayment(providerId: Long): Boolean = providerId in ids(R.array.credit_repayment_provider_ids)

    private fun ids(arrayId: Int): Set<Long> =
        AppHolder.getApplication().resources.getIntArray(arrayId).map { it.toLong() }.toSet()
}
