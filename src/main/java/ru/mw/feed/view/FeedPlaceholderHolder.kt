/*
 * Holder for SpacerItem placeholders; it adds nothing to the base ViewHolder.
 */
package ru.mw.feed.view

import android.view.View
import android.view.ViewGroup
import ru.mw.feed.presenter.SpacerItem
import ru.mw.utils.ui.adapters.ViewHolder

class FeedPlaceholderHolder(itemView: View?, parent: ViewGroup?) : ViewHolder<SpacerItem>(itemView, parent)
