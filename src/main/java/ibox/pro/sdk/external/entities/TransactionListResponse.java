/*
 * Reads two arrays from a transaction list reply's Result, Transactions and InProcess, wrapping
 * each element as a SubscriptionHolder. Each list is parsed on first request and cached. On a
 * missing array or a bad element, the getter returns null and tries again on the next call.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionListResponse extends ApiResponse {
    private ArrayList<SubscriptionHolder> transactions;
    private static final long serialVersion3 = -1427421327349167049L;
    private ArrayList<SubscriptionHolder> inProcess;

    public TransactionListResponse(JSONObject json) throws JSONException{
        super(json);
    }

    public ArrayList<SubscriptionHolder> getInProcess(){
        // Relies on the exception from getJSONArray when InProcess is missing, so absence and a
        // malformed element both yield null.
        if (inProcess == null)
            try {
                JSONArray inProcessTrxArray = getJson().getJSONArray(TransactionListResponseKeys.IN_PROCESS);
                inProcess = new ArrayList<>(inProcessTrxArray.length());
                for (int i = 0; i<inProcessTrxArray.length(); i++)
                    inProcess.add(new SubscriptionHolder(inProcessTrxArray.getJSONObject(i)));
            } catch (Exception ignored){
                inProcess = null;
            }
        return inProcess;
    }

    public ArrayList<SubscriptionHolder> getTransactions() {
        // Checks for the key first, so a missing or JSON-null Transactions key returns null
        // without attempting a parse. TransactionResponse.fromTransactionList uses this list only
        // when it holds exactly one element.
        if (transactions == null && getJson().has(TransactionListResponseKeys.TRANSACTIONS) && !getJson().isNull(TransactionListResponseKeys.TRANSACTIONS))
            try {
                JSONArray trxArray = getJson().getJSONArray(TransactionListResponseKeys.TRANSACTIONS);
                transactions = new ArrayList<>(trxArray.length());
                for (int i = 0; i<trxArray.length(); i++)
                    transactions.add(new SubscriptionHolder(trxArray.getJSONObject(i)));
            } catch (Exception ignored){
                transactions =null;
            }
        return transactions;
    }

    private static class TransactionListResponseKeys{
        private static final String TRANSACTIONS = "Transactions";
        private static final String IN_PROCESS = "InProcess";
    }
}
