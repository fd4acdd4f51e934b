/*
 * Fetches the tariff price sheet from a JSON endpoint and maps it to TariffsCost via Jackson, with
 * each price exposed as a BigDecimal.
 */
package ru.mw.repositories.api;

import retrofit2.http.GET;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import rx.Observable;

public interface TariffsApi {

    @GET("/mobile/tariffsCost/v1/tariffs_cost.json")
    Observable<TariffsCost> getTariffsCost();

    /**
     * Unknown JSON fields are ignored, so extra server keys don't break parsing; the
     * package-private fields are filled by their JsonProperty names and the getters are the only
     * public access.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TariffsCost {

        public BigDecimal getVasPrice() {
            return vasPrice;
        }

        public BigDecimal getQvpChippedPrice() {
            return qvpChippedPrice;
        }

        public BigDecimal getQvpChippedSpsrPrice() {
            return qvpChippedSpsrPrice;
        }

        public BigDecimal getQvpRegularPrice() {
            return qvpRegularPrice;
        }

        public BigDecimal getQvpRegularSpsrPrice() {
            return qvpRegularSpsrPrice;
        }

        public int getVasExpirationStartDaysCount() {
            return vasExpirationStartDaysCount;
        }


        @JsonProperty("vas")
        BigDecimal vasPrice;
        @JsonProperty("qvpChipped")
        BigDecimal qvpChippedPrice;
        @JsonProperty("qvpChippedSpsr")
        BigDecimal qvpChippedSpsrPrice;
        @JsonProperty("qvpRegular")
        BigDecimal qvpRegularPrice;
        @JsonProperty("qvpRegularSpsr")
        BigDecimal qvpRegularSpsrPrice;
        /**
         * Being a primitive int, this stays 0 when the key is absent, while a missing price stays
         * null.
         */
        @JsonProperty("vasExpirationStartDaysCount")
        int vasExpirationStartDaysCount;
    }
}
