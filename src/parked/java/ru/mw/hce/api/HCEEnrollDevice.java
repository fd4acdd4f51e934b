/*
 * Enrolls this device for card emulation. It gathers device info from the payment SDK, makes sure
 * a device id is stored, and sends the enrollment request through the injected API. It then stores
 * the returned personalization data and provisioned token and sends a provision acknowledgement.
 * The constructor must run before enrollDevice, because it injects the SDK, the API and the
 * application context and reads the account name under which the token id is saved. The device id
 * is saved as soon as enrollDevice is called, before any response comes back.
 */
package ru.mw.hce.api;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.cbp.external.common.EnrollDeviceRequest;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;

import common.HceApi;
import common.HceComponent;
import common.HceUtils;
import common.RequestFactory;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

import org.apache.commons.lang3.RandomStringUtils;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.hce.model.EnrollResponse;

import rx.Observable;
import rx.functions.Func1;

public class HCEEnrollDevice {

    public static final String HCE_DEVICE_ID_KEY = "hce_device_id";
    private static final String HOST_DEVICE_ID_KEY = "qiwi_host_device_id";

    @Inject
    public AuthenticatedApplication mContext;

    @Inject
    public VisaPaymentSDK mVisaPaymentSDK;

    @Inject
    public HceApi mApi;

    private String profileName;
    private String deviceId;

    public HCEEnrollDevice(HceComponent component) {
        component.inject(this);
        // profileName is read once here, so the token id is saved under the account that was
        // current when this object was built.
        this.profileName = component.getAccountHolder().getAccount().name;
    }

    public Observable<ResponseBody> enrollDevice() {

        DeviceInfo deviceInfo = mVisaPaymentSDK.getDeviceInfo(null);

        // A null result falls back to a hand-built description: type PHONE and OS ANDROID.
        if (deviceInfo == null) {

            deviceInfo = new DeviceInfo();
            deviceInfo.setDeviceName("");
            deviceInfo.setDeviceType("PHONE");
            deviceInfo.setOsType("ANDROID");
        }else {
            // The manufacturer is checked only in the SDK branch. chooseValidName keeps it or
            // replaces it with the brand.
            deviceInfo.setDeviceManufacturer(chooseValidName(deviceInfo.getDeviceManufacturer(),deviceInfo.getDeviceBrand()));
        }

        // This overwrites the name in both branches, so the empty name set in the fallback never
        // reaches the request.
        deviceInfo.setDeviceName("mobilewallet");

        // A stored id is reused, so repeated enrollments keep the same id. A new one is generated
        // only when none is stored (null or empty). In both cases the id is saved again before the
        // request.
        if (TextUtils.isEmpty(HceUtils.getDeviceId(mContext))) {
            deviceId = generateDeviceId();
        } else {
            deviceId = HceUtils.getDeviceId(mContext);
        }

        HceUtils.saveDeviceId(mContext,deviceId);

        // On a successful enrollment the response is first handed to the SDK, then the token id is
        // saved, and only then is the acknowledgement sent. An enrollment error is not caught here
        // and goes to the subscriber.
        return requestEnrollment(deviceInfo).flatMap(new Func1<EnrollResponse, Observable<ResponseBody>>() {
            @Override
            public Observable<ResponseBody> call(EnrollResponse enrollResponse) {

                storeEnrollResponse(enrollResponse);


                HceUtils.saveTokenId(mContext, enrollResponse.provisionResponse.getVProvisionedTokenID(), profileName);

                // a failed acknowledgement still completes the enrollment with an empty body
                return mApi.sendProvisionAck(enrollResponse.provisionResponse.getVProvisionedTokenID(),mVisaPaymentSDK.constructProvisionAck(mVisaPaymentSDK.getTokenKeyForProvisionedToken(enrollResponse.provisionResponse.getVProvisionedTokenID())))
                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends ResponseBody>>() {
                            @Override
                            public Observable<? extends ResponseBody> call(Throwable throwable) {
                                return Observable.just(new ResponseBody() {
                                    @Nullable
                                    @Override
                                    public MediaType contentType() {
                                        return null;
                                    }

                                    @Override
                                    public long contentLength() {
                                        return 0;
                                    }

                                    @Override
                                    public BufferedSource source() {
                                        return null;
                                    }
                                });
                            }

                        });
            }
        });

    }

    /**
     * The manufacturer is kept only if it is non-empty, at most 32 characters, and made of
     * letters, digits, underscore, dot or hyphen. For example, "Samsung" passes, while a value
     * containing a space fails and the brand is returned unchecked.
     */
    private String chooseValidName(String deviceManufacturer, String deviceBrand) {
        if (!TextUtils.isEmpty(deviceManufacturer) && deviceManufacturer.length() <= 32 && deviceManufacturer.matches("^[a-zA-Z0-9_.-]*$")) {
            return deviceManufacturer;
        }
        return deviceBrand;
    }

    /**
     * Builds a 24-character id. Each character is picked at random from the 15 characters given
     * here: A to E and 0 to 9.
     */
    public String generateDeviceId() {
        return RandomStringUtils.random(24, "ABCDE1234567890");
    }

    private Observable<EnrollResponse> requestEnrollment(DeviceInfo deviceInfo) {

        EnrollDeviceRequest enrollDeviceRequest = new EnrollDeviceRequest();
        enrollDeviceRequest.setDeviceInfo(deviceInfo);

        // A null or empty id is sent as an empty string.
        return getApi().enrollDevice(enrollDeviceRequest.getDeviceInfo(),!TextUtils.isEmpty(deviceId) ? deviceId : "");
    }

    public RequestFactory createRequestFactory() {
        return new RequestFactory();
    }

    private HceApi getApi() {
        return mApi;
    }

    /**
     * The device personalization data is applied to the SDK before the provisioned token is stored
     * with its PAN enrollment id.
     */
    public void storeEnrollResponse(EnrollResponse response) {
        mVisaPaymentSDK.onBoardDevicePerso(response.encDevicePersoData);
        mVisaPaymentSDK.storeProvisionedToken(response.provisionResponse, response.panEnrollmentId);
    }

}
