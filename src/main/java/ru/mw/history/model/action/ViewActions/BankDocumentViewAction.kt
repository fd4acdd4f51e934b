/*
 * Describes the history-details action that offers a bank payment-order document, supplying the
 * icon, title text, order position and analytics data that ViewAction asks for.
 */
package ru.mw.history.model.action.ViewActions

import ru.mw.utils.AppContextHolder

import android.net.Uri
import ru.mw.R
import ru.mw.analytics.custom.EventData
import ru.mw.postpay.model.ViewActions.ViewAction
import ru.mw.utils.AppHolder

class BankDocumentViewAction(
        data: Uri? = null
) : ViewAction() {

    override fun getDefaultImage(): Int {
        return R.drawable.ic_document_stamp
    }

    override fun getDefaultText(): Int {
        return R.string.payment_order_item_title
    }

    override fun getSuccessImage(): Int {
        return R.drawable.ic_document_stamp
    }

    /**
     * Zero is never a valid Android resource id, so no success text or snackbar text resource is
     * given here.
     */
    override fun getSuccessText(): Int {
        return 0
    }

    override fun getSnackbarText(): Int {
        return 0
    }

    override fun getOrderPosition(): Byte {
        return 6
    }

    /**
     * Three of the four values are read from string resources through the app context; the third
     * is a fixed literal that is not localized.
     */
    override fun getActionAnalytics(): EventData {
        return EventData(
                AppContextHolder.getContext().resources.getString(R.string.history_details_analytics_id),
                AppContextHolder.getContext().resources.getString(R.string.analytic_send),
                "Bank document",
                AppContextHolder.getContext().resources.getString(R.string.analytic_success))
    }

    override fun getHintForAnalytics(): String {
        return AppContextHolder.getContext().resources.getString(R.string.payment_order_item_title)
    }
}
