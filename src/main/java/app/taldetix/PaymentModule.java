/*
 * Binds HistoryApi without a scope, creating a HistoryApiModule per request, and binds TxnIdStore
 * to a TxnIdGenerator once per PaymentScope.
 */
package app.taldetix;

import dagger.Module;
import dagger.Provides;

import app.marker2.PaymentScope;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.api.HistoryApiModule;
import ru.mw.payment.storage.TxnIdGenerator;
import ru.mw.payment.storage.TxnIdStore;
import ru.mw.qlogger.Logger2;

@Module
public class PaymentModule {
    @Provides
    public HistoryApi provideHistoryApi() {
        return new HistoryApiModule().provideHistoryApi();
    }

    @Provides
    @PaymentScope
    public TxnIdStore providePaymentStorage(Logger2 logger) {
        return new TxnIdGenerator(logger);
    }
}
