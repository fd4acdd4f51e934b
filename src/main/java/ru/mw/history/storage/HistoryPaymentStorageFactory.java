/*
 * Creates HistoryPaymentStorage instances for dependency injection, annotated with activity-scope
 * metadata. Each get() builds a fresh object through the no-arg constructor and then writes an
 * AuthSession taken from the provider into it through HistoryPaymentStorageMembersInjector. The
 * provider is queried once per get(), so the session each instance receives is whatever the
 * provider returns at that moment.
 */
package ru.mw.history.storage;

import app.di2.Provider2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryPaymentStorageFactory
        implements Factory<HistoryPaymentStorage> {
    private final Provider2<AuthSession> provider;

    public HistoryPaymentStorageFactory(Provider2<AuthSession> provider) {
        this.provider = provider;
    }

    /**
     * Construction and injection are separate steps. An instance from newInstance() alone has no
     * session until injectAccount runs.
     */
    @Override public HistoryPaymentStorage get() {
        HistoryPaymentStorage instance = newInstance();
        HistoryPaymentStorageMembersInjector.injectAccount(instance, provider.get());
        return instance;
    }

    public static HistoryPaymentStorageFactory create(Provider2<AuthSession> provider) {
        return new HistoryPaymentStorageFactory(provider);
    }

    public static HistoryPaymentStorage newInstance() {
        return new HistoryPaymentStorage();
    }
}
