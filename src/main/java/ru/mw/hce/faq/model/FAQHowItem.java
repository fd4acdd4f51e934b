/*
 * Holds one FAQ entry's title and body, which Jackson reads from the JSON fields "title" and
 * "content" while ignoring any other fields.
 */
package ru.mw.hce.faq.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FAQHowItem {
    @JsonProperty("content")
    private CharSequence content;
    @JsonProperty("title")
    private CharSequence title;

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }
}
