package melrivio

import android.content.Context
import android.content.SharedPreferences

/**
 * Хранит флаг показа бейджа в отдельном файле SharedPreferences под ключом [key]
 * и кэширует его значение в памяти.
 */
open class SharedPrefsMelriVioStore(
    context: Context,
    private val key: String
) : MelriVioStore {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Read once at construction; later writes to this key by other instances are not seen.
     */
    private var shown: Boolean = prefs.getBoolean(key, false)

    override fun shouldShow(): Boolean = !shown

    override fun markShown() {
        // apply() saves asynchronously; the cached flag below updates at once.
        prefs.edit().putBoolean(key, true).apply()
        shown = true
    }

    companion object {
        private const val PREFS_NAME = "nav_bar_once_show_badge_pref"
    }
}
