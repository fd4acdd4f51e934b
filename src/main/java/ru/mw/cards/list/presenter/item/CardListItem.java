/*
 * Display model for one card row, filled by CardItemMapper through its setters or built directly
 * with the six-argument constructor. It keeps both the derived status and the raw statusCode, plus
 * the source card entry. It supplies analytics parameters with the alias as the label and the raw
 * code as the value. Its diff id is the card id, while equals compares every field.
 */
package ru.mw.cards.list.presenter.item;

import android.text.SpannableString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.cards.list.api.dto.CardImage2;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.Diffable;

public class CardListItem implements Diffable, AnalyticsParamsSource {
    private String displayName;
    private SpannableString titleText;
    private List<CardImage2> images;
    private String alias;
    private Long cardId;
    private Long cardIdForHistory;
    /**
     * Display status such as STATUS_EXPIRE_SOON, as derived by FilterableCardList.getCardStatus in
     * CardItemMapper.
     */
    private String status;
    /**
     * Raw status string from the card entry, also sent as the analytics event value.
     */
    private String statusCode;
    private QvcCardEntry card;

    public CardListItem() {
    }

    /**
     * Wraps the plain title in a SpannableString with no spans; statusCode, cardIdForHistory and
     * card stay null.
     */
    public CardListItem(String displayName, String titleText, List<CardImage2> images, Long cardId, String status, String alias) {
        this.displayName = displayName;
        this.titleText = SpannableString.valueOf(titleText);
        this.images = images;
        this.cardId = cardId;
        this.status = status;
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public QvcCardEntry getCard() {
        return card;
    }

    public Long getCardIdForHistory() {
        return cardIdForHistory;
    }

    public List<CardImage2> getImages() {
        return images;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public SpannableString getTitleText() {
        return titleText;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Two items with the same card id share a diff id even if other fields differ; equals compares
     * all nine fields.
     */
    @Override
    public Object getDiffId() {
        return getCardId();
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCard(QvcCardEntry card) {
        this.card = card;
    }

    /**
     * Some setters return this for chaining, but setAlias, setCard and setTitleText return
     * nothing, so a chain must end before them.
     */
    public CardListItem setCardIdForHistory(Long cardIdForHistory) {
        this.cardIdForHistory = cardIdForHistory;
        return this;
    }

    public CardListItem setImages(List<CardImage2> images) {
        this.images = images;
        return this;
    }

    public CardListItem setCardId(Long cardId) {
        this.cardId = cardId;
        return this;
    }

    public CardListItem setStatus(String status) {
        this.status = status;
        return this;
    }

    public CardListItem setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public void setTitleText(SpannableString titleText) {
        this.titleText = titleText;
    }

    public CardListItem setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardListItem that = (CardListItem) o;
        // Includes the whole card entry and titleText, so equality also depends on how those
        // classes define equals.
        return Objects.equals(cardId, that.cardId)
                && Objects.equals(cardIdForHistory, that.cardIdForHistory)
                && Objects.equals(status, that.status)
                && Objects.equals(displayName, that.displayName)
                && Objects.equals(titleText, that.titleText)
                && Objects.equals(images, that.images)
                && Objects.equals(alias, that.alias)
                && Objects.equals(statusCode, that.statusCode)
                && Objects.equals(card, that.card);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields in the same order as equals.
        return Objects.hash(cardId, cardIdForHistory, status, displayName, titleText, images, alias, statusCode, card);
    }

    @Override
    public Map<TrackingParam, String> getParams() {
        HashMap<TrackingParam, String> map = new HashMap<>();
        map.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.analytics_title_cards));
        map.put(TrackingParam.EVENT_ACTION, "Click");
        map.put(TrackingParam.EVENT_CATEGORY, "Button");
        // A null statusCode or alias is stored as a null map value, for example from the
        // six-argument constructor, which leaves statusCode unset.
        map.put(TrackingParam.EVENT_VALUE, statusCode);
        map.put(TrackingParam.EVENT_LABEL, getAlias());
        return map;
    }
}
