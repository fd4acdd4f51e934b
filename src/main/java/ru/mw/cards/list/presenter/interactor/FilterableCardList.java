/*
 * A card list that can classify each entry and produce filtered copies of itself. getCardStatus
 * turns the raw status, plus the expiry date for active cards, into one of the display status
 * constants. getAliasCategory maps the alias to a numeric category. The filter methods walk this
 * list, keep cards whose classification matches an argument, and return a new list, leaving this
 * one untouched.
 */
package ru.mw.cards.list.presenter.interactor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.mw.cards.list.api.dto.QvcCardEntry;

public class FilterableCardList extends ArrayList<QvcCardEntry> {

    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_SENDED = "SENDED";

    // Активная карта, срок действия которой истекает не позже чем через EXPIRY_WARNING_DAYS дней
    public static final String STATUS_EXPIRE_SOON = "STATUS_EXPIRE_SOON";

    public static final String STATUS_BLOCKED = "BLOCKED";

    public static final String STATUS_SENDED_TO_BANK = "SENDED_TO_BANK";

    /**
     * Marker annotations for the filter parameters; source retention means they are dropped at
     * compile time and check nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusFilter {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AliasFilter {
    }

    public static final int CATEGORY_OTHER = 0;
    public static final int CATEGORY_QVM = 1;
    public static final int CATEGORY_MFO = 2;

    // Порог в днях до истечения срока действия карты для статуса STATUS_EXPIRE_SOON
    public static final int EXPIRY_WARNING_DAYS = 35;

    // выделенные алиасы
    private static final String QVM_ALIAS = "qvm";
    private static final String MFO_ALIAS = "mfo";

    /**
     * Checks run in order: ACTIVE first, where a card whose expiry is at most 35 days away becomes
     * STATUS_EXPIRE_SOON (35 days left gives expire-soon, 36 gives ACTIVE); then BLOCKED; then any
     * status containing SENDED, so SENDED_TO_BANK also maps to STATUS_SENDED; anything else falls
     * back to ACTIVE.
     */
    public static String getCardStatus(QvcCardEntry card) {
        if (STATUS_ACTIVE.equals(card.getQvx().getStatus())) {
            if (card.getQvx() != null && card.getQvx().getCardExpire() != null
                    && CardListHelper.daysUntilExpiry(new org.joda.time.DateTime(), card.getQvx().getCardExpire()) <= EXPIRY_WARNING_DAYS) {
                return STATUS_EXPIRE_SOON;
            }

            return STATUS_ACTIVE;
        } else if (STATUS_BLOCKED.equals(card.getQvx().getStatus())) {
            return STATUS_BLOCKED;
        } else if (card.getQvx().getStatus().contains(STATUS_SENDED)) {
            return STATUS_SENDED;
        }
        return STATUS_ACTIVE;
    }

    /**
     * Matching ignores case, so "QVM" or "Qvm" gives CATEGORY_QVM, while a null or any other alias
     * gives CATEGORY_OTHER.
     */
    public static int getAliasCategory(QvcCardEntry card) {
        String alias = card.getInfo().getAlias();
        if (alias != null) {
            alias = alias.toLowerCase();
            if (alias.equals(QVM_ALIAS)) {
                return CATEGORY_QVM;
            } else if (alias.equals(MFO_ALIAS)) {
                return CATEGORY_MFO;
            }
        }
        return CATEGORY_OTHER;
    }

    /**
     * List order is kept. A card is added once per matching argument, so passing the same status
     * twice repeats matching cards, and passing no arguments yields an empty list.
     */
    public FilterableCardList filterByStatus(@StatusFilter String... statuses) {
        FilterableCardList filteredList = new FilterableCardList();
        List<QvcCardEntry> filtered = new ArrayList<>();
        for (QvcCardEntry card : this) {
            for (String status : statuses) {
                if (status.equals(getCardStatus(card))) {
                    filtered.add(card);
                }
            }
        }
        filteredList.replaceItems(filtered);
        return filteredList;
    }

    /**
     * Works like filterByStatus but compares categories; the boxed Integer argument is compared by
     * value with the int category.
     */
    public FilterableCardList filterByAliasCategory(@AliasFilter Integer... aliases) {
        FilterableCardList filteredList = new FilterableCardList();
        List<QvcCardEntry> filtered = new ArrayList<>();
        for (QvcCardEntry card : this) {
            for (Integer category : aliases) {
                if (category.equals(getAliasCategory(card))) {
                    filtered.add(card);
                }
            }
        }
        filteredList.replaceItems(filtered);
        return filteredList;
    }

    /**
     * A null argument simply leaves the list empty.
     */
    public void replaceItems(List<QvcCardEntry> cards) {
        clear();
        if (cards != null) {
            addAll(cards);
        }
    }
}
