/*
 * Holds one FAQ entry that Jackson fills from the JSON keys title, content and image. Unknown keys
 * are skipped, and any key missing from the JSON leaves its field null.
 */
package ru.mw.giftcard.InformationScreen.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftCardInfoItem {
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("image")
    private String image;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImage() { return image; }
}
