package app.pelnelin.di

import dagger.Module
import dagger.Provides
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.pelnelin.analytics.PelneLinAnalytics

@Module
class PelneLinAnalyticsModule {

    /**
     * The analytics hub is fetched once per component, when PelneLinAnalytics is first provided.
     */
    @PelneLinScope
    @Provides
    fun providePelneLinAnalytics(app: AuthenticatedApplication): PelneLinAnalytics {
        return PelneLinAnalytics(app, AnalyticsHolder.getTracker())
    }

}
