/*
 * Binds a SwitchPlaceholderData to the placeholder switch layout, where the only per-item change
 * is showing or hiding the subtitles view.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class SwitchPlaceholderHolder(itemView: View, root: ViewGroup) : ViewHolder<SwitchPlaceholderData>(itemView, root) {

    override fun performBind(data: SwitchPlaceholderData) {
        super.performBind(data)

        itemView.findViewById<View>(R.id.subtitles)?.let {
            // GONE rather than INVISIBLE, so hidden subtitles take no space in the row.
            it.visibility = if (data.showSubtitles) View.VISIBLE else View.GONE
        }

    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT = R.layout.switch_placeholder_holder
    }

}
