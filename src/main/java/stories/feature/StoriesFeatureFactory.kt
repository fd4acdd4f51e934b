/*
 * Feature-toggle factory for StoriesFeature. Without a flag the feature runs as BOTTOM_BANNERS;
 * with a StoriesFlag it uses that flag's config.
 */
package stories.feature

import ru.mw.featurestoggle.feature.stories.StoriesConfig
import ru.mw.featurestoggle.feature.stories.StoriesFlag
import com.valrilix.featuretoggle.FeatureFactory

class StoriesFeatureFactory : FeatureFactory<StoriesFeature, StoriesFlag>() {

    override fun createDefault(): StoriesFeature {
        return StoriesFeatureImpl(StoriesConfig.BOTTOM_BANNERS)
    }

    override fun createFeature(flag: StoriesFlag): StoriesFeature {
        return StoriesFeatureImpl(flag.config)
    }

}
