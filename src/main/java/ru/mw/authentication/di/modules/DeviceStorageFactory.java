/*
 * Supplies WidgetCryptoKeysStorage from CryptoKeysModule.provideCryptoKeys without any other
 * dependencies. It is marked Singleton, so a component that honors the scope keeps one instance.
 * The factory itself calls the module on each get() and throws if the module returns null.
 * AuthModule.provideAuthModel takes this storage type as an input.
 */
package ru.mw.authentication.di.modules;

import app.widget.auth.WidgetCryptoKeysStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata
public final class DeviceStorageFactory
implements Factory<WidgetCryptoKeysStorage> {
    private final CryptoKeysModule module;

    public DeviceStorageFactory(CryptoKeysModule module) {
        this.module =  module;
    }

    public static DeviceStorageFactory create(CryptoKeysModule module) {

        return new DeviceStorageFactory(module);
    }

    public static WidgetCryptoKeysStorage provideDeviceStorage(CryptoKeysModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCryptoKeys());
    }

    @Override
    public WidgetCryptoKeysStorage get() {
        return provideDeviceStorage(module);
    }
}
