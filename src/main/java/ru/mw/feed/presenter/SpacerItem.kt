/*
 * Blank spacer list item whose diff id is always 1 for every instance.
 */
package ru.mw.feed.presenter

import ru.mw.utils.ui.adapters.Diffable

class SpacerItem : Diffable<Int> {
    override fun getDiffId(): Int = 1
}
