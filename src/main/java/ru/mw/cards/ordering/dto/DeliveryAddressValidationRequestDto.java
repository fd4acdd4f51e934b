/*
 * Request body for checking whether delivery is possible to a place. It carries the delivery
 * method id, the region, and the city and settlement, each with a type and a FIAS id. Values are
 * fixed by the constructor, and Jackson writes the annotated private fields directly because the
 * class has no getters.
 */
package ru.mw.cards.ordering.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeliveryAddressValidationRequestDto {

    @JsonProperty("methodId")
    private Long methodId;

    @JsonProperty("region")
    private String region;

    @JsonProperty("city")
    private String city;

    @JsonProperty("cityType")
    private String cityType;

    @JsonProperty("settlement")
    private String settlement;

    @JsonProperty("settlementType")
    private String settlementType;

    @JsonProperty("settlementFiasId")
    private String settlementFiasId;

    @JsonProperty("cityFiasId")
    private String cityFiasId;

    /**
     * Stores each argument unchanged. Because of NON_NULL, a null argument is left out of the JSON
     * instead of being sent as null.
     */
    public DeliveryAddressValidationRequestDto(Long methodId,
                                               String region,
                                               String city,
                                               String cityType,
                                               String settlement,
                                               String settlementType,
                                               String settlementFiasId,
                                               String cityFiasId) {
        this.methodId = methodId;
        this.region = region;
        this.city = city;
        this.cityType = cityType;
        this.settlement = settlement;
        this.settlementType = settlementType;
        this.settlementFiasId = settlementFiasId;
        this.cityFiasId = cityFiasId;
    }
}
