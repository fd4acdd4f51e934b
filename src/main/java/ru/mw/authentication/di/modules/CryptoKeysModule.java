package ru.mw.authentication.di.modules;

import app.widget.auth.WidgetCryptoKeysStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.AppHolder;

/**
 * The token storage shared by the app and the balance widget. Its factories in the tree are
 * DeviceStorageFactory (unqualified) and SessionProviderFactory (named "WidgetCryptoKeysStorage",
 * the one ApplicationComponent, PinStepPresenter and BalanceWidgetProvider ask for).
 */
@Module
public class CryptoKeysModule {

    @Provides
    @Singleton
    public WidgetCryptoKeysStorage provideCryptoKeys() {
        return new WidgetCryptoKeysStorage(AppHolder.getApplication());
    }

    @Provides
    @Singleton
    @Named("WidgetCryptoKeysStorage")
    public WidgetCryptoKeysStorage provideWidgetCryptoKeys(AuthenticatedApplication application) {
        return new WidgetCryptoKeysStorage(application);
    }
}
