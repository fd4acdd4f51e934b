/*
 * Supplies EvviVanFullReplicatedViewModel instances for dependency injection: each get() pulls a
 * ClaimFormStore and an AutomaticAnalytics from their providers and hands them, with the module,
 * to the module's provideEvviVanFullViewModel. The scope metadata names ActivityScope, while this
 * class itself keeps no built instance.
 */
package app.identification.factory;

import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import evvivan.ClaimFormStore;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class EvviVanFullReplicatedViewModelFactory implements Factory<EvviVanFullReplicatedViewModel> {
    private final EvviVanFullModule module;

    private final Provider2<ClaimFormStore> interactorProvider;

    private final Provider2<AutomaticAnalytics> analyticsProvider;

    public EvviVanFullReplicatedViewModelFactory(EvviVanFullModule module, Provider2<ClaimFormStore> interactorProvider, Provider2<AutomaticAnalytics> analyticsProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public EvviVanFullReplicatedViewModel get() {
        // Both providers are asked on every call, so each get() may build a view model from fresh
        // dependencies.
        return provideViewModel(module, interactorProvider.get(), analyticsProvider.get());
    }

    public static EvviVanFullReplicatedViewModelFactory create(EvviVanFullModule module, Provider2<ClaimFormStore> interactorProvider, Provider2<AutomaticAnalytics> analyticsProvider) {
        return new EvviVanFullReplicatedViewModelFactory(module, interactorProvider, analyticsProvider);
    }

    public static EvviVanFullReplicatedViewModel provideViewModel(EvviVanFullModule module, ClaimFormStore interactor, AutomaticAnalytics analytics) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null never reaches the injection site.
        return Preconditions.checkNotNullFromProvides(module.provideEvviVanFullViewModel(interactor, analytics));
    }
}
