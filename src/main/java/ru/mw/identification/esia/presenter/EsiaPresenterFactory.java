/*
 * Builds an EsiaIdentificationPresenter in two steps. First the constructor receives an
 * EsiaRedirectSource and an IdentificationRepository. Then a Logger2, an RxJava Scheduler, an
 * AccountProvider and a ContextProvider are set through the static injectors of
 * BasePresenterMembersInjector, MviInjector and MviPresenterInjector. These member-injection calls
 * mirror EsiaPresenterMembersInjector.injectMembers, so both must change together if the presenter
 * gains or loses an injected member.
 */
package ru.mw.identification.esia.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.esia.EsiaRedirectSource;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class EsiaPresenterFactory implements Factory<EsiaIdentificationPresenter> {
    /**
     * Field names differ from what they supply: this one yields the EsiaRedirectSource,
     * lifecycleProvider the Logger2, routerProvider the AccountProvider and
     * mviDependenciesProvider the ContextProvider.
     */
    private final Provider<EsiaRedirectSource> interactorProvider;

    private final Provider<IdentificationRepository> userModelProvider;

    private final Provider<Logger2> lifecycleProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> mviDependenciesProvider;

    public EsiaPresenterFactory(Provider<EsiaRedirectSource> interactorProvider,
            Provider<IdentificationRepository> userModelProvider,
            Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        this.interactorProvider = interactorProvider;
        this.userModelProvider = userModelProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.mviDependenciesProvider = mviDependenciesProvider;
    }

    @Override
    public EsiaIdentificationPresenter get() {
        // The presenter is fully constructed before any member is set, so its constructor cannot
        // rely on the logger, scheduler, account or context members; they are filled only by the
        // calls below.
        EsiaIdentificationPresenter instance = createPresenter(interactorProvider.get(), userModelProvider.get());
        // The order is logger first, then the Mvi scheduler, then the two Mvi-presenter members;
        // each value comes from a fresh provider lookup.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, mviDependenciesProvider.get());
        return instance;
    }

    public static EsiaPresenterFactory create(Provider<EsiaRedirectSource> interactorProvider,
            Provider<IdentificationRepository> userModelProvider,
            Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        return new EsiaPresenterFactory(interactorProvider, userModelProvider, lifecycleProvider, schedulerProvider, routerProvider, mviDependenciesProvider);
    }

    public static EsiaIdentificationPresenter createPresenter(EsiaRedirectSource interactor,
            IdentificationRepository userModel) {
        // Only constructor arguments are set here; a presenter built by this method alone has none
        // of the four injected members.
        return new EsiaIdentificationPresenter(interactor, userModel);
    }
}
