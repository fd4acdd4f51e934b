package com.valrilix.qchat.android.ui.chat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class SimpleErrorDialog(
    private val title: String,
    private val message: String
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("OK") { di, i ->
                dismissDialog(di, i)
            }
            .create()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    companion object {
        fun show(
            title: String,
            message: String,
            fm: FragmentManager,
            tag: String = SimpleErrorDialog::class.toString()
        ) {
            SimpleErrorDialog(title, message).show(fm, tag)
        }
    }
}
