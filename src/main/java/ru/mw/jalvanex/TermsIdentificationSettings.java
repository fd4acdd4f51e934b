/*
 * Reads one JSON flag telling whether to show the identification form; a missing key leaves it
 * false.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermsIdentificationSettings {
    @JsonProperty("showIdentificationForm")
    boolean mShowIdentificationForm;

    public boolean isShowIdentificationForm() {
        return mShowIdentificationForm;
    }
}
