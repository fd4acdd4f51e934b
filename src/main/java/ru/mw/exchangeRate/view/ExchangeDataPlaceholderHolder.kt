/*
 * Row holder for ExchangeDataPlaceholder items that adds nothing to the base ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangeRate.presenter.ExchangeDataPlaceholder
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeDataPlaceholderHolder(itemView: View?, root: ViewGroup?) : ViewHolder<ExchangeDataPlaceholder>(itemView, root)
