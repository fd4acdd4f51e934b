/*
 * Retrofit interface that fetches one benefits JSON document per mobile operator, each decoded
 * into a TitleDetailItem. The language is passed in the Accept-Language header.
 */
package ru.mw.repositories.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import retrofit2.http.GET;
import retrofit2.http.Header;

import rx.Observable;

public interface ProfileBenefitsApi {
    /**
     * Unknown JSON fields are skipped, so only detail_text is kept and extra fields in the
     * document do not break decoding.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TitleDetailItem {
        @JsonProperty("detail_text")
        String detailText;

        /**
         * The no-argument constructor lets Jackson create the object before setting the annotated
         * field.
         */
        TitleDetailItem() {}

        public String getDetailText() {
            return detailText;
        }
    }

    @GET("/mobile/localized/mobile_benefits/mobile_benefits_tele2.json")
    Observable<TitleDetailItem> getTele2Benefits(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/mobile_benefits/mobile_benefits_megafon.json")
    Observable<TitleDetailItem> getMegafonBenefits(@Header("Accept-Language") String lang);

    @GET("/mobile/localized/mobile_benefits/mobile_benefits_beeline.json")
    Observable<TitleDetailItem> getBeelineBenefits(@Header("Accept-Language") String lang);
}
