/*
 * Card expiry as month and year strings, serialized under "month" and "year" and nested in
 * CardData as "expirationDate".
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardExpirationDate
{
    public CardExpirationDate(String month, String year) {
        mMonth = month;
        mYear = year;
    }

    @JsonProperty("month")
    String mMonth;

    @JsonProperty("year")
    String mYear;
}
