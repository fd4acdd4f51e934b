/*
 * Carries the account shown in the profile header; its diff id is the data-class hash, so headers
 * with equal accounts share one id.
 */
package ru.mw.profilemvi.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class ProfileHeaderData(val account: String) : Diffable<Int> {
    override fun getDiffId(): Int = hashCode()
}
