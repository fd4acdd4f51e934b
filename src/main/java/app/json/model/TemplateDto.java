/*
 * Jackson model for a template: an aspect ratio, a link and a list of field names to fill, each
 * optional and dropped from output when null.
 */
package app.json.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TemplateDto {

    /**
     * The JSON key aspectRation differs from the field name; the annotations, not the field, set
     * the key.
     */
    @JsonProperty("aspectRation")
    private String aspectRatio;
    @JsonProperty("href")
    private String href;
    /**
     * Starts null, so for a template read from JSON without fieldsToFill, getFieldsToFill returns
     * null rather than an empty list.
     */
    @JsonProperty("fieldsToFill")
    private List<String> fieldsToFill = null;

    @JsonProperty("aspectRation")
    public String getAspectRation() {
        return aspectRatio;
    }


    @JsonProperty("fieldsToFill")
    public List<String> getFieldsToFill() {
        return fieldsToFill;
    }


    @JsonProperty("href")
    public String getHref() {
        return href;
    }


    @JsonProperty("aspectRation")
    public void setAspectRation(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }


    @JsonProperty("fieldsToFill")
    public void setFieldsToFill(List<String> fieldsToFill) {
        this.fieldsToFill = fieldsToFill;
    }


    @JsonProperty("href")
    public void setHref(String href) {
        this.href = href;
    }


}
