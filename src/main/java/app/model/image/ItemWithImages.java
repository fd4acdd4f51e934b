/*
 * Jackson model of a titled item with a list of ImageInfo entries. Unknown keys are skipped on
 * read and null fields are dropped on write.
 */
package app.model.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ItemWithImages {
    @JsonProperty("images")
    public List<ImageInfo> images;

    @JsonProperty("title")
    public String title;

    public List<ImageInfo> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }
}
