/*
 * Produces the SbpOutgoingResultViewModel by passing the member store, logger and analytics to the
 * module's createOutgoingResultViewModel. Each get() fetches all three from their providers and
 * calls the module again. In MeToMeOutgoingComponent the factory is wrapped in DoubleCheck, and
 * its member store provider is the same memoized one that the outgoing view model uses, so both
 * screens see one store.
 */
package ru.mw.sbp.metomepull.outgoing.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.sbp.analytics.SbpMemberStore;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingResultViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScope")
public final class OutgoingResultViewModelFactory implements Factory<SbpOutgoingResultViewModel> {
    private final SbpOutgoingModule module;

    private final Provider2<SbpMemberStore> memberStoreProvider;

    private final Provider2<Logger2> loggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public OutgoingResultViewModelFactory(SbpOutgoingModule module, Provider2<SbpMemberStore> memberStoreProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.memberStoreProvider = memberStoreProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static OutgoingResultViewModelFactory create(SbpOutgoingModule module, Provider2<SbpMemberStore> memberStoreProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new OutgoingResultViewModelFactory(module, memberStoreProvider, loggerProvider, analyticsProvider);
    }

    /**
     * A null from the module method raises NullPointerException instead of being returned.
     */
    public static SbpOutgoingResultViewModel newInstance(SbpOutgoingModule instance, SbpMemberStore memberStoreProvider, Logger2 loggerProvider, KNWalletAnalytics analyticsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.createOutgoingResultViewModel(memberStoreProvider, loggerProvider, analyticsProvider));
    }

    @Override
    public SbpOutgoingResultViewModel get() {
        // Providers are called in argument order: member store, logger, then analytics. The first
        // one that throws stops construction.
        return newInstance(module, memberStoreProvider.get(), loggerProvider.get(), analyticsProvider.get());
    }
}
