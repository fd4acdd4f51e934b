/*
 * Maps a citizenship country name to the address of an identification guide page. Each method
 * switches on the exact Russian country name and falls back to a generic page in its default
 * branch. A null name throws NullPointerException, because a string switch calls hashCode on it.
 */
package ru.mw.identification.model;

public class IdentificationGuideUrls {

    public static String getCountryGuideUrl(String citizenshipCountry) {
        switch (citizenshipCountry) {
            case "Российская Федерация": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/Russia.html";
            }
            case "Казахстан": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/kz/Kazakhstan.html";
            }
            case "Беларусь": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/Belarus.html";
            }
            // Matches only when the input carries the trailing space, since string cases compare
            // with equals.
            case "Другие страны ": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/kz/others.html";
            }
            default: {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/Other.html";
            }
        }
    }


    /**
     * For the Russian Federation the name-change page is returned whatever isFio is; any other
     * country picks the name-change page or the general page by isFio, e.g. Belarus with true
     * gives the OTHER_change_name page.
     */
    public static String getGuideUrl(String citizenshipCountry, boolean isFio) {
        switch (citizenshipCountry) {
            case "Российская Федерация": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/RU_change_name.html";
            }

            // another COUNTRY
            default: {
                if (isFio){
                    return  "https://static.wallet.example//mobile/identification/android/identification_guide/v1/OTHER_change_name.html";
                }
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/OTHER.html";
            }
        }
    }


    /**
     * Only Belarus gets its own page and every other name gets the generic one, the same pair that
     * getCountryGuideUrl returns for those cases.
     */
    public static String getBelarusGuideUrl(String citizenshipCountry) {
        switch (citizenshipCountry) {
            case "Беларусь": {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/Belarus.html";
            }
            default: {
                return "https://static.wallet.example//mobile/identification/android/identification_guide/v1/Other.html";
            }
        }
    }

}
