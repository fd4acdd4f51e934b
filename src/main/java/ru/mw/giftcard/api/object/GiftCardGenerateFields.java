/*
 * Request body for card generation. The constructor stores the BigDecimal sum as text and keeps
 * the comment as given.
 */
package ru.mw.giftcard.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GiftCardGenerateFields {

    @JsonProperty("sum")
    private String sum;

    @JsonProperty("comment")
    private String comment;

    public GiftCardGenerateFields(BigDecimal sum, String comment) {
        // BigDecimal's toString keeps the scale, so 100.50 stays "100.50". A null sum becomes the
        // text "null", which NON_NULL does not drop.
        this.sum = String.valueOf(sum);
        this.comment = comment;
    }
}
