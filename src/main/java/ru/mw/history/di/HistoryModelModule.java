/*
 * Provides the history-scoped PaymentHistoryModel, building it from the history API, cache and
 * auth session supplied by other bindings.
 */
package ru.mw.history.di;

import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.PaymentHistoryModel;
import ru.mw.history.model.cache.HistoryCache;

@Module
public class HistoryModelModule {

    @Provides
    @HistoryScope
    PaymentHistoryModel providePaymentHistoryModel(HistoryApi historyApi, HistoryCache cache, AuthSession authSession) {
        return new PaymentHistoryModel(historyApi, cache, authSession);
    }

}
