/*
 * Builds a FavouritesListPresenter in two steps: get() first constructs it from the
 * FavouritesRepository through newPresenter, then hands the new instance to the member injectors
 * for a logger, a Scheduler, an AccountProvider and a ContextProvider. The five providers are
 * fixed at construction and each is read once per get() call, so every call yields a new
 * presenter.
 */
package ru.mw.favourites.mvi.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import favourites.FavouritesRepository;
import app.di2.Provider2;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

/**
 * The scope is only recorded here as metadata; this class keeps no presenter between calls, so
 * sharing one instance within that scope is not done by this class.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FavouritePresenterFactory implements Factory<FavouritesListPresenter> {
    private final Provider2<FavouritesRepository> repositoryProvider;

    private final Provider2<Logger2> schedulerProvider;

    private final Provider2<Scheduler> eventsProvider;

    private final Provider2<AccountProvider> busProvider;

    private final Provider2<ContextProvider> stateProvider;

    public FavouritePresenterFactory(
            Provider2<FavouritesRepository> repositoryProvider,
            Provider2<Logger2> schedulerProvider,
            Provider2<Scheduler> eventsProvider,
            Provider2<AccountProvider> busProvider,
            Provider2<ContextProvider> stateProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventsProvider = eventsProvider;
        this.busProvider = busProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public FavouritesListPresenter get() {
        // Construction comes before injection, so the presenter's constructor runs while the four
        // injected members are still unset and cannot rely on them.
        FavouritesListPresenter instance = newPresenter(repositoryProvider.get());
        // Providers are matched to injectors by type: schedulerProvider gives the Logger2,
        // eventsProvider the Scheduler, busProvider the AccountProvider and stateProvider the
        // ContextProvider.
        BasePresenterMembersInjector.injectMLogger(instance, schedulerProvider.get());
        MviInjector.injectScheduler(instance, eventsProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, busProvider.get());
        MviPresenterInjector.injectContextProvider(instance, stateProvider.get());
        // The presenter is returned only after all four injectors have run; an exception from any
        // provider or injector propagates and no presenter is returned.
        return instance;
    }

    public static FavouritePresenterFactory create(
            Provider2<FavouritesRepository> repositoryProvider,
            Provider2<Logger2> schedulerProvider,
            Provider2<Scheduler> eventsProvider,
            Provider2<AccountProvider> busProvider,
            Provider2<ContextProvider> stateProvider) {
        return new FavouritePresenterFactory(repositoryProvider, schedulerProvider, eventsProvider, busProvider, stateProvider);
    }

    /**
     * Calls only the constructor, so a presenter made here lacks the logger, scheduler and both
     * providers until something such as FavouritePresenterMembersInjector fills them in.
     */
    public static FavouritesListPresenter newPresenter(FavouritesRepository repository) {
        return new FavouritesListPresenter(repository);
    }
}
