/*
 * Maps an account to a two-letter country code by testing country checks in a fixed order and
 * falling back to "ru". It offers two mappings: a full one and a shorter one that checks only four
 * countries.
 */
package app.country

import android.accounts.Account
import ru.mw.utils.Utils

object AccountCountryCodes {

    @JvmStatic
    fun getCountryCode(account: Account?): String {
        // The first matching check wins, so for an account that passes several checks the order of
        // these branches decides the code.
        return when {
            Utils.isKazakhstanAccount(account) -> "kz"

            Utils.isBelarusAccount(account) -> "by"

            Utils.isUzbekistanAccount(account) -> "uz"

            Utils.isKyrgyzstanAccount(account) -> "ky"

            Utils.isGeorgiaAccount(account) -> "ge"

            Utils.isTransnistriaAccount(account) -> "ab"

            Utils.isAzerbaijanAccount(account) -> "az"

            Utils.isArmeniaAccount(account) -> "am"

            else -> "ru"
        }
    }

    // Shorter mapping used by the legacy provider catalog.
    @JvmStatic
    fun getLegacyCountryCode(account: Account?): String {
        return when {
            Utils.isKazakhstanAccount(account) -> "kz"

            Utils.isBelarusAccount(account) -> "by"

            Utils.isUzbekistanAccount(account) -> "uz"

            Utils.isKyrgyzstanAccount(account) -> "ky"

            else -> "ru"
        }
    }
}
