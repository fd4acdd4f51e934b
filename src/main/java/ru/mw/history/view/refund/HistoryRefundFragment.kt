/*
 * Shows a modal dialog that asks the user to confirm cancelling a transfer from the history,
 * filling in the account and amount from the view states that RefundPresenter pushes through
 * accept. onCreateDialog runs first: it reads the history item from the arguments and creates the
 * analytics tracker that later clicks use. A click goes to the presenter, which replies through
 * goToResultDialog. That method opens a success RefundResultDialog, sends auth errors to
 * showLockScreen, or hands other errors to the error resolver, whose callback opens a failure
 * result, and in every case it dismisses this dialog.
 */
package ru.mw.history.view.refund

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import app.history.item.SimpleHistoryItem
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.components.AccountScopeHolder
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.fragments.modal.ModalPresenterControllerFragment
import ru.mw.history.di.MainPresenterInjector
import ru.mw.history.presenter.RefundPresenter
import ru.mw.history.view.refund.analytics.RefundAnalytics
import ru.mw.history.view.refund.result.RefundResultDialog
import ru.mw.utils.Utils

class HistoryRefundFragment :
    ModalPresenterControllerFragment<MainPresenterInjector, RefundPresenter>(),
    HistoryRefundView {
    /**
     * Set from the "HISTORY_ITEM" argument in onCreateDialog, so reading it earlier throws; the
     * presenter reads it through HistoryRefundView.
     */
    override lateinit var historyItem: SimpleHistoryItem

    private lateinit var progress: ProgressBar
    private lateinit var account: BodyText
    private lateinit var sum: HeaderText
    private lateinit var button: BrandButton

    private lateinit var refundAnalytics: RefundAnalytics

    /**
     * While loading, the label is cleared and ignoreClick swallows taps so a second refund request
     * can't be sent; otherwise the label and the cancel handler come back.
     */
    private fun setLoading(loading: Boolean) {
        if (loading) {
            progress.visibility = View.VISIBLE
            button.setText("")
            button.setOnClickListener(::ignoreClick)
        } else {
            progress.visibility = View.GONE
            button.setText("Отменить перевод")
            button.setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onCancelClick(view: View) {
        refundAnalytics.trackConfirm()
        presenter.onRefundClicked()
    }

    /**
     * The resolver's callback goes to onRefundError, which turns a resolved error into a failure
     * result dialog.
     */
    protected override fun createErrorResolver(): ErrorResolver {
        return ErrorResolver.ErrorResolverBuilder.create(activity)
            .setCallback({ errorInfo, activity ->
                onRefundError(this, errorInfo, activity)
            })
            .build()
    }

    private fun ignoreClick(view: View) {
        // Empty click listener to disable click on progress button state
    }

    /**
     * The view fields are bound here and must exist before accept or setLoading touch them.
     */
    override fun getContentView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.history_refund_confirmation_fragment, null)
        account = view.findViewById(R.id.refund_account)
        sum = view.findViewById(R.id.refund_sum)
        button = view.findViewById(R.id.refund_button)
        progress = view.findViewById(R.id.refund_progress)
        return view
    }

    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDialogInited(view: View?, savedInstanceState: Bundle?) {
        // Intentionally left blank
    }

    override fun accept(viewState: HistoryRefundViewState) {
        account.text = viewState.historyItem.account
        // Whole amounts go through formatMoneyWithDigits with 0 fraction digits, so 150 is shown
        // without decimals, while 150.5 falls back to the sum's own toString.
        val sum = if (Utils.isIntegerValue(viewState.historyItem.sum.amount)) {
            Utils.formatMoneyWithDigits(viewState.historyItem.sum.toMoneyValue(), 0)
        } else {
            viewState.historyItem.sum.toString()
        }
        this.sum.text = sum
        setLoading(viewState.isLoading)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        historyItem = requireArguments().getSerializable("HISTORY_ITEM") as SimpleHistoryItem
        refundAnalytics = RefundAnalytics(historyItem.txnId.toLong())
        refundAnalytics.trackShow()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun goToResultDialog(refundResult: Boolean, error: Throwable?) {
        // Success depends only on error being null.
        if (error == null) {
            showResultDialog(true, Bundle())
        } else {
            // For auth errors the throwable is logged and showLockScreen only reports the event
            // through ErrorDialog.
            if (ErrorDialog.isAuthError(error)) {
                Utils.logThrowable(error)
                showLockScreen()
            } else {
                errorResolver.resolveThrowable(error)
            }
        }
        // The result dialog is shown on the activity's fragment manager, so it stays up after this
        // dialog is dismissed.
        dismiss()
    }

    fun showLockScreen() {
        ErrorDialog.reportError("HistoryRefundFragment - showLockScreen")
    }

    private fun onRefundError(
        fragment: HistoryRefundFragment,
        errorInfo: ErrorResolver.ErrorInfo,
        activity: FragmentActivity
    ) {
        // The message may be null; in that case the failure dialog gets no "REFUND_ERROR_MESSAGE"
        // key.
        val errorMessage = errorInfo.getMessage(fragment.activity)
        val data = Bundle()

        if (errorMessage != null) {
            data.putString("REFUND_ERROR_MESSAGE", errorMessage)
        }
        showResultDialog(false, data)
    }

    /**
     * Adds the history item and the result flag to the given bundle, which then becomes the new
     * dialog's arguments.
     */
    private fun showResultDialog(refundResult: Boolean, data: Bundle) {
        val dialog = RefundResultDialog()
        data.putSerializable("HISTORY_ITEM", historyItem)
        data.putBoolean("REFUND_RESULT", refundResult)
        dialog.arguments = data
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The presenter injector comes from the account-scoped history component of the authenticated
     * application.
     */
    override fun onCreateNonConfigurationComponent(): MainPresenterInjector {
        return AccountScopeHolder(AuthenticatedApplication.from(context))
            .bind()
            .historyComponent()
            .getHistoryPresenterInjector()
    }
}
