/*
 * Dagger module binding AnalyticsSink; being unscoped, it builds a new KNAnalyticsSink per
 * request.
 */
package app.analytics4

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.AnalyticsSink
import ru.mw.common.analytics.KNAnalyticsSink

@Module
class AnalyticsModule {
    @Provides
    fun createAnalytics(): AnalyticsSink{
        return KNAnalyticsSink()
    }
}
