/*
 * Publishes the launcher's dynamic shortcuts on API 25 and later. Three fixed actions, favourites,
 * replenish and pay, open deep-link intents, and a share-nickname shortcut is added when the
 * profile reports a usable nickname. The nickname is fetched on the IO scheduler with a two-second
 * timeout. Success and failure both replace the whole dynamic shortcut set, so on each update the
 * fourth shortcut either appears or disappears. The profile model is built once, at construction,
 * from the application's account scope holder.
 */
package shortcuts

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.R
import ru.mw.utils.AppHolder

class DynamicShortcutUpdater(context: Context) : ShortcutUpdater(context) {

    private val context = context
    private val profile = AppHolder.getApplication()
        .accountScopeHolder
        .profileBuilder()
        .build()
        .profileModel

    @SuppressLint("CheckResult")
    override fun updateShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
            profile.getNickname()
                .subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.SECONDS)
                .subscribe({
                    if (shortcutManager != null) {
                        val shortcuts = buildAllShortcuts()
                        val nickname = it.nickname
                        // Both a non-blank nickname and canUse == true are required; a null canUse
                        // counts as false, leaving only the three fixed shortcuts.
                        if (!nickname.isNullOrBlank() && it.canUse == true)
                            shortcuts.add(buildNicknameShortcut(nickname))
                        // Assigning dynamicShortcuts replaces the whole set, so a nickname
                        // shortcut published earlier is dropped when this update leaves it out.
                        shortcutManager.dynamicShortcuts = shortcuts
                    }
                }, {
                    // in case of error place shortcut without nickname
                    if (shortcutManager != null) {
                        // A timeout after two seconds also lands here, so a slow profile gives the
                        // three fixed shortcuts.
                        shortcutManager.dynamicShortcuts = buildAllShortcuts()
                    }
                })
        }
    }

    /**
     * Returns a mutable list so the nickname shortcut can be appended; ranks 1 to 3 set the order
     * of the fixed actions.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildAllShortcuts(): MutableList<ShortcutInfo> =
        mutableListOf(buildFavouritesShortcut(), buildReplenishShortcut(), buildCatalogShortcut())

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildFavouritesShortcut(): ShortcutInfo {
        // Each fixed shortcut opens a deep link that carries the query parameter type=quickaction.
        return ShortcutInfo.Builder(context, FAVOURITES_ID)
            .setShortLabel("Избранное")
            .setIcon(Icon.createWithResource(context, R.drawable.shortcut_fav))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wallet://payment/favorite.action")
                .buildUpon()
                .appendQueryParameter("type", "quickaction")
                .build()))
            .setRank(1)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildReplenishShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(context, REPLENISHMENT_ID)
            .setShortLabel("Пополнить")
            .setIcon(Icon.createWithResource(context, R.drawable.shortcut_replenish))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wallet://replenish.action")
                .buildUpon()
                .appendQueryParameter("type", "quickaction")
                .build()))
            .setRank(2)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildCatalogShortcut(): ShortcutInfo {
        return ShortcutInfo.Builder(context, CATALOG_ID)
            .setShortLabel("Оплатить")
            .setLongLabel("Платежи и переводы")
            .setIcon(Icon.createWithResource(context, R.drawable.shortcut_pay))
            .setIntent(Intent(Intent.ACTION_VIEW, Uri.parse("wallet://payments_and_transfers/")
                .buildUpon()
                .appendQueryParameter("type", "quickaction")
                .build()))
            .setRank(3)
            .build()
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun buildNicknameShortcut(nickname: String): ShortcutInfo {
        // Builds a plain-text share intent whose text is a fixed greeting followed by a profile
        // link ending in the nickname.
        val prefix = "Привет! Мой WALLET Кошелек легко пополнить по этой ссылке "
        val content = "https://wallet.example/n/$nickname"
        val message = prefix + content
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, message)

        return ShortcutInfo.Builder(context, NICKNAME_ID)
            .setShortLabel("Отправить ник")
            .setLongLabel("Поделиться никнеймом")
            .setIcon(Icon.createWithResource(context, R.drawable.shortcut_share))
            .setIntent(intent)
            .setRank(4)
            .build()
    }

    /**
     * The ShortcutManager identifies shortcuts by these IDs, so a later update with the same ID
     * refers to the same shortcut.
     */
    companion object {
        const val FAVOURITES_ID = "favourites"
        const val REPLENISHMENT_ID = "replenishment"
        const val CATALOG_ID = "catalog"
        const val NICKNAME_ID = "nickname"
    }

}
