/*
 * Base dialog fragment for bottom sheets: each subclass supplies the inner view, which is placed
 * into a shared container layout. The dialog uses a custom theme set in onCreate. On show, the
 * sheet's peek height is set to getSheetHeight(), and for full-height sheets so is its layout
 * height; by default that is the screen height less 72 dp.
 */
package com.valrilix.kit.ui.widget.bottomsheet

import uikit.R
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import util.dpToPx

abstract class QiwiBottomSheet : BottomSheetDialogFragment() {

    private val peekHeightDp: Int = 72

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, so it goes in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Set dialog behavior
        val onShowListener = DialogInterface.OnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (isFullHeight()) {
                bottomSheet?.layoutParams?.height = getSheetHeight()
            }
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.peekHeight = getSheetHeight()
        }
        dialog.setOnShowListener(onShowListener)
        return dialog
    }

    abstract fun getContentView(): View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's XML layout params are dropped; getContentView
        // runs on each view creation, and a view that already has a parent would make addView
        // throw.
        val rootView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_container, null)
        val containerView = rootView.findViewById<LinearLayout>(R.id.contentContainer)
        containerView.addView(getContentView())
        return rootView
    }

    open fun isFullHeight() = false

    open fun getSheetHeight() : Int {
        // Uses system display metrics for the whole screen, not this window; e.g. if dpToPx(72)
        // gives 144 px, a 2000 px tall screen yields 1856 px.
        return Resources.getSystem().displayMetrics.heightPixels - dpToPx(peekHeightDp).toInt()
    }
}
