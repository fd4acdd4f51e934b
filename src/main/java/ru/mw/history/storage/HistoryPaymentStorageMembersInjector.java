/*
 * Injects the AuthSession into an existing HistoryPaymentStorage. injectMembers pulls a session
 * from the provider and passes it to the static injectAccount. injectAccount assigns the
 * package-private field directly, which is why this class sits in the same package as the storage.
 * The factory reuses injectAccount after construction.
 */
package ru.mw.history.storage;

import app.di2.Provider2;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
public final class HistoryPaymentStorageMembersInjector
        implements MembersInjector<HistoryPaymentStorage> {
    private final Provider2<AuthSession> provider;

    public HistoryPaymentStorageMembersInjector(Provider2<AuthSession> provider) {
        this.provider = provider;
    }

    public static MembersInjector<HistoryPaymentStorage> create(Provider2<AuthSession> provider) {
        return new HistoryPaymentStorageMembersInjector(provider);
    }

    /**
     * Overwrites any session already held by the instance, including one set by the session
     * constructor.
     */
    @InjectedFieldSignature("ru.mw.history.storage.HistoryPaymentStorage.mAccountStorage")
    public static void injectAccount(HistoryPaymentStorage instance, AuthSession session) {
        instance.mAccountStorage = session;
    }

    @Override public void injectMembers(HistoryPaymentStorage instance) {
        injectAccount(instance, provider.get());
    }
}
