/*
 * Wraps description text as a list item whose diff id is always 101.
 */
package ru.mw.tokenSettings.view

import ru.mw.utils.ui.adapters.Diffable

data class TokenSettingsDescriptionData(
        val text: String
) : Diffable<Int> {

    override fun getDiffId(): Int {
        return 101
    }
}
