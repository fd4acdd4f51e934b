package ru.mw.cards.rename.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import io.reactivex.j0_2;

import ru.mw.mvi.MviInjector;

import app.di2.c_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import cardlist.CarListApi;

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
    private final c_2<Logger2> storageProvider;
    private final c_2<j0_2> schedulerProvider;
    private final c_2<AccountProvider> interactorProvider;
    private final c_2<ContextProvider> routerProvider;
    private final c_2<CarListApi> carListApiProvider;
    /**
     * This AuthSession ends up in the presenter field called accountStorage.
     */
    private final c_2<AuthSession> accountStorageProvider;
    private final c_2<LandeNexStorage> landeNexStorageProvider;

    public LandeNexPresenterFactory(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> routerProvider, c_2<CarListApi> carListApiProvider, c_2<AuthSession> accountStorageProvider, c_2<LandeNexStorage> landeNexStorageProvider) {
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

    public static LandeNexPresenterFactory create(c_2<Logger2> storageProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> routerProvider, c_2<CarListApi> carListApiProvider, c_2<AuthSession> accountStorageProvider, c_2<LandeNexStorage> landeNexStorageProvider) {
        return new LandeNexPresenterFactory(storageProvider, schedulerProvider, interactorProvider, routerProvider, carListApiProvider, accountStorageProvider, landeNexStorageProvider);
    }

    public static LandeNexPresenter newInstance() {
        return new LandeNexPresenter();
    }
}
