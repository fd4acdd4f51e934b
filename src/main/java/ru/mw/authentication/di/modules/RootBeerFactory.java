/*
 * Supplies a RootBeer root-check instance by passing the AuthenticatedApplication to
 * RootDetectionModule.provideRootBeer. It is unscoped, so each get() resolves the application and
 * asks the module again. RootDetectionFactory takes a RootBeer provider as its first dependency
 * and combines it with a PhoneVerificationApi into a RootCheckRepository. A null from the module
 * throws in checkNotNullFromProvides.
 */
package ru.mw.authentication.di.modules;

import com.scottyab.rootbeer.RootBeer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class RootBeerFactory
implements Factory<RootBeer> {
    private final RootDetectionModule module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public RootBeerFactory(RootDetectionModule module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    @Override
    public RootBeer get() {
        return provideRootBeer(module, applicationProvider.get());
    }

    public static RootBeer provideRootBeer(RootDetectionModule instance, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideRootBeer(applicationProvider));
    }

    public static RootBeerFactory create(RootDetectionModule module, Provider<AuthenticatedApplication> applicationProvider) {
        return new RootBeerFactory(module, applicationProvider);
    }
}
