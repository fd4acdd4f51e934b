/*
 * Fills the injectable fields of a MyDataPresenter that is already constructed. injectMembers()
 * takes one value from each of six stored providers and passes it to a setter. The first four go
 * through helpers for inherited fields: logger, model-source scheduler, account provider and
 * context provider. The last two go through this class's own static methods, which assign the
 * presenter's profileModel and identificationStorage fields directly. MyDataPresenterFactory calls
 * these two static methods after constructing a presenter, so both paths set the same fields in
 * the same order.
 */
package ru.mw.mydata.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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
public final class MyDataPresenterMembersInjector implements MembersInjector<MyDataPresenter> {

    private final Provider2<Logger2> loggerProvider;

    private final Provider2<Scheduler> modelSourceProvider;

    private final Provider2<AccountProvider> accountProvider;

    private final Provider2<ContextProvider> contextProvider;

    private final Provider2<ProfileRepository> profileRepositoryProvider;

    private final Provider2<IdentificationRepository> identificationRepositoryProvider;

    public MyDataPresenterMembersInjector(Provider2<Logger2> loggerProvider, Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider, Provider2<ContextProvider> contextProvider, Provider2<ProfileRepository> profileRepositoryProvider, Provider2<IdentificationRepository> identificationRepositoryProvider) {
        this.loggerProvider = loggerProvider;
        this.modelSourceProvider = modelSourceProvider;
        this.accountProvider = accountProvider;
        this.contextProvider = contextProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.identificationRepositoryProvider = identificationRepositoryProvider;
    }

    @Override
    public void injectMembers(MyDataPresenter instance) {
        // Each provider's get() is called once per injectMembers call, so injecting the same
        // presenter again asks every provider again.
        BasePresenterMembersInjector.injectMLogger(instance, loggerProvider.get());
        MviInjector.injectModelSource(instance, modelSourceProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, accountProvider.get());
        MviPresenterInjector.injectContextProvider(instance, contextProvider.get());
        injectProfileModel(instance, profileRepositoryProvider.get());
        injectIdentificationStorage(instance, identificationRepositoryProvider.get());
    }

    /**
     * Builds a new injector on each call and caches nothing.
     */
    public static MembersInjector<MyDataPresenter> create(Provider2<Logger2> loggerProvider, Provider2<Scheduler> modelSourceProvider, Provider2<AccountProvider> accountProvider, Provider2<ContextProvider> contextProvider, Provider2<ProfileRepository> profileRepositoryProvider, Provider2<IdentificationRepository> identificationRepositoryProvider) {
        return new MyDataPresenterMembersInjector(loggerProvider, modelSourceProvider, accountProvider, contextProvider, profileRepositoryProvider, identificationRepositoryProvider);
    }

    /**
     * The annotation records which presenter field this method writes. The body is a plain
     * assignment with no null check.
     */
    @InjectedFieldSignature("ru.mw.mydata.presenter.MyDataPresenter.identificationStorage")
    public static void injectIdentificationStorage(MyDataPresenter instance, IdentificationRepository identificationStorage) {
        instance.identificationStorage = identificationStorage;
    }

    /**
     * MyDataPresenterFactory.get() calls this static method directly, without going through an
     * injector instance.
     */
    @InjectedFieldSignature("ru.mw.mydata.presenter.MyDataPresenter.profileModel")
    public static void injectProfileModel(MyDataPresenter instance, ProfileRepository profileModel) {
        instance.profileModel = profileModel;
    }
}
