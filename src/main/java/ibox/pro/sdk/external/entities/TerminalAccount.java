/*
 * Models a terminal account as found inside a merchant profile, exposing identity and contact
 * strings, mode flags, linked cards and acquirer payment options. The string getters return an
 * empty string rather than null when a key is missing. Payment options are parsed once into
 * AcquirerPaymentOption wrappers. getAcquirerParams groups those options by payment method, using
 * a reflective call to a factory on PaymentController.PaymentMethod2 that maps an option's input
 * type to a method. The lists and the map are cached in fields after the first successful build.
 */
package ibox.pro.sdk.external.entities;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController;

public class TerminalAccount extends JsonEntity {
    private ArrayList<LinkedCard2> linkedCards;
    private List<AcquirerPaymentOption> paymentOptions;
    /**
     * Maps each payment method to a map from acquirer code to acquirer name. Built by
     * getAcquirerParams and reused afterwards.
     */
    private HashMap<PaymentController.PaymentMethod2, Map<String, String>> acquirerParams;

    public TerminalAccount(JSONObject json){
        super(json);
    }

    /**
     * Never returns null, since the default is an empty string and getString yields a non-null
     * value.
     */
    private String getStringOrEmpty(String key){
        return super.getString2(key, "");
    }

    /**
     * Returns null when the account has no payment options, or when the reflective lookup or call
     * fails. In the failure case the partly filled map is discarded and the next call rebuilds it.
     */
    public HashMap<PaymentController.PaymentMethod2, Map<String, String>> getAcquirerParams() {
        if (acquirerParams == null && getPaymentOptions() != null) {
            try {
                acquirerParams = new HashMap<>();
                // non-public factory mapping an input type to its payment method
                Method m = PaymentController.PaymentMethod2.class.getDeclaredMethod("fromInputType", PaymentController.InputType.class);
                // Without this call, invoking a non-public method throws IllegalAccessException,
                // which would make the whole result null.
                m.setAccessible(true);
                PaymentController.PaymentMethod2 method;
                // Options without an input type are skipped. Options whose type the factory maps
                // to null are also skipped, because no null key is ever inserted.
                for (AcquirerPaymentOption metod : getPaymentOptions()) {
                    if (metod.getAcquirerType() != null) {
                        method = (PaymentController.PaymentMethod2) m.invoke(null, metod.getAcquirerType());
                        // Two options with the same input type and codes "A1" and "B2" end up in
                        // one inner map {A1=name1, B2=name2}. A repeated code overwrites the
                        // earlier name.
                        if (acquirerParams.containsKey(method)) {
                            acquirerParams.get(method).put(metod.getAcquirerCode(), metod.getAcquirerName());
                        } else if(method != null){
                            HashMap<String, String> temp = new HashMap<>();
                            temp.put(metod.getAcquirerCode(), metod.getAcquirerName());
                            acquirerParams.put(method, temp);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                acquirerParams = null;
            }
        }
        return acquirerParams;
    }

    public ArrayList<LinkedCard2> getLinkedCards() {
        // Parsed once and cached. Returns null when LinkedCards is missing or an element is not an
        // object, and then retries on the next call.
        if (linkedCards == null)
            try {
                JSONArray linkedCardsJson = getJson().getJSONArray(TerminalAccountKeys.LINKED_CARDS);
                linkedCards = new ArrayList<>(linkedCardsJson.length());
                for (int i = 0; i < linkedCardsJson.length(); i++) {
                    linkedCards.add(new LinkedCard2(linkedCardsJson.getJSONObject(i)));
                }
            } catch (Exception ignore) {
                linkedCards = null;
            }
        return linkedCards;
    }

    public List<AcquirerPaymentOption> getPaymentOptions() {
        // A missing or JSON-null PaymentOptions key leaves the field null without error, so
        // getAcquirerParams also returns null. A non-object element is caught and likewise gives
        // null.
        if (paymentOptions == null)
            try {
                if (getJson().has(TerminalAccountKeys.PAYMENT_OPTIONS) && !getJson().isNull(TerminalAccountKeys.PAYMENT_OPTIONS)) {
                    JSONArray paymentOptionsArray = getJson().getJSONArray(TerminalAccountKeys.PAYMENT_OPTIONS);
                    paymentOptions = new ArrayList<>(paymentOptionsArray.length());
                    for (int i = 0; i < paymentOptionsArray.length(); i++) {
                        paymentOptions.add(new AcquirerPaymentOption(paymentOptionsArray.getJSONObject(i)));
                    }
                }
            } catch (JSONException ignore) {
                paymentOptions = null;
            }
        return paymentOptions;
    }

    public String getTaxId(){
        return getStringOrEmpty(TerminalAccountKeys.TAX_ID);
    }

    public String getTerminalName() {
        return getStringOrEmpty(TerminalAccountKeys.TERMINAL_NAME);
    }

    public String getName() {
        return getStringOrEmpty(TerminalAccountKeys.NAME);
    }

    public String getBankName() {
        return getStringOrEmpty(TerminalAccountKeys.BANK_NAME);
    }

    public String getBranchAddress(){
        return getStringOrEmpty(TerminalAccountKeys.BRANCH_ADRESS);
    }

    public String getBranchName(){
        return getStringOrEmpty(TerminalAccountKeys.BRANCH_NAME);
    }

    public String getBranchPhone(){
        return getStringOrEmpty(TerminalAccountKeys.BRANCH_PHONE);
    }

    public String getLegalAddress() {
        return getStringOrEmpty(TerminalAccountKeys.ADRESS_DE_JURE);
    }

    public String getClientLegalName(){
        return getStringOrEmpty(TerminalAccountKeys.CLIENT_LEGAL_NAME);
    }

    public String getClientName(){
        return getStringOrEmpty(TerminalAccountKeys.CLIENT_NAME);
    }

    public String getClientPhone(){
        return getStringOrEmpty(TerminalAccountKeys.CLIENT_PHONE);
    }

    public String getFactualAddress(){
        return getStringOrEmpty(TerminalAccountKeys.ADRESS_DE_FACTO);
    }

    public String getClientWeb(){
        return getStringOrEmpty(TerminalAccountKeys.CLIENT_WEB);
    }

    public String getEmail(){
        return getStringOrEmpty(TerminalAccountKeys.EMAIL);
    }

    /**
     * Returns 0 when ID is missing or not an int.
     */
    public int getId(){
        try {
            return getJson().getInt(TerminalAccountKeys.ID);
        } catch (Exception ignored){
            return 0;
        }
    }

    /**
     * Returns false unless SingleStepAuthMode is present, not null and readable as a boolean.
     */
    public boolean isSingleStepAuthMode(){
        try {
            if(getJson().has(TerminalAccountKeys.SINGLE_STEP_AUTH_MODE) && !getJson().isNull(TerminalAccountKeys.SINGLE_STEP_AUTH_MODE))
                return getJson().getBoolean(TerminalAccountKeys.SINGLE_STEP_AUTH_MODE);
        } catch (Exception ignored){}
        return false;
    }

    /**
     * Returns the value of the NfcNotup key unchanged, defaulting to false when it is missing or
     * unreadable.
     */
    public boolean isNfcEnabled(){
        return getBoolean2(TerminalAccountKeys.NFC_NOTUP, false);
    }

    /**
     * Wraps one PaymentOptions entry. Unlike the account's string getters, the name and code
     * getters return null, not an empty string, when the key is missing.
     */
    public static class AcquirerPaymentOption extends JsonEntity {

        private static final long serialVersion4 = -683619597083571834L;

        public AcquirerPaymentOption(JSONObject json) {
            super(json);
        }

        public String getAcquirerName() {
            try {
                if (getJson().has(AcquirerPaymentOptionKeys.ACQUIRER_NAME) && !getJson().isNull(AcquirerPaymentOptionKeys.ACQUIRER_NAME))
                    return getJson().getString(AcquirerPaymentOptionKeys.ACQUIRER_NAME);
            } catch (JSONException ignore) {
            }
            return null;
        }

        public String getAcquirerCode() {
            try {
                if (getJson().has(AcquirerPaymentOptionKeys.ACQUIRER_CODE) && !getJson().isNull(AcquirerPaymentOptionKeys.ACQUIRER_CODE))
                    return getJson().getString(AcquirerPaymentOptionKeys.ACQUIRER_CODE);
            } catch (JSONException ignore) {
            }
            return null;
        }

        /**
         * Passes the numeric Id to PaymentController.InputType.fromCode. Returns null when Id is
         * missing or non-numeric, or when fromCode throws.
         */
        public PaymentController.InputType getAcquirerType() {
            try {
                if (getJson().has(AcquirerPaymentOptionKeys.ID) && !getJson().isNull(AcquirerPaymentOptionKeys.ID))
                    return PaymentController.InputType.fromCode(getJson().getInt(AcquirerPaymentOptionKeys.ID));
            } catch (Exception ignored) {
            }
            return null;
        }

        private static class AcquirerPaymentOptionKeys {
            private static final String ACQUIRER_NAME = "AcquirerName";
            private static final String ACQUIRER_CODE = "AcquirerCode";
            private static final String ID = "Id";
        }
    }

    /**
     * Key strings must match the JSON exactly, including the spellings BranchAdress, AdressDeJure
     * and AdressDeFacto. A changed string makes the matching getter return an empty string.
     */
    private static class TerminalAccountKeys{
        private static final String ID = "ID";
        private static final String NFC_NOTUP = "NfcNotup";
        private static final String SINGLE_STEP_AUTH_MODE = "SingleStepAuthMode";
        private static final String TAX_ID = "TaxID";
        private static final String TERMINAL_NAME = "TerminalName";
        private static final String NAME = "Name";
        private static final String BANK_NAME = "BankName";
        private static final String LINKED_CARDS = "LinkedCards";
        private static final String PAYMENT_OPTIONS = "PaymentOptions";
        private static final String EMAIL = "Email";
        private static final String BRANCH_NAME = "BranchName";
        private static final String BRANCH_PHONE = "BranchPhone";
        private static final String BRANCH_ADRESS ="BranchAdress";
        private static final String CLIENT_NAME = "ClientName";
        private static final String CLIENT_LEGAL_NAME ="ClientLegalName";
        private static final  String ADRESS_DE_JURE ="AdressDeJure";
        private static final String ADRESS_DE_FACTO = "AdressDeFacto";
        private static final String CLIENT_PHONE ="ClientPhone";
        private static final String CLIENT_WEB = "ClientWeb";
    }
}
