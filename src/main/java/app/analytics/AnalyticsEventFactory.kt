/*
 * Picks the analytics tracker by feature toggle: when the feature is off it falls back to a
 * listener that does nothing, and when on it uses a real tracker.
 */
package app.analytics

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.analytics.custom.CustomAnalyticsTracker
import ru.mw.analytics.custom.NoOpAnalyticsListener
import ru.mw.featurestoggle.FeatureToggles

class AnalyticsEventFactory : FeatureFactory<CustomAnalyticsTracker, FeatureToggles>() {
    override fun createDefault(): CustomAnalyticsTracker {
        return NoOpAnalyticsListener()
    }

    /**
     * The flag is not read, so any enabled toggle gives the same new tracker.
     */
    override fun createFeature(flag: FeatureToggles): CustomAnalyticsTracker {
        return CustomAnalyticsTracker()
    }
}
