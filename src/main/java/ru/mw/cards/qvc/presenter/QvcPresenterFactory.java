/*
 * Builds a QvcOrderPresenter whose only constructor argument is a QvcOrderService, then sets four
 * inherited members on it: a Logger2, a Scheduler, an AccountProvider and a ContextProvider. The
 * five Provider2 fields are stored by the constructor or create(), and each is read once per
 * get(). Every call therefore yields a new presenter, whatever ActivityScope in ScopeMetadata
 * says.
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

import app.welrarix.QvcOrderService;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(value="ru.mw.authentication.di.scopes.ActivityScope")
public final class QvcPresenterFactory
implements Factory<QvcOrderPresenter> {
    private final Provider2<QvcOrderService> apiProvider;
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    /**
     * Here interactorProvider carries the AccountProvider and routerProvider the ContextProvider,
     * the reverse of QvcPresenterMembersInjector; match by generic type, not by name.
     */
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> routerProvider;

    public QvcPresenterFactory(Provider2<QvcOrderService> apiProvider, Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider) {
        this.apiProvider = apiProvider;
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public QvcOrderPresenter get() {
        // The presenter is constructed before any member is set, so its constructor sees only the
        // QvcOrderService.
        QvcOrderPresenter qvcOrderPresenter = QvcPresenterFactory.newInstance(this.apiProvider.get());
        BasePresenterMembersInjector.injectMLogger(qvcOrderPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(qvcOrderPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(qvcOrderPresenter, this.interactorProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(qvcOrderPresenter, this.routerProvider.get());
        return qvcOrderPresenter;
    }

    public static QvcPresenterFactory create(Provider2<QvcOrderService> apiProvider, Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider) {
        return new QvcPresenterFactory(apiProvider, storageProvider, schedulerProvider, interactorProvider, routerProvider);
    }

    /**
     * newInstance leaves the four inherited members unset;
     * QvcPresenterMembersInjector.injectMembers fills them on an existing presenter.
     */
    public static QvcOrderPresenter newInstance(QvcOrderService qvcOrderService) {
        return new QvcOrderPresenter(qvcOrderService);
    }
}
