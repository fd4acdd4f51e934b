/*
 * Binds a TitleSubtitleItem to a row with a title, a subtitle and an arrow. performBind copies
 * both texts into their views and routes a click anywhere on the row to the optional listener. It
 * also sets an accessibility description built from the two texts.
 */
package ru.mw.sbp.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.R
import ru.mw.sbp.presenter.SbpSettingsPresenter.TitleSubtitleItem
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class Me2MePullViewHolder(item: View, root: ViewGroup, val clickListener: (() -> Unit)?) :
        ViewHolder<TitleSubtitleItem>(item, root) {

    private val contentText: BodyText = item.findViewById(R.id.content)
    private val subContentText: BodyText = item.findViewById(R.id.subContent)
    val rootItem: View = item

    override fun performBind(data: TitleSubtitleItem) {
        super.performBind(data)
        contentText.text = data.title
        subContentText.text = data.subtitle
        // A listener is installed even when clickListener is null, which leaves the row clickable
        // but makes the tap do nothing.
        rootItem.setOnClickListener { clickListener?.invoke() }
        // The subtitle is appended after a space only when it is non-null and non-empty. Title "A"
        // with subtitle "B" gives "A B"; with subtitle null or "", the result is "A".
        AccessibilityDescription.setDescription(itemView, data.title + if (data.subtitle?.isNotEmpty() == true) " " + data.subtitle else "")
    }

    companion object {
        @JvmField
        val layoutRes = R.layout.title_with_subtitle_and_arrow
    }
}
