/*
 * Supplies an ElmevikGateway as a Dagger Factory. Every get() reads a fresh AuthSession from the
 * injected provider and passes it to ExchangeModule.provideElmevikApi. Nothing is kept here, so
 * each call asks the module again.
 */
package app.di.exchange;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import app.elmevik.terms.ElmevikGateway;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.exchange.di.ExchangeScope")
public final class AccountHandlerFactory implements Factory<ElmevikGateway> {
    private final ExchangeModule module;
    private final Provider2<AuthSession> accountProvider;

    public AccountHandlerFactory(ExchangeModule module, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
    }

    public static AccountHandlerFactory create(ExchangeModule module, Provider2<AuthSession> accountProvider) {
        return new AccountHandlerFactory(module, accountProvider);
    }

    /**
     * Unlike the other exchange factories, this returns the module's result without a null check,
     * so callers can receive null.
     */
    @org.jetbrains.annotations.Nullable
    public static ElmevikGateway provideAccountHandler(ExchangeModule instance, AuthSession account) {
        return instance.provideElmevikApi(account);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public ElmevikGateway get() {
        return provideAccountHandler(this.module, this.accountProvider.get());
    }
}
