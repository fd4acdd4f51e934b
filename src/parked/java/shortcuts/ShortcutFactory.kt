package shortcuts

import featurefactory.BaseEventFactory
import ru.mw.featurestoggle.AccountModule
import ru.mw.utils.AppHolder

/**
 * Each call creates a new updater bound to the context from AppHolder.
 */
class ShortcutFactory : BaseEventFactory<ShortcutUpdater, AccountModule>() {

    override fun createClearing(): ShortcutUpdater {
        return ClearShortcutUpdater(AppHolder.getContext())
    }

    override fun createDynamic(): ShortcutUpdater {
        return DynamicShortcutUpdater(AppHolder.getContext())
    }

}
