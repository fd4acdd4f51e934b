/*
 * Sends a "get-user-profile" authenticated request for a phone number and returns the parsed reply
 * as an Observable. getProfile builds the request from the phone and the application's device
 * info, sends it through the API factory's fetchItems, and applies ResultTransformer to the
 * stream. The nested response class is bound from an XML "response" element; strict = false lets
 * unmapped elements through, and every field is optional.
 */
package api.profile;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.AuthRequest;
import ru.mw.authentication.network.AuthResponse;
import ru.mw.authentication.network.DeviceInfo;
import ru.mw.authentication.network.DeviceInfoImpl;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.rx.ResultTransformer;

import rx.Observable;

import app.network2.ApiFactory;

public class GetUserProfileRequest extends AuthRequest {

    public static Observable<UserProfileResponse> getProfile(String phone) {
        // A new API instance and a new DeviceInfoImpl are made on every call; the phone passes
        // through Utils.digitsOnly and becomes the request's terminal code.
        Observable<UserProfileResponse> observable = ApiFactory.create().fetchItems(new GetUserProfileRequest(
                Utils.digitsOnly(phone),
                new DeviceInfoImpl(AppHolder.getApplication()))
        ).compose(new ResultTransformer<>());
        return observable;
    }

    public GetUserProfileRequest(String terminalCode, DeviceInfo deviceInfo) {
        super("get-user-profile", terminalCode, deviceInfo);
    }

    @Root(name = "response", strict = false)
    public static class UserProfileResponse extends AuthResponse {

        /**
         * Each element is optional, so a reply that omits it leaves the String field null.
         */
        @Element(name = "first-name", required = false)
        private String firstName;

        @Element(name = "last-name", required = false)
        private String lastName;

        @Element(name = "middle-name", required = false)
        private String middleName;

        @Element(name = "snils", required = false)
        private String snils;

        @Element(name = "birth-date", required = false)
        private String birthDate;

        /**
         * When the element is absent, this primitive keeps Java's default of false, so a missing
         * tag reads the same as an explicit false.
         */
        @Element(name = "verified", required = false)
        private boolean verified;

        @Element(name = "inn", required = false)
        private String inn;

        @Element(name = "full-ident", required = false)
        private boolean fullIdentified;

        @Element(name = "oms", required = false)
        private String oms;

        @Element(name = "passport-number", required = false)
        private String passportNumber;

        public String getBirthDate() {
            return birthDate;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMiddleName() {
            return middleName;
        }
    }
}
