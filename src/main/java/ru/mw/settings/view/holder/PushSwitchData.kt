/*
 * Push-setting switch row; its data-class hash, used as the diff id, combines the item's hash with
 * the enabled flag, so toggling changes the id.
 */
package ru.mw.settings.view.holder

import ru.mw.objects.FCMSettingsItem
import ru.mw.utils.ui.adapters.Diffable

data class PushSwitchData(
        val item: FCMSettingsItem,
        val enabled: Boolean) : Diffable<Int> {

    override fun getDiffId(): Int {
        return this.hashCode()
    }
}
