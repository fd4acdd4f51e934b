/*
 * Dagger members injector for a MyQiwiCardsPresenter that already exists: injectMembers() reads
 * each of its four providers once and passes the value to the matching static helper.
 * CardListPresenterFactory.get() repeats these calls right after construction, so a change to the
 * injected members must be made in both.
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
public final class CardListMembersInjector implements MembersInjector<MyQiwiCardsPresenter> {
    private final Provider2<Logger2> loggerProvider;
    /**
     * Supplies the Scheduler handed to MviInjector.injectScheduler.
     */
    private final Provider2<Scheduler> modelSourceProvider;
    private final Provider2<AccountProvider> accountProvider;
    private final Provider2<ContextProvider> contextProvider;

    public CardListMembersInjector(Provider2<Logger2> provider2, Provider2<Scheduler> provider22, Provider2<AccountProvider> provider23, Provider2<ContextProvider> provider24) {
        this.loggerProvider = provider2;
        this.modelSourceProvider = provider22;
        this.accountProvider = provider23;
        this.contextProvider = provider24;
    }

    @Override
    public void injectMembers(MyQiwiCardsPresenter myQiwiCardsPresenter) {
        // Injection runs logger, scheduler, account provider, context provider in turn; nothing
        // here builds the presenter, so the caller must pass one already constructed, and a
        // provider that throws leaves the later members unset.
        BasePresenterMembersInjector.injectMLogger(myQiwiCardsPresenter, this.loggerProvider.get());
        MviInjector.injectScheduler(myQiwiCardsPresenter, this.modelSourceProvider.get());
        MviPresenterInjector.injectAccountProvider(myQiwiCardsPresenter, this.accountProvider.get());
        MviPresenterInjector.injectContextProvider(myQiwiCardsPresenter, this.contextProvider.get());
    }

    public static MembersInjector<MyQiwiCardsPresenter> create(Provider2<Logger2> provider22, Provider2<Scheduler> provider23, Provider2<AccountProvider> provider24, Provider2<ContextProvider> provider25) {
        return new CardListMembersInjector(provider22, provider23, provider24, provider25);
    }
}
