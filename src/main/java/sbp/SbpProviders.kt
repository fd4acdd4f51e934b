package sbp

import ru.mw.R
import ru.mw.utils.AppHolder

/**
 * The provider ids whose payment form is an SBP transfer. Written from its users
 * (ru.mw.sinaprender.hack.DeepLinkRouter, app.postpay.usecases SbpLogoUseCase and
 * CollectionActionUseCase); the ids are the integer resources sbpId and sbpIdProd, the SBP
 * entries of ru.mw.utils.constants.ProviderIdList.
 */
object SbpProviders {
    @JvmStatic
    fun ids(): Set<Long> = providerIds(R.integer.sbpId, R.integer.sbpIdProd)

    @JvmStatic
    fun isSbpProvider(providerId: Long): Boolean = providerId in ids()

    internal fun providerIds(vararg integerIds: Int): Set<Long> =
        integerIds.map { AppHolder.getApplication().resources.getInteger(it).toLong() }.toSet()
}
