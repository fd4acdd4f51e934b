/*
 * Builds a LandeNexFinalScreenPresenter with its no-argument constructor, then sets four members.
 * A Logger2 goes through BasePresenterMembersInjector, an AccountProvider and a ContextProvider
 * through AuthorizedPresenterMembersInjector, and the screen model through the static setter in
 * LandeNexFinalScreenPresenterMembersInjector. Unlike the Qvc factories, it uses no MviInjector
 * and no Scheduler. Each get() reads every provider once and makes a new presenter, despite the
 * ActivityScope in ScopeMetadata.
 */
package ru.mw.cards.rename.result.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.rename.result.model.LandeNexFinalScreenModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(value="ru.mw.authentication.di.scopes.ActivityScope")
public final class LandeNexFinalScreenPresenterFactory
implements Factory<LandeNexFinalScreenPresenter> {
    private final Provider2<Logger2> storageProvider;
    /**
     * schedulerProvider holds no Scheduler: it supplies the AccountProvider that becomes the
     * account storage wrapper. routerProvider supplies the ContextProvider for the authenticated
     * application wrapper.
     */
    private final Provider2<AccountProvider> schedulerProvider;
    private final Provider2<ContextProvider> routerProvider;
    private final Provider2<LandeNexFinalScreenModel> modelProvider;

    public LandeNexFinalScreenPresenterFactory(Provider2<Logger2> storageProvider, Provider2<AccountProvider> schedulerProvider, Provider2<ContextProvider> routerProvider, Provider2<LandeNexFinalScreenModel> modelProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public LandeNexFinalScreenPresenter get() {
        // No member is set while the constructor runs, so it must not use the logger, the two
        // wrappers or the model.
        LandeNexFinalScreenPresenter landeNexFinalScreenPresenter = LandeNexFinalScreenPresenterFactory.newInstance();
        BasePresenterMembersInjector.injectMLogger(landeNexFinalScreenPresenter, this.storageProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(landeNexFinalScreenPresenter, this.schedulerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(landeNexFinalScreenPresenter, this.routerProvider.get());
        // The model is written through the members injector's setter, so a change to that field
        // needs editing in one place.
        LandeNexFinalScreenPresenterMembersInjector.setLandeNexFinalScreenModel(landeNexFinalScreenPresenter, this.modelProvider.get());
        return landeNexFinalScreenPresenter;
    }

    public static LandeNexFinalScreenPresenterFactory create(Provider2<Logger2> storageProvider, Provider2<AccountProvider> schedulerProvider, Provider2<ContextProvider> routerProvider, Provider2<LandeNexFinalScreenModel> modelProvider) {
        return new LandeNexFinalScreenPresenterFactory(storageProvider, schedulerProvider, routerProvider, modelProvider);
    }

    public static LandeNexFinalScreenPresenter newInstance() {
        return new LandeNexFinalScreenPresenter();
    }
}
