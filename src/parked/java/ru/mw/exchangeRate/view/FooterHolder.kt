/*
 * Holds a footer row view; all of its behaviour comes from the generic ViewHolder base.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangerate.items.FooterItem
import ru.mw.utils.ui.adapters.ViewHolder

class FooterHolder(itemView: View?, root: ViewGroup?) : ViewHolder<FooterItem?>(itemView, root)
