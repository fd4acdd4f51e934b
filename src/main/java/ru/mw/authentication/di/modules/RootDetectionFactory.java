/*
 * Supplies RootCheckRepository by combining a RootBeer and a PhoneVerificationApi through
 * RootDetectionModule.provideRootDetector. The same module has provideRootBeer and
 * provideRootDeterminationStore, which RootBeerFactory and AnalyticsFactory call to produce those
 * two input types. When the component wires those factories in, one request here runs three module
 * calls. Every binding involved is unscoped, so nothing is shared between requests.
 */
package ru.mw.authentication.di.modules;

import com.scottyab.rootbeer.RootBeer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import rootcheck.RootCheckRepository;

import app.phoneconfirm.PhoneVerificationApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RootDetectionFactory
implements Factory<RootCheckRepository> {
    private final RootDetectionModule module;
    private final Provider<RootBeer> rootBeerProvider;
    private final Provider<PhoneVerificationApi> analyticsProvider;

    public RootDetectionFactory(RootDetectionModule module, Provider<RootBeer> rootBeerProvider, Provider<PhoneVerificationApi> analyticsProvider) {
        this.module =  module;
        this.rootBeerProvider =  rootBeerProvider;
        this.analyticsProvider =  analyticsProvider;
    }

    @Override
    public RootCheckRepository get() {
        // RootBeer is resolved before PhoneVerificationApi. A failure in either stops the call
        // before provideRootDetector runs, and a null detector throws in checkNotNullFromProvides.
        return provideRootDetection(module, rootBeerProvider.get(), analyticsProvider.get());
    }

    public static RootCheckRepository provideRootDetection(RootDetectionModule instance, RootBeer rootBeerProvider, PhoneVerificationApi analyticsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideRootDetector(rootBeerProvider, analyticsProvider));
    }

    public static RootDetectionFactory create(RootDetectionModule module, Provider<RootBeer> rootBeerProvider, Provider<PhoneVerificationApi> analyticsProvider) {
        return new RootDetectionFactory(module, rootBeerProvider, analyticsProvider);
    }
}
