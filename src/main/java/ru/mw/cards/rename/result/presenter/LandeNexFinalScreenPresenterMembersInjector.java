/*
 * Completes a LandeNexFinalScreenPresenter after construction. It sets a Logger2 via
 * BasePresenterMembersInjector, an AccountProvider and a ContextProvider via
 * AuthorizedPresenterMembersInjector, then the LandeNexFinalScreenModel via its own setter. That
 * static setter is public and shared with the factory, so it is the only code here that writes
 * landeNexFinalScreenModel.
 */
package ru.mw.cards.rename.result.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.cards.rename.result.model.LandeNexFinalScreenModel;

/**
 * Sets the same four members as LandeNexFinalScreenPresenterFactory.get() on a presenter made
 * elsewhere. Keep both lists and their order equal.
 */
@DaggerGenerated
@QualifierMetadata
public final class LandeNexFinalScreenPresenterMembersInjector
implements MembersInjector<LandeNexFinalScreenPresenter> {
    private final Provider2<Logger2> storageProvider;
    /**
     * schedulerProvider carries an AccountProvider, not a Scheduler, and feeds
     * injectMAccountStorageWrapper, while routerProvider's ContextProvider feeds
     * injectMAuthenticatedApplicationWrapper.
     */
    private final Provider2<AccountProvider> schedulerProvider;
    private final Provider2<ContextProvider> routerProvider;
    private final Provider2<LandeNexFinalScreenModel> modelProvider;

    public LandeNexFinalScreenPresenterMembersInjector(Provider2<Logger2> storageProvider, Provider2<AccountProvider> schedulerProvider, Provider2<ContextProvider> routerProvider, Provider2<LandeNexFinalScreenModel> modelProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(LandeNexFinalScreenPresenter landeNexFinalScreenPresenter) {
        // Each call reads all four providers again; if modelProvider returns a new model per call,
        // a second injectMembers swaps in a different model.
        BasePresenterMembersInjector.injectMLogger(landeNexFinalScreenPresenter, this.storageProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(landeNexFinalScreenPresenter, this.schedulerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(landeNexFinalScreenPresenter, this.routerProvider.get());
        LandeNexFinalScreenPresenterMembersInjector.setLandeNexFinalScreenModel(landeNexFinalScreenPresenter, this.modelProvider.get());
    }

    public static MembersInjector<LandeNexFinalScreenPresenter> create(Provider2<Logger2> storageProvider, Provider2<AccountProvider> schedulerProvider, Provider2<ContextProvider> routerProvider, Provider2<LandeNexFinalScreenModel> modelProvider) {
        return new LandeNexFinalScreenPresenterMembersInjector(storageProvider, schedulerProvider, routerProvider, modelProvider);
    }

    /**
     * The signature string must name the field the setter writes, so rename both together.
     */
    @InjectedFieldSignature(value="ru.mw.cards.rename.result.presenter.LandeNexFinalScreenPresenter.landeNexFinalScreenModel")
    public static void setLandeNexFinalScreenModel(LandeNexFinalScreenPresenter landeNexFinalScreenPresenter, LandeNexFinalScreenModel landeNexFinalScreenModel) {
        // Direct field write without checks, so a null model is stored as is.
        landeNexFinalScreenPresenter.landeNexFinalScreenModel = landeNexFinalScreenModel;
    }
}
