package shortcuts

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.AccountModule
import ru.mw.utils.AppHolder

/**
 * Each call creates a new updater bound to the context from AppHolder.
 */
class ShortcutFactory : FeatureFactory<ShortcutUpdater, AccountModule>() {

    override fun createDefault(): ShortcutUpdater {
        return ClearShortcutUpdater(AppHolder.getContext())
    }

    override fun createFeature(flag: AccountModule): ShortcutUpdater {
        return DynamicShortcutUpdater(AppHolder.getContext())
    }

}
