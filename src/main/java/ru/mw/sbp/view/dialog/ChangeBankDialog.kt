/*
 * Shows a bottom sheet about changing the bank. Every time the content view is built, it logs the
 * FAQ-open analytics event first, so a rebuild logs again. It then inflates the binding and fills
 * the title and subtitle from string resources.
 */
package ru.mw.sbp.view.dialog

import android.view.LayoutInflater
import android.view.View
import ru.mw.R
import ru.mw.databinding.DialogSbpChangeBankBinding
import ru.mw.fragments.modal.ModalBottomDialog
import ru.mw.sbp.analytics.SbpAnalytics

class ChangeBankDialog : ModalBottomDialog() {

    override fun getContentView(): View {

        SbpAnalytics().trackBankChangeFaqOpen()

        val binding = DialogSbpChangeBankBinding.inflate(LayoutInflater.from(context))
        binding.title.text = getString(R.string.dialog_sbp_change_bank_title)
        binding.subtitle.text = getString(R.string.dialog_sbp_change_bank_subtitle)
        return binding.root
    }

    override fun calculateMaxHeight(): Int {
        return -1
    }
}
