/*
 * Fills the member fields of an already constructed ChatInitPresenter: its logger, scheduler,
 * account provider and context provider, each fetched from its Provider2 at injection time. It
 * neither creates the presenter nor supplies its ChatTokenSource, so construction happens
 * elsewhere. ChatPresenterFactory.get performs the same four injections right after construction.
 */
package ru.mw.chat.presenter;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
public final class ChatPresenterMembersInjector implements MembersInjector<ChatInitPresenter> {
    /**
     * Field names don't match contents: lifecycleProvider yields the Logger2, interactorProvider
     * the AccountProvider and routerProvider the ContextProvider.
     */
    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> interactorProvider;

    private final Provider2<ContextProvider> routerProvider;

    public ChatPresenterMembersInjector(Provider2<Logger2> provider2,
                                        Provider2<Scheduler> provider22,
                                        Provider2<AccountProvider> provider23,
                                        Provider2<ContextProvider> provider24) {
        lifecycleProvider = provider2;
        schedulerProvider = provider22;
        interactorProvider = provider23;
        routerProvider = provider24;
    }

    @Override
    public void injectMembers(ChatInitPresenter instance) {
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
    }

    public static MembersInjector<ChatInitPresenter> create(Provider2<Logger2> provider2,
                                                            Provider2<Scheduler> provider22,
                                                            Provider2<AccountProvider> provider23,
                                                            Provider2<ContextProvider> provider24) {
        return new ChatPresenterMembersInjector(provider2, provider22, provider23, provider24);
    }
}
