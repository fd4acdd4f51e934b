/*
 * Row holder for TitlePlaceholder items that adds nothing to the base ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangeRate.presenter.TitlePlaceholder
import ru.mw.utils.ui.adapters.ViewHolder

class TitlePlaceholderHolder(itemView: View?, root: ViewGroup?) : ViewHolder<TitlePlaceholder>(itemView, root)
