/*
 * Withdrawal-package helpers. They give a month name for a limits interval, a payment-form deep
 * link for a pending package payment, an icon URL, a provider check and an action lookup. The
 * provider id is read from R.integer.withdrawalPackage through AppHolder, so buildPaymentUri and
 * isWithdrawalPackageProvider need the application available.
 */
package tariffs

import android.net.Uri
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.mw.R
import ru.mw.velteFen.model.limits.Interval
import ru.mw.tariffs.withdrawal.model.PackageRecommendedAction
import ru.mw.tariffs.withdrawal.model.WithdrawalPackagePendingPay
import ru.mw.utils.AppHolder
import app.limits.MonthGenitive

// Month name of the interval's end date, or of the current month when there is none.
fun getIntervalText(interval: Interval?): String = MonthGenitive.findMonthName(
    interval?.dateTill?.let {
        // parse throws if dateTill does not match the pattern. withOffsetParsed keeps the offset
        // written in the text, so the month is taken in that zone rather than the device zone.
        DateTime.parse(
            it,
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withOffsetParsed()
        )
    }?.monthOfYear ?: DateTime.now().monthOfYear
)

fun buildPaymentUri(pendingPay: WithdrawalPackagePendingPay): Uri {
    return Uri.Builder()
        .apply {
            scheme(
                "qiwi"
            )
            authority("payment")
            path("form.action")
            appendQueryParameter(
                "provider",
                AppHolder.getApplication().resources.getInteger(R.integer.withdrawalPackage).toString()
            )
            appendQueryParameter("currency", pendingPay.toPay.price.currency.toString())
            appendQueryParameter("amount", pendingPay.toPay.price.amount.toString())
            appendQueryParameter("withdrawal_package_id", pendingPay.toPay.packageId)
            // The current package id is appended only when it is non-null.
            pendingPay.current.id?.also {
                appendQueryParameter("current_withdrawal_package_id", it.toString())
            }
            // When a package is already held, package_name is fixed text; otherwise it includes
            // the target package name.
            appendQueryParameter(
                "package_name", if (pendingPay.current.hasPackage) {
                    "Расширение тарифа"
                } else "Тариф на ${pendingPay.toPay.name}"
            )
        }
        .build()
}

fun String.buildPackageIconUrl(): String {
    // The receiver is the icon name, and ".png" is appended to it.
    return "https://static.wallet.example/mobile/packages/withdrawal/android/v1/$this.png"
}

fun isWithdrawalPackageProvider(providerId: Long): Boolean =
    providerId == AppHolder.getApplication().resources.getInteger(R.integer.withdrawalPackage).toLong()

fun findRecommendedAction(from: String?): PackageRecommendedAction? {
    // The match is exact and case-sensitive on the enum name, so null or unknown text yields null.
    return PackageRecommendedAction.values().firstOrNull { it.name == from }
}
