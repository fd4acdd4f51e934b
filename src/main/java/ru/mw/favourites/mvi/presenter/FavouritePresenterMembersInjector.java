/*
 * Fills the four injectable members of a FavouritesListPresenter that already exists: a logger, a
 * Scheduler, an AccountProvider and a ContextProvider. Unlike FavouritePresenterFactory it never
 * builds the presenter and never touches the FavouritesRepository, which only the constructor
 * receives, so it suits presenters created through newPresenter or by other code.
 */
package ru.mw.favourites.mvi.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;
import dagger.MembersInjector;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class FavouritePresenterMembersInjector implements MembersInjector<FavouritesListPresenter> {
    private final Provider2<Logger2> repositoryProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> stateProvider;

    private final Provider2<ContextProvider> busProvider;

    /**
     * Parameters run Logger2, Scheduler, AccountProvider, ContextProvider, with no repository;
     * since every position has a distinct type, passing them in the wrong order fails to compile.
     */
    public FavouritePresenterMembersInjector(
            Provider2<Logger2> repositoryProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> stateProvider,
            Provider2<ContextProvider> busProvider) {
        this.repositoryProvider = repositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.stateProvider = stateProvider;
        this.busProvider = busProvider;
    }

    /**
     * All four providers are read again on each call, so the values set are the ones the providers
     * return at that moment, not at construction.
     */
    @Override
    public void injectMembers(FavouritesListPresenter instance) {
        // Same values and order as FavouritePresenterFactory.get(). Here repositoryProvider gives
        // the Logger2, schedulerProvider the Scheduler, stateProvider the AccountProvider and
        // busProvider the ContextProvider.
        BasePresenterMembersInjector.injectMLogger(instance, repositoryProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, stateProvider.get());
        MviPresenterInjector.injectContextProvider(instance, busProvider.get());
    }

    public static MembersInjector<FavouritesListPresenter> create(
            Provider2<Logger2> repositoryProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> stateProvider,
            Provider2<ContextProvider> busProvider) {
        return new FavouritePresenterMembersInjector(repositoryProvider, schedulerProvider, stateProvider, busProvider);
    }
}
