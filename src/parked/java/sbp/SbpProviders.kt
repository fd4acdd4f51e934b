package sbp

import ru.mw.R
import ru.mw.utils.AppHolder

/**
 * The provider ids whose payment form is an SBP transfer. Written from its users
 * (ru.mw.sinaprender.hack.DeepLinkRouter, app.postpay.usecases SbpLogoUseCase and
 * CollectionActionUseCase); the ids are the resource array sbp_provider_ids.
 */
object SbpProviders {
    @JvmStatic
    fun ids(): Set<Long> = providerIds(R.array.sbp_provider_ids)

    @JvmStatic
    fun isSbpProvider(providerId: Long): Boolean = providerId in ids()

    internal fun providerIds(arrayId: Int): Set<Long> =
        AppHolder.getApplication().resources.getIntArray(arrayId).map { it.toLong() }.toSet()
}
