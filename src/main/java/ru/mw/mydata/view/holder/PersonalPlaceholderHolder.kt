/*
 * Holds a placeholder row that has no binding logic; LAYOUT_RES publishes its layout as a static
 * field so Java code can register the holder.
 */
package ru.mw.mydata.view.holder

import android.view.View
import android.view.ViewGroup
import personaldata.PlaceholderItem
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class PersonalPlaceholderHolder(itemView: View?, root: ViewGroup?) : ViewHolder<PlaceholderItem>(itemView, root) {
    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.personal_data_placeholder
    }
}
