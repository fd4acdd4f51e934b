/*
 * Declares Retrofit GET calls that each return a static JSON list of InfoItem entries as an RxJava
 * Observable. Each call covers one help topic, and each path resolves against the Retrofit base
 * URL.
 */
package ru.mw.information.api;

import java.util.List;

import retrofit2.http.GET;

import ru.mw.information.model.InfoItem;

import rx.Observable;

public interface InfoAPI {

    @GET("mobile/static_mobile_content/insurance_faq/insurance_faq.json")
    Observable<List<InfoItem>> getInsuranceFaq();

    @GET("mobile/static_mobile_content/giftcard_faq/gc_faq.json")
    Observable<List<InfoItem>> getGiftcardFaq();

    @GET("mobile/static_mobile_content/autopayment_faq/ap_faq.json")
    Observable<List<InfoItem>> getAutopaymentFaq();
}
