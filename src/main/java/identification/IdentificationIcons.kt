package identification

import io.reactivex.functions.Function
import profile.dto.IdentificationItem
import profile.dto.IdentificationLevels

/**
 * Icons of the identification levels (the profile's "Identification" row), from the same static
 * set the identification showcase shows: "ui" for simple/verified, "pi" for full, "anonymous";
 * the "_alt" icons stand for a level limited by an expired passport.
 */
object IdentificationIcons {

    private const val ICONS = "https://static.wallet.example/mobile/identification/android/icons/v1/"

    /** The PNG of an icon base, e.g. ".../icons/v1/anonymous" gives ".../icons/v1/anonymous.png". */
    @JvmStatic
    fun iconUrl(base: String): String = "$base.png"

    /**
     * Maps the person's identifications to the icon of the wallet's own (QIWI) one, or of the
     * first one when the wallet has none. The list must not be empty.
     */
    @JvmStatic
    fun statusIconMapper(): Function<List<IdentificationItem>, String> = Function { list ->
        val item = list.firstOrNull { it.bankAlias == QIWI_ALIAS } ?: list.first()
        val limited = item.expired == true
        iconUrl(
            ICONS + when (item.level) {
                IdentificationLevels.SIMPLE, IdentificationLevels.VERIFIED -> if (limited) "ui_alt" else "ui"
                IdentificationLevels.FULL -> if (limited) "pi_alt" else "pi"
                else -> "anonymous"
            }
        )
    }

    private const val QIWI_ALIAS = "QIWI"
}
