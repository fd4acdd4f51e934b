/*
 * User actions on the bank list: a search or forced reload, and setting one bank's checked flag.
 */
package ru.mw.common.sbp.me2me.withdrawal

sealed class BankAction {

    class BankSearch(
        val searchRequest: String? = null,
        val force: Boolean = false,
    ) : BankAction() {

        constructor(searchRequest: String) : this(searchRequest, false)

        /**
         * The force-only form leaves searchRequest null.
         */
        constructor(force: Boolean) : this(null, force)
    }

    class BankToggle(
        val bank: SbpMember,
        val checked: Boolean,
    ) : BankAction()
}
