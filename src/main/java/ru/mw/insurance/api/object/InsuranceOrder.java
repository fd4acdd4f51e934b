/*
 * The body that createPolicy posts. Jackson writes the owner and the property as nested JSON
 * objects under the keys named on each field. All fields are final, are set only in the
 * constructors and have no getters, so serialization reads them through the annotations.
 */
package ru.mw.insurance.api.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A policy application: its owner and the insured phone (the names the server's field errors use). */
public class InsuranceOrder {
    @JsonProperty("owner") private final Owner owner;
    @JsonProperty("property") private final Property property;

    public InsuranceOrder(Owner owner, Property property) {
        this.owner = owner;
        this.property = property;
    }

    public static class Owner {
        /**
         * The birthday is written exactly as the caller passes it; nothing here checks or
         * reformats it.
         */
        @JsonProperty("birthday") private final String birthday;
        @JsonProperty("email") private final String email;
        @JsonProperty("lastName") private final String lastName;
        @JsonProperty("firstName") private final String firstName;
        @JsonProperty("patronymic") private final String patronymic;

        public Owner(String birthday, String email, String lastName, String firstName, String patronymic) {
            this.birthday = birthday;
            this.email = email;
            this.lastName = lastName;
            this.firstName = firstName;
            this.patronymic = patronymic;
        }
    }

    public static class Property {
        @JsonProperty("deviceName") private final String deviceName;
        /**
         * An int, so it is always written as a JSON number and is never null.
         */
        @JsonProperty("purchaseYear") private final int purchaseYear;
        @JsonProperty("serialNumber") private final String serialNumber;

        public Property(String deviceName, int purchaseYear, String serialNumber) {
            this.deviceName = deviceName;
            this.purchaseYear = purchaseYear;
            this.serialNumber = serialNumber;
        }
    }
}
