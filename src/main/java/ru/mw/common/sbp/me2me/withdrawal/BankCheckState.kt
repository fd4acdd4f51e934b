/*
 * Models a bank row's check state: not yet checked, or checked with a flag.
 */
package ru.mw.common.sbp.me2me.withdrawal

sealed class BankCheckState {

    object Unchecked : BankCheckState()

    data class Checked(val isChecked: Boolean) : BankCheckState()

}
