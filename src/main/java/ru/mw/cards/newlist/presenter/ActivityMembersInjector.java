/*
 * Dagger members injector that fills the injected members of a NewListPresenter that already
 * exists: injectMembers() takes one value from each of four providers and hands it to a static
 * helper of BasePresenterMembersInjector, MviInjector or MviPresenterInjector.
 * ActivityPresenterFactory.get() makes the same four calls after construction, so the two classes
 * must change together.
 */
package ru.mw.cards.newlist.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class ActivityMembersInjector implements MembersInjector<NewListPresenter> {
    private final Provider2<Logger2> analyticsProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> viewStateProvider;

    public ActivityMembersInjector(Provider2<Logger2> provider2, Provider2<Scheduler> provider22, Provider2<AccountProvider> provider23, Provider2<ContextProvider> provider24) {
        this.analyticsProvider = provider2;
        this.schedulerProvider = provider22;
        this.interactorProvider = provider23;
        this.viewStateProvider = provider24;
    }

    @Override
    public void injectMembers(NewListPresenter newListPresenter) {
        // Each provider is asked for a value at the moment of injection, in the order logger,
        // scheduler, account provider, context provider; the presenter must already exist, since
        // this class never creates one.
        BasePresenterMembersInjector.injectMLogger(newListPresenter, this.analyticsProvider.get());
        MviInjector.injectScheduler(newListPresenter, this.schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(newListPresenter, this.interactorProvider.get());
        MviPresenterInjector.injectContextProvider(newListPresenter, this.viewStateProvider.get());
    }

    public static MembersInjector<NewListPresenter> create(Provider2<Logger2> provider2, Provider2<Scheduler> provider22, Provider2<AccountProvider> provider23, Provider2<ContextProvider> provider24) {
        return new ActivityMembersInjector(provider2, provider22, provider23, provider24);
    }
}
