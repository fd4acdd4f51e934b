package app.replenish.model

import ru.mw.utils.ui.adapters.Diffable

/**
 * Single fixed entry; every instance reports the same diff id.
 */
class ReplenishStaticItem : Diffable<Long> {
    // Constant id: this item's content never changes
    override fun getDiffId(): Long {
        return 14888841
    }
}
