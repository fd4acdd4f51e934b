/*
 * Reads an integer under "ID" and a nested CardInfo under "Card" from the wrapped JSON when asked,
 * turning any failure into a default instead of throwing.
 */
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.entities.SubscriptionHolder.CardInfo;
import org.json.JSONObject;

public class CardLink extends JsonEntity {

    private static final long serialVersion = 8124687493877980744L;

    private static class CardLinkKeys {
        private static final String id = "ID";
        private static final String card = "Card";
    }

    public CardLink(JSONObject json) {
        super(json);
    }

    public int getId() {
        try {
            // A missing key or a non-numeric value gives 0.
            return getJson().getInt(CardLinkKeys.id);
        } catch (Exception e) {
            return 0;
        }
    }

    public CardInfo getCard() {
        try {
            // An absent key, a JSON null or a failing CardInfo build all give null.
            if (getJson().has(CardLinkKeys.card) && !getJson().isNull(CardLinkKeys.card))
                return new CardInfo(getJson().getJSONObject(CardLinkKeys.card));
        } catch (Exception e) {}
        return null;
    }
}
