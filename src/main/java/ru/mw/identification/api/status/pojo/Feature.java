/*
 * Describes one feature of an identification status, with an access level that is read from the
 * type field and not from description; unknown JSON fields are ignored.
 */
package ru.mw.identification.api.status.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Feature {

    public enum AccessStatus {
        ALLOWED("ALLOWED"),
        FORBIDDEN("FORBIDDEN"),
        LIMITED("LIMITED");
        final public String value;

        AccessStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @JsonProperty("type")
    public String type;

    @JsonProperty("description")
    public String description;

    public AccessStatus getStatus() {
        return parseStatus(type);
    }

    /**
     * Matches by upper-casing the input and comparing it with each constant's value, so "limited"
     * gives LIMITED; text that matches no constant gives null.
     */
    public static AccessStatus parseStatus(String status) {
        for (AccessStatus statuses: AccessStatus.values()){
            if(statuses.getValue().equals(status.toUpperCase())){
                return statuses;
            }
        }
        return null;
    }
}
