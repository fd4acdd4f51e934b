/*
 * A QR scanner screen that turns a scanned bill code into a new split bill, built on the base
 * scanner's hooks. isAcceptedBarcode and onBarcodeAccepted both go through one BillQrParser; codes
 * the parser rejects lead to a dialog whose only button closes the screen. An accepted code is
 * parsed, wrapped in a CreateBillByQrCodeRequest and sent through the injected model while a
 * tagged progress fragment is shown. On success the screen sets RESULT_OK, opens the bill list and
 * finishes. On failure the error resolver takes over. The model must be injected in onCreate
 * before any code is handled.
 */
package ru.mw.billsplit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import barcode.BarcodeData
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.billsplit.dto.Bill
import ru.mw.billsplit.dto.CreateBillByQrCodeRequest
import ru.mw.billsplit.list.BillSplitterListActivity
import ru.mw.billsplit.list.di.BillSplitterListComponentBinder
import ru.mw.billsplit.list.model.BillSplitterModel
import ru.mw.error.ErrorResolver
import ru.mw.view.ProgressBarFragment
import ru.mw.qr.BaseQrScannerActivity
import ru.mw.utils.Utils

class BillSplitterScannerActivity : BaseQrScannerActivity() {

    private companion object {
        val TAG = BillSplitterScannerActivity::class.simpleName
    }

    @javax.inject.Inject
    lateinit var billSplitterModel: BillSplitterModel
    /**
     * One parser instance serves both the accept check and the parse, so both apply the same rules
     * to a raw value.
     */
    private val billParser = BillQrParser()
    private lateinit var errorResolver: ErrorResolver
    /**
     * Subscription of the create-bill request; null until the first accepted code.
     */
    private var requestDisposable: Disposable? = null

    override fun getAnalyticsSource(): String {
        return "Разделение чека - скан"
    }

    override fun getDescriptionText(): String {
        return getString(R.string.qr_bill_splitter_description)
    }

    /**
     * The dialog cannot be cancelled and ignores outside touches, so only the Close button
     * dismisses it, and that finishes the screen; a failed outcome is tracked with the dialog's
     * message.
     */
    override fun onUnrecognizedBarcode() {
        AlertDialog.Builder(this)
                .setTitle(R.string.qr_bill_splitter_dialog_incorrect_title)
                .setMessage(R.string.qr_bill_splitter_dialog_incorrect_message)
                .setNegativeButton(R.string.btClose, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
                        finish()
                    }
                })
                .setCancelable(false)
                .create()
                .let {
                    it.setCanceledOnTouchOutside(false)
                    it.show()
                    getAnalytics().trackScanOutcome(false, getString(R.string.qr_bill_splitter_dialog_incorrect_message))
                }
    }

    override fun isAcceptedBarcode(qrCode: BarcodeData): Boolean {
        return billParser.isBillQrCode(qrCode.rawValue)
    }

    override fun onBarcodeAccepted(qrCode: BarcodeData) {
        val requisites = billParser.parse(qrCode.rawValue)
        Utils.logDebug(TAG, "Bill QR-code was parsed successfully: $requisites")
        // Shown before subscribing; both the success and the error callbacks dismiss it.
        showProgressDialog()
        // requestDisposable holds only the latest request. Any earlier one is disposed before
        // being replaced.
        requestDisposable?.dispose()
        requestDisposable = billSplitterModel.createBill(CreateBillByQrCodeRequest(requisites))
                .subscribe(object : Consumer<Bill> {
                    override fun accept(t: Bill) {
                        // Set before finish so that BillSplitterWelcomeActivity receives RESULT_OK
                        // for its scan request and closes itself too.
                        setResult(Activity.RESULT_OK)
                        dismissProgressDialog()
                        openBillListScreen()
                        getAnalytics().trackScanOutcome(host = t.items.size.toString())
                        finish()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        // No result is set and the screen stays open; the error resolver's
                        // listener from createErrorResolver finishes it when clicked.
                        dismissProgressDialog()
                        errorResolver.resolveThrowable(t)
                        // Uses the resolver's message and falls back to the throwable's own
                        // message when the resolver has none.
                        getAnalytics().trackScanOutcome(false, errorResolver.getResolvedMessage() ?: t.message)
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any component already bound is unbound first, so the next line binds anew before
        // injecting this activity.
        BillSplitterListComponentBinder(AuthenticatedApplication.from(this)).unbind()
        BillSplitterListComponentBinder(AuthenticatedApplication.from(this)).bind().scannerComponent().inject(this)
        // Assigned after injection; the error callback relies on this lateinit field, so it must
        // be set before any request can fail.
        errorResolver = createErrorResolver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A request still held when the activity is destroyed is disposed too.
        requestDisposable?.dispose()
    }

    private fun createErrorResolver(): ErrorResolver {
        return ErrorResolver.ErrorResolverBuilder.create(this).setListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        }).build()
    }

    /**
     * A progress fragment already found by tag and added is kept instead of adding a second one.
     */
    private fun showProgressDialog() {
        findProgressFragment()
                .let {
                    if (it == null) ProgressBarFragment.newInstance(false) else it
                }
                .let {
                    if (!it.isAdded) it.show(supportFragmentManager, ProgressBarFragment.TAG)
                }
    }

    private fun dismissProgressDialog() {
        // Allowing state loss lets a response that arrives after the activity saved its state
        // dismiss the fragment without a commit error.
        findProgressFragment()
                ?.dismissAllowingStateLoss()
    }

    private fun findProgressFragment(): ProgressBarFragment? {
        // Null when no fragment with this tag is present.
        return supportFragmentManager.findFragmentByTag(ProgressBarFragment.TAG) as ProgressBarFragment?
    }

    private fun openBillListScreen() {
        Intent(this, BillSplitterListActivity::class.java)
                .apply { startActivity(this) }
    }
}
