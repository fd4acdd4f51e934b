/*
 * Models a merchant profile reply whose Result holds an Account object, a ProductsDesc array and
 * possibly a Client object. getAccount wraps the account afresh as a TerminalAccount on each call,
 * and getFormat and getTaxId build on it. The amount format is read from the account's Format
 * object, and the tax id falls back from the account to the client.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantProfile extends ApiResponse {

    /**
     * Caches the AmountFormat built from Account.Format. It stays null while Account or Format is
     * missing, so the lookup repeats on each call.
     */
    private AmountFormat format;
    private ArrayList<PaymentMethod2> products;

    public MerchantProfile(JSONObject json) throws JSONException {
        super(json);
    }

    public AmountFormat getFormat() {
        try {
            if (format == null) {
                TerminalAccount account = getAccount();
                if (account != null)
                    format = new AmountFormat(account.getJson().getJSONObject(MerchantProfileKeys.FORMAT));
            }
        } catch (JSONException e) {
            format = null;
        }
        return format;
    }

    /**
     * Products come from ProductsDesc, each wrapped as a PaymentMethod2. Any parse failure yields
     * null and leaves the cache empty.
     */
    public ArrayList<PaymentMethod2> getProducts() {
        if (products == null)
            try {
                JSONArray productsJson = getJson().getJSONArray(MerchantProfileKeys.PRODUCTS_DESC);
                products = new ArrayList<>(productsJson.length());
                for (int i = 0; i < productsJson.length(); i++) {
                    products.add(new PaymentMethod2(productsJson.getJSONObject(i)));
                }
            } catch (Exception ignore) {
                products = null;
            }
        return products;
    }

    /**
     * With Account.TaxID "" and Client.TaxID "123", the result is "123". With no Account at all,
     * the account value is "" and Client is checked the same way. If Client is missing,
     * getJSONObject throws and the empty string is returned.
     */
    public String getTaxId() {
        String result = "";
        try {
            TerminalAccount account = getAccount();
            String tax = account != null ? account.getTaxId() : "";
            // fall back to the client's tax id when the account has none
            if (tax == null || tax.trim().length() == 0) {
                JSONObject client = getJson().getJSONObject("Client");
                if (client != null && client.has(MerchantProfileKeys.TAX_ID) && !client.isNull(MerchantProfileKeys.TAX_ID))
                    return client.getString(MerchantProfileKeys.TAX_ID);
            }
            return tax;
        } catch (Exception ignored) { }
        return result;
    }

    /**
     * Returns a new wrapper on each call, or null when Account is missing or not an object.
     */
    public TerminalAccount getAccount(){
        try {
            return new TerminalAccount(getJson().getJSONObject(MerchantProfileKeys.ACCOUNT));
        } catch (Exception ignored){
            return null;
        }
    }

    private static class MerchantProfileKeys {
        private static final String FORMAT = "Format";
        private static final String PRODUCTS_DESC = "ProductsDesc";
        private static final String TAX_ID = "TaxID";
        private static final String TRANSACTIONS = "Transactions";
        private static final String ACCOUNT = "Account";
    }
}
