/*
 * Binds a change-bank link row: it shows the item's title in the row text, and a tap anywhere on
 * the row dispatches CloseEvent to the owning fragment's presenter, whatever the item holds.
 */
package ru.mw.sbp.view

import android.view.View
import ru.mw.databinding.SbpSettingsLinkChangeBankBinding
import ru.mw.sbp.presenter.SbpSettingsPresenter.ChangeBankLink

class ChangeBankHolderBinder(
    private val fragment: SbpSettingsFragment
) : (View, ChangeBankLink) -> Unit {
    override fun invoke(holder: View, data: ChangeBankLink) {
        val thisSimpleHolder = SbpSettingsLinkChangeBankBinding.bind(holder)
        thisSimpleHolder.changeBankText.text = data.title

        holder.setOnClickListener {
            fragment.presenter.dispatch(SbpSettingsView.CloseEvent())
        }
    }
}
