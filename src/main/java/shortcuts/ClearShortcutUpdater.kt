/*
 * Shortcut updater that, on API 25 (N_MR1) and later, removes all dynamic launcher shortcuts
 * instead of publishing any; on older devices it does nothing.
 */
package shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.ContextCompat
import ru.mw.utils.AppHolder

class ClearShortcutUpdater(context: Context) : ShortcutUpdater(context) {
    override fun updateShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // The application context from AppHolder is used here, not the context given to the
            // constructor.
            val shortcutManager =
                ContextCompat.getSystemService(
                    AppHolder.getContext(),
                    ShortcutManager::class.java
                )
            if (shortcutManager != null) {
                shortcutManager.removeAllDynamicShortcuts()
            }
        }
    }
}
