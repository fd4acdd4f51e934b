/*
 * Mutable list item for a linked card that also supplies analytics parameters for a tap. It is
 * filled through setters after the no-argument constructor. Its six fields drive equals and
 * hashCode, but every instance reports the same diff id, 31415, so the fields only affect
 * equality.
 */
package ru.mw.cards.list.presenter.item;

import java.util.HashMap;
import java.util.Map;

import ru.mw.R;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;
import ru.mw.utils.AppHolder;
import ru.mw.utils.ui.adapters.Diffable;

public class LinkedCardItem implements Diffable, AnalyticsParamsSource {
    Long cardId;
    String title;
    String subtitle;
    String imageUrl;
    String status;
    String buttonText;

    /**
     * Builds a fresh map on each call with four fixed entries: two labels resolved from string
     * resources through AppHolder.getApplication(), plus the constant action Click and category
     * Button. None of the card fields appear in the parameters, so every instance yields the same
     * map contents.
     */
    @Override
    public Map<TrackingParam, String> getParams() {
        Map<TrackingParam, String> params = new HashMap<>();
        params.put(TrackingParam.ACTIVITY_CLASSNAME, AppHolder.getApplication().getString(R.string.linked_cards_analytic));
        params.put(TrackingParam.EVENT_ACTION, "Click");
        params.put(TrackingParam.EVENT_CATEGORY, "Button");
        params.put(TrackingParam.EVENT_LABEL, AppHolder.getApplication().getString(R.string.analitic_delete));
        return params;
    }

    public LinkedCardItem() {

    }

    /**
     * Compares all six fields with null-safe equals, so a null field matches only another null
     * field. Because it uses getClass rather than instanceof, an instance of a subclass never
     * equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LinkedCardItem that = (LinkedCardItem) o;

        if (cardId != null ? !cardId.equals(that.cardId) : that.cardId != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)
            return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null)
            return false;
        if (status != null ? !status.equals(that.status) : that.status != null) return false;
        return buttonText != null ? buttonText.equals(that.buttonText) : that.buttonText == null;
    }

    /**
     * Hashes the same six fields in the same order as equals. It starts from cardId and folds in
     * each next field as 31 * result + hash, with 0 for null, so an item whose fields are all null
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = cardId != null ? cardId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (buttonText != null ? buttonText.hashCode() : 0);
        return result;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public Object getDiffId() {
        return 31415;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
