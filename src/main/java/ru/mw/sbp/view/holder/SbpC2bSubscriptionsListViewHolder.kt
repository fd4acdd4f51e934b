/*
 * Binds a LoadingTitleItem to a row built from title_subtitle_content_arrow. performBind writes
 * the title into the content view and the subtitle into subtitleContainer. It also sends clicks on
 * the whole row to the optional listener and builds the accessibility text from both strings.
 */
package ru.mw.sbp.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.R
import ru.mw.sbp.presenter.SbpSettingsPresenter.LoadingTitleItem
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class SbpC2bSubscriptionsListViewHolder(
        item: View,
        root: ViewGroup,
        val clickListener: (() -> Unit)?
) : ViewHolder<LoadingTitleItem>(item, root) {

    private val titleText: BodyText = item.findViewById(R.id.content)
    /**
     * Looked up as a BodyText, so the subtitle is assigned directly to its text.
     */
    private val subtitleContainer: BodyText = item.findViewById(R.id.subtitleContentContainer)
    val rootItem: View = item

    override fun performBind(data: LoadingTitleItem) {
        super.performBind(data)
        titleText.text = data.title
        subtitleContainer.text = data.subtitle
        // A null clickListener still leaves the row clickable, but the tap then does nothing.
        rootItem.setOnClickListener { clickListener?.invoke() }
        // A space and the subtitle are added only for a non-empty subtitle. Title "A" with
        // subtitle "" reads as "A", and with subtitle "B" it reads as "A B".
        AccessibilityDescription.setDescription(itemView, data.title + if (data.subtitle?.isNotEmpty() == true) " " + data.subtitle else "")
    }

    companion object {
        @JvmField
        val layoutRes = R.layout.title_subtitle_content_arrow
    }
}
