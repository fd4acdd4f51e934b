/*
 * Builds a selectable card filter list whose first entry is always the all-cards item, followed by
 * entries made from the card DTOs passed to setCards. The constructor holds only the all-cards
 * entry and uses a null default id, so reset selects whichever entry matches null. An id requested
 * through setQuery before any cards arrive is kept in mPendingCheckId and applied when setCards
 * rebuilds the list. A later setCards keeps the current selection in the same way. The query
 * carries the selected id as the next transaction id.
 */
package ru.mw.history.model.filter.item.list;

import java.util.ArrayList;
import java.util.List;

import ru.mw.R;
import ru.mw.cards.list.api.dto.QvcCardEntry;
import ru.mw.cards.list.presenter.interactor.CardItemMapper;
import ru.mw.cards.list.presenter.interactor.FilterableCardList;
import ru.mw.cards.list.presenter.interactor.MasterSubtitleBuilder;
import ru.mw.cards.list.presenter.item.CardListItem;
import ru.mw.history.api.HistoryFilter;
import ru.mw.history.model.filter.item.AllCardsFilter;
import ru.mw.history.model.filter.item.CardFilter;
import ru.mw.utils.AppHolder;

public class CardFiltersList extends SelectableListReducer<CardFilter> {

    /**
     * Set by the first setCards call and never cleared afterwards.
     */
    private boolean mHasCards = false;

    /**
     * Id requested by setQuery before any cards arrived, or the current selection when cards are
     * reloaded. setCards applies it after rebuilding the list.
     */
    private String mPendingCheckId;

    /**
     * Controls whether getAnalyticId reports anything; it is off by default.
     */
    private boolean mEnabled = false;

    public CardFiltersList() {
        add(new AllCardsFilter(AppHolder.getApplication().getString(R.string.reports_filters_all_cards)));
        setDefaultSelectId(null);
        reset();
    }

    /**
     * Entries are ordered as the expiring-soon group, then the active group, then the blocked
     * group, each taken from the list after filterByAliasCategory(0).
     */
    private List<CardFilter> convertFromCardDto(List<QvcCardEntry> dto) {
        List<CardFilter> items = new ArrayList<>();

        FilterableCardList list = new FilterableCardList();
        CardItemMapper mapper = new CardItemMapper().setFormatter(new MasterSubtitleBuilder());
        list.replaceItems(dto);
        list = list.filterByAliasCategory(0);
        List<QvcCardEntry> temp = new ArrayList<>();
        temp.addAll(list.filterByStatus("STATUS_EXPIRE_SOON"));
        temp.addAll(list.filterByStatus("ACTIVE"));
        items.addAll(convertToCardFilter(new ArrayList<>(mapper.toItems(temp))));

        // The blocked group is appended only when it is non-empty.
        if (!list.filterByStatus("BLOCKED").isEmpty()) {
            list = list.filterByStatus("BLOCKED");
            items.addAll(convertToCardFilter(new ArrayList<>(mapper.toItems(list))));
        }
        return items;
    }

    private List<CardFilter> convertToCardFilter(List<CardListItem> dto) {
        ArrayList<CardFilter> result = new ArrayList<>();
        for (CardListItem cardListItem : dto) {
            result.add(new CardFilter(cardListItem));
        }
        return result;
    }

    @Override
    public String getAnalyticId() {
        // Returns an empty string while disabled. When enabled, a null selected id yields the
        // fixed label; otherwise the selected card's display name is returned, but only once cards
        // have arrived.
        if (mEnabled) {
            if (getSelectedItemId() == null) {
                return "\u0412\u0441\u0435 \u043a\u0430\u0440\u0442\u044b";
            } else if (getHasCards()) {
                return getSelectedItem().getCardTextAndImage().getDisplayName();
            }

        }

        return "";
    }

    /**
     * Rebuilds the list from scratch. If cards were already loaded, the current selection id is
     * saved first so it can be restored on the new list. On the first call, mPendingCheckId may
     * still hold an id from setQuery.
     */
    public void setCards(List<QvcCardEntry> cards) {
        if (getHasCards()) {
            mPendingCheckId = getSelectedItemId();
        }
        mHasCards = true;
        clear();
        add(new AllCardsFilter(AppHolder.getApplication().getString(R.string.reports_filters_all_cards)));
        addAll(convertFromCardDto(cards));
        // If the saved id matches no new entry, select falls back to reset.
        select(mPendingCheckId);
    }

    @Override
    public HistoryFilter getQuery() {
        // The selected filter id travels in the filter's next-transaction-id field.
        return new HistoryFilter().withNextTxnId(getSelectedItemId());
    }

    @Override
    public void setQuery(HistoryFilter query) {
        // Before cards arrive the list holds only the all-cards entry, so the requested id is also
        // stored for setCards to apply later.
        select(query.getNextTxnId());
        if (!getHasCards()) {
            mPendingCheckId = query.getNextTxnId();
        }
    }

    public boolean getHasCards() {
        return mHasCards;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

}
