/*
 * Wraps one Android Uri, stored and returned by WithdrawalPackageModel.
 */
package ru.mw.tariffs.withdrawal.model

import android.net.Uri

data class ReturnToFormPack(
        val uri: Uri
)
