/*
 * Shared constants: intent and bundle keys, currency and country names, date and card-number
 * patterns, and nested groups of error, provider, card product and post operator codes.
 */
package ru.mw.utils.constants;

public class CommonConstants {

    public static final String EXTRA_ACCOUNT = "ru.mw.extra.ACCOUNT";
    public static final String ACCOUNT_KEY = "ru.mw.account";
    public static final String ACCOUNT = "account";
    public static final String COUNTRY_CATALOG_ALIAS = "country_catalog_alias";
    public static final String REPEAT_TXN_ID = "repeatTxnId";
    public static final String CURRENCY_RUB = "RUB";
    public static final String COMMENT = "comment";
    /**
     * Russian display text, unlike the lowercase keys around it.
     */
    public static final String COMMENT_LABEL = "Комментарий";
    public static final String INN = "inn";
    public static final String SNILS = "snils";
    public static final String OMS = "oms";

    public static final class ErrorCodes {
        public static final String INTERNAL_ERROR = "internal.error";
        public static final String VALIDATION_ERROR = "validation.error";
    }

    /**
     * An inner class rather than a static nested one, but its fields are compile-time constants,
     * so they are read as ProviderCodes.X without an instance.
     */
    public final class ProviderCodes {
        /**
         * -1 lies outside the positive provider IDs below.
         */
        public static final long NONE_ID = -1;

        public static final long PROVIDER_28002 = 28002;
        public static final long PROVIDER_99 = 99L;
        public static final long PROVIDER_99999 = 99999L;

        public static final long PROVIDER_32064 = 32064;

        public static final long PROVIDER_20175 = 20175;

        public static final long PROVIDER_148841 = 148841;

        public static final long PROVIDER_33054 = 33054;

        public static final long PROVIDER_36699 = 36699;

    }

    /**
     * The country names are Russian text, so any comparison against them must match these exact
     * strings.
     */
    public static final String COUNTRY_RUSSIA = "Российская Федерация";
    public static final String COUNTRY_BELARUS = "Беларусь";
    public static final String COUNTRY_KAZAKHSTAN = "Казахстан";

    /**
     * Differs from COUNTRY_OTHER only by the trailing space, so each matches only text that has or
     * lacks that space.
     */
    public static final String COUNTRY_OTHER_WITH_SPACE = "Другие страны ";
    public static final String COUNTRY_OTHER = "Другие страны";

    public static final int DEFAULT_CODE = 141;

    /**
     * Используется для Intentов
     */
    public static final String INTENT_KEY = "intent_key";

    /**
     * In date-format syntax MMMM gives the full month name, and the quoted г is copied literally
     * into the output.
     */
    public static final String DATE_TIME_PATTERN_RU = "dd MMMM yyyy 'г' HH:mm:ss";
    public static final String CARD_NUMBER_MASK = "dddd dddd dddd dddd?ddd";

    public static final String TRUE_VALUE = "true";

    public static final String PERMISSION_SHOWN_COUNT_KEY = "KEY_PERMISSION_SHOWN_COUNT";

    @SuppressWarnings("SpellCheckingInspection")
    public static final class CardProductCodes {
        public static final String QVC = "qvc";
        public static final String QVC_MIR = "qvc-mir";
        public static final String QVC_CPA = "qvc-cpa";
        public static final String QVP_PREMIUM = "qvp-premium";
        public static final String QVP_CLASSIC = "qvp-classic";
        public static final String QVP_CHIP = "qvp-chip";
        public static final String QVP_GOLD = "qvp-gold";
        public static final String SOVEST = "sovest";
    }

    public static final class PostOperatorCodes {
        public static final String RUSSIAN_POST_CODE = "RUSSIAN_POST";
        public static final String SPSR_CODE = "SPSR";
        public static final String KZ_POST_CODE = "KZ_POST";
    }
}
