/*
 * Hands a PelneLinIdentificationFragment its analytics object once the fragment exists, and this
 * injector never creates the fragment. Through injectMembers the value comes fresh from the
 * provider on each call, while injectAnalytics writes a value the caller supplies.
 */
package ru.mw.pelnelin.identification.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.pelnelin.analytics.PelneLinAnalytics;

/**
 * Fills the analytics field of an already constructed PelneLinIdentificationFragment. No other
 * member of the fragment is injected here.
 */
@DaggerGenerated
@QualifierMetadata
public final class PelneLinIdentificationFragmentMembersInjector implements MembersInjector<PelneLinIdentificationFragment> {
    private final Provider2<PelneLinAnalytics> analyticsProvider;

    public PelneLinIdentificationFragmentMembersInjector(Provider2<PelneLinAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PelneLinIdentificationFragment> create(Provider2<PelneLinAnalytics> analyticsProvider) {
        return new PelneLinIdentificationFragmentMembersInjector(analyticsProvider);
    }

    /**
     * The annotation names the field being set. Another class writes it by plain assignment, so
     * that field needs package-level or wider access, and each call overwrites the previous value.
     */
    @InjectedFieldSignature("ru.mw.pelnelin.identification.view.PelneLinIdentificationFragment.analytics")
    public static void injectAnalytics(PelneLinIdentificationFragment instance, PelneLinAnalytics analytics) {
        instance.analytics = analytics;
    }

    @Override
    public void injectMembers(PelneLinIdentificationFragment instance) {
        injectAnalytics(instance, this.analyticsProvider.get());
    }
}
