/*
 * Jackson model with one optional maxCount value; when it is written out, a null maxCount is left
 * out of the JSON.
 */
package app.banners.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"maxCount"})
public class BannerLimits {
    @JsonProperty("maxCount")
    public Integer maxCount;
}
