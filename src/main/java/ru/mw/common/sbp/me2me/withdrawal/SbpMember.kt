/*
 * Holds one bank's id, name, optional logo and selection state, and passes itself to a visitor's
 * visit overload.
 */
package ru.mw.common.sbp.me2me.withdrawal

data class SbpMember(
    val bankId: String,
    val bankName: String,
    val logoUrl: String?,
    val state: BankCheckState,
): BankListItem {

    override fun accept(collector: BankListItemVisitor) {
        collector.visit(this)
    }
}
