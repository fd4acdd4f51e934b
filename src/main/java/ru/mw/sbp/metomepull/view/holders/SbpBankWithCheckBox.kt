/*
 * Binds one bank row: the logo, the name, and either a checkbox or a progress bar, chosen by the
 * bank's check state. The views are looked up once at construction. Each bind resets the checkbox
 * listener and both visibilities before applying the new state, because the holder is reused
 * across rows. Toggling the checkbox passes the new value and the bound item to the supplied
 * listener.
 */
package ru.mw.sbp.metomepull.view.holders

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import ru.mw.common.sbp.me2me.withdrawal.BankCheckState
import ru.mw.main.util.SpanTextHelper
import ru.mw.utils.ui.adapters.ViewHolder

import sbp.R

/**
 * The listener gets the new checked value and the item whose checkbox was toggled.
 */
class SbpBankWithCheckBox(
        itemView: View,
        root: ViewGroup?,
        private val listener: (Boolean, SbpMemberDiffable) -> Unit
) : ViewHolder<SbpMemberDiffable>(itemView, root) {
    private val imageView: ImageView
    private val nameView: TextView
    private val checkBox: CheckBox
    private val progressBar: ProgressBar

    init {
        imageView = itemView.findViewById(R.id.img) as ImageView
        nameView = itemView.findViewById(R.id.text) as TextView
        checkBox = itemView.findViewById(R.id.checkbox) as CheckBox
        progressBar = itemView.findViewById(R.id.progressBar) as ProgressBar
    }

    override fun performBind(data: SbpMemberDiffable) {
        super.performBind(data)
        // Rows without a logo URL show the default bank drawable.
        if (data.logoUrl != null) {
            with(SpanTextHelper) { imageView.loadImage(data.logoUrl!!, R.drawable.ic_bank_without_picture, false, data.bankId) }
        } else {
            imageView.setImageResource(R.drawable.ic_bank_without_picture)
        }

        nameView.text = data.bankName

        // Cleared before isChecked is set, so that setting the value for the new item does not
        // fire the previous binding's listener.
        checkBox.setOnCheckedChangeListener(null)

        // Both start hidden, and any state other than Checked or Unchecked leaves them hidden.
        checkBox.visibility = View.INVISIBLE
        progressBar.visibility = View.INVISIBLE

        val state = data.state
        if (state is BankCheckState.Checked) {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = state.isChecked
            checkBox.setOnCheckedChangeListener { _, isChecked -> notifyChecked(this, data, isChecked) }
        } else if (state is BankCheckState.Unchecked) {
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun notifyChecked(owner: SbpBankWithCheckBox, data: SbpMemberDiffable, isChecked: Boolean) {
        owner.listener.invoke(isChecked, data)
    }

    companion object {

        val layoutRes = R.layout.image_with_checkbox

    }

}
