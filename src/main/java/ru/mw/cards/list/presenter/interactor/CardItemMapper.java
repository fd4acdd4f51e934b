/*
 * Turns card entries from the API into list items for display. toItems maps each entry through
 * toItem, which copies ids, images and alias, derives the display status through
 * FilterableCardList.getCardStatus, picks a display name and builds the styled title. The title
 * builder is held as state and is created lazily on first use. A custom builder therefore has to
 * be passed to setFormatter before the first title is built if every item should use it.
 */
package ru.mw.cards.list.presenter.interactor;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;

import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.presenter.item.CardListItem;
import ru.mw.utils.Utils;

public class CardItemMapper {

    private BaseSubtitleBuilder formatter;

    public List<CardListItem> toItems(List<QvcCardEntry> cards) {
        List<CardListItem> result = new ArrayList<>();
        for (QvcCardEntry card : cards) {
            result.add(toItem(card));
        }
        return result;
    }

    public CardListItem toItem(QvcCardEntry card) {
        CardListItem item = new CardListItem();
        item.setCardId(card.getQvx().getId());
        // The status is derived, so an ACTIVE card expiring within 35 days becomes
        // STATUS_EXPIRE_SOON, while statusCode keeps the raw server value.
        item.setStatus(FilterableCardList.getCardStatus(card));
        item.setStatusCode(card.getQvx().getStatus());
        item.setDisplayName(buildDisplayName(card));
        item.setImages(card.getInfo().getDetails().getImagesMin());
        item.setTitleText(buildStyledTitle(card));
        item.setAlias(card.getInfo().getAlias());
        item.setCardIdForHistory(card.getQvx().getCardIdForHistory());
        item.setCard(card);
        return item;
    }

    public SpannableString buildStyledTitle(QvcCardEntry card) {
        // If setFormatter(null) was called, the next call falls back to a new
        // DefaultSubtitleBuilder.
        if (formatter == null) {
            formatter = new DefaultSubtitleBuilder();
        }
        return formatter.buildSubtitle(card);
    }

    public String buildDisplayName(QvcCardEntry card) {
        // The card alias is passed first and the info name second, so the alias takes precedence.
        return Utils.firstNonNull(
                card.getQvx().getCardAlias(),
                card.getInfo().getName()
        );
    }

    public CardItemMapper setFormatter(BaseSubtitleBuilder formatter) {
        this.formatter = formatter;
        return this;
    }
}
