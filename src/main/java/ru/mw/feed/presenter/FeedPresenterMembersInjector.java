/*
 * Fills the injected fields of a FeedPresenter that already exists. injectMembers reads each of
 * its five providers once and passes the values to the field setters of the base-presenter
 * injectors, then sets teldevikResolver itself. It uses the same provider names and the same order
 * as FeedPresenterFactory.get.
 */
package ru.mw.feed.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.utils.teldevik.flag.Teldevik;

@DaggerGenerated
@QualifierMetadata
public final class FeedPresenterMembersInjector implements MembersInjector<FeedPresenter> {
    private final Provider2<Logger2> presenterProvider;

    private final Provider2<Scheduler> rxSchedulerProvider;

    private final Provider2<AccountProvider> eventProvider;

    private final Provider2<ContextProvider> viewProvider;

    private final Provider2<Teldevik> teldevikProvider;

    public FeedPresenterMembersInjector(Provider2<Logger2> presenterProvider,
            Provider2<Scheduler> rxSchedulerProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider,
            Provider2<Teldevik> teldevikProvider) {
        this.presenterProvider = presenterProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.eventProvider = eventProvider;
        this.viewProvider = viewProvider;
        this.teldevikProvider = teldevikProvider;
    }

    /**
     * Every call fetches fresh values from all five providers and overwrites whatever the fields
     * held before.
     */
    @Override
    public void injectMembers(FeedPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, presenterProvider.get());
        MviInjector.injectModelSource(instance, rxSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, eventProvider.get());
        MviPresenterInjector.injectContextProvider(instance, viewProvider.get());
        injectTeldevikResolver(instance, teldevikProvider.get());
    }

    /**
     * The return type is the MembersInjector interface, so callers depend only on injectMembers.
     */
    public static MembersInjector<FeedPresenter> create(Provider2<Logger2> presenterProvider,
            Provider2<Scheduler> rxSchedulerProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider,
            Provider2<Teldevik> teldevikProvider) {
        return new FeedPresenterMembersInjector(presenterProvider, rxSchedulerProvider, eventProvider, viewProvider, teldevikProvider);
    }

    /**
     * The signature string names the field assigned below, so renaming teldevikResolver in
     * FeedPresenter means changing both. The method is static so FeedPresenterFactory can reuse
     * it.
     */
    @InjectedFieldSignature("ru.mw.feed.presenter.FeedPresenter.teldevikResolver")
    public static void injectTeldevikResolver(FeedPresenter instance, Teldevik teldevikResolver) {
        // The direct assignment needs teldevikResolver to be accessible from this package.
        instance.teldevikResolver = teldevikResolver;
    }
}
