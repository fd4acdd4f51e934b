/*
 * Holds one info entry mapped by Jackson from JSON fields title, content, image and links,
 * ignoring any other fields. The nested InfoType enum picks a category. Its fetch builds a fresh
 * Retrofit client from NetworkClientFactory's static service and calls the matching InfoAPI list
 * endpoint. Its getTitle resolves a string resource for that category. A category therefore
 * carries both where to load its items and how to title them.
 */
package ru.mw.information.model;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

import ru.mw.information.api.InfoAPI;

import retrofit2.Retrofit;

import ru.mw.R;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

import rx.Observable;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InfoItem {

    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("image")
    private String imageUrl;
    @JsonProperty("links")
    private HashMap<String, String> links;

    /**
     * A new Retrofit instance is built on every call; nothing is cached between fetches.
     */
    private static Retrofit createRetrofit() {
        return new NetworkClientFactory().createStaticService();
    }

    @JsonIgnore
    public String getContent() {
        return content;
    }

    @JsonIgnore
    public String getImageUrl() {
        return imageUrl;
    }

    @JsonIgnore
    public HashMap<String, String> getLinksMap() {
        return links;
    }

    @JsonIgnore
    public String getTitle() {
        return title;
    }

    /**
     * Each constant overrides fetch and getTitle with its own endpoint and string resource.
     */
    public enum InfoType {
        GIFTCARD("Giftcard") {
            @Override
            public Observable<List<InfoItem>> fetch() {
                return createRetrofit().create(InfoAPI.class).getGiftcardFaq();
            }

            @Override
            public String getTitle(Context context) {
                return context.getResources().getString(R.string.giftcardInfoTitle);
            }
        },
        AUTOPAYMENT("Autopayment") {
            @Override
            public Observable<List<InfoItem>> fetch() {
                return createRetrofit().create(InfoAPI.class).getAutopaymentFaq();
            }

            @Override
            public String getTitle(Context context) {
                return context.getResources().getString(R.string.autopaymentInfoTitle);
            }
        },
        INSURANCE("Insurance") {
            @Override
            public Observable<List<InfoItem>> fetch() {
                return createRetrofit().create(InfoAPI.class).getInsuranceFaq();
            }

            @Override
            public String getTitle(Context context) {
                return context.getResources().getString(R.string.preferenceInsurance);
            }
        };

        private final String label;

        InfoType(String label) {this.label = label;}

        /**
         * toString yields the label, e.g. GIFTCARD gives "Giftcard", while name() still returns
         * "GIFTCARD".
         */
        @Override
        public String toString() {
            return label;
        }

        /**
         * Returns an Observable, so the request is only made when something subscribes to it.
         */
        public abstract Observable<List<InfoItem>> fetch();

        public String getTitle(Context context) {
            // Fallback title for a constant that does not override getTitle.
            return context.getResources().getString(R.string.infoDefaultTitle);
        }
    }
}
