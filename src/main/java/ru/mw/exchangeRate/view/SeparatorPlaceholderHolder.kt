/*
 * Row holder for SeparatorPlaceholder items that adds nothing to the base ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangeRate.presenter.SeparatorPlaceholder
import ru.mw.utils.ui.adapters.ViewHolder

class SeparatorPlaceholderHolder(itemView: View?, root: ViewGroup?) : ViewHolder<SeparatorPlaceholder>(itemView, root)
