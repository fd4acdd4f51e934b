/*
 * Row holder for Title items that adds nothing to the base ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangeRate.presenter.Title
import ru.mw.utils.ui.adapters.ViewHolder

class TitleHolder(itemView: View?, root: ViewGroup?) : ViewHolder<Title>(itemView, root)
