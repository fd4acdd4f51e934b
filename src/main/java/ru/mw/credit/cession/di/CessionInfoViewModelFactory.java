/*
 * Dagger factory that produces a CessionInfoViewModel by passing a CessionLogic from its provider
 * to CessionModule, under the feature-module scope name. It holds no instance, so each get() calls
 * the module again.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.credit.cession.logic.CessionLogic;
import ru.mw.common.credit.cession.screen.CessionInfoViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class CessionInfoViewModelFactory implements Factory<CessionInfoViewModel> {
    private final CessionModule module;

    private final Provider2<CessionLogic> logicProvider;

    public CessionInfoViewModelFactory(CessionModule module,
                                       Provider2<CessionLogic> logicProvider) {
        this.module = module;
        this.logicProvider = logicProvider;
    }

    public static CessionInfoViewModelFactory create(CessionModule module,
                                                     Provider2<CessionLogic> logicProvider) {
        return new CessionInfoViewModelFactory(module, logicProvider);
    }

    public static CessionInfoViewModel provideCessionInfoViewModel(CessionModule module,
                                                                   CessionLogic logic) {
        // A null module result is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideCessionInfoViewModel(logic));
    }

    @Override
    public CessionInfoViewModel get() {
        // Resolves the logic provider at call time, not at construction, so the factory can exist
        // before the logic is available.
        return provideCessionInfoViewModel(module, logicProvider.get());
    }
}
