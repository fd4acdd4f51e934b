/*
 * Server verdict on a delivery address, read from the JSON "type" key into result.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryAddressValidationResponseDto {
    /**
     * Values to compare with getResult; matching is by string content.
     */
    public static String POSSIBLE_DELIVERY = "POSSIBLE_DELIVERY";
    public static String IMPOSSIBLE_DELIVERY = "IMPOSSIBLE_DELIVERY";

    @JsonProperty("type")
    private String result;

    public String getResult() {
        return result;
    }
}
