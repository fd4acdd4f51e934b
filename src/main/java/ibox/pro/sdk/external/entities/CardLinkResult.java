/*
 * Represents the outcome of linking a card, either parsed from a transaction-style API reply or
 * built locally from a card reader result. fromReaderResult assembles the Result/Error/LinkedCards
 * shape that the parsing constructor expects and passes it through that constructor. As a result,
 * getCode, isSuccessful and getLinkedCards behave the same way for both sources.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController;

public class CardLinkResult extends TransactionResponse {

    private ArrayList<LinkedCard2> linkedCards;

    public CardLinkResult(JSONObject json) throws JSONException {
        super(json);
    }

    /**
     * Returns null for a null input or when building the JSON fails.
     */
    public static CardLinkResult fromReaderResult(final ibox.pro.sdk.external.hardware.reader.CardReader.ReaderResult payStatusResult) {
        if (payStatusResult != null) {
            try {
                JSONObject ans = new JSONObject();
                JSONObject response = new JSONObject();
                JSONObject error = new JSONObject();
                if (payStatusResult.isApproved()) {
                    // An approved result with empty data adds no Code, so getCode on the built
                    // object returns -1 and isSuccessful is false.
                    if (org.apache.commons.lang.StringUtils.isNotEmpty(payStatusResult.getData())) {
                        // data is "<card id>;<masked PAN>"
                        String[] split = payStatusResult.getData().split(";", 2);
                        // With the limit of 2, data "17;1234****5678" gives ID "17" and PANMasked
                        // "1234****5678", and any further semicolons stay in the masked part. Data
                        // with no semicolon gives one part, so no LinkedCards array is written,
                        // but Code is still 0.
                        if (split.length == 2) {
                            JSONArray linkedCards = new JSONArray();
                            JSONObject linkedCard = new JSONObject();
                            linkedCard.put(LinkedCard2.LinkedCardKeys.ID, split[0]);
                            linkedCard.put(LinkedCard2.LinkedCardKeys.PAN_MASKED, split[1]);
                            linkedCards.put(linkedCard);
                            response.put(CardLinkResultKeys.LINKED_CARDS, linkedCards);
                        }
                        error.put("Code", 0);
                        error.put("Message", "");
                    }
                } else {
                    // A result that is not approved is reported with code 21500 and the reader's
                    // message, so isSuccessful returns false.
                    error.put("Code", 21500);
                    error.put("Message", payStatusResult.getMessage());
                }
                response.put("Error", error);
                ans.put("Result", response);
                return new CardLinkResult(ans);
            } catch (Exception ex) {
                // Stack traces print only when the controller's global flag is set. Otherwise the
                // failure is silent and the method returns null.
                if (PaymentController.printStackTraces)
                    ex.printStackTrace();
            }
        }
        return null;
    }

    public ArrayList<LinkedCard2> getLinkedCards() {
        // Parsed once and cached. A missing LinkedCards array leaves the field null, so each later
        // call tries again and returns null.
        if (linkedCards == null)
            try {
                JSONArray linkedArray = getJson().getJSONArray(CardLinkResultKeys.LINKED_CARDS);
                linkedCards = new ArrayList<>(linkedArray.length());
                for (int i = 0; i < linkedArray.length(); i++) {
                    linkedCards.add(new LinkedCard2(linkedArray.getJSONObject(i)));
                }
            } catch (Exception ignored) {
                linkedCards = null;
            }
        return linkedCards;
    }

    private static class CardLinkResultKeys {
        private static final String LINKED_CARDS = "LinkedCards";
    }
}
