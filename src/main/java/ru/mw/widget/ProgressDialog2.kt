/*
 * A non-cancelable progress dialog with a transparent window and 60% dimming behind it. Its
 * helpers call show or dismiss only when the visible state actually changes.
 */
package ru.mw.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import ru.mw.R

class ProgressDialog2(context: Context) : Dialog(context) {

    fun setProgressVisible(progressVisible: Boolean) {
        if (progressVisible && !isShowing) {
            show()
        } else if (!progressVisible && isShowing) {
            dismiss()
        }
    }

    fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.progress_dialog, null))
        setCancelable(false)
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        window?.setBackgroundDrawable(ColorDrawable(0))
        window?.setDimAmount(0.60f)
        super.onCreate(savedInstanceState)
    }
}
