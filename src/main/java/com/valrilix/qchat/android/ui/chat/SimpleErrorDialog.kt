/*
 * Shows a one-button alert with a title and a message. The secondary constructor stores both
 * strings in the fragment arguments, and onCreateDialog reads them back to build an AlertDialog
 * whose OK button only dismisses it. The companion's show builds one and shows it through a
 * FragmentManager under a tag.
 */
package com.valrilix.qchat.android.ui.chat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The empty constructor lets the fragment manager recreate the dialog, with its arguments
 * restored.
 */
class SimpleErrorDialog() : DialogFragment() {

    // Kept in the arguments, so the dialog made again after a rotation or a restore shows them too
    constructor(title: String, message: String) : this() {
        arguments = bundleOf(TITLE to title, MESSAGE to message)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if no arguments were set, as happens with the empty constructor
        // alone.
        return AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(TITLE))
            .setMessage(requireArguments().getString(MESSAGE))
            .setPositiveButton("OK") { di, i ->
                dismissDialog(di, i)
            }
            .create()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        fun show(
            title: String,
            message: String,
            fm: FragmentManager,
            tag: String = SimpleErrorDialog::class.toString()
        ) {
            // The default tag is the class's toString, so every call that gives no tag uses the
            // same tag.
            SimpleErrorDialog(title, message).show(fm, tag)
        }
    }
}
