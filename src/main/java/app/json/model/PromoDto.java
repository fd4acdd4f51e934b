/*
 * Jackson model for a promo with an aspect ratio and a link, omitting whichever is null when
 * serialized.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PromoDto {

    /**
     * The field is aspectRatio, but the JSON key and the accessors use aspectRation. Changing the
     * annotation value changes which key is read and written.
     */
    @JsonProperty("aspectRation")
    private String aspectRatio;
    @JsonProperty("href")
    private String href;

    @JsonProperty("aspectRation")
    public String getAspectRation() {
        return aspectRatio;
    }


    @JsonProperty("href")
    public String getHref() {
        return href;
    }


    @JsonProperty("aspectRation")
    public void setAspectRation(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }


}
