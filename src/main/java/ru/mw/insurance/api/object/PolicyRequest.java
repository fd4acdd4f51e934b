package ru.mw.insurance.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The price calculation's request: the device and, once asked, its purchase year and serial. */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PolicyRequest {
    @JsonProperty("deviceName") private String deviceName;
    @JsonProperty("purchaseYear") private Integer purchaseYear;
    @JsonProperty("serialNumber") private String serialNumber;

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setPurchaseYear(Integer purchaseYear) { this.purchaseYear = purchaseYear; }

    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
}
