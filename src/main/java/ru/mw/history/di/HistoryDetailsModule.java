/*
 * Provides the details model and payment storage for the details subcomponent. The model is kept
 * in a field, so one module instance hands back the same model on later calls.
 */
package ru.mw.history.di;

import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.RefundModel;
import ru.mw.history.model.details.HistoryDetailsModel;
import ru.mw.history.storage.HistoryPaymentStorage;
import scopes.ActivityScope;

@Module
public class HistoryDetailsModule {

    /**
     * Package-private and null until the first provideDetailsModel call, unless the second
     * constructor fills it in. Once it is set, later calls ignore their arguments.
     */
    HistoryDetailsModel detailsModel;

    public HistoryDetailsModule() {
    }

    // Creates the details model once and reuses it afterwards.
    @ActivityScope
    @Provides
    HistoryDetailsModel provideDetailsModel(
            HistoryPaymentStorage paymentStorage,
            AuthSession session,
            RefundModel refundModel,
            HistoryApi historyApi) {
        if (detailsModel == null) {
            detailsModel = new HistoryDetailsModel(paymentStorage, session, refundModel, historyApi);
        }
        return detailsModel;
    }



    /**
     * A null argument leaves the module behaving like the no-argument constructor.
     */
    public HistoryDetailsModule(HistoryDetailsModel detailsModel) {
        this.detailsModel = detailsModel;
    }

    @ActivityScope
    @Provides
    HistoryPaymentStorage provideHistoryStorage(AuthSession session) {
        return new HistoryPaymentStorage(session);
    }
}
