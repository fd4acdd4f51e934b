/*
 * Bottom-sheet dialog that offers two issuing types and a link, and reports the tap through
 * callbacks set by the caller. Callers attach choiceCallback and dismissCallback with the chaining
 * setters before showing it. onViewCreated binds the two option views to QW_WALLET and SBP_MFO and
 * binds the link to the dismiss callback.
 */
package ru.mw.credit.sign.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.credit.databinding.SignIssuingTypeDialogBinding
import ru.mw.fragments.modal.CustomBottomSheetDialogFragment

class IssuingTypeModalDialog : CustomBottomSheetDialogFragment() {
    private val binding: SignIssuingTypeDialogBinding by viewBinding(CreateMethod.INFLATE)
    private var choiceCallback: ((DialogFragment, IssuingType) -> Unit)? = null
    private var dismissCallback: ((DialogFragment) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Only the choice callback is cleared here. The dismiss callback stays attached after the
        // view is destroyed.
        choiceCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            qiwiWalletTypeView.setOnClickListener {
                // The dialog does not close itself. The callback receives the fragment and decides
                // what to do.
                choiceCallback?.invoke(this@IssuingTypeModalDialog, IssuingType.QW_WALLET)
            }
            sbpWalletTypeView.setOnClickListener {
                choiceCallback?.invoke(this@IssuingTypeModalDialog, IssuingType.SBP_MFO)
            }
            link.setOnClickListener {
                // A tap on the link only calls dismissCallback, passing this dialog.
                dismissCallback?.invoke(this@IssuingTypeModalDialog)
            }
        }
    }

    fun setDismissCallback(callback: (DialogFragment) -> Unit): IssuingTypeModalDialog {
        dismissCallback = callback
        return this
    }

    fun setChoiceCallback(callback: (DialogFragment, IssuingType) -> Unit): IssuingTypeModalDialog {
        choiceCallback = callback
        return this
    }

    companion object {
        const val RESULT_KEY = "choice_result"
        const val RESULT_LISTENER_KEY = "choice_result_listener"

        fun show(fm: FragmentManager) {
            // Shows a new instance at once with no tag and no callbacks set.
            IssuingTypeModalDialog().showNow(fm, null)
        }
    }
}
