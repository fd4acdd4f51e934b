/*
 * A modal bottom dialog with two buttons, the OK button and the cancel button. Clicks on them call
 * the primary and secondary callbacks that the caller supplies through the two setters.
 */
package ru.mw.postpay.mvi.view.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.databinding.PostpayNoStatusDialogBinding
import ru.mw.fragments.modal.ModalBottomDialog

class StatusErrorModalDialog : ModalBottomDialog() {

    /**
     * Both callbacks are null until set, and a click on a button whose callback was never set does
     * nothing.
     */
    private var secondaryAction: (() -> Unit)? = null
    private var primaryAction: (() -> Unit)? = null

    override fun getContentView(): View {
        return PostpayNoStatusDialogBinding.inflate(LayoutInflater.from(requireContext()))
                .apply {
                    // The listeners read the callback fields at click time, so a setter called
                    // after the view is built still takes effect.
                    statusErrorOkButton.setOnClickListener { onPrimaryActionClicked() }
                    statusErrorCancelButton.setOnClickListener { onSecondaryActionClicked() }
                }
                .root
    }

    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    private fun onSecondaryActionClicked() {
        secondaryAction?.invoke()
    }

    private fun onPrimaryActionClicked() {
        primaryAction?.invoke()
    }

    /**
     * A later call replaces the earlier callback; only one callback is kept per button.
     */
    fun setSecondaryAction(action: () -> Unit) {
        this.secondaryAction = action
    }

    fun setPrimaryAction(action: () -> Unit) {
        this.primaryAction = action
    }
}
