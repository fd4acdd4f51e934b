/*
 * Builds a MyDataPresenter for the dependency graph. get() creates the presenter with its
 * no-argument constructor, takes one value from each of six stored providers and passes each to a
 * static member-injection helper. Those helpers fill the logger, model-source scheduler, account
 * provider, context provider, profile repository and identification repository. The providers are
 * asked again on every get() call, so each presenter receives whatever those providers return at
 * that moment. create() and the constructor only store the providers, and newInstance() builds a
 * presenter with nothing injected.
 */
package ru.mw.mydata.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import profile.model.ProfileRepository;

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class MyDataPresenterFactory implements Factory<MyDataPresenter> {

    private final Provider2<Logger2> loggerProvider;

    private final Provider2<Scheduler> modelSourceProvider;

    private final Provider2<AccountProvider> accountProvider;

    private final Provider2<ContextProvider> contextProvider;

    private final Provider2<ProfileRepository> profileRepositoryProvider;

    private final Provider2<IdentificationRepository> identificationRepositoryProvider;

    public MyDataPresenterFactory(Provider2<Logger2> loggerProvider, Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider, Provider2<ContextProvider> contextProvider, Provider2<ProfileRepository> profileRepositoryProvider, Provider2<IdentificationRepository> identificationRepositoryProvider) {
        this.loggerProvider = loggerProvider;
        this.modelSourceProvider = modelSourceProvider;
        this.accountProvider = accountProvider;
        this.contextProvider = contextProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.identificationRepositoryProvider = identificationRepositoryProvider;
    }

    @Override
    public MyDataPresenter get() {
        // Fields are set after construction, so the presenter's constructor cannot rely on any of
        // them being present.
        MyDataPresenter instance = newInstance();
        // Injection runs from the inherited presenter fields down to this presenter's own two
        // fields, in the same order that MyDataPresenterMembersInjector.injectMembers uses.
        BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
        MviInjector.injectModelSource(instance, modelSourceProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
        MviPresenterInjector.injectContextProvider(instance, contextProvider.get());
        MyDataPresenterMembersInjector.injectProfileModel(instance, profileRepositoryProvider.get());
        MyDataPresenterMembersInjector.injectIdentificationStorage(instance, identificationRepositoryProvider.get());
        return instance;
    }

    public static MyDataPresenterFactory create(Provider2<Logger2> loggerProvider, Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider, Provider2<ContextProvider> contextProvider, Provider2<ProfileRepository> profileRepositoryProvider, Provider2<IdentificationRepository> identificationRepositoryProvider) {
        return new MyDataPresenterFactory(loggerProvider, modelSourceProvider, accountProvider, contextProvider, profileRepositoryProvider, identificationRepositoryProvider);
    }

    /**
     * Returns a presenter with no fields set; a caller using it directly must run member injection
     * before the presenter is used.
     */
    public static MyDataPresenter newInstance() {
        return new MyDataPresenter();
    }
}
