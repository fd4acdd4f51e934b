/*
 * Reads the items array of a JSON reply into a list of linked cards. The getter returns that list
 * itself, or null when items is absent.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedCards {

    @JsonProperty("items")
    ArrayList<LinkedCard> mLinkedCards;

    public ArrayList<LinkedCard> getLinkedCards() {
        return mLinkedCards;
    }
}
