/*
 * Dagger factory that supplies PaymentStorage objects. create() returns one shared factory kept in
 * a lazily loaded holder class, while get() and newInstance() build a new PaymentStorage on every
 * call.
 */
package ru.mw.pelnelin.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class StorageFactory implements Factory<PaymentStorage> {

    public static StorageFactory create() {
        return StorageFactory.InstanceHolder.INSTANCE;
    }

    public static PaymentStorage newInstance() {
        return new PaymentStorage();
    }

    @Override
    public PaymentStorage get() {
        return newInstance();
    }

    /**
     * The holder class loads only when create() first reads INSTANCE, so the single factory is
     * built on first use without explicit locking.
     */
    private static final class InstanceHolder {

        private static final StorageFactory INSTANCE =
                new StorageFactory();
    }
}
