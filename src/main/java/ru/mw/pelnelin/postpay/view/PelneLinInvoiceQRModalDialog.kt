/*
 * Shows a bottom sheet for the invoice passed as its argument. The invoice link is drawn as a QR
 * image, can be shared as plain text through the system chooser, or can be saved as an image by
 * the renderer. Dependencies are injected when the object is constructed, so analytics is ready
 * before getContentView. Both opening and destroying the sheet are reported. Saving asks for
 * storage permission only when the renderer says images cannot yet be saved, and a grant resumes
 * the save with the argument read again.
 */
package ru.mw.pelnelin.postpay.view

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.di2.Bindable
import io.reactivex.disposables.Disposable
import ru.mw.R
import ru.mw.databinding.ModalPelneLinInvoiceQrBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinInvoice
import ru.mw.pelnelin.postpay.di.PelneLinPostPayScopeHolder
import ru.mw.pelnelin.util.InvoiceQrRenderer
import ru.mw.utils.Utils
import ru.mw.utils.qr.QrBitmapEncoder

class PelneLinInvoiceQRModalDialog : ModalBottomDialog() {

    @Bindable
    lateinit var analytics: PelneLinAnalytics

    private var disposable: Disposable? = null

    private val fileHelper = InvoiceQrRenderer()
    /**
     * Registered as a field so that it exists before the fragment is created, as the AndroidX
     * result API requires. A denial shows a toast and saves nothing.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                saveInvoiceFile(invoice = getInvoiceArgument())
            } else {
                Toast.makeText(
                    requireContext(),
                    "Для сохраения QR-кода чека в галерею предоставьте разрешение на доступ к хранилищу",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }

    /**
     * Binds the same scope holder that the post-pay fragment uses, so the dialog gets its
     * analytics from that component.
     */
    init {
        val scopeHolder = PelneLinPostPayScopeHolder()
        val pelneLinPostPayScope = scopeHolder.bind()
        pelneLinPostPayScope.inject(this)
    }

    override fun getContentView(): View {
        analytics.showQrReceiptPopup()

        val binding =
            ModalPelneLinInvoiceQrBinding.inflate(
                LayoutInflater.from(
                    requireContext(),
                ),
            )

        val invoice = getInvoiceArgument()

        binding.shareInvoice.setOnClickListener {
            analytics.clickShareQrReceipt()
            shareInvoice(invoice)
        }
        binding.saveToGallery.setOnClickListener {
            saveInvoiceQr(invoice = invoice)
        }

        // The QR image is square, 150 dp on each side, converted to pixels for the current screen.
        val size = Utils.dpToPx(150f, requireContext())

        binding.invoiceQr.setImageBitmap(QrBitmapEncoder().encode(invoice.url, size, size, 2))

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        analytics.hideQrReceiptPopup()
    }

    /**
     * Fails fast when the dialog was created without newInstance, because every action needs the
     * invoice.
     */
    private fun getInvoiceArgument(): PelneLinInvoice {
        return arguments?.getParcelable(INVOICE_KEY) ?: throw IllegalStateException("invoice is null")
    }

    private fun saveInvoiceQr(invoice: PelneLinInvoice) {
        if (fileHelper.canSaveImages(requireContext())) {
            saveInvoiceFile(invoice)
        } else {
            permissionLauncher.launch(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
    }

    private fun saveInvoiceFile(invoice: PelneLinInvoice) {
        // Only the latest save is held; a second save replaces the reference.
        disposable = fileHelper.saveInvoiceQr(invoice, requireContext())
    }

    private fun shareInvoice(invoice: PelneLinInvoice) {
        ShareCompat
            .IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setChooserTitle(getString(R.string.soft_pos_invoice))
            .setText(invoice.url)
            .startChooser()
    }

    override fun calculateMaxHeight(): Int {
        return CoordinatorLayout.LayoutParams.MATCH_PARENT
    }

    companion object {

        private const val INVOICE_KEY = "INVOICE"

        /**
         * Puts the invoice in the arguments bundle so that it survives recreation and
         * getInvoiceArgument can find it.
         */
        fun newInstance(invoice: PelneLinInvoice): PelneLinInvoiceQRModalDialog {
            return PelneLinInvoiceQRModalDialog().apply {
                arguments =
                    bundleOf(
                        INVOICE_KEY to invoice,
                    )
            }
        }
    }
}
