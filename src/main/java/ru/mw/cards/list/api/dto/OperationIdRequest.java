/*
 * Request body that sends an operation id as a JSON string.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OperationIdRequest {

    @JsonProperty("operationId")
    private String operationId;

    /**
     * Turns the number into decimal text, so 12345L becomes "12345"; a null argument leaves the
     * field null, and NON_NULL then writes an empty object.
     */
    public OperationIdRequest(Long operationId) {
        if (operationId != null) {
            this.operationId = String.valueOf(operationId);
        }
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }
}
