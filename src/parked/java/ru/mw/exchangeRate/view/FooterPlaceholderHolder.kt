/*
 * Holds the view of a footer placeholder row; binding and layout come entirely from ViewHolder.
 */
package ru.mw.exchangeRate.view

import android.view.View
import android.view.ViewGroup
import ru.mw.exchangerate.items.FooterPlaceholderItem
import ru.mw.utils.ui.adapters.ViewHolder

class FooterPlaceholderHolder(itemView: View?, root: ViewGroup?) : ViewHolder<FooterPlaceholderItem?>(itemView, root)
