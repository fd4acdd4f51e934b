/*
 * Marks a row in the bank list that dispatches itself to a visitor.
 */
package ru.mw.common.sbp.me2me.withdrawal

interface BankListItem {

    fun accept(visitor: BankListItemVisitor)
}
