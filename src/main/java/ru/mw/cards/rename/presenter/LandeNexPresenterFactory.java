package ru.mw.cards.rename.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
 * Builds a LandeNexPresenter with its no-argument constructor; every dependency arrives
 * afterwards through member setters. The metadata names LandeNexScope rather than ActivityScope,
 * yet get() still makes a new presenter on each call.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(value="ru.mw.cards.rename.di.LandeNexScope")
public final class LandeNexPresenterFactory
implements Factory<LandeNexPresenter> {
    private final Provider2<Logger2> storageProvider;
    private final Provider2<Scheduler> schedulerProvider;
    private final Provider2<AccountProvider> interactorProvider;
    private final Provider2<ContextProvider> routerProvider;
    private final Provider2<CardsApi> carListApiProvider;
    /**
     * This AuthSession ends up in the presenter field called accountStorage.
     */
    private final Provider2<AuthSession> accountStorageProvider;
    private final Provider2<LandeNexStorage> landeNexStorageProvider;

    public LandeNexPresenterFactory(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider, Provider2<CardsApi> carListApiProvider, Provider2<AuthSession> accountStorageProvider, Provider2<LandeNexStorage> landeNexStorageProvider) {
        this.storageProvider = storageProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.carListApiProvider = carListApiProvider;
        this.accountStorageProvider = accountStorageProvider;
        this.landeNexStorageProvider = landeNexStorageProvider;
    }

    @Override
    public LandeNexPresenter get() {
        // Nothing is set when this constructor runs, so it must not touch carListApi,
        // accountStorage, landeNexStorage or any inherited member.
        LandeNexPresenter landeNexPresenter = LandeNexPresenterFactory.newInstance();
        BasePresenterMembersInjector.injectMLogger(landeNexPresenter, this.storageProvider.get());
        MviInjector.injectModelSource(landeNexPresenter, this.schedulerProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectAccountProvider(landeNexPresenter, this.interactorProvider.get());
        ru.mw.mvi.MviPresenterInjector.injectContextProvider(landeNexPresenter, this.routerProvider.get());
        // Inherited members go first, then the presenter's own three fields. Those are written
        // through the static setters of LandeNexPresenterMembersInjector, so both classes share
        // one write path.
        LandeNexPresenterMembersInjector.setCarListApi(landeNexPresenter, this.carListApiProvider.get());
        LandeNexPresenterMembersInjector.setAccountStorage(landeNexPresenter, this.accountStorageProvider.get());
        LandeNexPresenterMembersInjector.setLandeNexStorage(landeNexPresenter, this.landeNexStorageProvider.get());
        return landeNexPresenter;
    }

    public static LandeNexPresenterFactory create(Provider2<Logger2> storageProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> routerProvider, Provider2<CardsApi> carListApiProvider, Provider2<AuthSession> accountStorageProvider, Provider2<LandeNexStorage> landeNexStorageProvider) {
        return new LandeNexPresenterFactory(storageProvider, schedulerProvider, interactorProvider, routerProvider, carListApiProvider, accountStorageProvider, landeNexStorageProvider);
    }

    public static LandeNexPresenter newInstance() {
        return new LandeNexPresenter();
    }
}
