/*
 * Fills an existing LandeNexPresenter in two groups. First come four inherited members, through
 * BasePresenterMembersInjector, MviInjector and MviPresenterInjector. Then come three of the
 * presenter's own fields, through the public static setters at the bottom. Each injectMembers call
 * reads every Provider2 once, seven lookups per presenter. The setters assign the fields directly,
 * so those fields must be reachable from this package, and they store whatever value they are
 * given, null included.
 */
package ru.mw.cards.rename.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import ru.mw.mvi.MviInjector;

import app.di2.Provider2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import ru.mw.cards.list.api.CardsApi;

import ru.mw.authentication.objects.AuthSession;

import app.di.account3.LandeNexStorage;

import jalremex.BasePresenterMembersInjector;

/**
 * Sets all seven members on an existing LandeNexPresenter. Its list and order must match
 * LandeNexPresenterFactory.get(), which reuses the setters below.
 */
@DaggerGenerated
@QualifierMetadata
public final class LandeNexPresenterMembersInjector
implements MembersInjector<LandeNexPresenter> {
    /**
     * As in LandeNexPresenterFactory, storageProvider carries the Logger2, interactorProvider the
     * AccountProvider and routerProvider the ContextProvider.
     */
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> routerProvider;
    private final Provider2<CardsApi> carListApiProvider;
    private final Provider2<AuthSession> accountStorageProvider;
    private final Provider2<LandeNexStorage> landeNexStorageProvider;

    public LandeNexPresenterMembersInjector(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider, Provider2<CardsApi> carListApiProvider, Provider2<AuthSession> accountStorageProvider, Provider2<LandeNexStorage> landeNexStorageProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.carListApiProvider = carListApiProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.landeNexStorageProvider = landeNexStorageProvider;
    }

    @Override
    public void injectMembers(LandeNexPresenter landeNexPresenter) {
        BasePresenterMembersInjector.injectMLogger(landeNexPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(landeNexPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(landeNexPresenter, this.interactorProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(landeNexPresenter, this.routerProvider.get());
        // These three writes go through the same static setters the factory calls. A change to a
        // field's name or type in LandeNexPresenter therefore means editing only these setters and
        // their InjectedFieldSignature values.
        LandeNexPresenterMembersInjector.setCarListApi(landeNexPresenter, this.carListApiProvider.get());
        LandeNexPresenterMembersInjector.setAccountStorage(landeNexPresenter, this.accountStorageProvider.get());
        LandeNexPresenterMembersInjector.setLandeNexStorage(landeNexPresenter, this.landeNexStorageProvider.get());
    }

    public static MembersInjector<LandeNexPresenter> create(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider, Provider2<CardsApi> carListApiProvider, Provider2<AuthSession> accountStorageProvider, Provider2<LandeNexStorage> landeNexStorageProvider) {
        return new LandeNexPresenterMembersInjector(storageProvider, schedulerProvider, interactorProvider, routerProvider, carListApiProvider, accountStorageProvider, landeNexStorageProvider);
    }

    /**
     * The InjectedFieldSignature string names the exact field written below and has to be renamed
     * together with it.
     */
    @InjectedFieldSignature(value="ru.mw.cards.rename.presenter.LandeNexPresenter.carListApi")
    public static void setCarListApi(LandeNexPresenter landeNexPresenter, CardsApi carListApi) {
        // Plain field write with no check: a null CardsApi from the provider is stored as null.
        landeNexPresenter.carListApi = carListApi;
    }

    @InjectedFieldSignature(value="ru.mw.cards.rename.presenter.LandeNexPresenter.accountStorage")
    public static void setAccountStorage(LandeNexPresenter landeNexPresenter, AuthSession authSession) {
        landeNexPresenter.accountStorage = authSession;
    }

    @InjectedFieldSignature(value="ru.mw.cards.rename.presenter.LandeNexPresenter.landeNexStorage")
    public static void setLandeNexStorage(LandeNexPresenter landeNexPresenter, LandeNexStorage landeNexStorage) {
        landeNexPresenter.landeNexStorage = landeNexStorage;
    }
}
