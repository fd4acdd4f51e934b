/*
 * Supplies the button analytics object from the module's provideTracker method. It takes no
 * dependencies of its own and keeps nothing between calls, so each get() calls the module again.
 */
package ru.mw.analytics.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import analytics4.ButtonAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ServiceProviderFactory implements Factory<ButtonAnalytics> {
    private final AnalyticsModule module;

    public ServiceProviderFactory(AnalyticsModule module) {
        this.module = module;
    }

    @Override
    public ButtonAnalytics get() {
        return provideService(module);
    }

    public static ServiceProviderFactory create(AnalyticsModule module) {
        return new ServiceProviderFactory(module);
    }

    public static ButtonAnalytics provideService(AnalyticsModule module) {
        // A null from provideTracker throws a NullPointerException here instead of being injected.
        return Preconditions.checkNotNullFromProvides(module.provideTracker());
    }
}
