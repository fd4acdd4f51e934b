package app.di.exchange;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;
import app.di2.c_2;
import ru.mw.authentication.objects.AuthSession;
import app.elmevik.terms.ElmevikGateway;

@e_2
@r_2
@s_2("ru.mw.exchange.di.ExchangeScope")
public final class AccountHandlerFactory implements h_2<ElmevikGateway> {
    private final ExchangeModule module;
    private final c_2<AuthSession> accountProvider;

    public AccountHandlerFactory(ExchangeModule module, c_2<AuthSession> accountProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
    }

    public static AccountHandlerFactory create(ExchangeModule module, c_2<AuthSession> accountProvider) {
        return new AccountHandlerFactory(module, accountProvider);
    }

    @z9.e_2
    public static ElmevikGateway provideAccountHandler(ExchangeModule instance, AuthSession account) {
        return instance.provideElmevikApi(account);
    }

    @Override
    @z9.e_2
    public ElmevikGateway get() {
        // A session is fetched from the provider on every call, so each gateway uses the session
        // current at that moment.
        return provideAccountHandler(this.module, this.accountProvider.get());
    }
}
