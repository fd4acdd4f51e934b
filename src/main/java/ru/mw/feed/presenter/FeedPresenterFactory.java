/*
 * Builds FeedPresenter for Dagger in two steps. First the constructor receives the FeedContract
 * model. Then five further values are set as fields through the static setters of the
 * base-presenter injectors and of FeedPresenterMembersInjector. get() repeats both steps on every
 * call and caches nothing, so each call returns a new presenter.
 */
package ru.mw.feed.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.feed.model.FeedContract;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.utils.teldevik.flag.Teldevik;

/**
 * Creates FeedPresenter in activity scope through its constructor, then fills its injected fields.
 * Field names do not follow their types: presenterProvider yields the Logger2, rxSchedulerProvider
 * the Scheduler, eventProvider the AccountProvider and viewProvider the ContextProvider.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FeedPresenterFactory implements Factory<FeedPresenter> {
    /**
     * The only dependency the constructor receives; the other five reach the presenter as fields.
     */
    private final Provider2<FeedContract> feedModelProvider;

    private final Provider2<Logger2> presenterProvider;

    private final Provider2<Scheduler> rxSchedulerProvider;

    private final Provider2<AccountProvider> eventProvider;

    private final Provider2<ContextProvider> viewProvider;

    private final Provider2<Teldevik> teldevikProvider;

    public FeedPresenterFactory(Provider2<FeedContract> feedModelProvider,
            Provider2<Logger2> presenterProvider,
            Provider2<Scheduler> rxSchedulerProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider,
            Provider2<Teldevik> teldevikProvider) {
        this.feedModelProvider = feedModelProvider;
        this.presenterProvider = presenterProvider;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.eventProvider = eventProvider;
        this.viewProvider = viewProvider;
        this.teldevikProvider = teldevikProvider;
    }

    @Override
    public FeedPresenter get() {
        // Fields are set only after construction, so the FeedPresenter constructor cannot use the
        // logger, Scheduler, account, context or teldevik values.
        FeedPresenter instance = newPresenter(feedModelProvider.get());
        // These setters run in the same order as in FeedPresenterMembersInjector.injectMembers,
        // which keeps both injection paths alike. A new injected field has to be added in both
        // places.
        BasePresenterMembersInjector.injectMLogger(instance, presenterProvider.get());
        MviInjector.injectModelSource(instance, rxSchedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, eventProvider.get());
        MviPresenterInjector.injectContextProvider(instance, viewProvider.get());
        FeedPresenterMembersInjector.injectTeldevikResolver(instance, teldevikProvider.get());
        return instance;
    }

    /**
     * Static entry point equivalent to the constructor; it only stores the six providers.
     */
    public static FeedPresenterFactory create(Provider2<FeedContract> feedModelProvider,
            Provider2<Logger2> presenterProvider,
            Provider2<Scheduler> rxSchedulerProvider,
            Provider2<AccountProvider> eventProvider,
            Provider2<ContextProvider> viewProvider,
            Provider2<Teldevik> teldevikProvider) {
        return new FeedPresenterFactory(feedModelProvider, presenterProvider, rxSchedulerProvider, eventProvider, viewProvider, teldevikProvider);
    }

    /**
     * Constructs the presenter with only its model. Its injected fields stay unset until the
     * caller supplies them, for example through FeedPresenterMembersInjector.
     */
    public static FeedPresenter newPresenter(FeedContract feedModel) {
        return new FeedPresenter(feedModel);
    }
}
