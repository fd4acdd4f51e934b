/*
 * Reads the "getDelay" JSON key into delay, which stays null when the key is absent; a null delay
 * is then omitted on output.
 */
package app.banners.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PostpayBanner {
    @JsonProperty("getDelay")
    public Integer delay;
}
