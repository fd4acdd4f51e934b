/*
 * Retrofit interface that downloads the tariff cost JSON into a TariffsCost object exposed through
 * read-only getters.
 */
package ru.mw.repositories.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

import retrofit2.http.GET;

import rx.Observable;

public interface TariffsCostApi {
    /**
     * Unknown fields are ignored. A missing BigDecimal field stays null and a missing
     * vasExpirationStartDaysCount stays 0, so callers should expect both.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TariffsCost {
        @JsonProperty("qvpRegular")
        BigDecimal qvpRegular;
        @JsonProperty("qvpChipped")
        BigDecimal qvpChipped;
        @JsonProperty("vas")
        BigDecimal vas;
        @JsonProperty("qvpRegularSpsr")
        BigDecimal qvpRegularSpsr;
        @JsonProperty("qvpChippedSpsr")
        BigDecimal qvpChippedSpsr;
        /**
         * Unlike the money fields, this is a count of days held as a primitive int.
         */
        @JsonProperty("vasExpirationStartDaysCount")
        int vasExpirationStartDaysCount;

        public BigDecimal getVas() {
            return vas;
        }

        public BigDecimal getQvpRegular() {
            return qvpRegular;
        }

        public BigDecimal getQvpChipped() {
            return qvpChipped;
        }

        public BigDecimal getQvpRegularSpsr() {
            return qvpRegularSpsr;
        }

        public BigDecimal getQvpChippedSpsr() {
            return qvpChippedSpsr;
        }

        public int getVasExpirationStartDaysCount() {
            return vasExpirationStartDaysCount;
        }
    }

    @GET("/mobile/tariffsCost/v1/tariffs_cost.json")
    Observable<TariffsCost> getTariffsCost();
}
