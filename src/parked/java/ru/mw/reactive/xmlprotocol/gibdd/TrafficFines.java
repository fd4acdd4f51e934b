/*
 * Groups the traffic-fines document types, the Retrofit API and number formatting.
 * TrafficFinesDocument holds a server id, the raw number and a flag set by local edits; its two
 * subclasses add the Jackson mapping for vehicle registrations and driver's licences. GibddApi
 * declares the list, add, edit, delete and fines calls as RxJava observables, and getInstance
 * builds a client for it through ApiClientFactory. One shared mask formatter serves both the
 * display formatting here and the input formatting in GibddDocumentField.
 */
package ru.mw.reactive.xmlprotocol.gibdd;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.io.Serializable;
import java.util.List;

import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import ru.mw.qiwiwallet.networking.network.ApiClientFactory;
import ru.mw.utils.InputMaskFormatter;

import rx.Observable;

public class TrafficFines {
    /**
     * Static and shared, and package-private so GibddDocumentField can use it; both callers format
     * a fresh builder in place rather than the caller's original text.
     */
    static InputMaskFormatter INPUT_MASK_FORMATTER = new InputMaskFormatter("dd ww dddddd");

    public static class TrafficFinesDocument implements Serializable {
        /**
         * Not set by the constructors, so documents built by Jackson or in code start unchanged;
         * only setNumber sets it, and nothing resets it.
         */
        private boolean mIsChanged = false;
        /**
         * Null for a document not yet on the server; GibddDocumentField treats a non-null id as a
         * server document.
         */
        private Long mId;
        private String mNumber;

        public TrafficFinesDocument(Long id, String number) {
            mId = id;
            mNumber = number;
        }

        @JsonIgnore
        public String getFormattedNumber() {
            return TrafficFines.getFormattedNumber(getNumber());
        }

        public Long getId() {
            return mId;
        }

        public String getNumber() {
            return mNumber;
        }

        /**
         * Package-private, so only this package edits the number; each call marks the document
         * changed, even when the value is the same.
         */
        void setNumber(String number) {
            mNumber = number;
            mIsChanged = true;
        }

        /**
         * True once the number has been edited locally.
         */
        @JsonIgnore
        public boolean isChanged() {
            return mIsChanged;
        }
    }

    /**
     * NON_NULL leaves null fields out when sending, so a new registration with no id is posted
     * without one.
     */
    @JsonIgnoreProperties( ignoreUnknown = true )
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class VehicleRegistration extends TrafficFinesDocument implements Serializable {
        private String mCarName;
        private String mVehicleRegistrationNumber;

        /**
         * Jackson reads these property names through the constructor; any of them may be absent
         * and is then null.
         */
        @JsonCreator
        public VehicleRegistration(
                @JsonProperty("id") Long id,
                @JsonProperty("number") String number,
                @JsonProperty("vehicleRegistrationNumber") String vehicleRegistrationNumber,
                @JsonProperty("car_name") String carName) {
            super(id, number);
            mCarName = carName;
            mVehicleRegistrationNumber = vehicleRegistrationNumber;
        }

        public String getCarName() {
            return mCarName;
        }

        public String getVehicleRegistrationNumber() {
            return mVehicleRegistrationNumber;
        }
    }

    /**
     * Same mapping rules as VehicleRegistration, with the driver name read from driver_name.
     */
    @JsonIgnoreProperties( ignoreUnknown = true )
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class DriversLicence extends TrafficFinesDocument implements Serializable {
        private String mDriverName;

        @JsonCreator
        public DriversLicence(
                @JsonProperty("id") Long id,
                @JsonProperty("number") String number,
                @JsonProperty("driver_name") String driverName) {
            super(id, number);
            mDriverName = driverName;
        }

        public String getDriverName() {
            return mDriverName;
        }

    }

    /**
     * Response of getDocuments; either list is null when its property is missing.
     */
    public static class DocumentsResult {
        @JsonProperty("vehicleRegistrations")
        List<VehicleRegistration> mVehicleRegistrations;

        @JsonProperty("driverLicenses")
        List<DriversLicence> mDriversLicences;

        public List<DriversLicence> getDriversLicences() {
            return mDriversLicences;
        }

        public List<VehicleRegistration> getVehicleRegistrations() {
            return mVehicleRegistrations;
        }
    }

    /**
     * Each path starts with a slash, so Retrofit resolves it from the root of the client's host
     * and drops any path in its base URL.
     */
    public interface GibddApi {
        @GET("/traffic-fines/documents")
        Observable<DocumentsResult> getDocuments();

        @GET("/traffic-fines/driver_licenses")
        Observable<List<DriversLicence>> getDriversLicences();

        @GET("/traffic-fines/vehicle_registrations")
        Observable<List<VehicleRegistration>> getVehicleRegistrations();

        @DELETE("/traffic-fines/driver_license/{doc_id}")
        Observable<Void> deleteDriversLicence(@Path("doc_id") Long id);

        @DELETE("/traffic-fines/vehicle_registration/{doc_id}")
        Observable<Void> deleteVehicleRegistration(@Path("doc_id") Long id);

        @HTTP(path = "/traffic-fines/driver_licenses", method = "DELETE", hasBody = true)
        Observable<Void> deleteDriversLicences(@Body List<Long> ids);

        @HTTP(path = "/traffic-fines/vehicle_registrations", method = "DELETE", hasBody = true)
        Observable<Void> deleteVehicleRegistrations(@Body List<Long> ids);

        @PUT("/traffic-fines/driver_licenses")
        Observable<Void> editDriversLicences(@Body List<DriversLicence> licences);

        @PUT("/traffic-fines/vehicle_registrations")
        Observable<Void> editVehicleRegistrations(@Body List<VehicleRegistration> registrations);

        /**
         * Returns the created documents; GibddDocumentField keeps only the first.
         */
        @POST("/traffic-fines/driver_licenses")
        Observable<List<DriversLicence>> addDriversLicence(@Body List<DriversLicence> licence);

        @POST("/traffic-fines/vehicle_registrations")
        Observable<List<VehicleRegistration>> addVehicleRegistrations(@Body List<VehicleRegistration> registrations);

        /**
         * includePaid is sent as a query parameter, true or false.
         */
        @GET("/traffic-fines/fines")
        Observable<FinesResult> getFines(@Query(value = "includePaid") boolean includePaid) ;
    }

    public static String getFormattedNumber(String number){
        // Null and empty numbers give null rather than an empty string.
        if (!TextUtils.isEmpty(number)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(number);
            TrafficFines.INPUT_MASK_FORMATTER.format(builder);
            return builder.toString();
        }
        return null;
    }

    /**
     * Each call builds a new client. The interceptor setup turns off the default interception and
     * adds one exception limited to ApiClientFactory's host.
     */
    public static GibddApi getInstance() {

        return new ApiClientFactory()
                .configureInterceptor(
                        config -> {
                            config.disableDefaultInterception();
                            config.addAdditionalInterceptionException(
                                    QiwiInterceptor.AdditionalInterceptionException.Builder
                                            .create()
                                            .forHost(ApiClientFactory.getHost())
                                            .build());
                        }
                ).create(GibddApi.class);
    }

}
