/*
 * Jackson-bound FAQ entry whose title and content are filled from the JSON keys "title" and
 * "content" without setters. Unknown keys are skipped, and a missing key leaves its field null.
 */
package ru.mw.hce.faq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties (ignoreUnknown = true)
public class HCEFAQHowItem {
    @JsonProperty ("title")
    private CharSequence title;
    @JsonProperty ("content")
    private CharSequence content;

    public CharSequence getTitle () {
        return title;
    }

    public CharSequence getContent () {
        return content;
    }

}
