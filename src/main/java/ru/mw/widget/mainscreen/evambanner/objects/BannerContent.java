/*
 * Jackson model for a banner's content: a type string and the list of image variants that
 * Banner.getImagePojo indexes by width and ratio. The list stays null, not empty, when the JSON
 * has no "images" key, and image selection then fails with a NullPointerException. Other keys land
 * in additionalProperties and are written back out, and null fields are omitted on output.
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
    "type",
    "images"
})
public class BannerContent {

    @JsonProperty("type")
    private String type;
    @JsonProperty("images")
    private List<BannerImage> images = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("images")
    public List<BannerImage> getImages() {
        return images;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("images")
    public void setImages(List<BannerImage> images) {
        this.images = images;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

}
