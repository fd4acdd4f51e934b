/*
 * Request bodies for the two confirmation POSTs. PassportRequest carries only the passport
 * symbols, while ConfirmRequest adds the SMS code and requestId. Null fields are left out of the
 * JSON.
 */
package ru.mw.identification.idrequest.model.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConfirmDtos {
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class PassportRequest {
        @JsonProperty("passportLastSymbols")
        String passportLastSymbols;

        /**
         * Fluent setter that returns the same instance so the body can be built inline.
         */
        public PassportRequest withPassportLastSymbols(String last) {
            passportLastSymbols = last;
            return this;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class ConfirmRequest {
        @JsonProperty("passportLastSymbols")
        String passportLastSymbols;
        @JsonProperty("code")
        String code;
        @JsonProperty("requestId")
        String requestId;

        /**
         * Jackson ignores this constructor and uses the empty one when reading, while callers use
         * this one to fill all three fields.
         */
        @JsonIgnore
        public ConfirmRequest(String passportLastSymbols,
                              String code,
                              String requestId) {
            this.passportLastSymbols = passportLastSymbols;
            this.code = code;
            this.requestId = requestId;
        }

        public ConfirmRequest() {
        }
    }
}
