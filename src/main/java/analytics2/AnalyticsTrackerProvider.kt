/*
 * Hands out a tracker through FeatureFactory: the default path returns a tracker that drops every
 * call, and the flag path returns CustomAnalyticsTracker without reading the flag's contents.
 */
package analytics2

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.PushStatisticsTestFlag

class AnalyticsTrackerProvider : FeatureFactory<AnalyticsTracker, PushStatisticsTestFlag>() {
    override fun createDefault(): AnalyticsTracker {
        return NoOpAnalyticsTracker()
    }

    override fun createFeature(flag: PushStatisticsTestFlag): AnalyticsTracker {
        return CustomAnalyticsTracker()
    }
}
