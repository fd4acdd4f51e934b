/*
 * Base for shortcut updaters. Subclasses define updateShortcuts, while removeAllShortcuts clears
 * dynamic shortcuts through the stored context on API 25 and later, and does nothing when the
 * service is unavailable.
 */
package shortcuts

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.ContextCompat

abstract class ShortcutUpdater(private val context: Context) {

    abstract fun updateShortcuts()

    fun removeAllShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
            if (shortcutManager != null) {
                shortcutManager.removeAllDynamicShortcuts()
            }
        }
    }
}
