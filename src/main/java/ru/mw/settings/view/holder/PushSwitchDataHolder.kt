/*
 * Binds a PushSwitchData entry, which wraps an FCMSettingsItem, to a ThreeTitlesWithSwitcher row.
 * Toggling the switch reports the item and its new state to checkedListener and refreshes the
 * switch's accessibility description.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import ru.mw.R
import ru.mw.objects.FCMSettingsItem
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class PushSwitchDataHolder(itemView: View, root: ViewGroup, private val checkedListener: (FCMSettingsItem, Boolean) -> Unit)
    : ViewHolder<PushSwitchData>(itemView, root) {

    override fun performBind(data: PushSwitchData) {
        super.performBind(data)
        (itemView as? ThreeTitlesWithSwitcher)?.apply {
            val fcmSettingsItem = data.item
            setTitle(fcmSettingsItem.description)
            // The old listener is removed before isChecked is restored, so rebinding a recycled
            // row does not fire a callback for the previously bound item.
            switcher.setOnCheckedChangeListener(null)
            // The switch shows on only when both the row and the item are enabled, so a disabled
            // row always shows off and cannot be toggled.
            switcher.isChecked = data.enabled && fcmSettingsItem.isEnabled
            switcher.isEnabled = data.enabled
            switcher.setOnCheckedChangeListener { _, isChecked ->
                checkedListener.invoke(data.item, isChecked)
                AccessibilityDescription.setDescription(switcher, isChecked.toString())
            }
            AccessibilityDescription.setDescription(itemView, data.item.description)
            AccessibilityDescription.setDescription(switcher, switcher.isChecked.toString())
        }
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT: Int = R.layout.switch_holder
    }

}
