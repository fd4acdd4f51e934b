/*
 * Builds a QvcRouterPresenter in two phases: the constructor gets a String name and a
 * QvcHistoryService, then four inherited members are set on the new object. The six Provider2
 * fields are stored once, by the constructor or create(), and each is read once on every get().
 * QualifierMetadata lists javax.inject.Named, which marks the String as a qualified binding.
 * ScopeMetadata names ActivityScope, yet get() itself calls new on each call.
 */
package ru.mw.cards.qvc.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import app.welrarix.QvcHistoryService;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata(value={"javax.inject.Named"})
@ScopeMetadata(value="ru.mw.authentication.di.scopes.ActivityScope")
public final class QvcArgsPresenterFactory
implements Factory<QvcRouterPresenter> {
    // Field names do not match what they carry: storageProvider supplies the Logger2,
    // schedulerProvider the Scheduler, routerProvider the AccountProvider and interactorProvider
    // the ContextProvider, so go by the generic types when wiring.
    private final Provider2<String> nameProvider;
    private final Provider2<QvcHistoryService> argsProvider;
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> routerProvider;
    private final Provider2<ContextProvider> interactorProvider;

    public QvcArgsPresenterFactory(Provider2<String> nameProvider, Provider2<QvcHistoryService> argsProvider, Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        this.nameProvider = nameProvider;
        this.argsProvider = argsProvider;
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.routerProvider = routerProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public QvcRouterPresenter get() {
        // Constructor arguments come first, so the QvcRouterPresenter constructor runs before any
        // of the four members below is set and must not rely on them.
        QvcRouterPresenter qvcRouterPresenter = QvcArgsPresenterFactory.newInstance(this.nameProvider.get(), this.argsProvider.get());
        BasePresenterMembersInjector.injectMLogger(qvcRouterPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(qvcRouterPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(qvcRouterPresenter, this.routerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(qvcRouterPresenter, this.interactorProvider.get());
        return qvcRouterPresenter;
    }

    public static QvcArgsPresenterFactory create(Provider2<String> nameProvider, Provider2<QvcHistoryService> argsProvider, Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> interactorProvider) {
        return new QvcArgsPresenterFactory(nameProvider, argsProvider, storageProvider, schedulerProvider, routerProvider, interactorProvider);
    }

    public static QvcRouterPresenter newInstance(String name, QvcHistoryService qvcHistoryService) {
        return new QvcRouterPresenter(name, qvcHistoryService);
    }
}
