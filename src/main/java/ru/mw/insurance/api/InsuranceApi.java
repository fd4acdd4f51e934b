package ru.mw.insurance.api;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import ru.mw.insurance.api.object.Insurance;
import ru.mw.insurance.api.object.InsuranceOrder;
import ru.mw.insurance.api.object.PolicyInfo;
import ru.mw.insurance.api.object.PolicyRequest;
import ru.mw.insurance.api.object.PolicyResponse;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The phone insurance service on the edge gateway (written from its callers: InsuranceStorage, the
 * insurance presenters and policy screens). No endpoint of it is in the tree: the paths follow the
 * insurance FAQ's "insurance/v1" (InsuranceInformationAPI) and the callers' names.
 */
public interface InsuranceApi {

    @GET("/insurance/v1/policies")
    Observable<List<Insurance>> getInsurances();

    @GET("/insurance/v1/policies/{id}/document")
    Observable<ResponseBody> getPolicyDocument(@Path("id") Long id);

    @POST("/insurance/v1/calculation")
    Observable<PolicyResponse> calculatePrice(@Body PolicyRequest request);

    @POST("/insurance/v1/policies")
    Observable<PolicyResponse> createPolicy(@Body InsuranceOrder order);

    @GET("/insurance/v1/payment-info")
    Observable<PolicyInfo> getPolicyInfo();

    /** The Retrofit client with bearer auth and the shared error mappings, each call on io. */
    class InsuranceApiProd implements InsuranceApi {
        private InsuranceApi api;

        @Override
        public Observable<List<Insurance>> getInsurances() {
            return getApi().getInsurances().subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<ResponseBody> getPolicyDocument(Long id) {
            return getApi().getPolicyDocument(id).subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<PolicyResponse> calculatePrice(PolicyRequest request) {
            return getApi().calculatePrice(request).subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<PolicyResponse> createPolicy(InsuranceOrder order) {
            return getApi().createPolicy(order).subscribeOn(Schedulers.io());
        }

        @Override
        public Observable<PolicyInfo> getPolicyInfo() {
            return getApi().getPolicyInfo().subscribeOn(Schedulers.io());
        }

        private InsuranceApi getApi() {
            if (api == null) {
                api = new NetworkClientFactory().createDefaultEdgeService().create(InsuranceApi.class);

            }
            return api;
        }
    }
}
