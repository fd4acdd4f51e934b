package app.model.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson model of one image entry. Unknown JSON keys are ignored on read, and null fields are
 * left out on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImageInfo {
    @JsonProperty("ratio")
    public String ratio;


    @JsonProperty("url")
    public String url;


    public String getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }
}
