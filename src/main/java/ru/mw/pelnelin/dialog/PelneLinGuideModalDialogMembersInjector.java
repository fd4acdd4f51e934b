/*
 * Gives an existing PelneLinGuideModalDialog its analytics object. injectMembers pulls one from
 * the stored provider on each call, while injectAnalytics writes a value the caller supplies.
 */
package ru.mw.pelnelin.dialog;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.pelnelin.analytics.PelneLinAnalytics;

/**
 * Fills the analytics field of an already constructed PelneLinGuideModalDialog. No other member of
 * the dialog is injected here.
 */
@DaggerGenerated
@QualifierMetadata
public final class PelneLinGuideModalDialogMembersInjector implements MembersInjector<PelneLinGuideModalDialog> {
    private final Provider2<PelneLinAnalytics> analyticsProvider;

    public PelneLinGuideModalDialogMembersInjector(Provider2<PelneLinAnalytics> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<PelneLinGuideModalDialog> create(Provider2<PelneLinAnalytics> analyticsProvider) {
        return new PelneLinGuideModalDialogMembersInjector(analyticsProvider);
    }

    /**
     * The annotation's string names the exact field assigned below. Because another class writes
     * it directly, the field cannot be private, and each call overwrites whatever it held.
     */
    @InjectedFieldSignature("ru.mw.pelnelin.dialog.PelneLinGuideModalDialog.analytics")
    public static void injectAnalytics(PelneLinGuideModalDialog instance, PelneLinAnalytics analytics) {
        instance.analytics = analytics;
    }

    @Override
    public void injectMembers(PelneLinGuideModalDialog instance) {
        injectAnalytics(instance, this.analyticsProvider.get());
    }
}
