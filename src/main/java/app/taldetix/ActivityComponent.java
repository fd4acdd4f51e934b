/*
 * Defines a PaymentScope Dagger component over LimitWarningModule, PaymentModule and
 * AnalyticsModule, whose accessors hand out SomeFeature, an ExchangeComponent builder and four
 * other component types.
 */
package app.taldetix;

import dagger.Component;

import app.di.exchange.ExchangeComponent;
import postpay.PostPayComponent;
import app.marker2.PaymentScope;
import feature.SomeFeature;
import ru.mw.jalvanex.limitWarning.detail.di.LimitWarningDetailComponent;
import ru.mw.jalvanex.limitWarning.di.LimitWarningModule;
import ru.mw.tariffs.withdrawal.analytics.AnalyticsModule;

@PaymentScope
@Component(modules = {LimitWarningModule.class, PaymentModule.class, AnalyticsModule.class})
public interface ActivityComponent {
    SomeFeature getSomeFeature();
    ExchangeComponent.Builder getSomeComponent();
    PaymentComponent getPaymentComponent();
    PostPayComponent getSomeApi();
    LimitWarningDetailComponent getLimitWarningDetailComponent();

    // Fully qualified because its simple name clashes with PaymentComponent in this package, the
    // type that getPaymentComponent returns.
    app.payment.di.PaymentComponent getSomeSubcomponent();
}
