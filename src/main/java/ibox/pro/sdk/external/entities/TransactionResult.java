/*
 * Exposes the Transaction object of an API reply's Result as a SubscriptionHolder, created on
 * first request and cached.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionResult extends ApiResponse {
    private static final String transactionKey = "Transaction";
    private SubscriptionHolder transaction = null;

    public TransactionResult(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public SubscriptionHolder getTransaction() {
        try {
            // A missing or non-object Transaction makes this return null and leaves the cache
            // empty, so later calls retry.
            if (transaction == null)
                transaction = new SubscriptionHolder(getJson().getJSONObject(transactionKey));
            return transaction;
        } catch (Exception ignored) {
            return null;
        }
    }
}
