/*
 * Describes an action button on the cards screen, optionally tied to a card by alias, id and
 * label, and supplies the analytics parameters for a press. getParams first fills the common click
 * parameters. A switch on the action then sets the event label and, for card-bound actions,
 * replaces the screen name with one built from the card alias. equals and hashCode compare the
 * same five fields, while getDiffId is a constant.
 */
package ru.mw.cards.list.presenter.item;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.Diffable;

public class CardActionItem implements Diffable, AnalyticsParamsSource {

    /**
     * Actions with no case in getParams (SHARE_WEBMASTER_REF_LINK, BIND_VISA_ALIAS,
     * UNBIND_VISA_ALIAS) produce a map with no EVENT_LABEL.
     */
    public enum CardAction {
        ORDER_CARD, ACTIVATE_CARD, PIN_NEW_REQUEST, BLOCK_CARD, ADD_LINKED_CARD, SHOW_HISTORY,
        ORDER_WEBMASTER_CARD, SHARE_WEBMASTER_REF_LINK, CHANGE_NAME, GET_STATEMENT,
        UNBLOCK, BIND_VISA_ALIAS, UNBIND_VISA_ALIAS, BIND_MIR_PAY, UNBIND_MIR_PAY, MIR_PAY_UNKNOWN_STATUS
    }

    /**
     * Delegates action and alias to the two-argument constructor, then sets the fields that one
     * leaves at their defaults: a null id and label and a false name flag.
     */
    public CardActionItem(CardAction action, String cardAlias, Long cardId, String label, boolean cardNameChanged) {
        this(action, cardAlias);

        this.cardId = cardId;
        this.label = label;
        this.cardNameChanged = cardNameChanged;
    }

    /**
     * Reported as TrackingParam.CM only for CHANGE_NAME, as "true" or "false".
     */
    boolean cardNameChanged = false;
    CardAction action;
    String cardAlias;
    Long cardId;
    String label;

    @Override
    public HashMap<TrackingParam, String> getParams() {
        HashMap<TrackingParam, String> map = new HashMap<>();
        // These are the defaults for every action. HashMap.put replaces a key's value, so cases
        // below that put ACTIVITY_CLASSNAME again override this screen title.
        map.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.analytics_title_cards));
        map.put(TrackingParam.EVENT_ACTION, "Click");
        map.put(TrackingParam.EVENT_CATEGORY, "Button");
        map.put(TrackingParam.EVENT_VALUE, "");
        // Card-bound cases name the screen "Карта " plus the alias, or "Карта _" when the alias is
        // null or empty, since TextUtils.isEmpty treats both alike.
        switch (getAction()) {
            case ORDER_CARD:
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.order_qiwi_card));
                break;
            case ACTIVATE_CARD:
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.activate_qiwi_card));
                break;
            case PIN_NEW_REQUEST:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, "Получить новый PIN-код");
                break;
            case BLOCK_CARD:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.qvpCloseCard));
                break;
            case UNBLOCK:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, "Разблокировать");
                break;
            case ADD_LINKED_CARD:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.linked_cards_analytic));
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.add_linked_card_text));
                break;
            case SHOW_HISTORY:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.show_history_cards));
                break;
            case ORDER_WEBMASTER_CARD:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Заказать карту Acme Plus");
                map.put(TrackingParam.EVENT_LABEL, "Acme Plus");
                break;
            case CHANGE_NAME:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, "Переименовать карту");
                map.put(TrackingParam.CM, String.valueOf(cardNameChanged));
                break;
            case GET_STATEMENT:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.ic_card_get_statement));
                break;
            // Both Mir Pay states share the bind label, so an unknown status is reported as a bind
            // click.
            case BIND_MIR_PAY:
            case MIR_PAY_UNKNOWN_STATUS:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.ic_mir_pay_bind_detail_item_name));
                break;
            case UNBIND_MIR_PAY:
                map.put(TrackingParam.ACTIVITY_CLASSNAME, "Карта " + (!TextUtils.isEmpty(cardAlias)
                        ? cardAlias
                        : "_")
                );
                map.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.ic_mir_pay_unbind_detail_item_name));
                break;
        }
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so a subclass instance can equal a base
        // instance when the five fields match.
        if (!(o instanceof CardActionItem)) return false;

        CardActionItem that = (CardActionItem) o;
        if (isCardNameChanged() != that.isCardNameChanged()) return false;
        if (getAction() != that.getAction()) return false;
        if (getCardAlias() != null ? !getCardAlias().equals(that.getCardAlias()) : that.getCardAlias() != null)
            return false;
        if (getCardId() != null ? !getCardId().equals(that.getCardId()) : that.getCardId() != null)
            return false;
        return getLabel() != null ? getLabel().equals(that.getLabel()) : that.getLabel() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier, so equal items hash
        // alike; null fields count as 0 and the name flag counts as 1 or 0.
        int result = getAction() != null ? getAction().hashCode() : 0;
        result = 31 * result + (getCardAlias() != null ? getCardAlias().hashCode() : 0);
        result = 31 * result + (getCardId() != null ? getCardId().hashCode() : 0);
        result = 31 * result + (getLabel() != null ? getLabel().hashCode() : 0);
        result = 31 * result + (isCardNameChanged() ? 1 : 0);
        return result;
    }

    /**
     * cardAlias may be null; getParams then falls back to "_" in the screen name.
     */
    public CardActionItem(CardAction action, @Nullable String cardAlias) {
        this.action = action;
        this.cardAlias = cardAlias;
    }

    public CardAction getAction() {
        return action;
    }

    public String getCardAlias() {
        return cardAlias;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCardNameChanged() {
        return cardNameChanged;
    }

    /**
     * Every action item reports the same id, 60, whatever its action or card.
     */
    @Override
    public Object getDiffId() {
        return 60;
    }
}
