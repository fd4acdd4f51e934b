/*
 * Feature-toggle factory for shortcuts: the default gives ClearShortcutUpdater, the
 * ShortcutsV2TestFlag path gives DynamicShortcutUpdater, and the flag's contents go unused.
 */
package shortcuts

import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.featurestoggle.ShortcutsV2TestFlag
import ru.mw.utils.AppHolder

class ShortcutFactory : FeatureFactory<ShortcutUpdater, ShortcutsV2TestFlag>() {

    override fun createDefault(): ShortcutUpdater {
        return ClearShortcutUpdater(AppHolder.getContext())
    }

    override fun createFeature(flag: ShortcutsV2TestFlag): ShortcutUpdater {
        return DynamicShortcutUpdater(AppHolder.getContext())
    }

}
