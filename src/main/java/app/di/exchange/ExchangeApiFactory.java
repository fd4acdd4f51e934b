/*
 * Supplies PaymentAnalytics as a Dagger Factory by calling ExchangeModule.provideService on each
 * get(). Nothing is cached here, and the module takes no inputs from other providers.
 */
package app.di.exchange;

import app.analytics.payment.PaymentAnalytics;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.exchange.di.ExchangeScope")
public final class ExchangeApiFactory implements Factory<PaymentAnalytics> {
    private final ExchangeModule module;

    public ExchangeApiFactory(ExchangeModule module) {
        this.module = module;
    }

    public static ExchangeApiFactory create(ExchangeModule module) {
        return new ExchangeApiFactory(module);
    }

    /**
     * The module's provideService() result goes through Preconditions.f before it is returned.
     */
    public static PaymentAnalytics provideExchangeApi(ExchangeModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideService());
    }

    @Override
    public PaymentAnalytics get() {
        // A null from the module makes the check throw rather than return, so get() never hands
        // out null.
        return provideExchangeApi(this.module);
    }
}
