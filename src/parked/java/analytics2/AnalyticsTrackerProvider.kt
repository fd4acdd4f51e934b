package analytics2

import factory.BaseEventFactory
import ru.mw.featurestoggle.PushStatisticsTestFlag

/**
 * Supplies the no-op and custom trackers to the base factory, which is typed with
 * PushStatisticsTestFlag.
 */
class AnalyticsTrackerProvider : BaseEventFactory<AnalyticsTracker, PushStatisticsTestFlag>() {
    override fun createNoOpTracker(): AnalyticsTracker {
        return NoOpAnalyticsTracker()
    }

    override fun createCustomTracker(): AnalyticsTracker {
        return CustomAnalyticsTracker()
    }
}
