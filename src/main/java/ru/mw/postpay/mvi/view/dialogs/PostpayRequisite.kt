/*
 * Holds a requisite's id, title and subtitle, and its id is its diff identity.
 */
package ru.mw.postpay.mvi.view.dialogs

import ru.mw.utils.ui.adapters.Diffable

data class PostpayRequisite(val id: String, val title: String, val subtitle: String) :
    Diffable<String> {

    override fun getDiffId(): String = id
}
