/*
 * Fragment-manager tag under which the description modal is shown.
 */
package ru.mw.borrowMoney.view

val modalTag = "BorrowMoneyModalFragment"
