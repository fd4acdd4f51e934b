/*
 * Shared string constants: storage paths and names, key aliases, action names, header and field
 * names, preference and status keys, and a JSON template. Interface fields are implicitly public,
 * static and final. Each of these is a compile-time constant, so classes compiled against it hold
 * their own copy of the value, and every user must be recompiled after an edit. Several values are
 * built by concatenating others, so renaming a base value also renames the keys derived from it.
 */
package com.pelvinex.cbp.sdk.facade.data;

public interface Constants {
        /**
         * The prefix starts and ends with a slash. The seven file paths below therefore join it
         * directly to a bare file name with no separator of their own, e.g. the prefix plus
         * dsk.dat.
         */
        String VISA_CBP_SDK = "/VisaCBPSDK/";

        String DATABASE_FILE = "cbp_april.db";

        String DSK_FILE = VISA_CBP_SDK + "dsk.dat";

        String HOST_ID_FILE = VISA_CBP_SDK + "host_id_file.dat";

        String DEVICE_ID_FILE = VISA_CBP_SDK + "device_id_file.dat";

        String ISSUER_ENC_FILE = VISA_CBP_SDK + "issuer_enc.dat";

        String ISSUER_ENC_CERT_FILE = VISA_CBP_SDK + "issuer_enc_cert.dat";

        String ISSUER_SIGN_FILE = VISA_CBP_SDK + "issuer_sign.dat";

        String ISSUER_SIGN_CERT_FILE = VISA_CBP_SDK + "issuer_sign_cert.dat";

        /**
         * These two names carry no directory and no suffix, unlike the prefixed paths above.
         */
        String VISA_SDK_SDAR_FILE = "sdar";

        String VISA_SDK_DAR_FILE = "dar";

        String VISA_SDK_DAR_ALIAS = "VISA_SDK_DAR_ALIAS1";

        String VISA_SDK_SDAR_ALIAS = "VISA_SDK_SDAR_ALIAS1";

        String VISA_SDK_NOTIFICATION = "com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION";

        /**
         * The three action names share one prefix. The check-status and replenish names are also
         * the bases of the derived date keys below.
         */
        String ACTION_CHECK_STATUS = "com.pelvinex.cbp.action.CHECK_STATUS";

        String ACTION_ODA_REPLENISH = "com.pelvinex.cbp.action.ODA_REPLENISH";

        String ACTION_REPLENISH = "com.pelvinex.cbp.action.REPLENISH";

        /**
         * Derived keys: this one is "com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION".
         */
        String VISA_SDK_NOTIFICATION_ACTION = VISA_SDK_NOTIFICATION + "_ACTION";

        /**
         * Gives "com.pelvinex.cbp.action.REPLENISH_ACTION_FAIL_DATE"; editing ACTION_REPLENISH renames
         * this key too.
         */
        String REPLENISH_ACTION_FAIL_DATE = ACTION_REPLENISH + "_ACTION_FAIL_DATE";

        String REPLENISH_TOKENS_KEY = "TOKENS";

        String CHECK_STATUS_TOKENS_KEY = "TOKEN_KEY_FOR_CHECK_STATUS";

        /**
         * Built from ACTION_REPLENISH in the same way as the fail-date key, so both replenish date
         * keys change together.
         */
        String REPLENISH_ACTION_SUCCESS_DATE = ACTION_REPLENISH + "_ACTION_SUCCESS_DATE";

        /**
         * Built from ACTION_CHECK_STATUS, giving that action name followed by _ACTION_FAIL_DATE.
         */
        String CHECK_STATUS_ACTION_FAIL_DATE = ACTION_CHECK_STATUS + "_ACTION_FAIL_DATE";

        String X_REQUEST_ID = "x-request-id";

        String X_PAY_TOKEN = "Authorization";

        String INTEGRITY = "INTEGRITY";

        String CONFIDENTIALITY = "CONFIDENTIALITY";

        String API_KEY = "apiKey";

        String CLIENT_ID = "vClientID";

        String CLIENT_DEVICE_ID = "clientDeviceID";

        String V_PROVISIONED_TOKEN_ID = "vProvisionedTokenID";

        String V_PROVISION_TOKEN_ID = "vProvisionedTokenID";

        String IS_HARDWARE_KEY_STORE_AVAILABLE = "isHardwareKeyStoreAvailable";

        String PREF_NAME = "sdk_pref";

        String INAPP_ECOM = "ECOM";

        String INAPP_RECURRING = "RECURRING";

        String SUPER_USER_ACCESS_EXISTS = "SUPER_USER_ACCESS_EXISTS";

        String DEVICE_ROOT = "DEVICE_ROOT";

        String TOKEN_STATUS = "TOKEN_STATUS";

        String TOKEN_MESSAGE = "SEND_TRANSACTIONS";

        String V_PAN_ENROLLMENT_ID = "vPanEnrollmentID";

        String HEADER_CORRELATION_ID = "X-CORRELATION-ID";

        String TOKEN_KEY = "TOKEN_KEY";

        /**
         * JSON text in which each placeholder is wrapped in percent signs and sits inside a quoted
         * value. Whatever replaces a placeholder lands inside a JSON string, so any quote or
         * backslash in the value needs escaping to keep the text valid JSON. The template ends
         * with a newline.
         */
        String PAN_TEMPLATE = "{\n"
                + "  \"paymentInstrument\": {\n"
                + "    \"accountNumber\": \"%ccnum%\",\n"
                + "    \"name\": \"%name%\",\n"
                + "    \"cvv2\": \"%cvv2%\",\n"
                + "    \"expirationDate\": {\n"
                + "      \"month\": \"%exp_month%\",\n"
                + "      \"year\": \"%exp_year%\"\n"
                + "    },\n"
                + "    \"billingAddress\": {\n"
                + "      \"line1\": \"%addr_line1%\",\n"
                + "      \"line2\": \"%addr_line2%\",\n"
                + "      \"city\": \"%addr_city%\",\n"
                + "      \"state\": \"%addr_state%\",\n"
                + "      \"country\": \"%addr_country%\",\n"
                + "      \"postalCode\": \"%addr_pcode%\"\n"
                + "    }\n"
                + "  }\n"
                + "}\n";
}
