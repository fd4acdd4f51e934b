/*
 * Shows the outcome of a refund request in a bottom dialog. onCreateDialog reads the history item
 * and the success flag from the arguments and reports the result to analytics. getContentView
 * builds the view and fills the image, header and body for either success or failure. On failure,
 * the body shows an error message from the arguments when one is present.
 */
package ru.mw.history.view.refund.result

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.fragments.modal.ModalBottomDialog
import app.history.item.SimpleHistoryItem
import ru.mw.history.view.refund.analytics.RefundAnalytics

class RefundResultDialog : ModalBottomDialog() {

    /**
     * Starts as true and is overwritten in onCreateDialog. Bundle.getBoolean returns false when
     * the key is absent, so a missing argument shows the failure state.
     */
    private var isRefundResult: Boolean = true
    private lateinit var historyItem: SimpleHistoryItem
    private lateinit var resultImage: ImageView
    private lateinit var resultHeader: HeaderText
    private lateinit var resultBody: BodyText

    private lateinit var analytics: RefundAnalytics

    override fun getContentView(): View {
        val content: View = LayoutInflater.from(context).inflate(R.layout.history_refund_result, null)

        resultImage = content.findViewById(R.id.refund_result_image)
        resultHeader = content.findViewById(R.id.refund_result_header)
        resultBody = content.findViewById(R.id.refund_result_text)

        content.findViewById<SimpleButton>(R.id.refund_result_button).setOnClickListener {
            dismiss()
        }

        // Must come after the findViewById calls, because bindResultState writes to the lateinit
        // views.
        bindResultState(isRefundResult)

        return content
    }

    private fun bindResultState(success: Boolean) {
        if (success) {
            resultImage.setImageResource(R.drawable.ic_refund_waiting)
            resultHeader.text = getString(R.string.refund_result_header_success)
            resultBody.text = getString(R.string.refund_result_body_success)
        } else {
            resultImage.setImageResource(R.drawable.ic_refund_warning)
            resultHeader.text = getString(R.string.refund_result_header_error)
            // For example, an empty or absent error message argument falls back to the default
            // error text.
            resultBody.text =
                    if (refundErrorMessage.isNotEmpty()) refundErrorMessage
                    else getString(R.string.refund_result_body_error)
        }
    }

    override fun calculateMaxHeight() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        historyItem = arguments!!.getSerializable("HISTORY_ITEM") as SimpleHistoryItem
        isRefundResult = arguments!!.getBoolean(EXTRA_REFUND_RESULT)

        analytics = RefundAnalytics(historyItem.txnId.toLong())
        analytics.trackResult(isRefundResult)

        return super.onCreateDialog(savedInstanceState)
    }

    private val refundErrorMessage: String
        get() {
            // Bundle.getString with a default returns an empty string when the key is missing or
            // mapped to null, and bindResultState treats an empty string as having no message.
            return arguments!!.getString(EXTRA_REFUND_ERROR_MESSAGE, "")
        }

    companion object {
        const val EXTRA_REFUND_ERROR_MESSAGE = "REFUND_ERROR_MESSAGE"
        const val EXTRA_REFUND_RESULT = "REFUND_RESULT"
    }
}
