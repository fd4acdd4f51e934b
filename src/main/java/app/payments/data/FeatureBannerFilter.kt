/*
 * Lets every promo banner through except those PelneLinFeature.isPelneLinBanner recognises, which
 * pass only while that feature is enabled in the FeatureManager.
 */
package app.payments.data

import app.banner.MainBanner
import app.banner.PromoItem
import com.valrilix.featuretoggle.FeatureManager
import ru.mw.pelnelin.featureflag.PelneLinFeature

class FeatureBannerFilter(private val featureManager: FeatureManager) :
    BannerFilter<PromoItem.ImagePromo> {
    override fun accept(banner: MainBanner<PromoItem.ImagePromo>): Boolean {
        if (PelneLinFeature.isPelneLinBanner(banner)) {
            return featureManager.getFeature(PelneLinFeature::class.java).isEnabled()
        }
        return true
    }
}
