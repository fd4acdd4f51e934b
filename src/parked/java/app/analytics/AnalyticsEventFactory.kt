package app.analytics

import app.eventfactory.BaseEventFactory
import ru.mw.analytics.custom.CustomAnalyticsTracker
import ru.mw.analytics.custom.NoOpAnalyticsListener
import ru.mw.featurestoggle.FeatureToggles

class AnalyticsEventFactory : BaseEventFactory<CustomAnalyticsTracker, FeatureToggles>() {
    /**
     * The default is a no-op listener.
     */
    override fun createDefaultEvent(): CustomAnalyticsTracker {
        return NoOpAnalyticsListener()
    }

    /**
     * The empty event is a plain tracker instance.
     */
    override fun createEmptyEvent(): CustomAnalyticsTracker {
        return CustomAnalyticsTracker()
    }
}
