/*
 * Search button row with a feed indicator dot: tapping the row starts a search, while tapping the
 * dot calls the feed listener. Each bind shows or hides the dot according to hasUnreadFeed.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.main.buttons.UnreadFeedItem
import ru.mw.databinding.SearchButtonWithIconBinding
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Search button with icon .
 */
class SearchButtonWithIconHolder(itemView: View, root: ViewGroup, searchClickListener: (View) -> Unit, feedClickListener: () -> Unit) : ViewHolder<UnreadFeedItem>(itemView, root) {
    private val binding = SearchButtonWithIconBinding.bind(itemView)
    init {
        binding.root.setOnClickListener { searchClickListener(it) }
        binding.feedDot.setOnClickListener {
            feedClickListener()
        }
    }

    override fun performBind(data: UnreadFeedItem) {
        super.performBind(data)
        binding.feedDot.setDotVisible(data.hasUnreadFeed)
        // The accessibility JSON carries the unread flag as the string "true" or "false".
        AccessibilityDescription.setDescriptionJson(binding.feedDot, hashMapOf("feed has new" to data.hasUnreadFeed.toString()))
    }
}
