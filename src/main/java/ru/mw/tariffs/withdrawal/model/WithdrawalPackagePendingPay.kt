/*
 * Parcelable pair of the current package info and the package chosen for payment.
 */
package ru.mw.tariffs.withdrawal.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WithdrawalPackagePendingPay(
        val current: CurrentWithdrawalPackageInfoDto,
        val toPay: WithdrawalPackageDto
)
    : Parcelable
