/*
 * Application states as named in server JSON. Each constant maps from the identical string and
 * appears in application items and confirmation responses.
 */
package ru.mw.identification.idrequest.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public enum RequestStatus {

    @JsonProperty("AWAITING_SMS_PASSPORT")
    AWAITING_SMS_PASSPORT,
    @JsonProperty("AWAITING_PASSPORT")
    AWAITING_PASSPORT,
    @JsonProperty("SUCCESS")
    SUCCESS,
    @JsonProperty("FAILED")
    FAILED;
}
