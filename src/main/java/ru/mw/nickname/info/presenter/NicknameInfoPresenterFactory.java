/*
 * Builds a NicknameInfoPresenter for dependency injection. get() creates it with the no-argument
 * constructor, then fills its fields from the four stored providers. Each call to get() asks every
 * provider for a new value and returns a new presenter. The field-setting steps match
 * NicknameInfoPresenterMembersInjector.injectMembers, and the model is set through that class's
 * static injectModel.
 */
package ru.mw.nickname.info.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import nickname.NicknameViewModel;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class NicknameInfoPresenterFactory implements Factory<NicknameInfoPresenter> {
    /**
     * Going by the code, nicknameProvider supplies the Logger2 for injectMLogger, routerProvider
     * the AccountProvider, analyticsProvider the ContextProvider, and modelProvider the
     * NicknameViewModel.
     */
    private final Provider2<Logger2> nicknameProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> analyticsProvider;
    private final Provider2<NicknameViewModel> modelProvider;

    public NicknameInfoPresenterFactory(Provider2<Logger2> nicknameProvider,
                                        Provider2<AccountProvider> routerProvider,
                                        Provider2<ContextProvider> analyticsProvider,
                                        Provider2<NicknameViewModel> modelProvider) {

        this.nicknameProvider = nicknameProvider;
        this.routerProvider = routerProvider;
        this.analyticsProvider = analyticsProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public NicknameInfoPresenter get() {
        // The presenter is constructed before any injection, so its constructor runs before these
        // fields are filled.
        NicknameInfoPresenter instance = newInstance();

        BasePresenterMembersInjector.injectMLogger(instance, nicknameProvider.get());
        AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
        AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, analyticsProvider.get());
        NicknameInfoPresenterMembersInjector.injectModel(instance, modelProvider.get());

        return instance;
    }

    public static NicknameInfoPresenterFactory create(Provider2<Logger2> nicknameProvider,
                                                      Provider2<AccountProvider> routerProvider,
                                                      Provider2<ContextProvider> analyticsProvider,
                                                      Provider2<NicknameViewModel> modelProvider) {
        // create only stores the providers; nothing is resolved until get() is called.
        return new NicknameInfoPresenterFactory(nicknameProvider, routerProvider, analyticsProvider, modelProvider);
    }

    /**
     * newInstance performs no injection; a caller using it alone gets a presenter whose injected
     * fields are not yet filled.
     */
    public static NicknameInfoPresenter newInstance() {
        return new NicknameInfoPresenter();
    }
}
