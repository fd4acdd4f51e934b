/*
 * A bottom sheet that offers to install an already downloaded update. Its showing and hiding are
 * reported through UpdateAnalytics, and onDismiss reports hidden for every dismissal, including
 * those started by its own buttons. Install unregisters the listener before completing the update.
 * Remind later calls ignoreUpdate. The update manager is fetched only on the first click.
 */
package ru.mw.update.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.UpdateOfferDialogBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment
import updates.UpdateAnalytics

internal class UpdateOfferDialog : CustomBottomSheetDialogFragment() {
    private val binding by viewBinding(UpdateOfferDialogBinding::class.java, CreateMethod.BIND)
    private val disposables = UpdateAnalytics()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        disposables.trackOfferHidden()
    }

    override fun onStart() {
        super.onStart()
        disposables.trackOfferShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.titleText.text = "Обновление готово к установке"
        binding.updateButton.setText("Установить")
        binding.notNowButton.setText("Напомнить позже")

        binding.updateButton.setOnClickListener {
            // The listener is removed before completeUpdate, so it cannot react to the install
            // this call starts.
            updateHelper.unregisterListener()
            updateHelper.completeUpdate()
            dismiss()
        }
        binding.notNowButton.setOnClickListener {
            updateHelper.ignoreUpdate()
            dismiss()
        }
    }

    /**
     * Lazy, so the provider reaches the account component only when a button is first clicked.
     */
    private val updateHelper by lazy(UpdateHelperProvider)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.update_offer_dialog, container, false)
    }

    companion object {
        fun show(fm: FragmentManager) {
            // showNow commits the transaction synchronously and without a tag, so each call adds a
            // new dialog.
            UpdateOfferDialog().showNow(fm, null)
        }
    }
}
