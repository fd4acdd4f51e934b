/*
 * Base of payment methods; each subclass passes a fixed type string such as "Account" or
 * "NewLinkedCard", serialized under "type".
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentSource {

    public PaymentSource(String type) {
        mType = type;
    }

    @JsonProperty("type")
    String mType;

    @Override
    public int hashCode() {
        // Hashes only the type, so two sources of the same kind with different ids hash alike.
        return Objects.hash(mType);
    }
}
