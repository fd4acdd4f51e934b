/*
 * Shows a bottom-sheet error dialog whose title, subtitle and button text come from a HasErrorData
 * parcel passed through the fragment arguments. Launcher.show puts the data in the arguments,
 * getContentView reads it back while building the view, and the button posts an empty fragment
 * result under RESULT_LISTENER_KEY before dismissing.
 */
package ru.mw.identification.megafon.view.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize
import ru.mw.databinding.DialogCalnoRelHasErrorBinding
import ru.mw.fragments.modal.ModalBottomDialog

class MobileDataHasErrorDialog : ModalBottomDialog() {

    companion object Launcher {

        const val ARGUMENTS_KEY = "has_error_arguments"
        const val RESULT_LISTENER_KEY = "has_error_result_listener"

        /**
         * The arguments are attached before showNow, so getContentView can read them; showNow
         * commits the dialog right away, with no tag.
         */
        fun show(fm: FragmentManager, hasErrorData: HasErrorData) {
            MobileDataHasErrorDialog().also { mobileVerificationHasErrorDialog ->
                mobileVerificationHasErrorDialog.arguments = Bundle().apply {
                    putParcelable(ARGUMENTS_KEY, hasErrorData)
                }
            }.showNow(fm, null)
        }
    }

    private fun onConfirmClick(dialog: MobileDataHasErrorDialog, view: View) {
        // Reports an empty result to the listener and closes the dialog
        parentFragmentManager.setFragmentResult(RESULT_LISTENER_KEY, Bundle.EMPTY)
        dialog.dismiss()
    }

    override fun getContentView(): View {
        val binding = DialogCalnoRelHasErrorBinding.inflate(LayoutInflater.from(requireContext()))
        // If the arguments or the parcel are missing, the views keep their inflated text, but the
        // click listener is still set below.
        arguments?.getParcelable<HasErrorData>(ARGUMENTS_KEY)?.let { hasError ->
            binding.title.text = hasError.title
            binding.subtitle.text = hasError.body
            binding.button.setText(hasError.button)
        }
        binding.button.setOnClickListener { onConfirmClick(this, it) }
        return binding.root
    }

    override fun calculateMaxHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    @Parcelize
    data class HasErrorData(
            val title: String,
            val body: String,
            val button: String
    ) : Parcelable
}
