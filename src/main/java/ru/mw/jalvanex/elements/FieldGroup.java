package ru.mw.jalvanex.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A field group of the form content ("fieldGroups"): its title and the names of the fields shown
 * together in it (FieldGroupDelegate, FieldGroupField).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldGroup {

    @JsonProperty("title")
    private String title;

    @JsonProperty("fieldTitles")
    private List<String> fieldTitles;

    public String getTitle() {
        return title;
    }

    public List<String> getFieldTitles() {
        return fieldTitles;
    }
}
