/*
 * Reads the LinkedCards array from an API reply's Result into LinkedCard2 models, parsing once and
 * caching the list.
 */
package ibox.pro.sdk.external.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkedCardsResponse extends ApiResponse {
    private ArrayList<LinkedCard2> linkedCards;

    public LinkedCardsResponse(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
    }

    public ArrayList<LinkedCard2> getLinkedCards() {
        // When LinkedCards is absent or an element is not an object, the method returns null and
        // caches nothing, so the next call parses again. An empty array gives an empty list, which
        // stays cached.
        if (linkedCards == null)
            try {
                JSONArray linkedCardsJson = getJson().getJSONArray(LinkedCardsResponseKeys.LINKED_CARDS);
                linkedCards = new ArrayList<>(linkedCardsJson.length());
                for (int i = 0; i < linkedCardsJson.length(); i++) {
                    linkedCards.add(new LinkedCard2(linkedCardsJson.getJSONObject(i)));
                }
            } catch (Exception ignore) {
                linkedCards = null;
            }
        return linkedCards;
    }


    private static class LinkedCardsResponseKeys{
        private static final String LINKED_CARDS = "LinkedCards";
    }
}
