/*
 * Row holder for Separator2 items that adds nothing to the base ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangeRate.presenter.Separator2
import ru.mw.utils.ui.adapters.ViewHolder

class SeparatorHolder(itemView: View?, root: ViewGroup?) : ViewHolder<Separator2>(itemView, root)
