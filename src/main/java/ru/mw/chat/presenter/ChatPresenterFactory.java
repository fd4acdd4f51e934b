/*
 * Builds ChatInitPresenter instances for the activity scope. get() constructs the presenter from a
 * ChatTokenSource, then sets a logger, a scheduler, an account provider and a context provider
 * through static injector helpers. Every call to get() asks each provider again and makes a new
 * presenter, so whether the injected objects are shared depends on the providers. create() and
 * newPresenter() build the factory or a bare presenter without an existing factory.
 */
package ru.mw.chat.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.chat.token.ChatTokenSource;
import app.di2.Provider2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ChatPresenterFactory implements Factory<ChatInitPresenter> {
    /**
     * Despite its name, this supplies the ChatTokenSource passed to the presenter constructor; the
     * other four fields likewise hold the dependency their type names, not their field names.
     */
    private final Provider2<ChatTokenSource> viewProvider;

    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> interactorProvider;

    private final Provider2<ContextProvider> routerProvider;

    public ChatPresenterFactory(Provider2<ChatTokenSource> provider2,
                                Provider2<Logger2> provider22,
                                Provider2<Scheduler> provider23,
                                Provider2<AccountProvider> provider24,
                                Provider2<ContextProvider> provider25) {
        viewProvider = provider2;
        lifecycleProvider = provider22;
        schedulerProvider = provider23;
        interactorProvider = provider24;
        routerProvider = provider25;
    }

    @Override
    public ChatInitPresenter get() {
        // Construction comes first because the member injections below need an existing instance
        // to write into.
        ChatInitPresenter instance = newPresenter(viewProvider.get());
        // The injection order is logger, scheduler, account provider, context provider, the same
        // as in ChatPresenterMembersInjector.injectMembers, so both paths leave a presenter in the
        // same state.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
        return instance;
    }

    public static ChatPresenterFactory create(Provider2<ChatTokenSource> provider2,
                                              Provider2<Logger2> provider22,
                                              Provider2<Scheduler> provider23,
                                              Provider2<AccountProvider> provider24,
                                              Provider2<ContextProvider> provider25) {
        return new ChatPresenterFactory(provider2, provider22, provider23, provider24, provider25);
    }

    /**
     * Builds only the constructor-injected part; the presenter returned here has none of the four
     * member fields set by get().
     */
    public static ChatInitPresenter newPresenter(ChatTokenSource chatTokenSource) {
        return new ChatInitPresenter(chatTokenSource);
    }
}
