/*
 * Jackson model pairing a place name with its banners. The module's BannerApi scans lists of
 * these: the post-pay lookup takes the first entry whose place is "PROMO", and selectBanner takes
 * the first entry matching the requested place. banners stays null when the JSON lacks it. Unknown
 * keys are kept in additionalProperties and written back, and null fields are omitted on output.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "place",
    "banners"
})
public class PlaceBanners {

    @JsonProperty("place")
    private String place;
    @JsonProperty("banners")
    private List<Banner> banners = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("banners")
    public List<Banner> getBanners() {
        return banners;
    }

    @JsonProperty("place")
    public String getPlace() {
        return place;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("banners")
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    @JsonProperty("place")
    public void setPlace(String place) {
        this.place = place;
    }

}
