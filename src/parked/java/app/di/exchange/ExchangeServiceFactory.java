package app.di.exchange;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;
import app.di.exchange2.ElmevikProvider;
import app.di2.c_2;
import ru.mw.authentication.objects.AuthSession;
import app.elmevik.terms.ElmevikGateway;

@e_2
@r_2
@s_2("ru.mw.exchange.di.ExchangeScope")
public final class ExchangeServiceFactory implements h_2<ElmevikProvider> {
    private final ExchangeModule module;
    private final c_2<ElmevikGateway> handlerProvider;
    private final c_2<AuthSession> accountProvider;

    public ExchangeServiceFactory(ExchangeModule module, c_2<ElmevikGateway> handlerProvider, c_2<AuthSession> accountProvider) {
        this.module = module;
        this.handlerProvider = handlerProvider;
        this.accountProvider = accountProvider;
    }

    public static ExchangeServiceFactory create(ExchangeModule module, c_2<ElmevikGateway> handlerProvider, c_2<AuthSession> accountProvider) {
        return new ExchangeServiceFactory(module, handlerProvider, accountProvider);
    }

    /**
     * Argument order, gateway then session, must match the module's provideExchangeInteractor.
     */
    public static ElmevikProvider provideExchangeService(ExchangeModule instance, ElmevikGateway handler, AuthSession account) {
        return p_2.f(instance.provideExchangeInteractor(handler, account));
    }

    @Override
    public ElmevikProvider get() {
        // Both providers are queried on every get(): first the gateway, then the session. The
        // module then builds the interactor, and p_2.f runs on its result.
        return provideExchangeService(this.module, this.handlerProvider.get(), this.accountProvider.get());
    }
}
