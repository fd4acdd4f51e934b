/*
 * Builds a QVCLandingPresenter by calling its no-argument constructor and then filling its
 * injected members from five providers. get() takes one value from each provider and hands it to a
 * static injector: the logger, then the scheduler as model source, then the account and context
 * providers, then the PackageRepository into mShowcaseCardModel. This order matches
 * QVCLandingPresenter_MembersInjector.injectMembers, so change both together.
 */
package ru.mw.cards.landing.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import premium.PackageRepository;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
public final class QVCLandingPresenter_Factory implements Factory<QVCLandingPresenter> {
    /**
     * Each provider is matched to a member by its type parameter, so interactorProvider supplies
     * the Logger2 and interactorProviderTwo the ContextProvider.
     */
    private final Provider2<Logger2> interactorProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> presenterProvider;
    private final Provider2<ContextProvider> interactorProviderTwo;
    private final Provider2<PackageRepository> showcaseCardModelProvider;

    /**
     * Only stores the providers; none is asked for a value until get() runs.
     */
    public QVCLandingPresenter_Factory(Provider2<Logger2> interactorProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> presenterProvider, Provider2<ContextProvider> interactorProviderTwo, Provider2<PackageRepository> showcaseCardModelProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProvider = schedulerProvider;
        this.presenterProvider = presenterProvider;
        this.interactorProviderTwo = interactorProviderTwo;
        this.showcaseCardModelProvider = showcaseCardModelProvider;
    }

    @Override
    public QVCLandingPresenter get() {
        // Members are set after construction, so the presenter's constructor cannot rely on any of
        // them.
        QVCLandingPresenter instance = newInstance();
        // Each call asks every provider again, so whether two presenters share a logger or
        // scheduler depends on those providers.
        BasePresenterMembersInjector.injectMLogger(instance, this.interactorProvider.get());
        MviInjector.injectModelSource(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.presenterProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.interactorProviderTwo.get());
        QVCLandingPresenter_MembersInjector.injectShowcaseCardModel(instance, this.showcaseCardModelProvider.get());
        return instance;
    }

    public static QVCLandingPresenter_Factory create(Provider2<Logger2> interactorProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> presenterProvider, Provider2<ContextProvider> interactorProviderTwo, Provider2<PackageRepository> showcaseCardModelProvider) {
        return new QVCLandingPresenter_Factory(interactorProvider, schedulerProvider, presenterProvider, interactorProviderTwo, showcaseCardModelProvider);
    }

    /**
     * Returns a presenter with no members set; a caller using only this must then run
     * QVCLandingPresenter_MembersInjector.injectMembers on it.
     */
    public static QVCLandingPresenter newInstance() {
        return new QVCLandingPresenter();
    }
}
