/*
 * Injects members into an already constructed EsiaIdentificationPresenter. The Logger2 goes
 * through BasePresenterMembersInjector, the Scheduler through MviInjector, and the AccountProvider
 * and ContextProvider through MviPresenterInjector. It makes the same four calls, in the same
 * order, as EsiaPresenterFactory.get(), but takes no constructor dependencies.
 */
package ru.mw.identification.esia.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class EsiaPresenterMembersInjector implements MembersInjector<EsiaIdentificationPresenter> {
    private final Provider<Logger2> lifecycleProvider;

    private final Provider<Scheduler> schedulerProvider;

    private final Provider<AccountProvider> routerProvider;

    private final Provider<ContextProvider> mviDependenciesProvider;

    // Providers are stored, not resolved; each is read again on every injectMembers call.
    public EsiaPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
            Provider<Scheduler> schedulerProvider, Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.mviDependenciesProvider = mviDependenciesProvider;
    }

    @Override
    public void injectMembers(EsiaIdentificationPresenter instance) {
        // Values are taken at injection time, so they reflect what each provider returns at that
        // moment, not when this injector was created.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, routerProvider.get());
        MviPresenterInjector.injectContextProvider(instance, mviDependenciesProvider.get());
    }

    public static MembersInjector<EsiaIdentificationPresenter> create(
            Provider<Logger2> lifecycleProvider, Provider<Scheduler> schedulerProvider,
            Provider<AccountProvider> routerProvider,
            Provider<ContextProvider> mviDependenciesProvider) {
        return new EsiaPresenterMembersInjector(lifecycleProvider, schedulerProvider, routerProvider, mviDependenciesProvider);
    }
}
