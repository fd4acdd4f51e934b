/*
 * Fills the injected members of a QVCLandingPresenter that already exists, using the same five
 * providers as QVCLandingPresenter_Factory. injectMembers takes one fresh value from each provider
 * per call and passes it to the static injectors of the base presenter, the MVI layers and this
 * class. injectShowcaseCardModel writes mShowcaseCardModel directly, so that field must stay
 * visible to this package.
 */
package ru.mw.cards.landing.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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
@QualifierMetadata
public final class QVCLandingPresenter_MembersInjector implements MembersInjector<QVCLandingPresenter> {
    private final Provider2<Logger2> interactorProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> presenterProvider;
    private final Provider2<ContextProvider> interactorProviderTwo;
    private final Provider2<PackageRepository> showcaseCardModelProvider;

    /**
     * Stores the providers without calling them; values are resolved only in injectMembers.
     */
    public QVCLandingPresenter_MembersInjector(Provider2<Logger2> interactorProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> presenterProvider, Provider2<ContextProvider> interactorProviderTwo, Provider2<PackageRepository> showcaseCardModelProvider) {
        this.interactorProvider = interactorProvider;
        this.schedulerProvider = schedulerProvider;
        this.presenterProvider = presenterProvider;
        this.interactorProviderTwo = interactorProviderTwo;
        this.showcaseCardModelProvider = showcaseCardModelProvider;
    }

    @Override
    public void injectMembers(QVCLandingPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, this.interactorProvider.get());
        MviInjector.injectModelSource(instance, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, this.presenterProvider.get());
        MviPresenterInjector.injectContextProvider(instance, this.interactorProviderTwo.get());
        // The same static method is used by QVCLandingPresenter_Factory.get(), so both paths set
        // this field in one way.
        injectShowcaseCardModel(instance, this.showcaseCardModelProvider.get());
    }

    public static MembersInjector<QVCLandingPresenter> create(Provider2<Logger2> interactorProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> presenterProvider, Provider2<ContextProvider> interactorProviderTwo, Provider2<PackageRepository> showcaseCardModelProvider) {
        return new QVCLandingPresenter_MembersInjector(interactorProvider, schedulerProvider, presenterProvider, interactorProviderTwo, showcaseCardModelProvider);
    }

    /**
     * The annotation records the target field by its full name; renaming mShowcaseCardModel in
     * QVCLandingPresenter needs a matching change here.
     */
    @InjectedFieldSignature("ru.mw.cards.landing.presenter.QVCLandingPresenter.mShowcaseCardModel")
    public static void injectShowcaseCardModel(QVCLandingPresenter instance, PackageRepository showcaseCardModel) {
        // Plain assignment with no null check; a null from the provider is stored as is.
        instance.mShowcaseCardModel = showcaseCardModel;
    }
}
