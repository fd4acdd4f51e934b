/*
 * Models one linked payment card read from a JSON object, with getters for identifier, alias,
 * masked number, balance, state, status and deletion flag. The BIN, masked PAN and PAN ending
 * getters first look for a nested Card object. When it parses, they delegate to
 * SubscriptionHolder.CardInfo; otherwise they read flat keys from this object. Each getter maps
 * missing or malformed data to a fallback value instead of throwing.
 */
package ibox.pro.sdk.external.entities;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkedCard2 extends JsonEntity {
    private SubscriptionHolder.CardInfo card;

    public LinkedCard2(JSONObject json){
        super(json);
    }

    /**
     * Re-parses the nested Card object on every call and overwrites the card field. Returns null
     * when Card is missing or not an object.
     */
    private SubscriptionHolder.CardInfo getCardData() {
        try {
            card = new SubscriptionHolder.CardInfo(getJson().getJSONObject("Card"));
        } catch (Exception ignored){
            card = null;
        }
        return card;
    }

    /**
     * An alias that is missing, JSON null or only whitespace is replaced by "**** " plus the PAN
     * ending, for example "**** 5678". If no ending is known, the result is just "**** ".
     */
    public String getAlias(){
        try {
            if (getJson().has(LinkedCardKeys.ALIAS) && !getJson().isNull(LinkedCardKeys.ALIAS) && getJson().getString(LinkedCardKeys.ALIAS).trim().length() != 0)
                return getJson().getString(LinkedCardKeys.ALIAS);
            else
                return "**** " + getPanEnding();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getBin(){
        if (getCardData() == null) {
            String result = "";
            try {
                if (getJson().has(LinkedCardKeys.BIN) && !getJson().isNull(LinkedCardKeys.BIN))
                    result = getJson().getString(LinkedCardKeys.BIN);
            } catch (Exception ignored){}
            return result;
        } else {
            return getCardData().getBin();
        }
    }

    /**
     * Returns 0 when Balance is missing or not numeric.
     */
    public double getBalance(){
        try {
            return getJson().getDouble(LinkedCardKeys.BALANCE);
        } catch (Exception ignored){
            return 0;
        }
    }

    /**
     * State is used as an index into CardState, where 0 is DISABLED and 1 is ENABLED. A missing
     * key or an out-of-range value such as 2 yields DISABLED.
     */
    public CardState getState(){
        try {
            return CardState.values()[getJson().getInt(LinkedCardKeys.STATE)];
        } catch (Exception ignored){
            return CardState.DISABLED;
        }
    }

    public String getPanMasked(){
        if (getCardData() == null) {
            String result = "";
            try {
                if (getJson().has(LinkedCardKeys.PAN_MASKED) && !getJson().isNull(LinkedCardKeys.PAN_MASKED))
                    result = getJson().getString(LinkedCardKeys.PAN_MASKED);
            } catch (Exception ignored){}
            return result;
        } else {
            return getCardData().getPanMasked();
        }
    }

    public String getPanEnding(){
        if (getCardData() == null) {
            try {
                if (getJson().has(LinkedCardKeys.PAN_ENDING) && !getJson().isNull(LinkedCardKeys.PAN_ENDING))
                    return getJson().getString(LinkedCardKeys.PAN_ENDING);
            } catch (JSONException ignored) {}
            return "";
        } else {
            return getCardData().getPanEnding();
        }
    }

    /**
     * Returns 0 when ID is missing or not an int. CardLinkResult.fromReaderResult stores ID as a
     * string, which org.json's getInt still converts when it holds only digits.
     */
    public int getId(){
        try {
            return getJson().getInt(LinkedCardKeys.ID);
        } catch (JSONException e) {
            return 0;
        }
    }

    public CardStatus2 getStatus(){
        try {
            // Returns null when Status is missing or its code matches no constant, for example 4.
            return CardStatus2.fromCode(getJson().getInt(LinkedCardKeys.STATUS));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Returns false when Deleted is missing or not a boolean.
     */
    public boolean isDeleted(){
        try {
            return getJson().getBoolean(LinkedCardKeys.DELETED);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The codes are not contiguous (1, 2, 3 and 10), so fromCode searches by value instead of
     * indexing values().
     */
    public enum CardStatus2 {
        CREATED(1),
        VERIFYING(2),
        VERIFIED(3),
        FAILED_TO_VERIFY(10);

        int code;

        CardStatus2(int code) {
            this.code = code;
        }

        public static CardStatus2 fromCode(int code) {
            for (CardStatus2 status : CardStatus2.values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }

    public enum CardState {
        DISABLED, ENABLED
    }

    /**
     * Package-visible because CardLinkResult uses ID and PANMasked when it builds a card locally.
     */
    static class LinkedCardKeys {
        static final String ID = "ID";
        static final String PAN_MASKED = "PANMasked";
        private static final String ALIAS = "Alias";
        private static final String PAN_ENDING = "PANEnding";
        private static final String BALANCE = "Balance";
        private static final String STATE = "State";
        private static final String BIN = "BIN";
        private static final String STATUS = "Status";
        private static final String DELETED = "Deleted";
    }
}
