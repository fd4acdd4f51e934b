/*
 * Supplies an AnalyticsSink by asking AnalyticsModule.createAnalytics on every get call. Both get
 * and the static provideAnalytics go through checkNotNullFromProvides, so a null result from the
 * module fails here instead of reaching the caller.
 */
package app.analytics4;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.AnalyticsSink;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AnalyticsFactory implements Factory<AnalyticsSink> {
    private final AnalyticsModule module;

    public AnalyticsFactory(AnalyticsModule module) {
        this.module = module;
    }

    public static AnalyticsFactory create(AnalyticsModule module) {
        return new AnalyticsFactory(module);
    }

    public static AnalyticsSink provideAnalytics(AnalyticsModule module) {
        return Preconditions.checkNotNullFromProvides(module.createAnalytics());
    }

    @Override public AnalyticsSink get() {
        return provideAnalytics(module);
    }
}
