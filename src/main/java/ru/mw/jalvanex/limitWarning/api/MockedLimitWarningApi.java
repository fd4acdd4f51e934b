/*
 * Answers limit requests from a JSON resource instead of the network and logs the request
 * parameters. The answer is the same whatever the parameters are. GeneralWarningApi picks this
 * class only in debug builds while mMockNeeded is true.
 */
package ru.mw.jalvanex.limitWarning.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto;
import ru.mw.utils.Utils;

import rx.Observable;

public class MockedLimitWarningApi implements LimitWarningApi {

    /**
     * Checked by GeneralWarningApi only when its delegate is first created.
     */
    public static boolean mMockNeeded = false;

    /**
     * Loads the resource through the class loader of the TypeReference subclass and parses it into
     * the referenced type. AUTO_CLOSE_SOURCE makes Jackson close the stream after reading. On
     * IOException the trace is printed and null is returned, and getLimitInfo emits that null as
     * its single value.
     */
    private static Object readJson(TypeReference pAnswerType, String pJsonName) {
        ObjectMapper _MAPPER = new ObjectMapper();
        _MAPPER.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        final InputStream inputStream = pAnswerType.getClass().getClassLoader().getResourceAsStream(pJsonName);
        try {
            return _MAPPER.readValue(inputStream, pAnswerType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Observable<LimitInfoContainerDto> getLimitInfo(String personId, String toProviderId, String fromProviderId) {
        Utils.logDebug("MockedLimitWarningApi", "personId:" + personId + ", toProviderId:" + toProviderId + ", fromProviderId:" + fromProviderId);
        return Observable.just((LimitInfoContainerDto) readJson(new TypeReference<LimitInfoContainerDto>() {
        }, "limit/limit_warning_response.json"));
    }
}
