/*
 * Holder for a fixed placeholder row; it adds nothing to the base ViewHolder binding.
 */
package ru.mw.balances.view.holders

import android.view.View
import android.view.ViewGroup
import app.balance.diff.FixedDiffable
import ru.mw.utils.ui.adapters.ViewHolder

class DefaultBalancePlaceholderHolder(itemView: View, root: ViewGroup) : ViewHolder<FixedDiffable>(itemView, root) {

}
