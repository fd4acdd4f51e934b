/*
 * Stands in for the identification request API with canned results: each call returns an
 * Observable built on the spot, most of them from JSON files on the classpath read through
 * loadJson. The static mode field is shared by every instance and decides only what
 * getApplications emits. The other calls ignore it and their own arguments.
 */
package ru.mw.identification.idrequest.model.mock;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import ru.mw.identification.idrequest.model.dto.ConfirmDtos;
import ru.mw.identification.idrequest.model.dto.ConfirmResponses;
import ru.mw.identification.idrequest.model.dto.SmsCodeResponses;

import rx.Observable;

import org.jetbrains.annotations.Nullable;

public class MockIdRequestService implements ru.mw.identification.idrequest.model.IdRequestApi {

    /**
     * The default value 0 falls to the resource-list branch, so lists load unless a caller sets 1
     * or 2 beforehand.
     */
    public static int mode; // 1 - null list, 2 - error, otherwise - list from resources

    /**
     * Resolves the path through the class loader of the passed TypeReference's class and
     * deserializes into the type that reference carries, closing the stream after reading. On an
     * IOException it prints the error and returns null, which callers then emit as the value.
     */
    public static Object loadJson (TypeReference type, String source) {
        ObjectMapper m = new ObjectMapper();
        m.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);

        InputStream jsonStream = type.getClass().getClassLoader().getResourceAsStream(source);
        try {
            return m.readValue(jsonStream, type);
        } catch (IOException e) {
            System.out.print(e);
            return null;
        }
    }

    @Override
    public Observable<List<ru.mw.identification.idrequest.model.dto.ApplicationDtos.ApplicationItem>> getApplications(String idPerson) {
        switch (mode) {
            case 2:
                return Observable.error(new RuntimeException("Oshibka"));
            case 1:
                // Emits a single null item rather than an empty list, so subscribers get onNext
                // with null.
                return Observable.just(null);
            default:
                return Observable.just((List<ru.mw.identification.idrequest.model.dto.ApplicationDtos.ApplicationItem>)
                        loadJson(new TypeReference<List<ru.mw.identification.idrequest.model.dto.ApplicationDtos.ApplicationItem>>() {},
                        "identification/list/identification_application_list.json"));
        }
    }

    @Override
    public Observable<ResponseBody> getApplication(String idKyc, String idPerson) {
        // The body holds an empty string with a JSON media type, so readers get zero bytes.
        return Observable.just(ResponseBody.create(MediaType.parse("application/json"),
                ""));
    }

    @Override
    public Observable<ConfirmResponses.ConfirmResponse> confirmApplication(String idPerson, String idApplication, ConfirmDtos.ConfirmRequest request) {
        return Observable.just((ConfirmResponses.ConfirmResponse) loadJson(new TypeReference<ConfirmResponses.ConfirmResponse>() {},
                "identification/identification_confirm_sms_and_passport_response.json"));
    }

    @Override
    public Observable<ResponseBody> resendConfirmationCode(String  idPerson, String  idKyc, String idRequestId) {
        Observable.timer(5, TimeUnit.SECONDS);
        // The anonymous body reports no content type, a length of zero and no source.
        return Observable.just(new ResponseBody () {

            @Override
            @Nullable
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

    @Override
    public Observable<ConfirmResponses.ConfirmResponse> confirmPassport(String idPerson, String idApplication, ConfirmDtos.PassportRequest request) {
        // Same response type as confirmApplication, but read from a different resource file.
        return Observable.just((ConfirmResponses.ConfirmResponse) loadJson(new TypeReference<ConfirmResponses.ConfirmResponse>() {},
                "identification/identification_passport_response.json"));
    }

    @Override
    public Observable<SmsCodeResponses.SmsCodeResponse> sendSmsCode(String idPerson, String idApplication) {
        return Observable.just((SmsCodeResponses.SmsCodeResponse) loadJson(new TypeReference<SmsCodeResponses.SmsCodeResponse>() {},
                "identification/identification_send_sms_response.json"));
    }
}
