/*
 * Holds either the loaded showcase offers, keyed by alias in arrival order, or the error that
 * stopped loading. fromOffers builds it from card offers. merge overlays another state's offers
 * onto copies of the matching ones.
 */
package ru.mw.cards.showcase.model.misc;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.mw.cards.ordering.dto.CardOffers;

public class OffersState {

	private LinkedHashMap<String, ShowcaseOffer> items;
	private Throwable error;

	/**
	 * A repeated alias replaces the earlier offer but keeps the earlier position, as LinkedHashMap
	 * does on re-insertion.
	 */
	public static OffersState fromOffers(List<CardOffers> cardOffers) {
		LinkedHashMap<String, ShowcaseOffer> result = new LinkedHashMap<>();
		for (CardOffers cardOffer : cardOffers) {
			result.put(cardOffer.getAlias(), ShowcaseOffer.fromOffers(cardOffer));
		}
		return new OffersState(result);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof OffersState)) {
			return false;
		}

		OffersState that = (OffersState) o;

		// Only the items take part in equality; the error is ignored.
		return getItems() != null ? getItems().equals(that.getItems()) : that.getItems() == null;

	}

	@Override
	public int hashCode() {
		return getItems() != null ? getItems().hashCode() : 0;
	}

	/**
	 * Both states must hold items, which the presenter checks with isLoaded before calling this.
	 * Aliases present only in o are dropped. This state and its offers stay unchanged, because
	 * each match is merged into a copy.
	 */
	public OffersState merge(OffersState o) {
		OffersState result = new OffersState(getItems() != null ? new LinkedHashMap<>(getItems()) : null);
		for (Map.Entry<String, ShowcaseOffer> entry : o.getItems().entrySet()) {
			if (result.getItems().containsKey(entry.getKey())) {
				ShowcaseOffer showcaseOffer = new ShowcaseOffer(result.getItems().get(entry.getKey()));
				showcaseOffer.merge(o.getItems().get(entry.getKey()));
				result.getItems().put(entry.getKey(), showcaseOffer);
			}
		}
		return result;
	}

	/**
	 * Shares the same map rather than copying it.
	 */
	public OffersState(OffersState o) {
		this(o.getItems());
	}

	public OffersState(LinkedHashMap<String, ShowcaseOffer> items) {
		this.items = items;
	}

	public OffersState(Throwable initialError) {
		this.error = initialError;
	}

	public LinkedHashMap<String, ShowcaseOffer> getItems() {
		return items;
	}

	public Throwable getError() {
		return error;
	}

	public void clearError() {
		error = null;
	}

	public boolean isLoaded() {
		return error == null && getItems() != null;
	}
}
