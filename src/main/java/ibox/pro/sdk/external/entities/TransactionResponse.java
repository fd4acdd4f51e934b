/*
 * Wraps an API reply that carries a single transaction and an optional EMV online processing
 * result. fromTransactionList converts a list reply into this shape: it builds a new
 * Result/Error/Transaction object and passes it to the parsing constructor, so callers can treat
 * both sources alike.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController;

public class TransactionResponse extends ApiResponse {
    private SubscriptionHolder transaction = null;

    public TransactionResponse(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Returns null for a null input, or when any step throws, for example when the single
     * transaction has no nested Result with Code and Message.
     */
    public static TransactionResponse fromTransactionList(TransactionListResponse transactions){
        if(transactions!=null)
            try {
                JSONObject ans = new JSONObject();
                JSONObject response = new JSONObject();
                JSONObject error = new JSONObject();
                if (transactions.isSuccessful()) {
                    // Only a list with exactly one transaction is used. Zero or several
                    // transactions give code 0 with no usable Transaction, so getTransaction on
                    // the result returns null.
                    JsonEntity trx = transactions.getTransactions() != null && transactions.getTransactions().size() == 1 ? transactions.getTransactions().get(0) : null;
                    if(trx != null) {
                        // Code and message come from the transaction's own Result object, so a
                        // non-zero code stored there makes isSuccessful false on the built
                        // response.
                        JSONObject result1 = trx.getJson().getJSONObject("Result");
                        error.put("Code", result1.getInt("Code"));
                        error.put("Message", result1.getString("Message"));
                        response.put(TransactionResponseKeys.TRANSACTION, trx.getJson());
                    } else {
                        response.put(TransactionResponseKeys.TRANSACTION, null);
                        error.put("Code", 0);
                        error.put("Message", "");
                    }
                } else {
                    // A failed list reply passes its code and message through unchanged.
                    error.put("Code", transactions.getCode());
                    error.put("Message", transactions.getErrorMessage());
                }
                response.put("Error", error);
                ans.put("Result", response);
                return new TransactionResponse(ans);
            } catch (Exception ex){
                if (PaymentController.printStackTraces)
                    ex.printStackTrace();
            }
        return null;
    }

    /**
     * Returns an empty string when EMVOnlineProcessingResult is missing or JSON null.
     */
    public String getEmvOnlineProcessingResult(){
        String result = "";
        try {
            if(getJson().has(TransactionResponseKeys.EMV_ONLINE_PROCESSING_RESULT) && !getJson().isNull(TransactionResponseKeys.EMV_ONLINE_PROCESSING_RESULT))
                result = getJson().getString(TransactionResponseKeys.EMV_ONLINE_PROCESSING_RESULT);
        } catch (Exception ignored){}
        return result;
    }

    /**
     * Caches the wrapper after the first success. A missing Transaction object returns null and is
     * retried on the next call.
     */
    public SubscriptionHolder getTransaction(){
        try {
            if(transaction ==null)
                transaction = new SubscriptionHolder(getJson().getJSONObject(TransactionResponseKeys.TRANSACTION));
            return transaction;
        } catch (Exception ignored){
            return null;
        }
    }

    private static class TransactionResponseKeys{
        private static final String TRANSACTION = "Transaction";
        private static final String EMV_ONLINE_PROCESSING_RESULT = "EMVOnlineProcessingResult";
    }
}
