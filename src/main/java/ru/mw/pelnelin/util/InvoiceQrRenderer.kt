/*
 * Renders an invoice into an off-screen layout showing its amount, its date and a QR code for its
 * URL, draws that view into a display-sized bitmap, and saves it to the gallery. saveInvoiceQr
 * chains getLayoutBitmap into the image saver on the io scheduler and shows a success or failure
 * toast on the main thread. canSaveImages lets callers check storage permission before saving.
 */
package ru.mw.pelnelin.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.valrilix.kit.ui.widget.text.BodyText
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.mw.R
import ru.mw.pelnelin.data.PelneLinInvoice
import ru.mw.utils.ImageSaver
import ru.mw.utils.Utils
import ru.mw.utils.qr.QrBitmapEncoder

@SuppressLint("SimpleDateFormat")
class InvoiceQrRenderer {

    companion object {
        const val LAYOUT = R.layout.soft_pos_invoice_qr
    }

    private val imageSaver = ImageSaver()

    /**
     * The file name uses updatedAt, or the current time when that is null; disposing the returned
     * Disposable stops the toast from showing.
     */
    fun saveInvoiceQr(invoice: PelneLinInvoice, context: Context): Disposable {
        return getLayoutBitmap(invoice, context)
                .flatMap { bitmap: Bitmap ->
                    imageSaver.saveBitmapAsync(
                            bitmap,
                            formatDate(invoice.updatedAt, "Пополнение-dd.MM.yyyy:HH:mm"),
                            context
                    )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    Toast.makeText(
                            context.applicationContext,
                            "QR-код чека сохранен в галерею",
                            Toast.LENGTH_SHORT).show()
                }, { e ->
                    Toast.makeText(
                            context.applicationContext,
                            "Не удалось сохранить QR-код чека",
                            Toast.LENGTH_SHORT).show()
                })
    }

    @SuppressLint("SetTextI18n")
    private fun getLayoutBitmap(invoice: PelneLinInvoice, context: Context): Single<Bitmap> {
        // Inflation, layout and drawing run on the subscribing thread, which is the io scheduler
        // when called from saveInvoiceQr.
        return Single.create { emitter ->
            val view = LayoutInflater.from(context).inflate(LAYOUT, null, false)
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            view.findViewById<BodyText>(R.id.sum).text = Utils.formatDecimal(invoice.refillAmount) + "₽"
            view.findViewById<BodyText>(R.id.date).text =
                    formatDate(invoice.updatedAt, "dd.MM.yyyy в HH:mm")
            // The view is rendered off-screen at full display size
            view.layout(0, 0, width, height)
            // EXACTLY specs force the root to display size, and the second layout applies the
            // measured bounds to the children.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // The ImageView only has a size after layout, so the QR is encoded at the size it will
            // be drawn.
            val imageView = view.findViewById<ImageView>(R.id.invoiceQr)
            imageView.setImageBitmap(QrBitmapEncoder().encode(invoice.url, imageView.width, imageView.height, 2))
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 display gives about 8.3 MB
            // per bitmap.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            emitter.onSuccess(bitmap)
        }
    }

    // Falls back to the current time when no date is given
    private fun formatDate(date: String?, pattern: String): String {
        // DateTime.parse expects an ISO 8601 string and throws on other formats; inside the Single
        // chain that becomes the error toast.
        val dateTime = if (date != null) DateTime.parse(date) else DateTime.now()
        val formatter = DateTimeFormat.forPattern(pattern)
        return formatter.print(dateTime)
    }

    fun canSaveImages(context: Context): Boolean {
        return imageSaver.hasStoragePermission(context)
    }

}
