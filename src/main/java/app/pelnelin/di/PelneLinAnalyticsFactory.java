/*
 * One of several factories tied to PelneLinScope; this one turns an AuthenticatedApplication into
 * PelneLinAnalytics through PelneLinAnalyticsModule. get() and the static providePelneLinAnalytics
 * share one path, so the null check applies whichever is used.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.pelnelin.analytics.PelneLinAnalytics;

/**
 * Builds PelneLinAnalytics from the authenticated application, which is fetched from its provider
 * on each get().
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinAnalyticsFactory implements Factory<PelneLinAnalytics> {
    /**
     * Held as a provider so the application is resolved at get() time rather than when the factory
     * is built.
     */
    private final Provider2<AuthenticatedApplication> application;
    private final PelneLinAnalyticsModule module;

    public PelneLinAnalyticsFactory(PelneLinAnalyticsModule pelneLinAnalyticsModule, Provider2<AuthenticatedApplication> provider2) {
        this.module = pelneLinAnalyticsModule;
        this.application = provider2;
    }

    public static PelneLinAnalyticsFactory create(PelneLinAnalyticsModule pelneLinAnalyticsModule, Provider2<AuthenticatedApplication> provider2) {
        return new PelneLinAnalyticsFactory(pelneLinAnalyticsModule, provider2);
    }

    /**
     * Callers that already hold the module and application can use this directly; it throws a
     * NullPointerException if the module returns null.
     */
    public static PelneLinAnalytics providePelneLinAnalytics(PelneLinAnalyticsModule pelneLinAnalyticsModule, AuthenticatedApplication authenticatedApplication) {
        return Preconditions.checkNotNullFromProvides(pelneLinAnalyticsModule.providePelneLinAnalytics(authenticatedApplication));
    }

    @Override
    public PelneLinAnalytics get() {
        return providePelneLinAnalytics(this.module, this.application.get());
    }
}
