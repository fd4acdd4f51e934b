/*
 * Holds one email address for JSON use with Jackson: unknown properties are ignored when reading,
 * and a null email is left out when writing.
 */
package app.email.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmailRequest {
    @JsonProperty("email")
    private String email;

    public EmailRequest(@JsonProperty("email") String email) {
        this.email = email;
    }

    @JsonProperty("email")
    public String getEmail() {
        return this.email;
    }
}
