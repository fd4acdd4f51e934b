/*
 * An ActionItem with a fixed Russian label about tracking by track number, built from
 * caller-supplied strings.
 */
package cards.items;

import ru.mw.cards.detail.presenter.item.ActionItem;

public class TrackingNumberItem extends ActionItem {
    public TrackingNumberItem(String categoryName, String action, String label) {
        super(null, categoryName, action, label, "Отследить по трек-номеру");
    }
}
