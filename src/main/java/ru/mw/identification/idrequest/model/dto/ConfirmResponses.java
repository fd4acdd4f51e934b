/*
 * Response of both confirmation calls, holding only the resulting RequestStatus. Other fields are
 * ignored.
 */
package ru.mw.identification.idrequest.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfirmResponses {
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ConfirmResponse {
        @JsonProperty("status")
        RequestStatus status;

        public RequestStatus getStatus() {
            return status;
        }
    }
}
