/*
 * Jackson model of one image variant: its URL, height and width, a ratio string matched against
 * density keys such as "2x", and widthDp, which is either an integer string or "max".
 * Banner.getImagePojo groups variants by widthDp, then by ratio, to choose one for the screen.
 * Unknown keys are kept in additionalProperties and re-emitted, and null fields are skipped on
 * output.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "url",
    "height",
    "width",
    "ratio"
})
public class BannerImage {

    @JsonProperty("url")
    private String url;
    @JsonProperty("height")
    private Integer height;
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("ratio")
    private String ratio;

    // widthDp is not in the declared property order, so Jackson writes it after url, height, width
    // and ratio. Its value must be "max" or parse as an int, or image selection throws.
    @JsonProperty("widthDp")
    private String widthDp;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("height")
    public Integer getHeight() {
        return height;
    }

    @JsonProperty("ratio")
    public String getRatio() {
        return ratio;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("width")
    public Integer getWidth() {
        return width;
    }

    @JsonProperty("widthDp")
    public String getWidthDp() {
        return widthDp;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("height")
    public void setHeight(Integer height) {
        this.height = height;
    }

    @JsonProperty("ratio")
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("width")
    public void setWidth(Integer width) {
        this.width = width;
    }

    @JsonProperty("widthDp")
    public void setWidthDp(String widthDp) {
        this.widthDp = widthDp;
    }

}
