package items

import ru.mw.utils.ui.adapters.Diffable

/**
 * A grey row shown in place of an offer while the bonus showcase loads (OffersPresenter builds
 * five, BonusShowcaseFragment binds nothing into it).
 */
class PlaceholderItem : Diffable<String> {
    override fun getDiffId(): String = "bonus_placeholder"
}
