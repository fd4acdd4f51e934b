/*
 * Holder for a placeholder showcase card; it adds nothing to the base ViewHolder.
 */
package ru.mw.cards.list.view.holders

import android.view.View
import android.view.ViewGroup
import ru.mw.cards.list.presenter.item.FixedIdItem
import ru.mw.utils.ui.adapters.ViewHolder

class ShowcaseCardPlaceholderHolder(itemView: View, root: ViewGroup) : ViewHolder<FixedIdItem>(itemView, root)
