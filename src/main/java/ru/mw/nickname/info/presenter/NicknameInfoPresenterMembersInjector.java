/*
 * Fills the injectable fields of an already constructed NicknameInfoPresenter. injectMembers takes
 * one value from each of the four providers and hands it to a setter helper. The logger and the
 * two account-related objects go through the shared presenter injectors, and the NicknameViewModel
 * goes into mModel through injectModel here. NicknameInfoPresenterFactory.get also calls the
 * static injectModel, so both paths set the model the same way.
 */
package ru.mw.nickname.info.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import nickname.NicknameViewModel;

@QualifierMetadata
@DaggerGenerated
public final class NicknameInfoPresenterMembersInjector implements MembersInjector<NicknameInfoPresenter> {
    private final Provider2<Logger2> nicknameProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> analyticsProvider;
    private final Provider2<NicknameViewModel> modelProvider;

    public NicknameInfoPresenterMembersInjector(Provider2<Logger2> nicknameProvider,
                                                Provider2<AccountProvider> routerProvider,
                                                Provider2<ContextProvider> analyticsProvider,
                                                Provider2<NicknameViewModel> modelProvider) {

        this.nicknameProvider = nicknameProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(NicknameInfoPresenter instance) {
        // Each provider is queried on every call, so injecting two presenters gives them fresh or
        // shared objects depending on what each provider returns.
        BasePresenterMembersInjector.injectMLogger(instance, nicknameProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, analyticsProvider.get());
        injectModel(instance, modelProvider.get());
    }

    /**
     * Returned as the MembersInjector interface; construction only keeps the providers.
     */
    public static MembersInjector<NicknameInfoPresenter> create(Provider2<Logger2> nicknameProvider,
                                                                Provider2<AccountProvider> routerProvider,
                                                                Provider2<ContextProvider> analyticsProvider,
                                                                Provider2<NicknameViewModel> modelProvider) {
        return new NicknameInfoPresenterMembersInjector(nicknameProvider, routerProvider, analyticsProvider, modelProvider);
    }

    /**
     * injectModel assigns mModel directly, so it needs package access to that field and overwrites
     * any value already there.
     */
    @InjectedFieldSignature("ru.mw.nickname.info.presenter.NicknameInfoPresenter.mModel")
    public static void injectModel(NicknameInfoPresenter instance, NicknameViewModel model) {
        instance.mModel = model;
    }
}
