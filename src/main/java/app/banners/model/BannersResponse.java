/*
 * Holds two parts of the banners payload: "getBanners" maps to BannerLimits and "postpayBanner" to
 * PostpayBanner; unknown keys are ignored and null parts are omitted on output.
 */
package app.banners.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BannersResponse {
    @JsonProperty("getBanners")
    public BannerLimits banners;

    @JsonProperty("postpayBanner")
    public PostpayBanner postpayBanner;
}
