/*
 * Holds the top-up promo's payment-form text and ignores every other JSON property.
 */
package ru.mw.repositories.replenishment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopUpPromo {

    @JsonProperty("topupPromoPaymentForm")
    String paymentForm;
}
