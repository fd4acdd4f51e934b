/*
 * Pairs the label of an alert dialog button with the callback that runs when it is clicked.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.alertdialog

data class AlertDialogButtonSetup(
    val text: String,
    val onClick: () -> Unit,
)
