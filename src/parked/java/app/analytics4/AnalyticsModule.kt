package app.analytics4

import f7.h_2
import f7.i_2
import ru.mw.common.analytics.AnalyticsSink
import ru.mw.common.analytics.KNAnalyticsSink

/**
 * Each call returns a new KNAnalyticsSink instance.
 */
@h_2
class AnalyticsModule {
    @i_2
    fun createAnalytics(): AnalyticsSink{
        return KNAnalyticsSink()
    }
}
