/*
 * The feature toggle picks the rating router: MainRatingRouter by default, and DetailRatingRouter
 * when RatingRouterTestFlag applies; the flag's contents are unread.
 */
package fenrarel

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.RatingRouterTestFlag

class RatingRouterProvider : FeatureFactory<RatingRouter, RatingRouterTestFlag>() {
    override fun createDefault(): RatingRouter {
        return MainRatingRouter()
    }

    override fun createFeature(flag: RatingRouterTestFlag): RatingRouter {
        return DetailRatingRouter()
    }
}
