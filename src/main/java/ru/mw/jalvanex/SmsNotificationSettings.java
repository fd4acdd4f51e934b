package ru.mw.jalvanex;

import android.net.Uri;
import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SmsNotificationSettings  implements Serializable {

    /**
     * Key under which getBundle stores this object. Readers of the bundle must use the same key.
     */
    public static final String KEY = "SmsNotificationSettings";

    @JsonProperty("description")
    Description mDescription;

    @JsonProperty("alerts")
    Alerts mAlerts;

    @JsonProperty("settings")
    Settings mSettings;

    /**
     * Stored as Serializable, which needs every nested class here to be Serializable too.
     */
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putSerializable(KEY, this);
        return b;
    }


    public Description getDescription() {
        return mDescription;
    }

    /**
     * Needs "alerts" to be present in the JSON.
     */
    public Alerts.Alert getDisableAlert() {
        return mAlerts.mAlertServiceDisabled;
    }

    public Alerts.Alert getEnabledAlert() {
        return mAlerts.mAlertServiceEnabled;
    }

    public Settings getSettings() {
        return mSettings;
    }

    public static class Description implements Serializable {

        @JsonProperty("detailText")
        String mDetailText;

        @JsonProperty("offer")
        Offer mOffer;

        @SuppressWarnings("CheckResult")
		public String getDetailText() {
            // Newlines become <br/>. Then every occurrence of the offer text is wrapped in a link
            // to a document viewer, with the offer URL encoded as a parameter value. The detail text, the offer
            // and its text must all be non-null.
            return mDetailText.replace("\n", "<br/>")
                    .replace(mOffer.mText, "<a href=\"https://docs.google.com/viewer?embedded=true&url="
                    + Uri.encode(mOffer.mUrl) + "\">"
                    + mOffer.mText+"</a>");
        }

        public static class Offer implements Serializable {
            @JsonProperty("text")
            String mText;
            @JsonProperty("url")
            String mUrl;
        }

    }

    public static class Settings implements Serializable {
        @JsonProperty("detailText")
        String mDetailText;

        @JsonProperty("text")
        String mText;

        @JsonProperty("serviceActiveAndPayedText")
        String mStateDesc11; //active == 1, payment == 1

        @JsonProperty("serviceActiveAndNotPayedText")
        String mStateDesc10; //active == 1, payment == 0

        @JsonProperty("serviceInactiveAndPayedText")
        String mStateDesc01; //active == 0, payment == 1

        // the inactive and unpaid state has an empty description, so it has no field

        /**
         *
         * @param isActive set {@code true} if service is active
         * @param isPayed set {@code true} if service is payed
         * @return service description.
         */
        public String getStateDesc(boolean isActive, boolean isPayed) {
            // Picks one of the three stored texts by the two flags.
            if(isActive) {
                return isPayed? mStateDesc11:mStateDesc10;
            } else {
                return isPayed? mStateDesc01:"";
            }
        }

        public String getDetailText() {
            return mDetailText;
        }

        public String getText() {
            return mText;
        }
    }

    public static class Alerts implements Serializable {

        @JsonProperty("alertServiceDisabled")
        Alert mAlertServiceDisabled;

        @JsonProperty("alertServiceEnabled")
        Alert mAlertServiceEnabled;

        public static class Alert implements Serializable{
            @JsonProperty("text")
            String mText;

            @JsonProperty("title")
            String mTitle;

            public String getText() {
                return mText;
            }

            public String getTitle() {
                return mTitle;
            }
        }
    }
}
