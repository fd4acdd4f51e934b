/*
 * Jackson binds topupPromoPaymentForm into promoForm and skips any other keys in the response.
 */
package ru.mw.repositories.replenishment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplenishmentPaymentModel {

    @JsonProperty("topupPromoPaymentForm")
    String promoForm;
}
