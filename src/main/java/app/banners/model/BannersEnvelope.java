/*
 * Outer JSON wrapper: Jackson reads the object under the "evam" key into BannersResponse and skips
 * any other keys.
 */
package app.banners.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BannersEnvelope {
    @JsonProperty("evam")
    public BannersResponse evam;
}
