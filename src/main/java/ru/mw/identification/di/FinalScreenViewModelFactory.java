/*
 * Dagger factory that produces an EvviVanFinalReplicatedDataHolder by passing a Logger2 from
 * loggerProvider to IdentificationFinalScreenModule.provideFinalScreenViewModel. get() resolves
 * the logger and delegates to the static provideViewModel, which wraps the module result in a null
 * check.
 */
package ru.mw.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class FinalScreenViewModelFactory implements Factory<EvviVanFinalReplicatedDataHolder> {
    private final IdentificationFinalScreenModule module;
    private final Provider2<Logger2> loggerProvider;

    public FinalScreenViewModelFactory(IdentificationFinalScreenModule module, Provider2<Logger2> loggerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
    }

    public static FinalScreenViewModelFactory create(IdentificationFinalScreenModule module, Provider2<Logger2> loggerProvider) {
        return new FinalScreenViewModelFactory(module, loggerProvider);
    }

    public static EvviVanFinalReplicatedDataHolder provideViewModel(IdentificationFinalScreenModule module, Logger2 logger) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // caller never receives null from here.
        return Preconditions.checkNotNullFromProvides(module.provideFinalScreenViewModel(logger));
    }

    @Override
    public EvviVanFinalReplicatedDataHolder get() {
        // Each get() looks up the logger and calls the module again; this class caches nothing.
        return provideViewModel(module, loggerProvider.get());
    }
}
