/*
 * Declares the identification HTTP endpoints for Retrofit, each returning an RxJava Observable,
 * plus the Jackson holders and the exception used to read error bodies. Paths without a leading
 * slash resolve under the base URL's path, while paths starting with a slash resolve from the host
 * root, so the two groups can reach different services through one base URL.
 * IdentificationValidationError reads its response body into ValidationErrorBody, a map from
 * property name to a list of messages.
 */
package ru.mw.identification.api.status;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.DELETE;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.mw.identification.api.status.pojo.BankStatus;
import ru.mw.identification.api.status.pojo.PassportInfo;
import ru.mw.identification.model.IdentificationPerson;
import ru.mw.identification.model.IdentificationStatus;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import rx.Observable;

public interface IdentificationApi {

    /**
     * IdentificationClient registers this code so that responses with status 503 become
     * IdentificationValidationError.
     */
    int SERVICE_UNAVAILABLE_CODE = 503;

    /**
     * Load current user identification
     *
     * @return identification
     */
    @GET("personal-storage/identification/")
    Observable<IdentificationPerson> getStoredIdentification();

    /**
     * Same path as getStoredIdentification, but the result is typed ResponseBody instead of
     * IdentificationPerson.
     */
    @GET("personal-storage/identification/")
    Observable<ResponseBody> getIdentification();

    /**
     * Save new user identification on server
     *
     * @param identification identification from user
     */
    @PUT("personal-storage/identification/")
    Observable<ResponseBody> saveIdentification(@Body IdentificationPerson identification);


    /**
     * @return Status of users identifications for different provider
     */
    @GET("/identification/v4/limits")
    Observable<List<BankStatus>> getLimits();

    /**
     * @return identifications of the person
     */
    @GET("/identification/v4/persons/{personId}/identifications")
    Observable<List<IdentificationPerson>> getIdentifications(@Path("personId") String personId);


    /**
     * Replaces the identification stored under the given alias for the person and emits the
     * identification decoded from the response.
     */
    @PUT("/identification/v4/persons/{personId}/identifications/{alias}")
    Observable<IdentificationPerson> updateIdentification(@Path("personId") String personId,
                                                          @Path("alias") String alias,
                                                          @Body IdentificationPerson identification);

    /**
     * Works like updateIdentification, but with the alias and level fixed in the path; it sends
     * passport data and returns the raw body.
     */
    @PUT("/identification/v4/persons/{personId}/identifications/QIWI/FULL")
    Observable<ResponseBody> submitFullIdentification(@Path("personId") String personId, @Body PassportInfo identification);

    /**
     * Retrofit leaves out a query parameter whose value is null, so providerId and sourceId are
     * optional, while beforePay is primitive and always sent as true or false.
     */
    @GET("/identification/v4/persons/{personId}/identification/required")
    Observable<IdentificationStatus> getRequiredIdentification(@Path("personId") String personId,
                                                               @Query("providerId") Long providerId,
                                                               @Query("fundingSourceId") Long sourceId,
                                                               @Query("beforePay") boolean beforePay);


    /**
     * Collects every field of a JSON object through the any-setter, so a body such as
     * {"passport":["bad format"]} becomes a map from passport to that one-item list.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class ValidationErrorBody {
        /**
         * Ignored as a property so it is not written under its own name; the any-getter writes its
         * entries as top-level fields instead.
         */
        @JsonIgnore
        private HashMap<String, ArrayList<String>> additionalProperties = new HashMap<String, ArrayList<String>>();

        @JsonAnyGetter
        public HashMap<String, ArrayList<String>> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, ArrayList<String> value) {
            this.additionalProperties.put(name, value);
        }
    }

    /**
     * Has the same structure as ValidationErrorBody: a map from names to string lists, filled by
     * the any-setter.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class PropertyBag {
        @JsonIgnore

        private HashMap<String, ArrayList<String>> additionalProperties = new HashMap<String, ArrayList<String>>();

        @JsonAnyGetter
        public HashMap<String, ArrayList<String>> getAdditionalProperties() {
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, ArrayList<String> value) {
            this.additionalProperties.put(name, value);
        }

    }

    class IdentificationValidationError extends QiwiInterceptor.AdditionalInterceptionException.CustomResponseException {
        /**
         * Starts without a response, but getValidationErrors reads the response body, so a
         * response must be set before that method is called.
         */
        public IdentificationValidationError() {
            super(null);
        }

        /**
         * Returns null when getBodySafeAs cannot produce a ValidationErrorBody from the body, and
         * otherwise returns the map from field names to messages.
         */
        public HashMap<String, ArrayList<String>> getValidationErrors() {
            okhttp3.ResponseBody errors = getResponse().body();
            ValidationErrorBody errobj = getBodySafeAs(ValidationErrorBody.class, errors);
            return errobj != null ? errobj.getAdditionalProperties() : null;
        }

        public IdentificationValidationError(Response response) {
            super(response);
        }
    }
}
