package app.di.exchange;

import app.analytics.payment.PaymentAnalytics;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

@e_2
@r_2
@s_2("ru.mw.exchange.di.ExchangeScope")
public final class ExchangeApiFactory implements h_2<PaymentAnalytics> {
    private final ExchangeModule module;

    public ExchangeApiFactory(ExchangeModule module) {
        this.module = module;
    }

    public static ExchangeApiFactory create(ExchangeModule module) {
        return new ExchangeApiFactory(module);
    }

    /**
     * The module's provideService() result goes through p_2.f before it is returned.
     */
    public static PaymentAnalytics provideExchangeApi(ExchangeModule instance) {
        return p_2.f(instance.provideService());
    }

    @Override
    public PaymentAnalytics get() {
        // The module is asked again on every get(); nothing is cached here.
        return provideExchangeApi(this.module);
    }
}
