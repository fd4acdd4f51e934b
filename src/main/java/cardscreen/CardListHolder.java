/*
 * Wraps the loaded validation settings list, kept as given, with no copy and no null check.
 */
package cardscreen;

import java.util.List;

import ru.mw.cards.activation.model.api.ValidationSettings;

/** The card validation settings once loaded. */
public class CardListHolder {
    private final List<ValidationSettings> cards;

    public CardListHolder(List<ValidationSettings> cards) {
        this.cards = cards;
    }

    public List<ValidationSettings> getCards() {
        return cards;
    }
}
