/*
 * Holds one card's balance row: the money value, the loading state and the display strings, with
 * setters so the row can be updated as loading progresses. getParams reports a click labelled with
 * the repeat_loading_balance string. It uses the card label in the screen name and the balance
 * string as the event value.
 */
package ru.mw.cards.list.presenter.item;

import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.history.api.Money2;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.Diffable;

public class CardBalanceItem implements Diffable, AnalyticsParamsSource {

    public CardBalanceItem(String cardId, Money2 balanceInfo, BalanceStatus loadState, String balanceValue, String cardLabel) {
        this.cardId = cardId;
        this.balanceInfo = balanceInfo;
        this.loadState = loadState;
        this.balanceValue = balanceValue;
        this.cardLabel = cardLabel;
    }

    @Override
    public Map<TrackingParam, String> getParams() {
        HashMap<TrackingParam, String> eventParams = new HashMap<>();
        // A null label gives "Карта null" through string concatenation.
        eventParams.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + getCardLabel());
        eventParams.put(TrackingParam.EVENT_ACTION, "Click");
        eventParams.put(TrackingParam.EVENT_CATEGORY, "Button");
        eventParams.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.repeat_loading_balance));
        eventParams.put(TrackingParam.EVENT_VALUE, getBalanceValue().toString());
        return eventParams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only exact CardBalanceItem instances can be equal, and all
        // five fields, including the load state, must match.
        if (o == null || getClass() != o.getClass()) return false;

        CardBalanceItem that = (CardBalanceItem) o;

        if (cardId != null ? !cardId.equals(that.cardId) : that.cardId != null) return false;
        if (balanceInfo != null ? !balanceInfo.equals(that.balanceInfo) : that.balanceInfo != null)
            return false;
        if (loadState != that.loadState) return false;
        if (balanceValue != null ? !balanceValue.equals(that.balanceValue) : that.balanceValue != null)
            return false;
        return cardLabel != null ? cardLabel.equals(that.cardLabel) : that.cardLabel == null;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, each null counting as 0, which keeps hashCode
        // consistent with equals.
        int result = cardId != null ? cardId.hashCode() : 0;
        result = 31 * result + (balanceInfo != null ? balanceInfo.hashCode() : 0);
        result = 31 * result + (loadState != null ? loadState.hashCode() : 0);
        result = 31 * result + (balanceValue != null ? balanceValue.hashCode() : 0);
        result = 31 * result + (cardLabel != null ? cardLabel.hashCode() : 0);
        return result;
    }

    /**
     * Three load states; equals compares them by reference, which is exact for enum constants.
     */
    public static enum BalanceStatus {
        BALANCE_LOADED_SUCCESSFUL, BALANCE_LOADED_FAILED, BALANCE_LOADING
    }

    private Money2 balanceInfo;
    private BalanceStatus loadState;
    private String cardLabel;
    private String balanceValue;
    private String cardId;

    public Money2 getBalanceInfo() {
        return balanceInfo;
    }

    public BalanceStatus getLoadState() {
        return loadState;
    }

    public String getCardLabel() {
        return cardLabel;
    }

    public String getBalanceValue() {
        return balanceValue;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * These setters change fields used by equals and hashCode, so changing an item held in a
     * hash-based collection changes its hash.
     */
    public void setBalanceInfo(Money2 balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public void setLoadState(BalanceStatus loadState) {
        this.loadState = loadState;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public void setBalanceValue(String balanceValue) {
        this.balanceValue = balanceValue;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * Returns the item itself, so the diff id follows equals. For example, two rows for the same
     * card that differ only in load state, BALANCE_LOADING versus BALANCE_LOADED_SUCCESSFUL, have
     * unequal ids.
     */
    @Override
    public Object getDiffId() {
        return this;
    }
}
