/*
 * Sets the analytics dependency on a PelneLinFaqModalDialog that already exists. injectMembers
 * takes the value from the stored provider, while the static injectAnalytics accepts a value the
 * caller already holds.
 */
package ru.mw.pelnelin.dialog;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.pelnelin.analytics.PelneLinAnalytics;

/**
 * Fills the analytics field of an already constructed PelneLinFaqModalDialog. No other member of
 * the dialog is injected here.
 */
@DaggerGenerated
@QualifierMetadata
public final class PelneLinFaqModalDialogMembersInjector implements MembersInjector<PelneLinFaqModalDialog> {
    private final Provider2<PelneLinAnalytics> analyticsProvider;

    public PelneLinFaqModalDialogMembersInjector(Provider2<PelneLinAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PelneLinFaqModalDialog> create(Provider2<PelneLinAnalytics> analyticsProvider) {
        return new PelneLinFaqModalDialogMembersInjector(analyticsProvider);
    }

    /**
     * The signature string records the fully qualified field that this method writes. The plain
     * assignment needs that field to be visible from this package, and it replaces any value
     * already there.
     */
    @InjectedFieldSignature("ru.mw.pelnelin.dialog.PelneLinFaqModalDialog.analytics")
    public static void injectAnalytics(PelneLinFaqModalDialog instance, PelneLinAnalytics analytics) {
        instance.analytics = analytics;
    }

    @Override
    public void injectMembers(PelneLinFaqModalDialog instance) {
        injectAnalytics(instance, this.analyticsProvider.get());
    }
}
