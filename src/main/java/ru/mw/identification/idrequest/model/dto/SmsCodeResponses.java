/*
 * Response to sending the SMS code. The model stores its requestId and reuses it in the confirm
 * and resend calls.
 */
package ru.mw.identification.idrequest.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SmsCodeResponses {
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class SmsCodeResponse {
        @JsonProperty("requestId")
        String requestId;

        @JsonIgnore
        public String getRequestId() {
            return requestId;
        }
    }
}
