/*
 * Wraps IdentificationApi, creating the Retrofit service on first use unless one was passed in,
 * and passes each result through ResultTransformer. Creation registers handlers so that status 503
 * becomes IdentificationValidationError and status 422 becomes IdentificationCustomException,
 * alongside the shared NetworkClientFactory.errorMap handlers.
 */
package ru.mw.identification.api.status;

import java.util.List;

import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationStatus;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;

public class IdentificationClient {
    /**
     * Volatile, so a service published by one thread in getApi is seen fully built by other
     * threads.
     */
    private volatile IdentificationApi api;
    private String personId;

    public IdentificationClient(IdentificationApi api, String personId) {
        this.api = api;
        this.personId = personId;
    }

    public IdentificationClient(String personId) {
        this(null, personId);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the service exists, and the
     * inner check stops two threads that both saw null from building it twice.
     */
    private IdentificationApi getApi() {
        if (api == null) {
            synchronized (this) {
                if (api == null) {
                    final QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder builder = QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create();
                    builder.addHandler(IdentificationApi.SERVICE_UNAVAILABLE_CODE, IdentificationApi.IdentificationValidationError::new);
                    api = new NetworkClientFactory().createJsonEdgeService(item -> applyErrorInterceptor(builder, item)).create(IdentificationApi.class);

                }
            }

        }
        return api;
    }

    /**
     * Turns on bearer authorization and installs the handlers in this order: the 503 handler
     * already on the builder, then the shared error map, then the 422 handler.
     */
    private static void applyErrorInterceptor(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder builder, QiwiInterceptor.Builder item) {
        item.useBearerAuth();
        item.withInterceptionRules(builder.addHandlers(NetworkClientFactory.errorMap()).addHandlerForCodes(IdentificationCustomException::new,422/*HTTP_UNPROCESSABLE_ENTITY*/).build());
    }

    public Observable<IdentificationStatus> getRequiredIdentification(Long providerId, Long sourceId, boolean beforePay) {
        // Uses the stored personId passed through Utils.digitsOnly, whereas getIdentifications
        // takes its id from the caller unchanged.
        return getApi().getRequiredIdentification(Utils.digitsOnly(personId), providerId, sourceId, beforePay)
                .compose(new ResultTransformer<>());
    }

    public Observable<List<IdentificationPerson>> getIdentifications(String personId) {
        return getApi().getIdentifications(personId).compose(new ResultTransformer<>());
    }
}
