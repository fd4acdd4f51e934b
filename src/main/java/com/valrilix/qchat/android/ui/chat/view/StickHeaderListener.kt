/*
 * Contract the sticky-header decoration queries to find header items, their positions, layouts and
 * bound data.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.view.View

interface StickHeaderListener {

    fun isHeader(itemPosition: Int): Boolean

    fun getHeaderLayoutId(headerPosition: Int): Int

    fun bindHeaderData(view: View?, position: Int)

    fun getHeaderPosition(itemPosition: Int): Int
}
