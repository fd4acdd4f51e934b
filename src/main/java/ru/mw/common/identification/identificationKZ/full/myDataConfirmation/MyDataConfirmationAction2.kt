/*
 * Defines the four user actions (retry, cancel, back and confirm) as singleton cases of a closed
 * hierarchy.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

sealed class MyDataConfirmationAction2 {
    object Retry : MyDataConfirmationAction2()
    object Cancel : MyDataConfirmationAction2()
    object Back : MyDataConfirmationAction2()
    object Confirm : MyDataConfirmationAction2()
}
