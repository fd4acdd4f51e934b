/*
 * An ActionItem for card activation with a fixed deep link and a fixed Russian button label.
 */
package cards.items;

import ru.mw.cards.detail.presenter.item.ActionItem;

public class CardActivationItem extends ActionItem {
    public CardActivationItem(String categoryName, String screenName) {
        super(null, "walletapp://cards/activation", categoryName, screenName, "Активировать");
    }
}
