/*
 * Holds deserialized content (field groups, elements and terms), each exposed by a getter.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import ru.mw.jalvanex.elements.Elements;
import ru.mw.jalvanex.elements.FieldGroup;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Content {

    @JsonProperty("fieldGroups")
    ArrayList<FieldGroup> mFieldGroups;

    @JsonProperty("elements")
    Elements mElements;

    @JsonProperty
    Terms terms;

    /**
     * Never returns null. When no elements were read, each call hands back a new empty Elements,
     * so changes made to it are not kept.
     */
    public Elements getCurrentLayerElements() {

        return mElements == null ? new Elements() : mElements;
    }

    public ArrayList<FieldGroup> getFieldGroups() {
        return mFieldGroups;
    }

    public Terms getTerms() {
        return terms;
    }
}
